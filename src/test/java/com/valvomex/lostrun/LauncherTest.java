/*
 * Checks what the launcher has set up by the time Start.launch returns. The window has no title
 * and is fullscreen, and two external instance fields hold the launcher and its application
 * context. The game view is the first child of a RelativeLayout, and the menu screen is current
 * with an input processor set.
 */
package com.valvomex.lostrun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.valvomex.lostrun.delamere.MenuScreen;

import org.junit.Test;

public class LauncherTest extends GameTest {

    @Test
    public void onCreateOpensTheGameFullscreenInARelativeLayoutWithTheAdSdksInitialised() {
        Window window = launcher.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(launcher, com.nx.a.m.instance.initialisedWith);
        assertSame(launcher.getApplicationContext(), com.ose.a.m.instance.context);

        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The content view's first child must be the RelativeLayout, and the game view must be
        // that layout's first child.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));

        assertTrue(screen() instanceof MenuScreen);
        assertNotNull(Gdx.input.getInputProcessor());
    }
}
