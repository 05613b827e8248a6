/*
 * Plays the fire animation through the base render, with bounds over its whole one-unit square.
 */
package com.valvomex.lostrun.oldman.luis;

import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Fire extends AbstractGameObject {

    public Fire() {
        dimension.set(1, 1);
        setAnimation(Assets.instance.fire.animFire);
        bounds.set(0, 0, dimension.x, dimension.y);
    }
}
