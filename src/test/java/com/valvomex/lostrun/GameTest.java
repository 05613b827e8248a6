/*
 * Base for Robolectric tests that drive the whole game. Before each test it launches the app
 * through Start, empties and reloads the stored preferences, and replaces the launcher's handler
 * with one that records each message code. Helpers reach private fields by reflection to find the
 * current screen, its logic controller and its widgets. Others feed touches and keys into the
 * libGDX view and advance the game with Start.run. The label helpers walk a stage's actor tree
 * depth first.
 */
package com.valvomex.lostrun;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.valvomex.lostrun.delamere.AbstractGameScreen;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.device.Start;
import com.valvomex.lostrun.oldman.LogicController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game from AndroidLauncher and plays it through touches and keys on its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AndroidLauncher launcher;
    /** What reached the launcher's ad handler. */
    protected final List<Integer> adMessages = new ArrayList<>();

    @Before
    public void launch() {
        // The launcher is created first, so that its handler can be replaced below.
        launcher = Start.launch();
        // the game's preference store outlives a test: each test starts from empty preferences
        prefs().clear();
        prefs().flush();
        // Reloading makes GamePreferences.instance read the emptied store instead of keeping
        // values it loaded earlier.
        GamePreferences.instance.load();
        // Messages sent to this handler are only recorded, by their what code and in the order
        // they arrive.
        launcher.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                adMessages.add(msg.what);
            }
        };
    }

    /** The game's preference store, the one GamePreferences.instance opened. */
    protected static Preferences prefs() {
        return field(GamePreferences.instance, "prefs");
    }

    protected static void run(float seconds) {
        Start.run(seconds);
    }

    protected static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    protected AbstractGameScreen screen() {
        return field(launcher.getApplicationListener(), "currScreen");
    }

    protected LogicController controller() {
        return field(screen(), "logicController");
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last argument is the meta state.
        // Coordinates are screen pixels, with y growing downwards.
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The 0.1 s run lets the game handle both events before the caller checks any state.
        run(0.1f);
    }

    /** Taps the centre of a widget of the current screen, found by its field name. */
    protected void tap(String widget) {
        Actor actor = field(screen(), widget);
        // The centre is taken in the actor's own coordinates, lifted to stage coordinates and then
        // to screen coordinates, which flips y so the tap lands on the widget.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(centre);
        tap(centre.x, centre.y);
    }

    protected void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(0.1f);
    }

    /** The texts of the labels that the stage shows, in order. */
    protected static List<String> texts(Stage stage) {
        List<String> texts = new ArrayList<>();
        collect(stage.getRoot(), texts);
        return texts;
    }

    private static void collect(Actor actor, List<String> texts) {
        // A Label is added before its children are visited, so the texts come out in the stage's
        // child order.
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
    }

    /** The label that shows the text, or null. */
    protected static Label label(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) {
                Label label = label(child, text);
                if (label != null) return label;
            }
        return null;
    }

    /** The region of the trophy image in the row of the achievement's label. */
    protected static TextureRegion trophy(Actor actor, String achievement) {
        Label label = label(actor, achievement);
        // The trophy image must be the sibling directly before the label in the same parent, and
        // the text must be found, otherwise label is null.
        Image image = (Image) label.getParent().getChildren().get(label.getZIndex() - 1);
        return ((TextureRegionDrawable) image.getDrawable()).getRegion();
    }

    private View view() {
        // The libGDX Android graphics owns the view that touch and key events are dispatched to.
        return ((com.badlogic.gdx.backends.android.AndroidGraphics) launcher.getGraphics()).getView();
    }
}
