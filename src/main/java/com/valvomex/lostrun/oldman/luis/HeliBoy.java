/*
 * A 1 by 1 object that plays the heliboy animation, with bounds matching its size.
 */
package com.valvomex.lostrun.oldman.luis;

import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class HeliBoy extends AbstractGameObject {

    public HeliBoy() {
        dimension.set(1, 1);
        setAnimation(Assets.instance.heliboy.animHeli);
        bounds.set(0, 0, dimension.x, dimension.y);
    }
}
