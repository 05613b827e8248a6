/*
 * No friction or acceleration is set, so the base update keeps the starting speed.
 * terminalVelocity x equals that speed and y is 0, so the clamp changes nothing and the bullet
 * flies level.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

/** Flies right at 10 units per second, well ahead of the player's 3. */
public class Bullet extends AbstractGameObject {

    public Bullet() {
        dimension.set(0.3f, 0.15f);
        bounds.set(0, 0, dimension.x, dimension.y);
        terminalVelocity.set(10, 0);
        velocity.set(10, 0);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.draw(Assets.instance.bullet.item, position.x, position.y, dimension.x, dimension.y);
    }
}
