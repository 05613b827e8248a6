package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/**
 * Bounds are relative to the position and reach up without limit, so a player passing one unit
 * into the goal touches it at any height above the goal's base.
 */
public class Goal extends AbstractGameObject {

    public Goal() {
        // Drawn 3 by 3, but the bounds below run 10 wide from one unit in, well past the picture.
        dimension.set(3, 3);
        bounds.set(1, 0, 10, Float.MAX_VALUE);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.goal.img, position.x, position.y, dimension.x, dimension.y);
    }
}
