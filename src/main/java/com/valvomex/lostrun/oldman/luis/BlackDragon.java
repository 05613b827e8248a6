/*
 * Enemy that drifts left at 0.5 units per second while swinging down and up, drawn from a looping
 * animation until it is shot. Other code marks it shot by setting shot and storing
 * TimeUtils.nanoTime() in timeShot. From then on render plays the non-looping dying animation, and
 * once half a second has passed render draws nothing and update drops both animation references.
 * Both methods use the same half-second test, so update clears dying_anim only after render has
 * stopped reading it.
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

public class BlackDragon extends AbstractGameObject {
    private TextureRegion regEnemy;
    public boolean collided_with;
    public boolean shot;
    public long timeShot;
    public Animation anim;
    public Animation dying_anim;
    public enum MOVE_DIRECTION {
        UP, DOWN
    }
    public MOVE_DIRECTION move_direction;
    /**
     * Distance covered in the current vertical leg, counted at 0.3 units per second whichever way
     * the dragon moves.
     */
    private float dispersion;

    public BlackDragon() {
        init();
    }

    private void init() {
        dimension.set(.8f, .8f);
        anim = Assets.instance.blackdragon.anim;
        setAnimation(anim);

        // Randomly set a phase for the animation to start at
        stateTime = MathUtils.random(0.0f, 1.0f);

        bounds.set(0, 0, dimension.x, dimension.y);

        collided_with = false;

        shot = false;

        timeShot = 0;

        dying_anim = Assets.instance.blackdragon.anim_dying;

        move_direction = MOVE_DIRECTION.DOWN;

        dispersion = 0;
    }

    /**
     * These base-class callbacks do nothing here; the dragon draws only through
     * render(SpriteBatch) and takes no input.
     */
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

        // 500000000 nanoseconds is half a second after timeShot; past that the dragon is no longer
        // drawn.
        if(shot && TimeUtils.nanoTime() - timeShot > 500000000){
            return;
        }
        if(!shot){
            reg = animation.getKeyFrame(stateTime, true);
        }else{
            reg = (TextureRegion) dying_anim.getKeyFrame(stateTime, false);
        }
        batch.draw(reg.getTexture(), position.x, position.y, origin.x,origin.y,
                dimension.x,dimension.y,scale.x,scale.y,rotation,
             reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight(), false,false);
    }

    @Override
    public void update (float deltaTime){
        super.update(deltaTime);

        if(shot && TimeUtils.nanoTime() - timeShot > 500000000){
            anim = null;
            dying_anim = null;
        }else if(!shot){

            position.x -= .5 * deltaTime;

            // A leg ends once dispersion passes 3.75, which takes about 12.5 seconds at 0.3 per
            // second, so a down leg drops about 3.75 units.
            float delta = .3f * deltaTime;
            if(move_direction == MOVE_DIRECTION.DOWN){
                position.y -= delta;
                dispersion += delta;
                if(dispersion > 3.75f){
                    move_direction = MOVE_DIRECTION.UP;
                    dispersion = 0;
                }
            }else{
                // Rising moves 0.5 per second while dispersion still grows by the 0.3 delta, so an
                // up leg of about 12.5 seconds climbs about 6.25 units.
                position.y += .5 * deltaTime;
                dispersion += delta;
                if(dispersion > 3.75f){
                    move_direction = MOVE_DIRECTION.DOWN;
                    dispersion = 0;
                }
            }

        }
    }

    /**
     * Points for this enemy, above Enemy1's 150 and Enemy2's 200.
     */
    public int getScore(){
        return 250;
    }

    @Override
    public void dispose(){
        dying_anim = null;
        anim = null;
    }
}
