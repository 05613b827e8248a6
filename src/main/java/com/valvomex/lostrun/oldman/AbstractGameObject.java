/*
 * Subclasses set dimension, bounds and often an animation in their constructors. update advances
 * stateTime and then either integrates velocity itself or mirrors a Box2D body. render draws the
 * current looping animation frame. The public vectors are read and written directly by other
 * classes; CameraHelper, for example, reads position and origin.
 */
package com.valvomex.lostrun.oldman;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Base of every world object. Without a Box2D body the object moves by its own simple physics;
 * with a body it copies the body's position and angle.
 */
public abstract class AbstractGameObject {
    public Vector2 position = new Vector2();
    public Vector2 dimension = new Vector2(1, 1);
    public Vector2 origin = new Vector2();
    public Vector2 scale = new Vector2(1, 1);
    public float rotation;
    public Vector2 velocity = new Vector2();
    public Vector2 terminalVelocity = new Vector2(1, 1);
    public Vector2 friction = new Vector2();
    public Vector2 acceleration = new Vector2();
    public Rectangle bounds = new Rectangle();
    public Body body;
    public float stateTime;
    public Animation<TextureRegion> animation;

    public void setAnimation(Animation<TextureRegion> animation) {
        this.animation = animation;
        // Resetting stateTime restarts the new animation at its first frame; GoldCoin overwrites
        // it afterwards with a random start.
        stateTime = 0;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        // Velocity is integrated only when there is no body; with a body, position and angle come
        // from Box2D and the velocity fields are not used here.
        if (body == null) {
            updateMotionX(deltaTime);
            updateMotionY(deltaTime);
            position.x += velocity.x * deltaTime;
            position.y += velocity.y * deltaTime;
        } else {
            position.set(body.getPosition());
            // Box2D gives the angle in radians, while rotation is kept in degrees.
            rotation = body.getAngle() * MathUtils.radiansToDegrees;
        }
    }

    protected void updateMotionX(float deltaTime) {
        velocity.x = updateSpeed(velocity.x, friction.x, acceleration.x, terminalVelocity.x, deltaTime);
    }

    protected void updateMotionY(float deltaTime) {
        velocity.y = updateSpeed(velocity.y, friction.y, acceleration.y, terminalVelocity.y, deltaTime);
    }

    /** Friction slows toward 0, then acceleration applies, then the speed is capped. */
    private static float updateSpeed(float speed, float friction, float acceleration, float terminal,
            float deltaTime) {
        // Example with speed 2, friction 1, acceleration 0.5, terminal 3 and deltaTime 0.5:
        // friction gives 1.5, acceleration then gives 1.75, which is inside the cap. Friction
        // stops at 0 and never flips the sign by itself.
        if (speed > 0)
            speed = Math.max(speed - friction * deltaTime, 0);
        else if (speed < 0)
            speed = Math.min(speed + friction * deltaTime, 0);
        return MathUtils.clamp(speed + acceleration * deltaTime, -terminal, terminal);
    }

    /** Draws the animation's current frame over the object's dimension. */
    public void render(SpriteBatch batch) {
        // Subclasses without an animation, such as AntHill, override this method.
        batch.draw(animation.getKeyFrame(stateTime, true), position.x, position.y, dimension.x, dimension.y);
    }

    // Screen-like hooks some objects override; empty by default.
    public void render(float deltaTime) {
    }

    public void resize(int width, int height) {
    }

    public void show() {
    }

    public void hide() {
    }

    public void pause() {
    }

    public InputProcessor getInputProcessor() {
        return null;
    }

    public void dispose() {
    }
}
