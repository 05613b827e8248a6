/*
 * Each frame, render draws the level through the world camera, greyscaled if the controller asks
 * for it, and then the GUI through a y-down camera 480 units tall. resize sizes both cameras and
 * lays out the GUI rectangles, which touchDown and touchUp also test after unprojecting touches
 * through cameraGUI. Touches set the player jumping, spawn bullets, or on the game over board open
 * a new GameScreen or go back to the menu.
 */
package com.valvomex.lostrun.oldman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.valvomex.lostrun.delamere.DirectedGame;
import com.valvomex.lostrun.delamere.GameScreen;
import com.valvomex.lostrun.delamere.ScreenTransitionFade;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.luis.TextRenderer;

/**
 * Draws the world and the GUI over it, and handles the on-screen buttons: jump, fire, the
 * tutorial picture and the game over board.
 */
public class GameRenderer extends InputAdapter implements Disposable {

    private static final String TAG = GameRenderer.class.getName();
    private static final float WORLD_HEIGHT = 5;
    private static final float GUI_HEIGHT = 480;

    // SpriteBatch's default vertex shader with a fragment shader that keeps only the luminance
    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = a_color;\n"
            + "    v_color.a = v_color.a * (255.0 / 254.0);\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";
    /**
     * Uses the standard luminance weights and keeps alpha, so transparent pixels stay transparent.
     */
    private static final String FRAGMENT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(grey, grey, grey, c.a);\n"
            + "}\n";

    private final LogicController controller;
    private final DirectedGame game;
    private final OrthographicCamera camera = new OrthographicCamera();
    private final OrthographicCamera cameraGUI = new OrthographicCamera();
    private final Matrix4 pixels = new Matrix4(); // screen pixels, y down, for the texts
    private final SpriteBatch batch = new SpriteBatch();
    private final ShaderProgram monochrome = new ShaderProgram(VERTEX, FRAGMENT);
    private final Vector3 touch = new Vector3();

    // GUI rectangles, used both to draw and to test touches
    private final Rectangle jump = new Rectangle();
    private final Rectangle fire = new Rectangle();
    private final Rectangle board = new Rectangle();
    private final Rectangle playAgain = new Rectangle();
    private final Rectangle menu = new Rectangle();
    private final Rectangle screen = new Rectangle();

    /**
     * Read once at construction; touchDown updates both this copy and the saved preference.
     */
    private boolean tutorialShown = GamePreferences.instance.tutorialShown;
    /**
     * -1 when no pointer holds jump; otherwise the id of the pointer whose release ends the jump.
     */
    private int jumpPointer = -1;
    /**
     * One of playAgain, menu or null; renderGui uses it to pick the pressed image.
     */
    private Rectangle pressed; // game over button held down

