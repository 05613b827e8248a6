/*
 * Plays level 1 through the on-screen controls and checks jumping, flying with the jetpack,
 * shooting, the tutorial and the game-over board. Each test starts a game through play, which
 * stores whether the tutorial was shown, reloads the preferences and runs 1.5 s. Fixed screen
 * points serve as the controls: the jump button at (85, 395), fire at (715, 395), and the board's
 * play-again at (295, 320) and menu at (505, 320).
 */
package com.valvomex.lostrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.valvomex.lostrun.delamere.AbstractGameScreen;
import com.valvomex.lostrun.delamere.GameScreen;
import com.valvomex.lostrun.delamere.MenuScreen;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.LogicController;
import com.valvomex.lostrun.oldman.luis.Enemy1;
import com.valvomex.lostrun.oldman.luis.Player;

import java.util.Collections;

import org.junit.Test;

public class RendererTest extends GameTest {

    private void play(boolean tutorialShown) {
        // load reads the flag into GamePreferences.instance before the tap starts the game.
        prefs().putBoolean("tutorialShown", tutorialShown).flush();
        GamePreferences.instance.load();
        tap("btnMenuPlay");
        run(1.5f); // the player has landed
    }

    /** The last life is lost in the pit (x 25-27) about 1 s later. */
    private void loseLastLife() {
        // With lives at 0, the coming loss is the last one and ends the game.
        controller().lives = 0;
        controller().level.player.position.set(24, -1.5f);
    }

    private void pressJump() {
        // Only the down event is sent, so the button stays held until a matching up event.
        touch(MotionEvent.ACTION_DOWN, 85, 395);
        run(0.15f);
    }

    /** Keeps the jump button down for about a second; returns the highest the player got. */
    private float holdJump(Player player) {
        float top = player.position.y;
        // 60 frames of 0.016 s make 0.96 s.
        for (int i = 0; i < 60; i++) {
            run(0.016f);
            top = Math.max(top, player.position.y);
        }
        return top;
    }

    @Test
    public void jumpButtonJumpsWhileHeldAndWithTheJetpackFlies() {
        play(true);
        Player player = controller().level.player;
        assertEquals(Player.JUMP_STATE.GROUNDED, player.jumpState);
        pressJump();
        assertEquals(Player.JUMP_STATE.JUMP_RISING, player.jumpState);
        assertTrue(player.position.y > -1.4f);
        float jumpTop = holdJump(player);
        // A single jump from the ground at -1.5 peaks below y 0.1.
        assertTrue("without the jetpack no higher than one jump", jumpTop < 0.1f);
        touch(MotionEvent.ACTION_UP, 85, 395);
        run(1);
        assertEquals(Player.JUMP_STATE.GROUNDED, player.jumpState);
        assertEquals(-1.5f, player.position.y, 0.01f);

        // Up to 300 frames, or 4.8 s, of running until the player reaches the jetpack and picks it
        // up.
        for (int i = 0; i < 300 && !player.hasJetpackPowerup(); i++) run(0.016f);
        assertTrue(player.hasJetpackPowerup());
        pressJump();
        float flyTop = holdJump(player);
        assertTrue("the held button flies with the jetpack", flyTop > jumpTop + 1);
    }

    @Test
    public void fireButtonShootsTheZombieAheadForPointsAndItIsRemovedHalfASecondLater() throws Exception {
        play(true);
        run(1.6f); // past the coins and the jetpack, Enemy1 walking towards the player
        LogicController controller = controller();
        Enemy1 zombie = controller.level.enemies1.first();
        int score = controller.score;
        tap(715, 395);
        // 0.3 s gives the bullet time to reach the zombie; once it hits, it is gone from bullets.
        run(0.3f);
        assertTrue(zombie.shot);
        assertEquals(score + 150, controller.score);
        assertEquals(0, controller.level.bullets.size);
        assertEquals(3, controller.lives);
        assertTrue(controller.level.enemies1.contains(zombie, true));
        // The half-second wait is measured in real time here, so the thread sleeps before one more
        // frame lets the removal happen.
        Thread.sleep(600);
        run(0.1f);
        assertFalse(controller.level.enemies1.contains(zombie, true));
    }

    @Test
    public void tutorialIsDismissedByTheFirstTouchAndNotShownInALaterGame() {
        play(false);
        Player player = controller().level.player;
        pressJump();
        touch(MotionEvent.ACTION_UP, 85, 395);
        // The first touch dismisses the tutorial instead of jumping. The player stays grounded and
        // the shown flag is stored.
        assertEquals(Player.JUMP_STATE.GROUNDED, player.jumpState);
        assertTrue(prefs().getBoolean("tutorialShown", false));

        key(android.view.KeyEvent.KEYCODE_BACK); // back to the menu, then a new game
        run(1);
        tap("btnMenuPlay");
        run(1.5f);
        player = controller().level.player;
        pressJump();
        // In the second game the same touch jumps, because the tutorial is not shown again.
        assertEquals(Player.JUMP_STATE.JUMP_RISING, player.jumpState);
    }

    @Test
    public void gameOverGreysAsksOneInterstitialAndTheBoardPlaysAgainOrGoesToTheMenu() {
        play(true);
        loseLastLife();
        run(1.2f);
        assertTrue(controller().isGameOver());
        assertTrue(controller().applyGrayscale);
        // No message 2 arrives while the game-over delay runs.
        assertFalse(adMessages.contains(2));
        AbstractGameScreen first = screen();
        // A tap before the board appears is ignored, so the screen stays the same object.
        tap(295, 320); // the board is not up yet
        run(1);
        assertSame(first, screen());
        run(2);
        // After 3 s in total the board is up and exactly one message 2 has arrived.
        assertEquals(1, Collections.frequency(adMessages, 2));

        tap(295, 320);
        run(1);
        assertTrue(screen() instanceof GameScreen);
        // Play again builds a new GameScreen, with lives back at 3 and no grayscale.
        assertNotSame(first, screen());
        assertEquals(3, controller().lives);
        assertFalse(controller().applyGrayscale);

        loseLastLife();
        // 3 s lets the board come up again before its menu button is tapped.
        run(3);
        tap(505, 320);
        run(1);
        assertTrue(screen() instanceof MenuScreen);
    }
}
