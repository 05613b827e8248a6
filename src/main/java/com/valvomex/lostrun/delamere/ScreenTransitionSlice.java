package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

/**
 * The next screen moves in as vertical slices over the current one, each slice a little later
 * than the one before.
 */
public class ScreenTransitionSlice implements ScreenTransition {

	/**
	 * Values for init's direction; any other value leaves every slice at y = 0.
	 */
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int UP_DOWN = 3;

	/**
	 * Shared instance; each init replaces its settings and slice order.
	 */
	private static final ScreenTransitionSlice instance = new ScreenTransitionSlice();

	private float duration;
	private int direction;
	private Interpolation easing;
	private Array<Integer> sliceIndex = new Array<Integer>();

	public static ScreenTransitionSlice init(float duration, int direction, int numSlices,
			Interpolation easing) {
		instance.duration = duration;
		instance.direction = direction;
		instance.easing = easing;
		// slices start in a random order
		instance.sliceIndex.clear();
		for (int i = 0; i < numSlices; i++)
			instance.sliceIndex.add(i);
		instance.sliceIndex.shuffle();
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
		if (easing != null) alpha = easing.apply(alpha);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(currScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0,
				currScreen.getWidth(), currScreen.getHeight(), false, true);
		// Whole pixels: 800 wide with 5 slices gives 160 per slice.
		int sliceWidth = (int) (w / sliceIndex.size);
		for (int i = 0; i < sliceIndex.size; i++) {
			float x = i * sliceWidth;
			// each slice is offset by its index so they arrive one after another
			float offsetY = h * (1 + sliceIndex.get(i) / (float) sliceIndex.size);
			float y = 0;
			switch (direction) {
				case UP:
					// Starts below the screen and rises to 0.
					y = -offsetY + offsetY * alpha;
					break;
				case DOWN:
					y = offsetY - offsetY * alpha;
					break;
				case UP_DOWN:
					// even slices come up, odd slices come down
					if (i % 2 == 0) y = -offsetY + offsetY * alpha;
					else y = offsetY - offsetY * alpha;
					break;
			}
			// The source x matches the slice's x, so each slice shows its own strip of the next
			// screen.
			batch.draw(nextScreen, x, y, 0, 0, sliceWidth, h, 1, 1, 0, i * sliceWidth, 0,
					sliceWidth, nextScreen.getHeight(), false, true);
		}
		batch.end();
	}
}
