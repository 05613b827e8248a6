/*
 * Checks the rules of level 1 by placing the player directly and running frames of 0.016 s. It
 * covers landing from the start, coin and jetpack scoring, falls into the water, enemies, the
 * bush, the pit, rock collisions and the goal. Each test begins with play tapped and 1 s run, so
 * the player is still falling. runTo advances frame by frame, capped at 1000 frames, and fails if
 * the player has not passed the given x.
 */
package com.valvomex.lostrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.luis.Level;
import com.valvomex.lostrun.oldman.luis.Medal;
import com.valvomex.lostrun.oldman.luis.Player;
import com.valvomex.lostrun.oldman.luis.Player.JUMP_STATE;

import org.junit.Before;
import org.junit.Test;

/** The world of level 1: running, landing, coins, jetpack, water, bushes, zombies, rocks, goal. */
public class WorldTest extends GameTest {
    /**
     * One frame at about 60 per second.
     */
    private static final float FRAME = 0.016f;

    @Before
    public void play() {
        tap("btnMenuPlay");
        run(1);
    }

    private Player player() {
        return controller().level.player;
    }

    /** Lets frames run until the player has run past x. */
    private void runTo(float x) {
        // 1000 frames make 16 s of game time, and the loop stops as soon as the player is past x.
        for (int i = 0; i < 1000 && player().position.x < x; i++) run(FRAME);
        assertTrue(player().position.x >= x);
    }

    private static int stored(String key) {
        // -1 marks a key that was never stored.
        return prefs().getInteger(key, -1);
    }

    @Test
    public void thePlayerFallsFromTheStartLandsOnTheRockTopAndRunsRight() {
        assertEquals(JUMP_STATE.FALLING, player().jumpState);
        assertTrue(player().position.y > -1.5f);
        run(0.5f);
        assertEquals(JUMP_STATE.GROUNDED, player().jumpState);
        // The ground top is at -1.5, which is the player's y when standing.
        assertEquals(-1.5f, player().position.y, 0.001f);
        float x = player().position.x;
        run(1);
        assertEquals(JUMP_STATE.GROUNDED, player().jumpState);
        assertEquals(-1.5f, player().position.y, 0.001f);
        // Running for 1 s moves the player 3 units to the right, within 0.1.
        assertEquals(x + 3, player().position.x, 0.1f);
    }

    @Test
    public void coinsScoreOnceAndTheJetpackCountsAndLetsThePlayerFly() {
        // without a jetpack a jump in the air does nothing
        player().setJumping(true);
        run(FRAME);
        assertEquals(JUMP_STATE.FALLING, player().jumpState);
        assertTrue(player().velocity.y < 0);

        runTo(8);
        assertEquals(300, controller().score);
        // Sending the player back before the coins and running through again must not add to the
        // score.
        player().position.x = 4.5f;
        runTo(8);
        assertEquals("coins are collected once", 300, controller().score);

        runTo(9.6f);
        // The jetpack adds 250 on top of the 300 from the coins, and it is counted in the stored
        // statistics.
        assertEquals(550, controller().score);
        assertTrue(controller().level.jetpacks.first().collected);
        assertTrue(player().hasJetpackPowerup());
        assertEquals(1, stored("ninja_jetpacks_used"));

        // Placed high in the air, the player falls for 0.2 s. Holding jump with the jetpack then
        // lifts it above the y it had fallen to.
        player().position.y = 1;
        run(0.2f);
        float y = player().position.y;
        assertTrue(y < 1);
        player().setJumping(true);
        run(0.1f);
        assertTrue("the jetpack lifts the falling player", player().position.y > y);

        // the water restarts the level, and its jetpack picked up again counts again
        player().position.y = -6;
        // At y -6 the player is in the water. One frame starts the restart, and the new level's
        // jetpack counts again when picked up.
        run(FRAME);
        runTo(9.6f);
        assertEquals(2, stored("ninja_jetpacks_used"));
    }