    public GameRenderer(LogicController controller, DirectedGame game) {
        this.controller = controller;
        this.game = game;
        // A failed compile is only logged; render then skips the shader and draws in colour.
        if (!monochrome.isCompiled())
            Gdx.app.error(TAG, "Monochrome shader: " + monochrome.getLog());
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void render() {
        // a held jump button keeps asking to jump: with the jetpack it flies
        if (jumpPointer >= 0)
            controller.level.player.setJumping(true);
        // world, greyed while the controller asks for it
        controller.cameraHelper.applyTo(camera);
        batch.setProjectionMatrix(camera.combined);
        if (controller.applyGrayscale && monochrome.isCompiled())
            batch.setShader(monochrome);
        batch.begin();
        controller.level.render(batch, false);
        batch.end();
        batch.setShader(null);
        renderGui();
    }

    private void renderGui() {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();
        Assets.instance.fonts.defaultBig.draw(batch, "" + (int) controller.scoreVisual, 15, 10);
        // one heart per spare life, fading out while livesVisual eases down
        for (int i = 0; i < 3; i++) {
            // Example: livesVisual 1.5 gives alphas 1, 0.5 and 0.25 for hearts 0, 1 and 2, so a
            // lost heart stays faintly visible.
            batch.setColor(1, 1, 1, MathUtils.clamp(controller.livesVisual - i, 0.25f, 1));
            // Hearts run leftward from the right edge, 45 apart; y 55 with height -40 spans 15 to
            // 55 from the top.
            batch.draw(Assets.instance.bg.heart, screen.width - 55 - 45 * i, 55, 40, -40);
        }
        batch.setColor(Color.WHITE);

        // the texts are placed in screen pixels
        batch.setProjectionMatrix(pixels);
        for (TextRenderer txt : controller.text_renderer)
            txt.render(batch);
        batch.setProjectionMatrix(cameraGUI.combined);

        if (!controller.isGameOver()) {
            draw(Assets.instance.jumpBtn.btn, jump);
            draw(Assets.instance.fireBtn.btn, fire);
        } else if (isBoardShown()) {
            Assets.AssetBackground bg = Assets.instance.bg;
            draw(Assets.instance.game_over_bg.img, board);
            draw(pressed == playAgain ? bg.btn_play_again2 : bg.btn_play_again, playAgain);
            draw(pressed == menu ? bg.btn_menu2 : bg.btn_menu, menu);
        }
        // The help picture covers the whole GUI and is drawn last, so it sits on top.
        if (!tutorialShown)
            draw(Assets.instance.bg.help_bg, screen);
        batch.end();
    }

    // a negative height keeps regions upright under the y-down camera
    private void draw(TextureRegion region, Rectangle r) {
        batch.draw(region, r.x, r.y + r.height, r.width, -r.height);
    }

    private boolean isBoardShown() {
        return controller.isGameOver() && controller.timeLeftGameOverDelay < 0;
    }

    public void resize(int width, int height) {
        // A zero height would make the aspect infinite, so the previous layout is kept.
        if (height == 0)
            return;
        float aspect = (float) width / height;
        camera.viewportHeight = WORLD_HEIGHT;
        // Example at 800 by 480: the aspect is about 1.67, the world view is about 8.33 by 5
        // units, the GUI is 800 wide, fire is at x 640 and the board at x 175.
        camera.viewportWidth = WORLD_HEIGHT * aspect;
        camera.update();
        float w = GUI_HEIGHT * aspect;
        // Passing true makes y grow downward from the top, matching screen touch coordinates.
        cameraGUI.setToOrtho(true, w, GUI_HEIGHT);
        pixels.setToOrtho(0, width, height, 0, 0, 1);

        screen.set(0, 0, w, GUI_HEIGHT);
        jump.set(10, GUI_HEIGHT - 160, 150, 150);
        fire.set(w - 160, GUI_HEIGHT - 160, 150, 150);
        board.set(w / 2 - 225, 60, 450, 340);
        playAgain.set(w / 2 - 190, 270, 170, 100);
        menu.set(w / 2 + 20, 270, 170, 100);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        cameraGUI.unproject(touch.set(screenX, screenY, 0));
        if (!tutorialShown) {
            // this touch only dismisses the help picture
            tutorialShown = true;
            GamePreferences.instance.setTutorialShown(true);
            return true;
        }
        if (isBoardShown()) {
            // Pressing only records the button for highlighting; a touch elsewhere on the board is
            // not consumed.
            pressed = playAgain.contains(touch.x, touch.y) ? playAgain
                    : menu.contains(touch.x, touch.y) ? menu : null;
            return pressed != null;
        }
        // During the game over delay, before the board appears, touches are ignored.
        if (controller.isGameOver())
            return false;
        if (jump.contains(touch.x, touch.y)) {
            // Stores the pointer so only that finger's release stops the jump, even while another
            // finger fires.
            jumpPointer = pointer;
            controller.level.player.setJumping(true);
            return true;
        }
        if (fire.contains(touch.x, touch.y)) {
            controller.spawnBullet();
            controller.shot_fired = true;
            controller.level.player.setShooting(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The jump release is checked first and applies wherever the finger is lifted.
        if (pointer == jumpPointer) {
            jumpPointer = -1;
            controller.level.player.setJumping(false);
            return true;
        }
        if (pressed == null)
            return false;
        // a board button acts when released over itself
        Rectangle released = pressed;
        pressed = null;
        cameraGUI.unproject(touch.set(screenX, screenY, 0));
        // A release outside the pressed button cancels it but still consumes the event.
        if (!released.contains(touch.x, touch.y))
            return true;
        if (released == playAgain)
            game.setScreen(new GameScreen(game, controller.myRequestHandler), ScreenTransitionFade.init(0.75f));
        else
            controller.backToMenu();
        return true;
    }

    @Override
    public void dispose() {
        batch.dispose();
        monochrome.dispose();
    }
}
