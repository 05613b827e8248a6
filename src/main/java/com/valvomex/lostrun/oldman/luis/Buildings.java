package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/**
 * A row of alternating left and right buildings behind the level. It follows the camera at half
 * speed (position.x holds the camera x), so it scrolls by at half the player's pace. The row
 * starts 2 below position.y so the ground, drawn later, hides its base.
 */
public class Buildings extends AbstractGameObject {
    private static final float PARALLAX = 0.5f;
    private final int levelLength;

    public Buildings(int levelLength) {
        this.levelLength = levelLength;
        dimension.set(5, 5);
    }

    public void updateScrollPosition(Vector2 cameraPosition) {
        // Only x follows the camera; y keeps whatever the level set.
        position.x = cameraPosition.x;
    }

    @Override
    public void render(SpriteBatch batch) {
        // With the camera at x 10 the row is shifted by 5, so it scrolls at half speed.
        float shift = position.x * PARALLAX;
        // With levelLength 100 the loop draws 24 buildings, covering from 20 left of the shift to
        // 100 right of it.
        for (int i = 0; i * dimension.x < levelLength + 20; i++)
            batch.draw(i % 2 == 0 ? Assets.instance.bg.building_left : Assets.instance.bg.building_right,
                    shift - 20 + i * dimension.x, position.y - 2, dimension.x, dimension.y);
    }
}