    @Test
    public void aFallIntoTheWaterCostsALifeAndRestartsTheLevel() {
        run(0.5f);
        controller().score = 500;
        Level old = controller().level;
        // x 25 lies over the pit, and from -2.5 the player reaches the water within the 200-frame
        // cap.
        player().position.set(25, -2.5f);
        for (int i = 0; i < 200 && controller().level == old; i++) run(FRAME);

        assertNotSame(old, controller().level);
        assertEquals(2, controller().lives);
        // The lost life resets the score to 0 and puts the player back at the start, x 2 and y
        // 1.5.
        assertEquals(0, controller().score);
        assertEquals(2, player().position.x, 0.001f);
        assertEquals(1.5f, player().position.y, 0.001f);
        assertFalse(controller().isGameOver());
    }

    @Test
    public void zombiesAndTheBushTakeOneLifeEachAndThePitTheLastEndingTheGame() {
        // Each contact takes one life: 3 to 2 at the first zombie, 1 at the second zombie and 0 at
        // the bush.
        runTo(12.5f);
        assertEquals("Enemy1", 2, controller().lives);
        assertTrue(controller().level.enemies1.first().collided_with);
        runTo(15.5f);
        assertEquals("Enemy2", 1, controller().lives);
        runTo(22);
        assertEquals("bush", 0, controller().lives);
        assertTrue(controller().level.bushes.first().isHit);
        assertFalse(controller().isGameOver());
        assertFalse(controller().applyGrayscale);

        // At 0 lives the game is not over yet. The pit takes the last life, leaving -1, and only
        // then does the game end in grayscale.
        run(2.5f);
        assertEquals(-1, controller().lives);
        assertTrue(controller().isGameOver());
        assertTrue(controller().applyGrayscale);
    }

    @Test
    public void aRockIsLandedOnWithinAQuarterOfItsTopAndPushesOutSideHits() {
        run(0.5f);
        // the frame sinks the grounded player 0.064 more (falling at 4 units/s)
        // 0.244 below the top of the rock from 27 to 50: lifted onto it
        player().position.set(30, -1.68f);
        run(FRAME);
        // -1.68 sinks to -1.744, which is 0.244 below the top at -1.5 and close enough to be
        // landed on, so the player stands on the top.
        assertEquals(-1.5f, player().position.y, 0.001f);
        assertEquals(JUMP_STATE.GROUNDED, player().jumpState);

        // 0.274 below, left of its centre: pushed out to its left, one player width off
        player().position.set(30, -1.71f);
        run(FRAME);
        // 0.274 below is too deep to land. x 30 is left of the rock's centre at 38.5, so the
        // player goes to 27 minus its width of 1, which is 26.
        assertEquals(26, player().position.x, 0.001f);
        assertTrue(player().position.y < -1.7f);

        // against the right side of the rock from -10 to 25, right of its centre: to its right edge
        player().position.set(24, -2.2f);
        run(FRAME);
        // The rock from -10 to 25 has its centre at 7.5. x 24 is right of it, so the player is set
        // to the edge at 25 and keeps falling.
        assertEquals(25, player().position.x, 0.001f);
        assertTrue(player().position.y < -2.2f);
    }

    @Test
    public void theGoalStoresTheNextLevelDropsMedalsAndRestartsThere() {
        run(0.5f);
        // x 35.5 is at the goal, and frames run, up to 60 of them, until the goal turns grayscale
        // on.
        player().position.set(35.5f, -1.5f);
        for (int i = 0; i < 60 && !controller().applyGrayscale; i++) run(FRAME);

        assertTrue(controller().applyGrayscale);
        assertEquals(2, stored("ninja_curr_level"));
        // Reaching the goal drops 100 medals, each with a physics body.
        assertEquals(100, controller().level.medals.size);
        for (Medal medal : controller().level.medals) assertNotNull(medal.body);
        Level old = controller().level;

        run(2.8f);
        // The level is still the same after 2.8 s. The restart comes at 3 s, so 0.3 s more brings
        // level 2, which is 72 long.
        assertTrue("3 s delay", controller().level == old);
        run(0.3f);
        assertNotSame(old, controller().level);
        assertEquals(2, GamePreferences.instance.curr_level);
        assertEquals(72, controller().level.level_distance);
        assertFalse(controller().applyGrayscale);
        assertEquals(2, player().position.x, 1);
    }
}
