/*
 * Checks what a finished run leaves behind: statistics on the scores screen, trophies on the
 * achievements screen, and counters in the preference store. Each test starts a game with the
 * tutorial marked shown. gameOver runs 1.5 s more, sets lives to 0 and places the player before
 * the pit, then waits 3 s for the board. open goes through the board's menu button to a menu
 * screen and returns that screen's stage.
 */
package com.valvomex.lostrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.valvomex.lostrun.delamere.MenuScreen;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.Assets;
import com.valvomex.lostrun.oldman.LogicController;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ResultsTest extends GameTest {

    private void play() {
        prefs().putBoolean("tutorialShown", true).flush();
        GamePreferences.instance.load();
        tap("btnMenuPlay");
        run(1.5f);
    }

    /** Runs past the coins and the jetpack, then loses the last life in the pit; the board is up. */
    private int gameOver() {
        run(1.5f);
        controller().lives = 0;
        controller().level.player.position.set(24, -1.5f);
        run(3);
        assertTrue(controller().isGameOver());
        return controller().score;
    }

    /** The board's menu, then a menu button, then the slice into that screen. */
    private Stage open(String menuButton) {
        tap(505, 320);
        run(1);
        assertTrue(screen() instanceof MenuScreen);
        tap(menuButton);
        // 2.5 s covers the move into the chosen screen before its stage is read.
        run(2.5f);
        return field(screen(), "stage");
    }

    @Test
    public void scoresScreenShowsTheResultsOfAFinishedRun() {
        play();
        int score = gameOver();
        assertEquals(550, score); // three coins and the jetpack
        List<String> texts = texts(open("btnScoresScreen"));
        // After one finished game, the best and last scores are equal and the total distance is
        // this run's 1200. The first 13 texts alternate caption and value.
        assertEquals(Arrays.asList("Best Score:", "" + score, "Last Score:", "" + score, "Current Level:", "1",
                "Total Distance Ran:", "1200", "Total Games Played:", "1", "Jetpacks Used:", "1", "Total Time:"),
                texts.subList(0, 13));
        // The total time is shown as hours, minutes and seconds, two digits each.
        assertTrue(texts.get(13).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(prefs().getLong("ninja_total_time", 0) > 0);
    }

    @Test
    public void achievementsScreenColoursATrophyReachedInTheRun() {
        // Starting from 99 coins, the coins picked up in the run carry the count past 100 but not
        // to 250. Only the first coin trophy is coloured.
        prefs().putInteger("ninja_coins_collected", 99);
        play();
        gameOver();
        Stage stage = open("btnAchievements");
        assertSame(Assets.instance.bg.trophy, trophy(stage.getRoot(), "Collect 100 Coins"));
        assertSame(Assets.instance.bg.trophy_colourless, trophy(stage.getRoot(), "Collect 250 Coins"));
    }

    @Test
    public void achievementsAreStoredFromTheirThresholdsOn() {
        play(); // the player has not reached the jetpack yet
        LogicController controller = controller();
        String[] keys = {"ninja_collect100coins", "ninja_run10000", "ninja_jetpacks10"};
        // There are two passes. First each count sits one below its threshold and no key may be
        // stored. Then each is exactly at its threshold and all three are stored.
        for (int below = 1; below >= 0; below--) {
            ReflectionHelpers.setField(controller, "coins_collected", 100 - below);
            // The stored distance is set 1200 below 10000, less one on the first pass, so the
            // 10000 mark is reached only together with this run's 1200.
            prefs().putLong("ninja_total_distance_ran", 10000 - 1200 - below);
            prefs().putInteger("ninja_jetpacks_used", 10 - below).flush();
            GamePreferences.instance.load();
            // updateAchievements is private, so it is called by reflection after the counts above
            // are set.
            ReflectionHelpers.callInstanceMethod(controller, "updateAchievements");
            for (String key : keys)
                assertEquals(key, below == 0, prefs().getBoolean(key, false));
        }
        // Reaching the first thresholds must not store any key of the next tier.
        for (String next : new String[] {"ninja_collect250", "ninja_run50000", "ninja_jetpacks50"})
            assertFalse(next, prefs().contains(next));
    }

    @Test
    public void eachFinishedGameIsCountedOnceInGamesPlayedAndTotalDistance() {
        play();
        gameOver();
        long time = prefs().getLong("ninja_total_time", 0);
        // Staying 3 s on the board must count the game once and add none of that time.
        run(3); // staying on the board
        assertEquals(1, prefs().getLong("ninja_total_games", 0));
        assertEquals(time, prefs().getLong("ninja_total_time", 0)); // the board's time is not played
        tap(295, 320); // play again
        run(1.5f);
        gameOver();
        run(3);
        // The second finished game raises the count to 2.
        assertEquals(2, prefs().getLong("ninja_total_games", 0));
        // and each adds its distance to the total once
        assertEquals(2400, prefs().getLong("ninja_total_distance_ran", 0));
    }
}
