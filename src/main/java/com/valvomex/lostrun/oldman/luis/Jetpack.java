/*
 * A half-unit pickup that plays its animation until it is flagged collected, and then draws
 * nothing. getScore gives a fixed 250 points.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Jetpack extends AbstractGameObject {
    public boolean collected;

    public Jetpack() {
        dimension.set(0.5f, 0.5f);
        setAnimation(Assets.instance.jetpack.animJetpack);
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        // Being collected only hides the pickup here; its bounds stay as they were.
        if (!collected) super.render(batch);
    }

    public int getScore() {
        return 250;
    }
}
