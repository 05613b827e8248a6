/*
 * Shows the player's saved statistics on a scrollable screen over a full-screen background image,
 * and returns to the menu through a slide transition. show reads the screen size and reloads
 * GamePreferences, then rebuildStage creates both skins and builds the screen: a background stack,
 * plus a scroll pane wrapping the rows from buildScoresLayer. render, resize and hide all use the
 * stage that show creates, and hide also disposes the two skins, so show must run before any of
 * them. The menu button's listener calls backToMenu, which swaps in a new MenuScreen with the same
 * request handler.
 */
package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvomex.lostrun.GiaKuria;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.Assets;

public class ScoresScreen extends AbstractGameScreen {
	private static final String TAG = ScoresScreen.class.getName();

	private GiaKuria myRequestHandler;
	private Skin skinSmasher;
	private Skin skinLibgdx;

	private Stage stage;
	private Button btnMenu;
	private Image imgBackground;
	/**
	 * Screen size in pixels captured in show; the background image, its table cell and the stack
	 * are all sized to it.
	 */
	private Integer width;
	private Integer height;
	
	private int high_score;
	private long total_games_played;

	public ScoresScreen(DirectedGame game,GiaKuria handler) {
		super(game);
		myRequestHandler = handler;
	}

	@Override
	public InputProcessor getInputProcessor() {
		// Returns null until show has created the stage, so input reaches this screen only after
		// show.
		return stage;
	}
	
	@Override
	public void render(float deltaTime) {
		// Clear the screen with the background color
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		// Only the viewport follows the new window size; the stack and background keep the size
		// read in show until the stage is rebuilt.
		stage.getViewport().update(width, height);
	}
	
	@Override
	public void show() {
		stage = new Stage();
    // Read before rebuildStage because buildBackgroundLayer and the stack size use these values.
    width = Gdx.graphics.getWidth();
    height = Gdx.graphics.getHeight();
		// load saved preferences
  	GamePreferences.instance.load();
  	high_score = GamePreferences.instance.highscore;
  	total_games_played = GamePreferences.instance.total_games_played;
		rebuildStage();
	}
	
	@Override
	public void hide() {
		// Disposes what show and rebuildStage created; a later show builds new ones.
		stage.dispose();
		skinSmasher.dispose();
		skinLibgdx.dispose();
	}
	
	@Override
	public void pause() {
	}
	
	private void rebuildStage() {
		// Both skins are created before the layers because the background image and scroll pane
		// style come from skinSmasher and every label from skinLibgdx.
		skinSmasher = new Skin(
				Gdx.files.internal("images/runner-ui.json"),
				new TextureAtlas("images/runner-ui.pack"));
		skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
				new TextureAtlas("images/uiskin.atlas"));
		// build all layers
		Table layerBackground = buildBackgroundLayer();
		Table layerScores = buildScoresLayer();
		// assemble stage for menu screen
		stage.clear();
		Stack stack = new Stack();
		// The background stack is added first, so the stage draws it beneath the scroll container
		// added next.
		stage.addActor(stack);
		stack.setSize(width, height);
		stack.add(layerBackground);

		Table container = new Table();
		stage.addActor(container); 
		// Filling the stage makes the container span the whole screen, and expand and fill pass
		// that size to the scroll pane, so rows taller than the screen scroll instead of being cut
		// off.
		container.setFillParent(true);
	
		 ScrollPane scroll = new ScrollPane(layerScores, skinSmasher);
		 	      

