package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/**
 * 0.92 high so that a bush pixel in the bottom image row (Level places it at -2.42 + 1 * 0.92)
 * stands on the ground top at -1.5.
 */
public class Bush extends AbstractGameObject {
    public boolean isHit;

    public Bush() {
        // Keep this in step with Level's placement: -2.42 + 0.92 gives -1.5 only for this height.
        dimension.set(1, 0.92f);
        // Collision bounds are the full drawn area.
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.bush.img, position.x, position.y, dimension.x, dimension.y);
    }
}
