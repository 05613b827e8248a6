package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/** A strip 3 high, ten times the level length wide, centred on its position. */
public class WaterOverlay extends AbstractGameObject {

    public WaterOverlay(int levelLength) {
        dimension.set(levelLength * 10, 3);
        // Negative half width: render adds it to position.x, so a level length of 10 gives a strip
        // 100 wide drawn from x - 50.
        origin.x = -dimension.x / 2;
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.bg.waterOverlay, position.x + origin.x, position.y, dimension.x, dimension.y);
    }
}
