/*
 * Holds game settings, stats and achievement flags in one shared instance backed by a libGDX
 * Preferences store. load copies every stored value into the public fields, using defaults for
 * missing keys, while save writes back only the six settings fields. The update, increment and
 * achievement methods each write a key straight to storage and flush, without touching the fields.
 * The fields therefore show those changes only after the next load, or after loadLevel for the
 * level. Because the store is fetched while the instance is built, the class must first be used
 * after Gdx.app is set.
 */
package com.valvomex.lostrun.delle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GamePreferences {
	public static final String TAG = GamePreferences.class.getName();

	/**
	 * Eagerly created singleton; the private constructor prevents other instances.
	 */
	public static final GamePreferences instance = new GamePreferences();

	public boolean sound;
	public boolean music;
	public float volSound;
	public float volMusic;
	public int playerSkin;
	public boolean useMonochromeShader;
	public int highscore;
	public int curr_level;
	public int lastscore;
	public int coins_collected;
	public long total_distance_ran;
	public long total_time;
	public int jetpacks_used;
	public long total_games_played;
	public boolean tutorialShown;	
	public boolean collect100coins;
	public boolean collect250coins;
	public boolean collect500coins;
	public boolean collect750coins;
	public boolean collect1000coins;
	public boolean collect5000coins;
	public boolean run10000;
	public boolean run50000;
	public boolean run100000;
	public boolean run500000;
	public boolean jetpacks10;
	public boolean jetpacks50;
	public boolean jetpacks100;
	
	private Preferences prefs = Gdx.app.getPreferences("");
	
	
	private GamePreferences() {	
	}
	
	public void load () {
		sound = prefs.getBoolean("ninja_sound", true);
		music = prefs.getBoolean("ninja_music", true);
		// Stored volumes outside 0 to 1 are clamped; for example, a stored 1.4 loads as 1.0.
		volSound = MathUtils.clamp(prefs.getFloat("ninja_volSound",
				0.5f), 0.0f, 1.0f);
		volMusic = MathUtils.clamp(prefs.getFloat("ninja_volMusic",
				0.5f), 0.0f, 1.0f);
		highscore = prefs.getInteger("ninja_highscore",0);
		// The level starts at 1 when nothing has been stored; every other counter starts at 0.
		curr_level = prefs.getInteger("ninja_curr_level",1);
		jetpacks_used = prefs.getInteger("ninja_jetpacks_used",0);
		total_games_played = prefs.getLong("ninja_total_games",0);
		lastscore = prefs.getInteger("ninja_last_score",0);
		total_time = prefs.getLong("ninja_total_time",0);
		total_distance_ran = prefs.getLong("ninja_total_distance_ran",0);
		// Clamped to 0..2, so a stored 5 loads as 2.
		playerSkin = MathUtils.clamp(prefs.getInteger("ninja_playerSkin",0), 0, 2);
		useMonochromeShader = prefs.getBoolean("useMonochromeShader",false);
		tutorialShown = prefs.getBoolean("tutorialShown", false);
		coins_collected = prefs.getInteger("ninja_coins_collected",0);
		collect100coins = prefs.getBoolean("ninja_collect100coins",false);
		// This flag uses the key "ninja_collect250", the same key updateAchievement writes for
		// "collect250coins".
		collect250coins = prefs.getBoolean("ninja_collect250",false);
		collect500coins = prefs.getBoolean("ninja_collect500coins",false);
		collect750coins = prefs.getBoolean("ninja_collect750coins",false);
		collect1000coins = prefs.getBoolean("ninja_collect1000coins",false);
		collect5000coins = prefs.getBoolean("ninja_collect5000coins",false);
		run10000 = prefs.getBoolean("ninja_run10000",false);
		run50000 = prefs.getBoolean("ninja_run50000",false);
		run100000 = prefs.getBoolean("ninja_run100000",false);
		run500000 = prefs.getBoolean("ninja_run500000",false);
		jetpacks10 = prefs.getBoolean("ninja_jetpacks10",false);
		jetpacks50 = prefs.getBoolean("ninja_jetpacks50",false);
		jetpacks100 = prefs.getBoolean("ninja_jetpacks100",false);

	}
	
	public void save () {
		// Only the sound, music, volume, skin and shader settings are written here; scores,
		// counters and flags are written by the methods below.
		prefs.putBoolean("ninja_sound", sound);
		prefs.putBoolean("ninja_music", music);
		prefs.putFloat("ninja_volSound", volSound);
		prefs.putFloat("ninja_volMusic", volMusic);
		prefs.putInteger("ninja_playerSkin", playerSkin);
		prefs.putBoolean("useMonochromeShader", useMonochromeShader);
		prefs.flush();
	}
	
	public void setTutorialShown(boolean show){
		// Writes storage only; tutorialShown keeps its old value until the next load.
		prefs.putBoolean("tutorialShown", show);
		prefs.flush();
	}
	
	/**
	 * Writes the key "ninja_curr_level", which is the key load and loadLevel read.
	 */
	public void updateLevel(int new_level){
		prefs.putInteger("ninja_curr_level", new_level);
		prefs.flush();
	}
	
	public void loadLevel () {
		// Refreshes only the level field, for example after updateLevel, without reloading
		// anything else.
		curr_level = prefs.getInteger("ninja_curr_level",1);
	}
	
	public void updateCoinsCollected(int coins){
		prefs.putInteger("ninja_coins_collected", coins);
		prefs.flush();
	}
	
	public void updateHighScore(int new_highscore){
		// Stores the given value as-is, with no comparison to the stored best.
		prefs.putInteger("ninja_highscore", new_highscore);
		prefs.flush();
	}
	public void incrementJetpacksUsed(){
		
		// Counts from the stored value, so each jetpack picked up adds one, with or without a load
		// in between.
		int total = prefs.getInteger("ninja_jetpacks_used",0) + 1;
		prefs.putInteger("ninja_jetpacks_used", total);
		prefs.flush();
	}
	public void updateLastScore(int lastscore){
		prefs.putInteger("ninja_last_score", lastscore);
		prefs.flush();
	}
	
	public void updateTotalDistanceRan(long distance_ran){
		
		// Adds 20 per unit of distance to the field's value, not the stored one: with a field of
		// 1000, a call with 5 stores 1100. The field itself is not updated, so two calls without a
		// load in between both start from 1000.
		long total = total_distance_ran + 20*(distance_ran);
		
		prefs.putLong("ninja_total_distance_ran", total);
		prefs.flush();
	}
	
public void updateTotalTime(long new_time){
		
		// Same pattern as distance but without scaling: a field of 60 and a new_time of 15 stores
		// 75, and the field stays at 60 until load.
		long time = total_time + new_time;
		
		prefs.putLong("ninja_total_time", time);
		prefs.flush();
	}

	public void incrementTotalGames(long total){		
		// Stores the given count as the new total, so the caller must pass the value already
		// incremented.
		prefs.putLong("ninja_total_games", total);
		prefs.flush();
	}
	
	public void updateAchievement(String achievement_id){
		
		// Thirteen known ids each set one flag; an unknown or null id matches none of them and
		// only the flush runs.
		if("collect100coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect100coins", true);
		}
		else if("collect250coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect250", true);
		}else if("collect500coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect500coins", true);
		}
		else if("collect750coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect750coins", true);
		}
		else if("collect1000coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect1000coins", true);
		}
		else if("collect5000coins".equals(achievement_id)){
			prefs.putBoolean("ninja_collect5000coins", true);
		}else if("run10000".equals(achievement_id)){
			prefs.putBoolean("ninja_run10000", true);
		}else if("run50000".equals(achievement_id)){
			prefs.putBoolean("ninja_run50000", true);
		}
		else if("run100000".equals(achievement_id)){
			prefs.putBoolean("ninja_run100000", true);
		}
		else if("run500000".equals(achievement_id)){
			prefs.putBoolean("ninja_run500000", true);
		}
		else if("jetpacks10".equals(achievement_id)){
			prefs.putBoolean("ninja_jetpacks10", true);
		}
		else if("jetpacks50".equals(achievement_id)){
			prefs.putBoolean("ninja_jetpacks50", true);
		}
		else if("jetpacks100".equals(achievement_id)){
			prefs.putBoolean("ninja_jetpacks100", true);
		}
		prefs.flush();
	}
	
	
}
