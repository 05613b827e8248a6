/*
 * Walks the menu and its screens as a user would: play, scores, achievements, settings, help, and
 * the keys on the menu and in the game. Widgets are tapped by field name, and time is run forward
 * so each fade or move finishes before the next screen is checked. Statistics and achievements are
 * written to GamePreferences.instance first, so the screens show known values. The settings test
 * reloads the store to check what was written, and it watches the menu's music track.
 */
package com.valvomex.lostrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.valvomex.lostrun.delamere.AchievementsScreen;
import com.valvomex.lostrun.delamere.GameScreen;
import com.valvomex.lostrun.delamere.MenuScreen;
import com.valvomex.lostrun.delamere.ScoresScreen;
import com.valvomex.lostrun.delle.AudioManager;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.Assets;
import com.valvomex.lostrun.oldman.LogicController;
import com.valvomex.lostrun.oldman.luis.Level;

import java.util.List;

import org.junit.Test;

public class ScreensTest extends GameTest {

    @Test
    public void playFadesIntoTheGameAndAsksForAds() {
        tap("btnMenuPlay");
        // Message 4 arrives as soon as play is tapped, before the fade ends.
        assertTrue(adMessages.contains(4));
        assertTrue(screen() instanceof MenuScreen); // still fading, no input
        // While the transition runs no input processor is set, so taps reach neither screen.
        assertNull(Gdx.input.getInputProcessor());
        run(0.75f);
        assertTrue(screen() instanceof GameScreen);
        // The game screen takes input through a multiplexer that includes the logic controller.
        InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
        assertTrue(input.getProcessors().contains(controller(), true));
    }

