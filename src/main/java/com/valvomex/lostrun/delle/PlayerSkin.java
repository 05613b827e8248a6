/*
 * Three named player tints, each building an opaque Color from its red, green and blue values;
 * toString gives the display name, and getColor returns the constant's own Color object.
 */
package com.valvomex.lostrun.delle;

import com.badlogic.gdx.graphics.Color;

public enum PlayerSkin {
	WHITE ("White", 1.0f, 1.0f, 1.0f),
	GRAY ("Gray", 0.7f, 0.7f, 0.7f),
	BROWN ("Brown", 0.7f, 0.5f, 0.3f);
	
	private String name;
	private Color color;
	
	private PlayerSkin (String name, float r, float g, float b) {
		this.color = new Color();
		this.name = name;
		color.set(r, g, b, 1.0f);
	}
	
	public String toString () {
		return name;
	}
	
	public Color getColor () {
		return color;
	}
}
