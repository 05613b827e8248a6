/*
 * Each coin starts its animation at a random time, so coins placed together do not animate in
 * step. Once collected it is no longer drawn, and getScore returns a fixed 100.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class GoldCoin extends AbstractGameObject {
    public boolean collected;

    public GoldCoin() {
        dimension.set(0.5f, 0.5f);
        setAnimation(Assets.instance.goldCoin.animCoin);
        stateTime = MathUtils.random(0.0f, 1.0f);
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!collected) super.render(batch);
    }

    public int getScore() {
        return 100;
    }
}
