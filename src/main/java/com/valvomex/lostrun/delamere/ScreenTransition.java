/*
 * Contract for screen-change effects: a duration, plus a render step drawing both screen textures
 * at progress alpha.
 */
package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ScreenTransition {
	float getDuration();
	void render(SpriteBatch batch, Texture currScreen, Texture nextScreen,
				float alpha);
}
