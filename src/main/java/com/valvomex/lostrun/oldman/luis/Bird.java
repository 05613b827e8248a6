/*
 * Plays the bird animation through the base render; bounds cover its whole 0.8 square.
 */
package com.valvomex.lostrun.oldman.luis;

import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Bird extends AbstractGameObject {

    public Bird() {
        dimension.set(0.8f, 0.8f);
        setAnimation(Assets.instance.bird.animBird);
        bounds.set(0, 0, dimension.x, dimension.y);
    }
}
