// Stand-in start: runs AndroidLauncher under Robolectric with the device stand-in, for as many
// seconds of game time as -Dseconds gives (3 by default), and prints the game's log.
package com.valvomex.lostrun.device;

import com.badlogic.gdx.Application;
import com.valvomex.lostrun.AndroidLauncher;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts AndroidLauncher as Android would and runs the game's first second: the main menu. */
    public static AndroidLauncher launch() {
        // the media player accepts every clip as a plain one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<AndroidLauncher> start = Robolectric.buildActivity(AndroidLauncher.class).create();
        start.get().setLogLevel(Application.LOG_DEBUG); // the game's debug log too
        AndroidLauncher launcher = start.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        run(1);
        return launcher;
    }

    /** Lets the given seconds of game time pass. */
    public static void run(float seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        launch();
        run(Float.parseFloat(System.getProperty("seconds", "3")));
    }
}
