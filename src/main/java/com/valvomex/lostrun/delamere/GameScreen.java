/*
 * Gameplay screen. show initialises Assets with a new AssetManager, builds a LogicController from
 * the game and the request handler, builds a GameRenderer over that controller, and catches the
 * back key. Each frame, render updates the controller unless paused, clears to RGB 100,149,237 and
 * draws through the renderer. hide disposes both objects and releases the back key, so show must
 * come before render, resize, getInputProcessor and hide.
 */
package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.valvomex.lostrun.GiaKuria;
import com.valvomex.lostrun.oldman.Assets;
import com.valvomex.lostrun.oldman.GameRenderer;
import com.valvomex.lostrun.oldman.LogicController;

public class GameScreen extends AbstractGameScreen {

    private static final String TAG = GameScreen.class.getName();

    private GameRenderer gameRenderer;
    private LogicController logicController;
    /**
     * Set by pause and cleared by resume; while it is true, render keeps drawing without advancing
     * the game logic.
     */
    private boolean paused;
    private GiaKuria myRequestHandler;

//constructor

    public GameScreen(DirectedGame game, GiaKuria myRequestHandler) {
        super(game);
        this.myRequestHandler = myRequestHandler;
    }

    /**
     * A new multiplexer is built on every call from the current controller and renderer, both of
     * which are null until show runs.
     */
    @Override
    public InputProcessor getInputProcessor() {

        // input goes to the logic controller first, then to the renderer
        return new InputMultiplexer(logicController, gameRenderer);
    }

    @Override
    public void render(float deltaTime) {
        // With no braces, only the update depends on paused; the clear and the render still run
        // every frame.
        if (!paused)
            //update scene object
            logicController.update(deltaTime);
        //clear screen
        Gdx.gl.glClearColor(100 / 255f, 149 / 255f, 237 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //render game
        gameRenderer.render();
    }

    @Override
    public void resize(int width, int height) {
        gameRenderer.resize(width, height);
    }

    @Override
    public void show() {
        // Every show re-initialises Assets with a new AssetManager before the controller and
        // renderer are built.
        Assets.instance.init(new AssetManager());
        logicController = new LogicController( game, myRequestHandler);
        // The renderer is built over the controller, so the controller must be created first.
        gameRenderer = new GameRenderer(logicController, game);

        //consume the back key, don't let go to the main application
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        // Both objects are disposed when the screen is hidden; the next show builds new ones, so
        // the references are never reused after this.
        logicController.dispose();
        gameRenderer.dispose();
        super.dispose();
        // Releasing the back key lets other screens and the Android activity handle it again.
        Gdx.input.setCatchBackKey(false);

    }

    @Override
    public void pause() {
        // Only the logic update stops; resume clears the flag after the superclass resume runs.
        paused = true;
    }
    @Override
    public void resume(){
        super.resume();
        paused = false;
    }

}
