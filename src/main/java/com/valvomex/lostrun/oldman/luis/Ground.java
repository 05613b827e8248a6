/*
 * Sizes a run of ground from its tile count and draws it tile by tile. setLength keeps the
 * collision bounds at the count times the tile width. render walks the same count, drawing a cap
 * in the upper unit and a bottom piece under it.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/**
 * A run of ground tiles, each 1 wide and 1.5 high: a grass cap (left edge, top, right edge) over
 * a bottom tile.
 */
public class Ground extends AbstractGameObject {
    private int length;

    public Ground() {
        dimension.set(1, 1.5f);
        setLength(1);
    }

    public void setLength(int length) {
        this.length = length;
        // The bounds follow the length: for length 4 they span 4 by 1.5.
        bounds.set(0, 0, dimension.x * length, dimension.y);
    }

    public void increaseLength(int amount) {
        setLength(length + amount);
    }

    @Override
    public void render(SpriteBatch batch) {
        Assets.AssetGround ground = Assets.instance.ground;
        for (int i = 0; i < length; i++) {
            float x = position.x + i * dimension.x;
            // The cap fills the top unit, from y + 0.5 to y + 1.5, and the bottom piece fills the
            // 0.5 below it. A run of length 1 gets only the left cap, because the first test wins.
            batch.draw(i == 0 ? ground.left : i == length - 1 ? ground.right : ground.top,
                    x, position.y + dimension.y - 1, dimension.x, 1);
            batch.draw(ground.bottom, x, position.y, dimension.x, dimension.y - 1);
        }
    }
}
