/*
 * Callers set a target, or a position and a zoom. They call update each frame to recentre on the
 * target, then applyTo to copy position and zoom into an OrthographicCamera and update it.
 */
package com.valvomex.lostrun.delle;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.valvomex.lostrun.oldman.AbstractGameObject;

/**
 * Keeps the camera position and zoom, following a target object when one is set.
 */
public class CameraHelper {

	/**
	 * setZoom clamps to this range, and addZoom goes through setZoom, so adding 20 to a zoom of
	 * 1.0 gives 10.
	 */
	private static final float MAX_ZOOM_IN = 0.25f;
	private static final float MAX_ZOOM_OUT = 10.0f;

	private Vector2 position;
	private float zoom;
	private AbstractGameObject target;

	public CameraHelper() {
		position = new Vector2();
		zoom = 1.0f;
	}

	public void update(float deltaTime) {
		if (!hasTarget()) return;
		// centre on the target
		position.x = target.position.x + target.origin.x;
		position.y = target.position.y + target.origin.y;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void addZoom(float amount) {
		setZoom(zoom + amount);
	}

	public void setZoom(float zoom) {
		this.zoom = MathUtils.clamp(zoom, MAX_ZOOM_IN, MAX_ZOOM_OUT);
	}

	public void setTarget(AbstractGameObject target) {
		this.target = target;
	}

	public boolean hasTarget() {
		return target != null;
	}

	public boolean hasTarget(AbstractGameObject target) {
		// Compares with equals on the stored target, and gives false when no target is set.
		return hasTarget() && this.target.equals(target);
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.zoom = zoom;
		camera.update();
	}
}
