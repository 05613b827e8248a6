/*
 * Enemy that Level spawns from fire-colored pixels. It walks left with a looping animation, or
 * drops at 5 units per second once is_falling is set, and after being shot it shows its dying
 * frames for half a second. Other code sets shot and timeShot. Here render itself clears both
 * animation fields and returns once that half second has passed, and update leaves the enemy where
 * it is.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Enemy2 extends AbstractGameObject {
    private TextureRegion regEnemy;
    public boolean collided_with;
    public boolean shot;
    /**
     * Not set in init, so it starts at Java's default of false.
     */
    public boolean is_falling;
    public long timeShot;
    public Animation anim;
    public Animation dying_anim;

    public Enemy2() {
        init();
    }

    private void init() {
        dimension.set(.8f, .8f);

        anim = Assets.instance.enemy2.anim;
        setAnimation(anim);

        // Randomly set a phase for the animation to start at
        stateTime = MathUtils.random(0.0f, 1.0f);

        bounds.set(0, 0, dimension.x, dimension.y);

        collided_with = false;

        shot = false;

        timeShot = 0;

        dying_anim = Assets.instance.enemy2.anim_dying;
    }

    @Override
    public void render(float deltaTime) {

    }

    @Override
    public InputProcessor getInputProcessor() {
        return null;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg = null;

        // 500000000 ns is 0.5 s; the fields are cleared before returning, so the dying_anim read
        // below is reached only while it is still set.
        if(shot && TimeUtils.nanoTime() - timeShot > 500000000){
            anim = null;
            dying_anim = null;
            return;
        }
        if(!shot){
            reg = animation.getKeyFrame(stateTime, true);
        }else{
            reg = (TextureRegion) dying_anim.getKeyFrame(stateTime, false);
        }
        batch.draw(reg.getTexture(), position.x, position.y, origin.x,origin.y,
                dimension.x,dimension.y,scale.x,scale.y,rotation,
             reg.getRegionX(),reg.getRegionY(),
             reg.getRegionWidth(),reg.getRegionHeight(), false,false);
    }

    @Override
    public void update (float deltaTime){
        super.update(deltaTime);

        // After the dying time nothing moves, and a shot enemy still in its dying time also stays
        // put because neither branch runs.
        if(shot && TimeUtils.nanoTime() - timeShot > 500000000){
        }else if(!shot){
            if(!is_falling){
                // Walks left at 0.3 units per second, or drops at 5 units per second once
                // is_falling is set.
                position.x -= .3 * deltaTime;
            }else{
                position.y -= 5 * deltaTime;
            }
        }
    }

    /**
     * Score for this enemy type, between Enemy1's 150 and BlackDragon's 250.
     */
    public int getScore(){
        return 200;
    }
}
