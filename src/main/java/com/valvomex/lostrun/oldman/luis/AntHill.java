/*
 * A fixed 1 by 0.5 image with no animation, so it overrides render instead of using the base one;
 * bounds cover the whole image.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class AntHill extends AbstractGameObject {

    public AntHill() {
        dimension.set(1, 0.5f);
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.anthill.img, position.x, position.y, dimension.x, dimension.y);
    }
}
