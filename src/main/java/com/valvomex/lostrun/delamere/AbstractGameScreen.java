package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/**
 * Base for all screens; keeps the game so a screen can switch to the next one.
 */
public abstract class AbstractGameScreen implements Screen {

	protected DirectedGame game;

	public AbstractGameScreen(DirectedGame game) {
		this.game = game;
	}

	/**
	 * DirectedGame never passes more than 1/60 s here.
	 */
	public abstract void render(float deltaTime);

	public abstract void resize(int width, int height);

	public abstract void show();

	public abstract void hide();

	public abstract void pause();

	// the processor that gets input once this screen is active
	public abstract InputProcessor getInputProcessor();

	/**
	 * DirectedGame calls this on the next screen when a transition ends, and on the current screen
	 * when the app resumes.
	 */
	public void resume() {
	}

	// Assets are shared with the other screens, so nothing is released here
	public void dispose() {
	}
}