		    InputListener stopTouchDown = new InputListener () {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		            event.stop();
		            return false;
		        }
		    };

		    container.debug();
		   	container.add(scroll).expand().fill();
	}

	private Table buildBackgroundLayer() {
		Table layer = new Table();
		// + Background
		imgBackground = new Image(skinSmasher, "stats_screen");
		// The cell gets the same width and height as the image so the table lays it out at screen
		// size rather than its preferred size.
		imgBackground.setOrigin(0,0);
		imgBackground.setWidth(width);
		imgBackground.setHeight(height);
		layer.add(imgBackground).width(width).height(height);
		return layer;
	}
	
	/**
	 * Splits a nanosecond count into whole hours, minutes and seconds, drops the leftover
	 * fraction, and pads each part below 10 with a zero. For example, 3,725,000,000,000 ns is 1
	 * hour (3.6e12 ns) with 125e9 ns left over, which is 2 minutes and 5 seconds, giving
	 * "01:02:05". Hours of 100 or more print with all their digits.
	 */
	private String getCurrentTimeFromNano(long currTime_ns){
		// 1e9 fits in an int before widening to long; the minute and hour constants are then
		// multiplied as longs.
		long SECS_IN_NANOS = 1000 * 1000 * 1000;
		long MINS_IN_NANOS = SECS_IN_NANOS * 60;
		long HRS_IN_NANOS = MINS_IN_NANOS * 60;
    
		long hours = (currTime_ns / HRS_IN_NANOS);
		currTime_ns -= hours * HRS_IN_NANOS;
		long mins = currTime_ns / MINS_IN_NANOS;
		currTime_ns -= mins * MINS_IN_NANOS;
		long seconds = currTime_ns / SECS_IN_NANOS;
		return (hours < 10?"0"+hours:""+hours)+":"+(mins < 10?"0"+mins:""+mins)+":"+(seconds < 10?"0"+seconds:""+seconds);
	}
	
	private Table buildScoresLayer() {
		
		Table layer = new Table();
		// the scroll pane sizes the table to its rows; filling it would cut them to the screen
		layer.setFillParent(false);
		
		// The star texture serves three rows through separate Image actors, since a scene2d actor
		// can have only one parent.
		Image imgstar = new Image(Assets.instance.bg.star);
		
    Image imgstar2 = new Image(Assets.instance.bg.star);

    Image imgDistance = new Image(Assets.instance.player.sprite);
    
    Image imgLevel = new Image(Assets.instance.bg.star);
    
    Image imgclock = new Image(Assets.instance.bg.clock);
    
    Image imgGamesCount = new Image(Assets.instance.bg.heart);

		/** LAST SCORE WIDGETS */
		Label lastScoreLabel = new Label("Last Score:", skinLibgdx);
		// Every caption and value in the table is drawn at 1.6 times the skin's font size.
		lastScoreLabel.setFontScale(1.6f);

		Label lastScoreVal = new Label(""+GamePreferences.instance.lastscore, skinLibgdx);
		lastScoreVal.setFontScale(1.6f);
		/** HIGH SCORE WIDGETS */
		Label highScoreLabel = new Label("Best Score:", skinLibgdx);
		highScoreLabel.setFontScale(1.6f);

		Label highScoreText = new Label(""+GamePreferences.instance.highscore, skinLibgdx);
		highScoreText.setFontScale(1.6f);
		
		/** LEVEL WIDGETS */
		Label lblLevel = new Label("Current Level:", skinLibgdx);
		lblLevel.setFontScale(1.6f);

		Label txtLevel = new Label(""+GamePreferences.instance.curr_level, skinLibgdx);
		txtLevel.setFontScale(1.6f);
		/** TOTAL DISTANCE RAN WIDGETS */
		Label totalDistanceLabel = new Label("Total Distance Ran:", skinLibgdx);
		totalDistanceLabel.setFontScale(1.6f);
		

		Label totalDistanceVal = new Label(""+GamePreferences.instance.total_distance_ran, skinLibgdx);
		totalDistanceVal.setFontScale(1.6f);
		
		/** TOTAL GAMES PLAYED WIDGETS */
		Label gamesLabel = new Label("Total Games Played:", skinLibgdx);
		gamesLabel.setFontScale(1.6f);

		// Uses the count copied into this screen in show; the other values read
		// GamePreferences.instance directly, which show also reloaded.
		Label gamesText = new Label(""+this.total_games_played, skinLibgdx);
		gamesText.setFontScale(1.6f);
		/** JETPACKS USED WIDGETS */

		Label jetpacksLabel = new Label("Jetpacks Used:", skinLibgdx);
		jetpacksLabel.setFontScale(1.6f);

		Label jetpacksText = new Label(""+GamePreferences.instance.jetpacks_used, skinLibgdx);
		jetpacksText.setFontScale(1.6f);

		/** TOTAL TIME WIDGETS */
		Label timeLabel = new Label("Total Time:", skinLibgdx);
		timeLabel.setFontScale(1.6f);

		// total_time is read as nanoseconds and shown as hh:mm:ss.
		Label timeText = new Label(""+getCurrentTimeFromNano(GamePreferences.instance.total_time), skinLibgdx);
		timeText.setFontScale(1.6f);


		/** BACK BUTTON WIDGETS */
		// + Menu Buttons
		btnMenu = new Button(skinSmasher, "menu");
		// A change event fires when the button is clicked, and the handler leaves this screen.
		btnMenu.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				backToMenu();
			}
		});

		// The button sits in the middle column between two empty cells, so the header row has the
		// same three columns as the stat rows.
		layer.add();
		layer.add(btnMenu).padRight(5);
		layer.add();
		layer.row();

		// Each stat row is a 60×60 icon, a caption and its value; expandX on the value cell gives
		// the spare width to the third column.
		layer.add(imgstar).size(60, 60).padRight(10);
		layer.add(highScoreLabel).padRight(5);
		layer.add(highScoreText).expandX();
		layer.row();
		
		layer.add(imgstar2).size(60, 60).padRight(10);
		layer.add(lastScoreLabel).padRight(5);
		layer.add(lastScoreVal).expandX();
		layer.row();
		
		layer.add(imgLevel).size(60, 60).padRight(10);
		layer.add(lblLevel).padRight(5);
		layer.add(txtLevel).expandX();
		layer.row();
		
		layer.add(imgDistance).size(60, 60).padRight(10);
		layer.add(totalDistanceLabel).padRight(5);
		layer.add(totalDistanceVal).expandX();
		layer.row();
		
		layer.add(imgGamesCount).size(60, 60).padRight(10);
		layer.add(gamesLabel).padRight(5);
		layer.add(gamesText).expandX();
		layer.row();

		layer.add(new Image(Assets.instance.jetpack.img)).size(60, 60).padRight(10);
		layer.add(jetpacksLabel).padRight(5);
		layer.add(jetpacksText).expandX();
		layer.row();
		
	
		layer.add(imgclock).size(60, 60).padRight(10);
		layer.add(timeLabel).padRight(5);
		layer.add(timeText).expandX();
		layer.row();

		return layer;
	}
	
	// go back to the menu screen
	private void backToMenu() {
		// Slide transition of 0.75 seconds using a bounce-out curve.
		ScreenTransition transition = ScreenTransitionSlide.init(0.75f,
				ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
		// The new menu screen gets the same request handler; the interstitial is requested after
		// the screen change is handed to game.
		game.setScreen(new MenuScreen(game,myRequestHandler), transition);
		myRequestHandler.showInterstitial();
	}
}
