/*
 * A player game object that combines a jump state machine with four timed effects (jetpack,
 * burning, shooting, falling over), each of which drives the current animation. Input code calls
 * setJumping, updateMotionY turns jumpState into vertical velocity before the base physics runs,
 * and update counts the effect timers down and switches animations. Within one update the effect
 * blocks run in a fixed order, so a later block can replace an animation an earlier one set. The
 * boolean query methods report an effect only while both its flag is set and its timer is above
 * zero.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.valvomex.lostrun.delle.AudioManager;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.delle.PlayerSkin;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class Player extends AbstractGameObject {
  public static final String TAG = Player.class.getName();
  
  
  /**
   * Length of a rise in seconds: while JUMP_RISING, velocity.y is held at terminalVelocity.y (4.0)
   * until timeJumping passes 0.3.
   */
  private final float JUMP_TIME_MAX = 0.3f;
  /**
   * In JUMP_FALLING, upward velocity is still applied while timeJumping is in (0, 0.1], so a key
   * released very early still gives a minimal hop.
   */
  private final float JUMP_TIME_MIN = 0.1f;
  /**
   * Air jumps start timeJumping here, so the rise lasts only 0.3 - 0.282 = 0.018 s and each
   * jetpack press gives a short boost.
   */
  private final float JUMP_TIME_OFFSET_FLYING = 0.282f;
  
  public enum VIEW_DIRECTION { LEFT, RIGHT };
  public enum JUMP_STATE { GROUNDED, FALLING, JUMP_RISING, JUMP_FALLING }
  
  /**
   * Dust emitted at the player's feet when leaving the ground while moving horizontally; loaded at
   * the end of init.
   */
  public ParticleEffect dustParticles = new ParticleEffect();
  
  public VIEW_DIRECTION viewDirection;
  public boolean hasJetpackPowerup;
  public boolean isBurning;
  public boolean isShooting;
  public boolean isFallingOver;
  public float timeJumping;
  public float timeLeftJetpackPowerup;
  public float timeLeftToBurn;
  public float timeLeftToShoot;
  public float timeLeftToFallOver;
  public JUMP_STATE jumpState;
  
  private Animation animNormal;
  private Animation animJump;
  private Animation animJumpBack;
  private Animation animFlying;
  private Animation animBurning;
  private Animation animFallingOver;
  private Animation animShooting;
  private TextureRegion regPlayer;
  
  
  public Player() {
    init();
  }
  
  public void init() {
    // Origin and bounds below are derived from this size, so it must be set first.
    dimension.set(1,1);
    

    regPlayer = Assets.instance.player.sprite;
    
    // Animations
    animNormal = Assets.instance.player.animNormal;
    animJump = Assets.instance.player.animJump;
    animJumpBack = Assets.instance.player.animJump_back;
    animFlying = Assets.instance.player.animJetpack;
    animBurning = Assets.instance.player.animBurning;
    animFallingOver = Assets.instance.player.animFallingOver;
    setAnimation(animNormal);

    animShooting = Assets.instance.player.animShooting;

    setAnimation(animNormal);
    origin.set(dimension.x / 2, dimension.y / 2);
    bounds.set(0, 0, dimension.x, dimension.y);
    
    // Set physics values
    terminalVelocity.set(3.0f, 4.0f);
    friction.set(12.0f, 0.0f);
    acceleration.set(0.0f, -25.0f);
    
    viewDirection = VIEW_DIRECTION.RIGHT;
    // setJumping starts a ground jump only from GROUNDED, so starting in FALLING blocks jumping
    // until the state becomes GROUNDED.
    jumpState = JUMP_STATE.FALLING;
    timeJumping = 0;
    hasJetpackPowerup = false;
    timeLeftJetpackPowerup = 0;
    timeLeftToBurn = 0;
    timeLeftToShoot = 0;
    
    dustParticles.load(Gdx.files.internal("particles/dust.pfx"), 
        Gdx.files.internal("particles"));
  }
  
  @Override
  public void render(SpriteBatch batch) {
    // Tint with the selected player skin
    batch.setColor(PlayerSkin.values()[GamePreferences.instance.playerSkin].getColor());
    
    // Non-default animations are drawn slightly larger
    float dimCorrectionX = 0;
    float dimCorrectionY = 0;
    // Any animation other than animNormal is drawn 1.05 by 1.2 units instead of 1 by 1. Every
    // frame is also drawn 0.05 lower than position.y.
    if (animation != animNormal) {
      dimCorrectionX = 0.05f;
      dimCorrectionY = 0.2f;
    }
    
    // Frames are fetched in looping mode even for one-shot animations; update uses
    // isAnimationFinished to decide when to switch away.
    TextureRegion reg = animation.getKeyFrame(stateTime, true);
    batch.draw(reg.getTexture(), position.x, position.y - 0.05f, origin.x, origin.y,
        dimension.x + dimCorrectionX, dimension.y + dimCorrectionY, scale.x, scale.y, rotation,
        reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
        false, false);
    
    // Reset color to white
    batch.setColor(1, 1, 1, 1);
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
  
  
  /**
   * Jump state machine: a ground jump needs GROUNDED, an air jump needs the jetpack powerup flag,
   * and releasing the key while rising ends the rise early.
   */
  public void setJumping(boolean jumpKeyPressed) {
    switch (jumpState) {
      case GROUNDED: 
        if (jumpKeyPressed) {
          timeJumping = 0;
          // Resetting the counter gives a ground jump the full JUMP_TIME_MAX of rise.
          jumpState = JUMP_STATE.JUMP_RISING;
        }
        break;

      case FALLING:
      case JUMP_FALLING:
        // This checks the raw flag, not hasJetpackPowerup(), so the remaining powerup time is not
        // looked at here.
        if (jumpKeyPressed && hasJetpackPowerup) {
          
          AudioManager.instance.play(
              Assets.instance.sounds.jump_with_jetpack, 1, 
              MathUtils.random(1.0f, 1.1f));
          
          timeJumping = JUMP_TIME_OFFSET_FLYING;
          jumpState = JUMP_STATE.JUMP_RISING;
        }
        break;

      case JUMP_RISING:
        if (!jumpKeyPressed)
          jumpState = JUMP_STATE.JUMP_FALLING;
        break;
    }
  }
  
  public void setBurning(boolean burning) {
    
    // isBurning stays set either way, but isBurning() is true only while timeLeftToBurn is
    // positive, so the 0.1 s timer alone ends the effect.
    isBurning = true;
    if(burning)
        timeLeftToBurn = 0.1f;
  
  }
  
  public void setShooting(boolean shooting) {
    
    isShooting = true;
    if(shooting)
    {
        timeLeftToShoot = 0.1f;
        // The shooting pose uses a 1.1 by 0.8 size; update restores 1 by 1 when the timer runs
        // out.
        dimension.set(1.1f, 0.8f);
    }
  
  }
  
  public void setFallingOver(boolean falling) {
    
    isFallingOver = true;
    if(falling)
        timeLeftToFallOver = 10;
  
  }
  
  public void setJetpackPowerup(boolean pickedUp) {
    // Only a pickup sets the 9 s timer; passing false clears the flag but leaves any remaining
    // time.
    hasJetpackPowerup = pickedUp;
    if (pickedUp)
      timeLeftJetpackPowerup = 9;
  }
  public void resetAnimation() {
     
      setAnimation(animNormal);
    }
  
  public boolean hasJetpackPowerup() {
    return hasJetpackPowerup && timeLeftJetpackPowerup > 0; 
  }
  
  public boolean isBurning() {
    
    return isBurning && timeLeftToBurn > 0; 
  }
  
  public boolean isShooting() {
    
    return isShooting && timeLeftToShoot > 0; 
  }
  
  public boolean isFallingOver() {
    
    return isFallingOver && timeLeftToFallOver > 0; 
  }
  
  
  
  @Override
  public void update(float deltaTime) {
    super.update(deltaTime);
    
    // With zero horizontal velocity the last facing is kept.
    if ( velocity.x != 0)
      viewDirection = velocity.x < 0 ?
          VIEW_DIRECTION.LEFT : VIEW_DIRECTION.RIGHT;
    
    // Each timed effect counts down here and, when it reaches zero, forces animNormal.
    if(timeLeftToFallOver > 0){
        timeLeftToFallOver = timeLeftToFallOver - deltaTime;
        if(timeLeftToFallOver <= 0){
            timeLeftToFallOver = 0;
            setFallingOver(false);
            setAnimation(animNormal);
        }
    }
    // Each effect switches only from animNormal, so an effect animation already playing delays the
    // others. If the timer is still running when the animation finishes, the next update switches
    // from animNormal back to it, so it replays until the timer ends.
    if(isFallingOver())
    {
        if(animation == animNormal)
        {
            setAnimation(animFallingOver);
            
        }else if(animation == animFallingOver && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }else{
        if(animation == animFallingOver && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }
    if(timeLeftToBurn > 0){
        timeLeftToBurn = timeLeftToBurn - deltaTime;
        if(timeLeftToBurn <= 0){
            timeLeftToBurn = 0;
            setBurning(false);
            setAnimation(animNormal);
        }
    }
    if(isBurning())
    {
        if(animation == animNormal)
        {
            setAnimation(animBurning);
            
        }else if(animation == animBurning && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }else{
        if(animation == animBurning && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }
    if(timeLeftToShoot > 0){
        timeLeftToShoot = timeLeftToShoot - deltaTime;
        if(timeLeftToShoot <= 0){
            timeLeftToShoot = 0;
            setShooting(false);
            // Undoes the size change made by setShooting.
            dimension.set(1f, 1f);
            setAnimation(animNormal);
        }
    }
    if(isShooting())
    {
        if(animation == animNormal)
        {
            setAnimation(animShooting);
            
        }else if(animation == animShooting && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }else{
        if(animation == animShooting && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }
    // Jetpack animation
    if (timeLeftJetpackPowerup > 0) {
      // While the jetpack is active, a landing animation in progress is replaced by animJump so
      // the flying sequence starts again.
      if (animation == animJumpBack) {
        setAnimation(animJump);
      } 
      
      timeLeftJetpackPowerup -= deltaTime;
      if (timeLeftJetpackPowerup <= 0) {
        // disable jetpack
        timeLeftJetpackPowerup = 0;
        setJetpackPowerup(false);

        // Starts the landing sequence; the block below returns to animNormal once animJumpBack
        // finishes.
        setAnimation(animJumpBack);
      }
    }
    
    dustParticles.update(deltaTime);
    
    // Uses the raw flag. With it set, the sequence is animNormal, then animJump, then animFlying
    // once animJump finishes. Without it, animFlying goes to animJumpBack, then to animNormal.
    if(hasJetpackPowerup){
        if(animation == animNormal){
            
            setAnimation(animJump);
            
        }else if(animation == animJump && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animFlying);
        }
    }
    else{
        if(animation == animFlying){
            if(animation.isAnimationFinished(
                stateTime)){
            setAnimation(animJumpBack);
            }
        }else if(animation == animJumpBack && animation.isAnimationFinished(
                stateTime)){
            setAnimation(animNormal);
        }
    }
    
  }

  @Override
  protected void updateMotionY(float deltaTime) {
    switch (jumpState) {
      case GROUNDED: 
        // GROUNDED lasts for a single vertical update, since this call always moves it to FALLING;
        // dust starts only if the player is moving horizontally at that moment.
        jumpState = JUMP_STATE.FALLING;
        if (velocity.x != 0) {
          // Places the emitter at the horizontal centre of the player's bottom edge.
          dustParticles.setPosition(position.x + dimension.x / 2,  position.y);
          dustParticles.start();
        }
        break;

      case JUMP_RISING:
        // keep track of jump time
        timeJumping += deltaTime;
        // jump phase ?
        if (timeJumping <= JUMP_TIME_MAX) {
          // Constant upward speed: with frames of 0.016 s, the 0.3 s rise spans about 19 frames at
          // 4 units per second.
          velocity.y = terminalVelocity.y;
        } else {
          jumpState = JUMP_STATE.JUMP_FALLING;
        }
        break;

      case JUMP_FALLING:
        timeJumping += deltaTime;
        if (timeJumping > 0 && timeJumping <= JUMP_TIME_MIN)
            velocity.y = terminalVelocity.y;
        break;


      default: break;
    }
    
    // Lets particles already emitted finish without emitting new ones, then applies the base
    // class's vertical motion.
    if (jumpState != JUMP_STATE.GROUNDED) {
      dustParticles.allowCompletion();
      super.updateMotionY(deltaTime);
    }
    
  }
  
}
