/*
 * One shared instance is configured by init and driven by DirectedGame with alpha rising from 0 to
 * 1. render turns the eased alpha into an offset for the moving texture and draws it over the
 * still one. Without slideOut the next screen starts one full screen away and arrives at 0. With
 * slideOut the current screen starts at 0 and leaves by a full screen. A direction other than the
 * four constants leaves both offsets at 0.
 */
package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The next screen slides in from one side, or with slideOut the current screen slides away
 * uncovering the next one.
 */
public class ScreenTransitionSlide implements ScreenTransition {

	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;

	private static final ScreenTransitionSlide instance = new ScreenTransitionSlide();

	private float duration;
	private int direction;
	private boolean slideOut;
	private Interpolation easing;

	public static ScreenTransitionSlide init(float duration, int direction, boolean slideOut,
			Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.slideOut = slideOut;
		instance.easing = easing;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currScreen, Texture nextScreen, float alpha) {
		float w = currScreen.getWidth();
		float h = currScreen.getHeight();
		float x = 0;
		float y = 0;
		// Easing only remaps progress; when it is null the motion is linear.
		if (easing != null) alpha = easing.apply(alpha);
		// offset of the moving screen
		switch (direction) {
			case LEFT:
				// Example with w 800 and alpha 0.25: with slideOut x is -200 and the current
				// screen moves left; without it x is 600 and the next screen comes in from the
				// right, reaching 0 at alpha 1.
				x = -w * alpha;
				if (!slideOut) x += w;
				break;
			case RIGHT:
				x = w * alpha;
				if (!slideOut) x -= w;
				break;
			case UP:
				y = h * alpha;
				if (!slideOut) y -= h;
				break;
			case DOWN:
				y = -h * alpha;
				if (!slideOut) y += h;
				break;
		}
		// the moving screen is drawn on top
		Texture texBottom = slideOut ? nextScreen : currScreen;
		Texture texTop = slideOut ? currScreen : nextScreen;
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(texBottom, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0,
				texBottom.getWidth(), texBottom.getHeight(), false, true);
		batch.draw(texTop, x, y, 0, 0, w, h, 1, 1, 0, 0, 0,
				texTop.getWidth(), texTop.getHeight(), false, true);
		batch.end();
	}
}