    @Test
    public void scoresShowTheStoredStatisticsAndReturnToTheMenu() {
        GamePreferences prefs = GamePreferences.instance;
        // The values are set before the scores screen is opened, so its labels are built from
        // them.
        prefs.updateHighScore(1234);
        prefs.updateLastScore(56);
        prefs.incrementTotalGames(7);
        prefs.updateLevel(2);
        tap("btnScoresScreen");
        run(2.1f);
        assertTrue(screen() instanceof ScoresScreen);
        // Each value is the label right after its caption in the stage's order, which assertBeside
        // relies on.
        List<String> texts = texts(field(screen(), "stage"));
        assertBeside(texts, "Best Score:", "1234");
        assertBeside(texts, "Last Score:", "56");
        assertBeside(texts, "Total Games Played:", "7");
        assertBeside(texts, "Current Level:", "2");
        tap("btnMenu");
        run(0.8f);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void achievementsColourOnlyTheUnlockedTrophiesAndReturnToTheMenu() {
        // Only this achievement is unlocked, so the 250-coin trophy must stay colourless.
        GamePreferences.instance.updateAchievement("collect100coins");
        tap("btnAchievements");
        run(2.1f);
        assertTrue(screen() instanceof AchievementsScreen);
        Stage stage = field(screen(), "stage");
        assertSame(Assets.instance.bg.trophy, trophy(stage.getRoot(), "Collect 100 Coins"));
        assertSame(Assets.instance.bg.trophy_colourless, trophy(stage.getRoot(), "Collect 250 Coins"));
        // the rows start at the top of the screen and a drag up brings the last one into view
        Actor menu = field(screen(), "btnMenu");
        // The top edge of the menu button sits at stage y 480, the top of the screen, within one
        // unit.
        assertEquals(480, menu.localToStageCoordinates(new Vector2(0, menu.getHeight())).y, 1);
        // A finger moving up from screen y 400 to 40 scrolls the rows. The last row must then lie
        // inside the visible stage height.
        drag(400, 40);
        float lastRow = label(stage.getRoot(), "Use 100 Jetpacks").localToStageCoordinates(new Vector2()).y;
        assertTrue(lastRow > 0 && lastRow < 440);
        // The finger drags back down before the menu button is tapped.
        drag(40, 440);
        tap("btnMenu");
        run(0.8f);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void settingsSaveStoresAndAppliesToTheMusicAndCancelDropsTheEdits() {
        tap("btnMenuPlay");
        run(1);
        // Back from the game returns to the menu, where the menu music is playing.
        key(KeyEvent.KEYCODE_BACK);
        run(0.8f);
        assertTrue(screen() instanceof MenuScreen);
        // The track is read from the audio manager's private field, so its state can be checked
        // after saving.
        Music music = field(AudioManager.instance, "playingMusic");
        assertTrue(music.isPlaying());

        tap("btnSettings");
        run(1);
        // Each tap toggles a checkbox. Both start checked from the emptied preferences, so these
        // taps turn music and sound off.
        tap("chkMusic");
        tap("chkSound");
        this.<Slider>field(screen(), "sldMusic").setValue(0.2f);
        this.<Slider>field(screen(), "sldSound").setValue(0.7f);
        GamePreferences prefs = GamePreferences.instance;
        // The skin is set on the instance directly rather than on the screen, to show that saving
        // writes it along with the settings.
        prefs.playerSkin = 2; // the skin in use is saved with the settings
        tap("btnWinOptSave");
        // Reloading shows that the values reached the store and not only memory.
        prefs.load();
        assertEquals(2, prefs.playerSkin);
        assertFalse(prefs.music);
        assertFalse(prefs.sound);
        assertEquals(0.2f, prefs.volMusic, 1e-4);
        assertEquals(0.7f, prefs.volSound, 1e-4);
        // Saving applies at once: with music off the track stops, and its volume takes the
        // slider's 0.2.
        assertFalse(music.isPlaying());
        assertEquals(0.2f, music.getVolume(), 1e-4);

        // 1.8 s lets the settings window close before it is opened again.
        run(1.8f);
        tap("btnSettings");
        run(1);
        tap("chkSound");
        this.<Slider>field(screen(), "sldMusic").setValue(0.9f);
        // Cancel must leave the stored sound flag off and the music volume at 0.2.
        tap("btnWinOptCancel");
        prefs.load();
        assertFalse(prefs.sound);
        assertEquals(0.2f, prefs.volMusic, 1e-4);
        run(1.8f);
        tap("btnSettings");
        run(1);
        // Reopening shows the saved values, not the cancelled edits.
        assertFalse(this.<CheckBox>field(screen(), "chkSound").isChecked());
        assertEquals(0.2f, this.<Slider>field(screen(), "sldMusic").getValue(), 1e-4);
        tap("chkMusic");
        tap("btnWinOptSave");
        // Turning music back on and saving restarts the same track.
        assertTrue(music.isPlaying());
    }

    @Test
    public void helpRateOpensTheStorePageAndBackClosesTheWindow() {
        tap("btnHelp");
        run(1);
        Actor window = field(screen(), "winHelp");
        // The help window fades in to an alpha of 0.8.
        assertEquals(0.8f, window.getColor().a, 1e-4);
        tap("btnWinHelpRate");
        // Rate starts a view intent for the app's store page.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.lostrun"),
                intent.getData());
        tap("btnWinHelpBack");
        // Back makes the window untouchable at once, and after 1 s it has faded to fully
        // transparent.
        assertEquals(Touchable.disabled, window.getTouchable());
        run(1);
        assertEquals(0, window.getColor().a, 1e-4);
    }

    @Test
    public void menuBackKeyAsksForAnInterstitial() {
        key(KeyEvent.KEYCODE_BACK);
        // On the menu, the back key sends exactly one message, code 2, and the menu stays current.
        assertEquals(List.of(2), adMessages);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void gameKeysResetTheWorldToggleTheCameraAndReturnToTheMenu() {
        tap("btnMenuPlay");
        run(1);
        LogicController controller = controller();
        Level level = controller.level;
        float startX = level.player.position.x;
        // Lives are changed and the player is moved ahead so the reset can be seen. R builds a new
        // level with the player behind where it was after 1 s, but keeps the lives.
        controller.lives = 2;
        level.player.position.x += 50;
        key(KeyEvent.KEYCODE_R);
        assertNotSame(level, controller.level);
        assertTrue(controller.level.player.position.x < startX);
        assertEquals(2, controller.lives);

        // Enter turns the camera's target off, and a second Enter turns it back on.
        key(KeyEvent.KEYCODE_ENTER);
        assertFalse(controller.cameraHelper.hasTarget());
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(controller.cameraHelper.hasTarget());

        adMessages.clear();
        // Escape leaves the game for the menu and sends a message 2 on the way.
        key(KeyEvent.KEYCODE_ESCAPE);
        run(0.8f);
        assertTrue(screen() instanceof MenuScreen);
        assertTrue(adMessages.contains(2));
    }

    /** Drags a finger along the middle of the screen from one height to another (y grows downwards). */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, 400, fromY);
        // 20 move events, each 0.02 s apart, cover the distance in equal steps, and the final 1 s
        // lets the scrolling settle.
        for (int step = 1; step <= 20; step++) {
            touch(MotionEvent.ACTION_MOVE, 400, fromY + (toY - fromY) * step / 20);
            run(0.02f);
        }
        touch(MotionEvent.ACTION_UP, 400, toY);
        run(1);
    }

    private static void assertBeside(List<String> texts, String caption, String value) {
        // The value must be the text directly after its caption.
        assertEquals(value, texts.get(texts.indexOf(caption) + 1));
    }
}
