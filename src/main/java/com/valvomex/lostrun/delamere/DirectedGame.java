package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Game that switches screens, optionally through a transition that blends the rendered current
 * and next screens.
 */
public abstract class DirectedGame implements ApplicationListener {

	private AbstractGameScreen currScreen;
	private AbstractGameScreen nextScreen;
	private FrameBuffer currFbo;
	private FrameBuffer nextFbo;
	private SpriteBatch batch;
	private float t;
	private ScreenTransition screenTransition;

	public void setScreen(AbstractGameScreen screen, ScreenTransition screenTransition) {
		// show and resize run before anything else, so the new screen is sized even when it first
		// appears inside a transition.
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		screen.show();
		screen.resize(w, h);
		// The very first screen never transitions, because there is no current screen to blend
		// from.
		if (screenTransition == null || currScreen == null) {
			// no transition: switch at once
			if (currScreen != null) currScreen.hide();
			currScreen = screen;
			Gdx.input.setInputProcessor(screen.getInputProcessor());
			return;
		}
		// buffers and batch are made on the first transition
		if (batch == null) {
			currFbo = new FrameBuffer(Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Format.RGB888, w, h, false);
			batch = new SpriteBatch();
		}
		// both screens stay still while the transition runs
		currScreen.pause();
		// The next screen is resumed only when the transition ends.
		screen.pause();
		Gdx.input.setInputProcessor(null); // no input during the transition
		nextScreen = screen;
		this.screenTransition = screenTransition;
		// t counts seconds since the transition began; render turns it into alpha = t / duration.
		t = 0;
	}

	@Override
	public void render() {
		// cap the time step
		float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 60.0f);
		if (nextScreen == null) {
			if (currScreen != null) currScreen.render(deltaTime);
			return;
		}
		float duration = screenTransition.getDuration();
		// Clamped so alpha never exceeds 1. With a zero duration t stays 0, the test below passes,
		// and the switch happens on the first frame.
		t = Math.min(t + deltaTime, duration);
		if (t >= duration) {
			// transition done: the next screen takes over
			currScreen.hide();
			nextScreen.resume();
			Gdx.input.setInputProcessor(nextScreen.getInputProcessor());
			currScreen = nextScreen;
			nextScreen = null;
			screenTransition = null;
			// Drawn straight away so the handover frame is not blank.
			currScreen.render(deltaTime);
			return;
		}
		// render both screens into their buffers, then blend them
		currFbo.begin();
		currScreen.render(deltaTime);
		currFbo.end();
		nextFbo.begin();
		nextScreen.render(deltaTime);
		nextFbo.end();
		// For example 0.3 s into a 0.75 s fade, alpha is 0.4.
		float alpha = t / duration;
		screenTransition.render(batch, currFbo.getColorBufferTexture(),
				nextFbo.getColorBufferTexture(), alpha);
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) currScreen.resize(width, height);
		if (nextScreen != null) nextScreen.resize(width, height);
	}

	@Override
	public void pause() {
		if (currScreen != null) currScreen.pause();
	}

	@Override
	public void resume() {
		if (currScreen != null) currScreen.resume();
	}

	@Override
	public void dispose() {
		if (currScreen != null) currScreen.hide();
		if (nextScreen != null) nextScreen.hide();
		currScreen = null;
		nextScreen = null;
		// batch is non-null only after a transition has run, so screens switched without one have
		// no buffers to free.
		if (batch != null) {
			currFbo.dispose();
			nextFbo.dispose();
			batch.dispose();
			batch = null;
		}
	}
}
