package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Bird extends AbstractGameObject {

    public Bird() {
        dimension.set(0.8f, 0.8f);
        setAnimation(Assets.instance.bird.animBird);
        bounds.set(0, 0, dimension.x, dimension.y);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(animation.getKeyFrame(stateTime, true), position.x, position.y, dimension.x, dimension.y);
    }
}
