/*
 * An enemy that bobs up and down until shot, then plays a dying animation for half a second and
 * afterwards neither draws nor moves. The shot flag and timeShot carry the hit state; both render
 * and update compare timeShot with TimeUtils.nanoTime() against the same 0.5 s window. A kill is
 * worth a fixed 250 points.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class RedDragon extends AbstractGameObject{
    
    public Animation dying_anim;
    public Animation anim;
    public boolean collided_with;
    public boolean shot;
    public long timeShot;
    public enum MOVE_DIRECTION { UP, DOWN};
    public MOVE_DIRECTION move_direction;
    
    private float dispersion;
    
    public RedDragon(){
        init();
    }
    
    private void init() {
        
        // Bounds below are sized from this 0.8 by 0.8 dimension.
        dimension.set(0.8f, 0.8f);
        
        anim = Assets.instance.reddragon.anim;
        setAnimation(anim);
        // A random start time puts several dragons at different frames of the shared animation.
        stateTime = MathUtils.random(0.0f,1.0f);
        bounds.set(0, 0, dimension.x, dimension.y);
        collided_with = false;
        shot = false;
        timeShot = 0;
        
        dying_anim = Assets.instance.reddragon.anim_dying;
        
        //initial direction
        move_direction = MOVE_DIRECTION.DOWN;
        dispersion = 0;
        
    }

    @Override
    public void render(float deltaTime) {
        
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
    public InputProcessor getInputProcessor() {
        return null;
    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg = null;
        // 500,000,000 ns is 0.5 s after timeShot. Once it has passed, both animations are released
        // and nothing is drawn, and this branch keeps being taken on later frames.
        if (shot && (TimeUtils.nanoTime() - timeShot > 500000000.0f)){
            anim = null;
            dying_anim = null;
        }else{
        if(!shot)
            reg =  animation.getKeyFrame(stateTime, true);
        else{
            Gdx.app.log("", "Red Dragon down");
            // Non-looping, so the dying animation stops on its last frame for the rest of the
            // window.
            reg = (TextureRegion) dying_anim.getKeyFrame(stateTime, false);
        }
        batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, 
                dimension.x, dimension.y, scale.x, scale.y, rotation,
                reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), 
                false, false); 
        }
    }
    
    public void update(float deltaTime) {
        super.update(deltaTime);
        // After the same 0.5 s window the dragon no longer moves.
        if(shot && (TimeUtils.nanoTime() - timeShot > 500000000.0f)){
        }else{
            //simple up and down movement
            if(!shot){
                // The dragon moves 0.5 units per second, and dispersion accumulates the distance
                // covered. Direction reverses after more than 1.9 units, which takes about 3.8 s
                // per leg.
                float movement = 0.5f * deltaTime;
                if(move_direction == MOVE_DIRECTION.DOWN){
                    position.y -= movement;
                    dispersion += movement;
                    if(dispersion > 1.9f){
                        move_direction = MOVE_DIRECTION.UP;
                        dispersion = 0;
                    }
                }else{
                    // This moves by the same 0.5 * deltaTime as movement, written inline.
                    position.y += 0.5 * deltaTime;
                    dispersion += movement;
                    if(dispersion > 1.9f){
                        move_direction = MOVE_DIRECTION.DOWN;
                        dispersion = 0;
                    }
                }
            } 
        }
    }
    
    public int getScore(){
        return 250;
    }
    
    public void dispose(){
        dying_anim = null;
        anim = null;
    }

}
