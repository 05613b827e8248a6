package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/** Dropped at the goal; its Box2D body moves it, and it is drawn centred on the body. */
public class Medal extends AbstractGameObject {

    public Medal() {
        dimension.set(0.5f, 0.5f);
        // The centre is both the rotation pivot and the offset that centres the drawing on the
        // body's position. For example, position (3, 3) draws from (2.75, 2.75).
        origin.set(dimension.x / 2, dimension.y / 2);
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.goal.medal, position.x - origin.x, position.y - origin.y,
                origin.x, origin.y, dimension.x, dimension.y, scale.x, scale.y, rotation);
    }
}
