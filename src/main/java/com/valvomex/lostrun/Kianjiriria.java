package com.valvomex.lostrun;

import com.badlogic.gdx.assets.AssetManager;
import com.valvomex.lostrun.delamere.DirectedGame;
import com.valvomex.lostrun.delamere.MenuScreen;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.Assets;

/**
 * The game: loads assets and preferences, then opens the menu. The ad handler is kept and passed
 * on to the screens.
 */
public class Kianjiriria extends DirectedGame {

	private GiaKuria handler;

	/**
	 * The handler is only stored here and passed on to the first screen in create().
	 */
	public Kianjiriria(GiaKuria handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		// load assets and saved settings
		Assets.instance.init(new AssetManager());
		GamePreferences.instance.load();
		// start with the menu, no transition
		setScreen(new MenuScreen(this, handler), null);
	}
}
