/*
 * Runs one play session: it loads the stored totals and a level image, builds a Box2D world for
 * the rocks, and on each update reads input, moves the level, tests hand-made rectangle collisions
 * and steps the physics. Collision handlers change lives, score and coin counts, and shot enemies
 * are queued and removed half a second later. Game over and reaching the goal share one countdown,
 * after which results are written to GamePreferences and an interstitial is asked for. The render
 * side reads the public fields (applyGrayscale, livesVisual, scoreVisual, text_renderer, level,
 * cameraHelper, b2world), and input reaches keyUp because the class is an InputAdapter.
 */
package com.valvomex.lostrun.oldman;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.valvomex.lostrun.GiaKuria;
import com.valvomex.lostrun.delamere.DirectedGame;
import com.valvomex.lostrun.delamere.MenuScreen;
import com.valvomex.lostrun.delamere.ScreenTransition;
import com.valvomex.lostrun.delamere.ScreenTransitionSlide;
import com.valvomex.lostrun.delle.AudioManager;
import com.valvomex.lostrun.delle.CameraHelper;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.luis.AntHill;
import com.valvomex.lostrun.oldman.luis.BlackDragon;
import com.valvomex.lostrun.oldman.luis.Bullet;
import com.valvomex.lostrun.oldman.luis.Bush;
import com.valvomex.lostrun.oldman.luis.Enemy1;
import com.valvomex.lostrun.oldman.luis.Enemy2;
import com.valvomex.lostrun.oldman.luis.Fire;
import com.valvomex.lostrun.oldman.luis.GoldCoin;
import com.valvomex.lostrun.oldman.luis.Ground;
import com.valvomex.lostrun.oldman.luis.HeliBoy;
import com.valvomex.lostrun.oldman.luis.Jetpack;
import com.valvomex.lostrun.oldman.luis.Level;
import com.valvomex.lostrun.oldman.luis.Medal;
import com.valvomex.lostrun.oldman.luis.Player;
import com.valvomex.lostrun.oldman.luis.RedDragon;
import com.valvomex.lostrun.oldman.luis.TextRenderer;

public class LogicController extends InputAdapter implements Disposable {
  private static final String TAG = LogicController.class.getName();

  /**
   * Enemies already hit by a bullet wait in these lists until garbageCollector drops them from
   * both the list and the level, so their shot state can play out first.
   */
  private Array<Enemy1> enemy1_garbage;
  private Array<Enemy2> enemy2_garbage;
  private Array<RedDragon> reddragon_garbage;
  private Array<BlackDragon> blackdragon_garbage;
  public boolean applyGrayscale;
  /**
   * One countdown shared by game over (1.5 s) and reaching the goal (3 s); update subtracts the
   * frame time and acts once it goes below zero.
   */
  public float timeLeftGameOverDelay;
  public boolean shot_fired;
  private float timeLeftBulletDelay;

  private boolean gameOverAdShown;
  public  CameraHelper cameraHelper;
  private boolean accelerometerAvailable;
  private int coins_collected;
  public Array<TextRenderer> text_renderer;
  private Rectangle rect_bullet;

  public Level level;
  /**
   * Set only here, so init and initLevel keep the remaining lives; losing a life and restarting
   * the level, or finishing a level, carries the count forward.
   */
  public int lives = 3;
  private boolean goalReached;
  public int score;
  private boolean highScoreAttained;
  /**
   * Drawn values that trail lives and score; update eases them toward the real numbers instead of
   * jumping.
   */
  public float livesVisual;
  public float scoreVisual;

  public World b2world;
  private long startTime;
	// Callback that handles advertisements
	public GiaKuria myRequestHandler;
	
	// Rectangles for collision detection
	  private Rectangle r1 = new Rectangle();
	  /**
	   * Scratch rectangles reused by every collision test, so each test must set them before use;
	   * no allocation per frame.
	   */
	  private Rectangle r2 = new Rectangle();
	  
	private DirectedGame game;
	  

 

	/**
	 * Stores the game used for screen switches and the ad handler before init, because init and
	 * the collision handlers rely on both.
	 */
	public LogicController(DirectedGame game,GiaKuria myRequestHandler) {
		    this.game = game;
			this.myRequestHandler = myRequestHandler;	
		    init();
	}

	/**
	 * Full reset of the session: timers, text list, ad flag and the start time used for total play
	 * time, then a fresh level. Lives are not reset here.
	 */
	public void init() {
		// Read once per init; only stored in this class.
		accelerometerAvailable = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
		cameraHelper = new CameraHelper();
		timeLeftBulletDelay = 0;
		text_renderer = new Array<TextRenderer>();
	    timeLeftGameOverDelay = 0;
	    livesVisual = lives;
	    gameOverAdShown = false;
	    startTime = TimeUtils.nanoTime();
	    // each run adds its results to the totals as stored when it starts
	    GamePreferences.instance.load();
		// initLevel reads curr_level and coins_collected from GamePreferences, so the load above
		// must come first.
		initLevel();
	}


	/**
	 * Builds the level for the stored level number and resets per-level state. coins_collected
	 * starts from the stored total, so later increments make it a running total rather than this
	 * run's count.
	 */
	public void initLevel() {
		AudioManager.instance.play(Assets.instance.music.song01);
		score = 0;
		coins_collected = GamePreferences.instance.coins_collected;
		scoreVisual = score;
		goalReached = false;
		highScoreAttained = false;
	    applyGrayscale = false;
	    enemy1_garbage = new Array<Enemy1>();
	    enemy2_garbage = new Array<Enemy2>();
	    reddragon_garbage= new Array<RedDragon>();
	    blackdragon_garbage = new Array<BlackDragon>();
	    int current_level = GamePreferences.instance.curr_level;
	    
	    // Clamp to the last available level
	    if (current_level > 2)
	    	current_level = 2;
	    Gdx.app.log(TAG, "Curent Level: "+current_level);
		// For example, stored level 1 loads "levels/level-01.png"; any stored level above 2 loads
		// "levels/level-02.png".
		level = new Level("levels/level-0"+Integer.toString(current_level)+".png");
	    // The camera follows the new player object; handleInputGame only moves the player while
	    // this target is set.
	    cameraHelper.setTarget(level.player);
	    
	    shot_fired = false;
	    rect_bullet = new Rectangle(0,0,0,0);
	    
	    // Physics goes last because its bodies are built from the rocks of the level just loaded.
	    initPhysics();
	}

	/**
	 * Replaces the Box2D world with one under gravity 9.81 downward and gives each rock a
	 * kinematic box body whose position is the rock position.
	 */
	private void initPhysics() {
		// The previous world is disposed, so bodies and medals created in it go away with each
		// level restart.
		if(b2world != null) b2world.dispose();
		b2world = new World(new Vector2(0, -9.81f), true);
		Vector2 origin = new Vector2();
		for (Ground rock : level.rocks) {
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.KinematicBody;
			bodyDef.position.set(rock.position);
			Body body = b2world.createBody(bodyDef);
			 rock.body = body;
			PolygonShape polygonShape = new PolygonShape();
			// The box is centered at half its size from the body origin, so it spans from the rock
			// position to position plus bounds; a 4 by 1 rock gives center (2, 0.5) and covers x 0
			// to 4, y 0 to 1.
			origin.x = rock.bounds.width / 2.0f;
			origin.y = rock.bounds.height / 2.0f;
			polygonShape.setAsBox(rock.bounds.width / 2.0f,
					rock.bounds.height / 2.0f, origin, 0);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = polygonShape;
			body.createFixture(fixtureDef);
			// The fixture keeps its own copy of the shape data, so the native shape can be freed
			// right after createFixture.
			polygonShape.dispose();
		}
	}
	
	//Goes back to menu
	public void backToMenu() {

		// switch to menu screen
		ScreenTransition transition = ScreenTransitionSlide.init(0.75f, ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
		// The slide takes 0.75 s downward with a bounce; the menu screen gets the same ad handler.
		game.setScreen(new MenuScreen(game,myRequestHandler), transition);
		
		myRequestHandler.showInterstitial(); 	
		//Show advertisement(s)
		myRequestHandler.showAds(true);
		myRequestHandler.showAirpush360();
		

	}

	/**
	 * Lives start at 3, so game over comes on the fourth loss, when the count reaches -1.
	 */
	public boolean isGameOver() {
	    return lives < 0;
	}
	public boolean isPlayerInWater() {
	    // Falling below y = -5 counts as dropping into water; update turns it into a lost life.
	    return level.player.position.y < -5;
	}
	@Override
	public void dispose() {
		  if(b2world != null) b2world.dispose();
	}
	  /**
	   * Desktop only. Arrow keys pan the camera only while it is not following the player; comma,
	   * period and slash zoom in any case. Left shift multiplies both speeds by 5, for example 5 *
	   * 0.016 = 0.08 units per frame becomes 0.4.
	   */
	  private void handleDebugInput (float deltaTime) {
		    if (Gdx.app.getType() != Application.ApplicationType.Desktop) 
		    	return;
		    // Camera Controls (move)
		    if (!cameraHelper.hasTarget(level.player)) {
		     float camMoveSpeed = 5 * deltaTime;
		     float camMoveSpeedAccelerationFactor = 5;
		     if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) camMoveSpeed *= camMoveSpeedAccelerationFactor;
		     if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) moveCamera(-camMoveSpeed, 0);
		     if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) moveCamera(camMoveSpeed, 0);
		     if (Gdx.input.isKeyPressed(Input.Keys.UP)) moveCamera(0, camMoveSpeed);
		     if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) moveCamera(0,-camMoveSpeed);
		     if (Gdx.input.isKeyPressed(Input.Keys.BACKSPACE)) cameraHelper.setPosition(0, 0);
		    }
		    // Camera Controls (zoom)
		    float camZoomSpeed = 1 * deltaTime;
		    float camZoomSpeedAccelerationFactor = 5;
		    if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) camZoomSpeed *= camZoomSpeedAccelerationFactor;
		    if (Gdx.input.isKeyPressed(Input.Keys.COMMA)) cameraHelper.addZoom(camZoomSpeed);
		    if (Gdx.input.isKeyPressed(Input.Keys.PERIOD)) cameraHelper.addZoom(-camZoomSpeed);
		    if (Gdx.input.isKeyPressed(Input.Keys.SLASH)) cameraHelper.setZoom(1);
		   }
		 /**
		  * Pans by adding the offset to the current camera position.
		  */
		 private void moveCamera (float x, float y) {
		 x += cameraHelper.getPosition().x;
		 y += cameraHelper.getPosition().y;
		 cameraHelper.setPosition(x, y);
		}

		/**
		 * One frame step, in order: debug keys, game-over or goal countdown or normal input, level
		 * update, collisions, physics, camera, the water check, then the eased counters and
		 * cleanup.
		 */
		public void update(float deltaTime) {
		    handleDebugInput(deltaTime);
		    if (isGameOver()) {
		    	// While game over, the player is given the same forward speed that handleInputGame
		    	// uses when no direction key is held.
		    	level.player.velocity.x =  level.player.terminalVelocity.x*15;
		    	applyGrayscale = true;
		        timeLeftGameOverDelay -= deltaTime;
		        // When the delay runs out, the results are saved and the interstitial is asked for.
		        // gameOverAdShown keeps both to a single call for the run.
		        if(timeLeftGameOverDelay < 0) {
		            if(!gameOverAdShown)	{
		            	updateAchievements();
		            	updatePreferences();
		            	myRequestHandler.showInterstitial(); 
	            		gameOverAdShown = true;
	            		// counted once a finished game
	            		GamePreferences.instance.incrementTotalGames(GamePreferences.instance.total_games_played + 1);
	            	}
		        } 
		    } else if (goalReached) {
		    	applyGrayscale = true;
		        timeLeftGameOverDelay -= deltaTime;
		        if(timeLeftGameOverDelay < 0) {
		        	if(!gameOverAdShown) {
		            	myRequestHandler.showInterstitial(); 
	            		gameOverAdShown = true;
	            	}
		        	// init loads the next level, since the goal handler already raised curr_level,
		        	// and clears gameOverAdShown and the countdown for the new run.
		        	init();
		        }
		    } 
		    
		    else
		        handleInputGame(deltaTime);	    
		    // Level objects get the game-over flag so they can behave differently after the last
		    // life.
		    level.update(deltaTime,isGameOver());
		    if(!isGameOver()) {
		    	for (TextRenderer txt : text_renderer) {
			    	txt.update(deltaTime);
			    }
		    	// After game over only rock contact is tested, which keeps the player on the
		    	// ground while coins, enemies and goal are ignored.
		    	testCollisions();
		    }else 
		    	playerRockCollisionTest();
		    
		    // Box2D step with 8 velocity and 3 position iterations; it moves the medals and keeps
		    // the rock bodies in sync.
		    b2world.step(deltaTime, 8, 3);
		    cameraHelper.update(deltaTime);
		    if(!isGameOver() && isPlayerInWater()) {
		       AudioManager.instance.play(Assets.instance.sounds.liveLost);
		       lives--;
		       // The loss that ends the game starts the 1.5 s countdown; any other loss restarts
		       // the current level through initLevel with the remaining lives.
		       if (isGameOver()) {
		    	  timeLeftGameOverDelay = 1.5f;
		       } else {
		           initLevel();
		       }
		    }
		    level.buildings.updateScrollPosition(cameraHelper.getPosition());
		    if (livesVisual > lives) 
		        livesVisual = Math.max(lives, livesVisual - 1 * deltaTime);
		    
		    if (scoreVisual < score) 
		        scoreVisual = Math.min(score, scoreVisual + 250 * deltaTime);
		    
		    garbageCollector();
		  

    
			}
	
	/**
	 * Removes each queued enemy from its level list and its queue once more than 500,000,000 ns
	 * (0.5 s) have passed since it was shot; younger entries stay for a later frame.
	 */
	private void garbageCollector() {
		
		for (Enemy1 enemy : enemy1_garbage) {
			if(enemy.shot) {
				if(TimeUtils.nanoTime() - enemy.timeShot > 500000000) {
					level.enemies1.removeValue(enemy, false);
					enemy1_garbage.removeValue(enemy, false);
				}	
			}
		}	
		for (Enemy2 enemy : enemy2_garbage) {
			if(enemy.shot) {
				if(TimeUtils.nanoTime() - enemy.timeShot > 500000000) {
					level.enemies2.removeValue(enemy, false);
					enemy2_garbage.removeValue(enemy, false);
				}	
			}
		}	
		
		for (RedDragon dragon : reddragon_garbage) {
			if(dragon.shot) {
				if(TimeUtils.nanoTime() - dragon.timeShot > 500000000) {
					level.reddragons.removeValue(dragon, false);
					reddragon_garbage.removeValue(dragon, false);
				}	
			}
		}	
		
		for (BlackDragon dragon : blackdragon_garbage) {
			if(dragon.shot) {
				if(TimeUtils.nanoTime() - dragon.timeShot > 500000000) {
					level.blackdragons.removeValue(dragon, false);
					blackdragon_garbage.removeValue(dragon, false);
				}	
			}
		}	

		
	
	}
   
	/**
	 * Runs only while neither game over nor goal is active.
	 */
	private void handleInputGame(float deltaTime) {
		    
		timeLeftBulletDelay -= deltaTime;
	   // When the one-second delay from spawnBullet has run out and shot_fired is set, the oldest
	   // bullet (index 0) is dropped.
	   if(timeLeftBulletDelay < 0 && shot_fired) {
		   shot_fired = false;
		   if(level.bullets.size > 0)
			   level.bullets.removeIndex(0);
	   }
		if (cameraHelper.hasTarget(level.player)) {	
		    // Player Movement (LEFT)
		 if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
		  level.player.velocity.x = 
		    	 -level.player.terminalVelocity.x;
		 }
		    // Player Movement (RIGHT)
		 else  if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
		  level.player.velocity.x = 
		    	 level.player.terminalVelocity.x;
		 } else {
			 level.player.velocity.x = level.player.terminalVelocity.x*15;
		 }
		    // Touch or space: the pointer is read but not used
			if (Gdx.input.isTouched() || Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
				Gdx.input.getX();
				Gdx.input.getY();
			} 
	  } else {
			// When the camera is detached from the player, input is ignored and jumping is
			// switched off.
			level.player.setJumping(false);
	  }

	 }
   
	
	/**
	 * Places a bullet one unit ahead of the player, a quarter of the player height up, copies its
	 * box into rect_bullet, and starts a one-second delay that handleInputGame counts down.
	 */
	public void spawnBullet() {
		Bullet bullet = new Bullet();
		 bullet.position.set(level.player.position.x+1, level.player.position.y+ level.player.dimension.y/4);
		 rect_bullet.x = bullet.position.x;
		 rect_bullet.y = bullet.position.y;
		 rect_bullet.width = bullet.dimension.x;
		 rect_bullet.height = bullet.dimension.y;
		 
		 level.bullets.add(bullet);
		 
		 timeLeftBulletDelay = 1;
	}
	/**
	 * Edges count as inside: a point exactly on r.x + r.width returns true.
	 */
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		 return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
		}
	/**
	 * Same rock test as the start of testCollisions; used alone after game over.
	 */
	private void playerRockCollisionTest() {

		// The player box is moved 0.05 down and left while keeping its size, and each rock box
		// below is shifted 0.6 left, so contact starts a little before the visible edge.
		r1.set(level.player.position.x - 0.05f, level.player.position.y - 0.05f, level.player.bounds.width, level.player.bounds.height);
	    for (Ground ground : level.rocks) {
	    	 r2.set(ground.position.x-0.6f, ground.position.y, ground.bounds.width, ground.bounds.height);
			 if (r1.overlaps(r2)) 
				 onCollisionPlayerWithRock(ground);
		}
	   
	}
	/**
	 * Player tests must run before the bullet loops, because those loops overwrite r1 with each
	 * bullet's box and the player box is not set again afterwards.
	 */
	private void testCollisions() {
	
		r1.set(level.player.position.x - 0.05f, level.player.position.y - 0.05f, level.player.bounds.width, level.player.bounds.height);
	    for (Ground ground : level.rocks) {
	    	 r2.set(ground.position.x-0.6f, ground.position.y, ground.bounds.width, ground.bounds.height);
			 if (r1.overlaps(r2)) 
				 onCollisionPlayerWithRock(ground);
		}
	    // Test collision: Player <-> Gold Coins
	    for (GoldCoin goldcoin : level.goldcoins) {
	    	// Skipping on isGameOver matters inside a pass: a hazard earlier in this method can
	    	// end the game, and later checks in the same frame then do nothing.
	    	if (goldcoin.collected || isGameOver()) continue;
	    	 r2.set(goldcoin.position.x, goldcoin.position.y, goldcoin.bounds.width, goldcoin.bounds.height);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithGoldCoin(goldcoin,r1);
				 // Each loop stops after its first hit, so at most one object of each kind affects
				 // the player per frame.
				 break;
			 }
	    }
	    // Test collision: Player <-> Jetpacks
	    for (Jetpack jetpack : level.jetpacks) {
	    	if (jetpack.collected || isGameOver()) continue;

	    	 r2.set(jetpack.position.x, jetpack.position.y, jetpack.bounds.width, jetpack.bounds.height);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithJetpack(jetpack);
				 break;
			 }
	    }
	    // Test collision: Player <-> Fire
	    for (Fire fire : level.fires) {
	    	
	    	 // Hazard and enemy boxes use two thirds of the drawn size from the object position,
	    	 // for example a 1.5 by 1.5 fire gives a 1 by 1 box.
	    	 r2.set(fire.position.x, fire.position.y, fire.dimension.x / 3 * 2, fire.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithFire(fire);
				 break;
			 }
	    }
	    // Test collision: Player <-> HeliBoy
	    for (HeliBoy heliboy : level.heliboys) {
	    	 r2.set(heliboy.position.x, heliboy.position.y, heliboy.dimension.x / 3 * 2, heliboy.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithHeliBoy(heliboy);
				 break;
			 }
	    }
	    // Test collision: Player <-> Bush
	    for (Bush bush : level.bushes) {
	    	 r2.set(bush.position.x, bush.position.y, bush.dimension.x / 3 * 2, bush.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithBush(bush);
				 break;
			 }
	    }
	    // Test collision: Player <-> Enemy1
	    for (Enemy1 enemy : level.enemies1) {
	    	if (isGameOver()) continue;
	    	 r2.set(enemy.position.x, enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithEnemy(enemy);
				 break;
			 }
	    }
	    // Test collision: Player <-> Enemy2
	    for (Enemy2 enemy : level.enemies2) {
	    	if (isGameOver()) continue;
	    	 r2.set(enemy.position.x, enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithEnemy2(enemy);
				 break;
			 }
	    }
	    // Test collision: Player <-> RedDragon
	    for (RedDragon dragon : level.reddragons) {
	    	if (isGameOver()) continue;
	    	 r2.set(dragon.position.x, dragon.position.y, dragon.dimension.x / 3 * 2, dragon.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithRedDragon(dragon);
				 break;
			 }
	    }
	    // Test collision: Player <-> BlackDragon
	    for (BlackDragon dragon : level.blackdragons) {
	    	if (isGameOver()) continue;
	    	 r2.set(dragon.position.x, dragon.position.y, dragon.dimension.x / 3 * 2, dragon.dimension.y / 3 * 2);
			 if (r1.overlaps(r2)) {
				 onCollisionPlayerWithBlackDragon(dragon);
				 break;
			 }
	    }
	    // Test collision: Player <-> Goal
	    if (!goalReached) {
	    	 // Goal bounds are relative to the goal, so its position is added to get world
	    	 // coordinates.
	    	 r2.set(level.goal.bounds);
			 r2.x += level.goal.position.x;
			 r2.y += level.goal.position.y;
			 if (r1.overlaps(r2)) 
				 onCollisionPlayerWithGoal();
	    }
	    // For each enemy, only the first bullet that overlaps it is handled this frame.
	    for (Enemy1 enemy : level.enemies1) {
	    	if (!isGameOver()) {
		    	 r2.set(enemy.position.x, enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
				for (Bullet bullet : level.bullets) {
				     r1.set(bullet.position.x - 0.05f, bullet.position.y - 0.05f, bullet.bounds.width, bullet.bounds.height);
					 if (r1.overlaps(r2)) {
						 onCollisionBulletWithEnemy1(enemy,bullet);
						 break;
					 }
				}
	    	} 
	    }
	    for (Enemy2 enemy : level.enemies2) {
	    	if (!isGameOver()) {
		    	 r2.set(enemy.position.x, enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
				for (Bullet bullet : level.bullets) {
				     r1.set(bullet.position.x - 0.05f, bullet.position.y - 0.05f, bullet.bounds.width, bullet.bounds.height);
					 if (r1.overlaps(r2)) {
						 onCollisionBulletWithEnemy2(enemy,bullet);
						 break;
					 }
				}
	    	} 
	    }
	    for (RedDragon dragon : level.reddragons) {
	    	if (!isGameOver()) {
		    	 r2.set(dragon.position.x, dragon.position.y, dragon.dimension.x / 3 * 2, dragon.dimension.y / 3 * 2);
				for (Bullet bullet : level.bullets) {
				     r1.set(bullet.position.x - 0.05f, bullet.position.y - 0.05f, bullet.bounds.width, bullet.bounds.height);
					 if (r1.overlaps(r2)) {
						 onCollisionBulletWithRedDragon(dragon,bullet);
						 break;
					 }
				}
	    	} 
	    }
	    for (BlackDragon dragon : level.blackdragons) {
	    	if (!isGameOver()) {
		    	 r2.set(dragon.position.x, dragon.position.y, dragon.dimension.x / 3 * 2, dragon.dimension.y / 3 * 2);
				for (Bullet bullet : level.bullets) {
				     r1.set(bullet.position.x - 0.05f, bullet.position.y - 0.05f, bullet.bounds.width, bullet.bounds.height);
					 if (r1.overlaps(r2)) {
						 onCollisionBulletWithBlackDragon(dragon,bullet);
						 break;
					 }
				}
	    	} 
	    }
	    
	    // Enemies standing on no rock are marked as falling; rock boxes here are shifted only 0.25
	    // left.
	    for (Enemy1 enemy : level.enemies1) {
	    	boolean is_on_rock = false;
	    	r1.set(enemy.position.x,
	    			enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
	    	for (Ground ground : level.rocks) {
				 r2.set(ground.position.x-0.25f, ground.position.y, ground.bounds.width , ground.bounds.height);
				 if (r1.overlaps(r2)) {
					 is_on_rock = true;
				 }
			}
	    	enemy.is_falling = !is_on_rock;
	    }
	    for (Enemy2 enemy : level.enemies2) {
	    	boolean is_on_rock = false;
	    	r1.set(enemy.position.x,
	    			enemy.position.y, enemy.dimension.x / 3 * 2, enemy.dimension.y / 3 * 2);
	    	for (Ground ground : level.rocks) {
				 r2.set(ground.position.x-0.25f, ground.position.y, ground.bounds.width , ground.bounds.height);
				 if (r1.overlaps(r2)) {
					 is_on_rock = true;
				 }
			}
	    	enemy.is_falling = !is_on_rock;
	    }
	    
    	
	}
	
	/**
	 * Handles only the first hit: score is added, the oldest bullet is removed, the shot time is
	 * stored for garbageCollector, and a floating "+points" text appears at the dragon.
	 */
	private void onCollisionBulletWithBlackDragon(BlackDragon dragon, Bullet bullet) {
		if(!dragon.shot) {
			shot_fired = false;
			score +=dragon.getScore();
			level.bullets.removeIndex(0);
			dragon.shot = true;
			dragon.timeShot = TimeUtils.nanoTime();
			blackdragon_garbage.add(dragon);
			showText("+"+dragon.getScore(),dragon.position.x,dragon.position.y,true,"left");
		}
	}
	/**
	 * Same steps as the black dragon case, for red dragons.
	 */
	private void onCollisionBulletWithRedDragon(RedDragon dragon, Bullet bullet) {
		if(!dragon.shot) {
			shot_fired = false;
			score +=dragon.getScore();
			level.bullets.removeIndex(0);
			dragon.shot = true;
			dragon.timeShot = TimeUtils.nanoTime();
			reddragon_garbage.add(dragon);
			showText("+"+dragon.getScore(),dragon.position.x,dragon.position.y,true,"left");
		}
	}
	/**
	 * Same steps as the dragon cases, for Enemy2.
	 */
	private void onCollisionBulletWithEnemy2(Enemy2 enemy,Bullet bullet) {
		if(!enemy.shot) {
			shot_fired = false;
			score +=enemy.getScore();
			level.bullets.removeIndex(0);
			enemy.shot = true;
			enemy.timeShot = TimeUtils.nanoTime();
			enemy2_garbage.add(enemy);
			showText("+"+enemy.getScore(),enemy.position.x,enemy.position.y,true,"left");
		}
	}
	/**
	 * Same steps as the dragon cases, for Enemy1.
	 */
	private void onCollisionBulletWithEnemy1(Enemy1 enemy,Bullet bullet) {
		if(!enemy.shot) {
			shot_fired = false;
			score +=enemy.getScore();
			level.bullets.removeIndex(0);
			enemy.shot = true;
			enemy.timeShot = TimeUtils.nanoTime();
			enemy1_garbage.add(enemy);
			showText("+"+enemy.getScore(),enemy.position.x,enemy.position.y,true,"left");
		}
	}
	
	
/**
 * Taken together, the three checks cost a life only when the enemy is neither shot nor already
 * collided with; collided_with then stops repeated losses while the boxes keep overlapping.
 */
private void onCollisionPlayerWithEnemy(Enemy1 enemy) {
		
		if(!enemy.collided_with){
			if(!enemy.shot || !(TimeUtils.nanoTime() - enemy.timeShot > 250000000)) {
				if(!enemy.shot) {
					// Vibrates for 200 ms.
					Gdx.input.vibrate(200);
					AudioManager.instance.play(Assets.instance.sounds.liveLost);
					lives--;
					// The loss that ends the game starts the 1.5 s countdown and grayscale;
					// otherwise a floating "+Life Lost" text shows at the player.
					if (isGameOver() && !applyGrayscale) {
						  applyGrayscale = true;
						  timeLeftGameOverDelay = 1.5f;
					   } 
					else 
						showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
					enemy.collided_with = true;
				}	
			}
		}
	}
/**
 * Same rules as the Enemy1 contact, for black dragons.
 */
private void onCollisionPlayerWithBlackDragon(BlackDragon dragon) {
	
	if(!dragon.collided_with){
		if(!dragon.shot || !(TimeUtils.nanoTime() - dragon.timeShot > 250000000)) {
			if(!dragon.shot) {
				Gdx.input.vibrate(200);
				AudioManager.instance.play(Assets.instance.sounds.liveLost);
				lives--;
				if (isGameOver() && !applyGrayscale) {
					  applyGrayscale = true;
					  timeLeftGameOverDelay = 1.5f;
				   } 
				else 
					showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
				dragon.collided_with = true;
			}	
		}
	}
}
/**
 * Same rules as the Enemy1 contact, for red dragons.
 */
private void onCollisionPlayerWithRedDragon(RedDragon dragon) {
	
	if(!dragon.collided_with){
		if(!dragon.shot || !(TimeUtils.nanoTime() - dragon.timeShot > 250000000)) {
			if(!dragon.shot) {
				Gdx.input.vibrate(200);
				AudioManager.instance.play(Assets.instance.sounds.liveLost);
				lives--;
				if (isGameOver() && !applyGrayscale) {
					  applyGrayscale = true;
					  timeLeftGameOverDelay = 1.5f;
				   } 
				else 
					showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
				dragon.collided_with = true;
			}	
		}
	}
}
/**
 * Same rules as the Enemy1 contact, for Enemy2.
 */
private void onCollisionPlayerWithEnemy2(Enemy2 enemy) {
	
	if(!enemy.collided_with){
		if(!enemy.shot || !(TimeUtils.nanoTime() - enemy.timeShot > 250000000)) {
			if(!enemy.shot) {
				Gdx.input.vibrate(200);
				AudioManager.instance.play(Assets.instance.sounds.liveLost);
				lives--;
				if (isGameOver() && !applyGrayscale) {
					  applyGrayscale = true;
					  timeLeftGameOverDelay = 1.5f;
				   } 
				else 
					showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
				enemy.collided_with = true;
			}	
		}
	}
}

	/**
	 * Costs a life only when the player is not already falling over, then sets that state, so
	 * further contact in the meantime is free.
	 */
	private void onCollisionPlayerWithAnthill(AntHill anthill) {
		
		if(!level.player.isFallingOver()) {
			
			AudioManager.instance.play(Assets.instance.sounds.liveLost);
			lives--;
			if (isGameOver() && !applyGrayscale) {
				  applyGrayscale = true;
				  timeLeftGameOverDelay = 1.5f;
			   } 
			else 
				showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
		}	
		level.player.setFallingOver(true);
	}
	/**
	 * Each bush can hit once, through isHit; the vibration always happens then, but a life is lost
	 * only when the player is not falling over.
	 */
	private void onCollisionPlayerWithBush(Bush bush) {
		if(!bush.isHit) {
			Gdx.input.vibrate(200);
			if(!level.player.isFallingOver()) {
				
				AudioManager.instance.play(Assets.instance.sounds.liveLost);
				lives--;
				if (isGameOver() && !applyGrayscale) {
					  applyGrayscale = true;
					  timeLeftGameOverDelay = 1.5f;
				   } 
				else 
					showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
			}	
			bush.isHit = true;
		}
	}
	
	/**
	 * Costs a life only when the player is not already burning; burning is then set, so staying in
	 * contact costs nothing more while it lasts.
	 */
	private void onCollisionPlayerWithHeliBoy(HeliBoy heliboy) {
		if(!level.player.isBurning()) {
			AudioManager.instance.play(Assets.instance.sounds.liveLost);
			lives--;
			if (isGameOver() && !applyGrayscale) {
				  applyGrayscale = true;
				  timeLeftGameOverDelay = 1.5f;
			   } 
			else 
				showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
		}
		level.player.setBurning(true);
	}
	
	/**
	 * Same rule as the HeliBoy contact: one life per burn, not per frame.
	 */
	private void onCollisionPlayerWithFire(Fire fire) {
		if(!level.player.isBurning()) {
			AudioManager.instance.play(Assets.instance.sounds.liveLost);
			lives--;
			if (isGameOver() && !applyGrayscale) {
				  applyGrayscale = true;
				  timeLeftGameOverDelay = 1.5f;
			   } 
			else 
				showText("+Life Lost",level.player.position.x,level.player.position.y,true,"center");
		}
		level.player.setBurning(true);
	}
	
	/**
	 * Starts the 3 s goal countdown, stores the next level number, and writes achievements and
	 * results at once rather than when the countdown ends.
	 */
	private void onCollisionPlayerWithGoal() {
		  goalReached = true;
		  timeLeftGameOverDelay = 3;
		  Vector2 medalsCenter = new Vector2(level.player.position);
		  // Medals rain around a point one player width ahead of the player.
		  medalsCenter.x += level.player.bounds.width;
		  int new_level = GamePreferences.instance.curr_level +1;
		  GamePreferences.instance.updateLevel(new_level);
		  updateAchievements();
          updatePreferences();
	     // 100 medals within 3.5 units to either side.
	     spawnMedals(medalsCenter, 100, 3.5f);
	}
	
	
	/**
	 * The jetpack count in GamePreferences is raised now, which updateAchievements later reads
	 * from the stored value.
	 */
	private void onCollisionPlayerWithJetpack(Jetpack jetpack) {
		 jetpack.collected = true;
		 AudioManager.instance.play(Assets.instance.sounds.pickup_jetpack);
		 score += jetpack.getScore();
		 level.player.setJetpackPowerup(true);
		 GamePreferences.instance.incrementJetpacksUsed();
			// This hint is not movable, unlike the score and life texts.
			showText("Tap and hold Screen to use Jetpack",level.player.position.x,level.player.position.y,false,"center");
		
	}
	private void onCollisionPlayerWithGoldCoin(GoldCoin goldcoin,Rectangle r) {
		goldcoin.collected = true;
		AudioManager.instance.play(Assets.instance.sounds.pickup_coin);
		score += goldcoin.getScore();
		// Adds to a total that started at the stored coin count.
		coins_collected++;
	}
	
	/**
	 * Keeps the player out of a rock. A vertical gap above 0.25 between the player y and the rock
	 * top is treated as a side hit; otherwise the player is placed on top.
	 */
	private void onCollisionPlayerWithRock(Ground item) {
		
	
		 Player player = level.player;
		 float heightDifference = Math.abs(player.position.y - (item.position.y + item.bounds.height));
		 if (heightDifference > 0.25f) {
		 // With a rock at x 10 and width 4, its middle is 12: a player at x 13 is moved to 14, a
		 // player at x 11 is moved to 10 minus the player width.
		 boolean hitLeftEdge = player.position.x > (item.position.x + item.bounds.width / 2.0f);
		 if (hitLeftEdge) {
			    player.position.x = item.position.x + item.bounds.width;
			    } else {
			    player.position.x = item.position.x - player.bounds.width;
			    }
		 return;
		 }
		switch (player.jumpState) {
		case FALLING:
		case JUMP_FALLING:
			// The landing height adds the player height and origin to the rock position; a fall
			// ends in GROUNDED.
			player.position.y = item.position.y + player.bounds.height + player.origin.y;
			player.jumpState = Player.JUMP_STATE.GROUNDED;
			break;
		case JUMP_RISING:
			// A rising jump is snapped to the same height but keeps its state.
			player.position.y = item.position.y + player.bounds.height + player.origin.y;
			break;
		default:
			break;
		}	
	}
	
	/**
	 * R resets the session, ENTER toggles camera follow, Escape or Back opens the menu.
	 */
	@Override
	public boolean keyUp (int keycode) {
		    // Reset game world
		    if (keycode == Input.Keys.R) {
		     init();
		     Gdx.app.debug(TAG, "Game world was reset");
		    }
		    // Toggle camera follow
		    else if (keycode == Input.Keys.ENTER) {
		     cameraHelper.setTarget(cameraHelper.hasTarget() ? null :
		    		 level.player);
		     Gdx.app.debug(TAG, "Camera follow enabled: " +
		    		 cameraHelper.hasTarget());
		    }
		    // Back to Menu
		    else if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
		      backToMenu();
		    }
		    // Returning false leaves the key event unconsumed for other input processors.
		    return false;
}

	/**
	 * True only when the goal was reached and updatePreferences recorded a new high score.
	 */
	public boolean isGoalReached() {
	  return (goalReached && highScoreAttained);
	}
	
	/**
	 * Each medal gets a random offset of plus or minus radius in x and 5 to 15 above pos, a random
	 * angle and a scale from 0.5 to 1.5, plus a dynamic body in the current world.
	 */
	private void spawnMedals(Vector2 pos, int numMedals, float radius) {
		float medalShapeScale = 0.5f;
		// create medals with box2d body and fixture
		for (int i = 0; i < numMedals; i++) {
		 Medal medal = new Medal();
		 // calculate random spawn position, rotation, and scale
		 float x = MathUtils.random(-radius, radius);
		 float y = MathUtils.random(5.0f, 15.0f);
		 float rotation = MathUtils.random(0.0f, 360.0f) * MathUtils.degreesToRadians;
		 float medalScale = MathUtils.random(0.5f, 1.5f);
		 medal.scale.set(medalScale, medalScale);
		 // create box2d body for medal with base shape size
		 BodyDef bodyDef = new BodyDef();
		 bodyDef.position.set(pos);
		 bodyDef.position.add(x, y);
		 bodyDef.angle = rotation;
		 Body body = b2world.createBody(bodyDef);
		 // The body is created with the default type and switched to dynamic right after, so it
		 // falls and collides.
		 body.setType(BodyDef.BodyType.DynamicBody);
		 medal.body = body;
		 // create rectangular shape for medal to allow
		 // interactions (collisions) with other objects
		 PolygonShape polygonShape = new PolygonShape();
		 float halfWidth = medal.bounds.width / 2.0f * medalScale;
		 float halfHeight = medal.bounds.height / 2.0f * medalScale;
		 // The box is half the scaled size: bounds width 1 and scale 1.2 give half width 0.6, and
		 // the box uses 0.3.
		 polygonShape.setAsBox(halfWidth * medalShapeScale, halfHeight * medalShapeScale);
		 // set physics attributes
		 FixtureDef fixtureDef = new FixtureDef();
		 fixtureDef.shape = polygonShape;
		 fixtureDef.density = 50;
		 fixtureDef.restitution = 0.5f;
		 fixtureDef.friction = 0.5f;
		 body.createFixture(fixtureDef);
		 polygonShape.dispose();
		 // Medals share the world that initPhysics replaces, so a level restart removes their
		 // bodies.
		 level.medals.add(medal);
		}
	}
	
	/**
	 * The start time is stamped here so the renderer can age the text; pos is passed through as
	 * the alignment, for example "left" or "center".
	 */
	public void showText(String str, float x,float y, boolean movable, String pos) {
		TextRenderer txt = new TextRenderer(str,x,y, pos);
		txt.displayStartTime = TimeUtils.nanoTime();
		txt.isMovable = movable;
		text_renderer.add(txt);
	}
	
	/**
	 * Stores each achievement whose count, as the stored totals and this run give them, has reached
	 * the number in its id.
	 */
	private void updateAchievements () {
		// Called before updatePreferences on both game over and goal.
		GamePreferences prefs = GamePreferences.instance;
		// the stored jetpack count already holds this run's pickups; the other totals are stored later
		prefs.load();
		// Distance adds 20 units per level_distance to the stored total, so level_distance 300
		// adds 6000.
		long distance = prefs.total_distance_ran + 20 * level.level_distance;
		for (int goal : new int[] {100, 250, 500, 750, 1000, 5000})
			if (coins_collected >= goal) prefs.updateAchievement("collect" + goal + "coins");
		for (int goal : new int[] {10000, 50000, 100000, 500000})
			if (distance >= goal) prefs.updateAchievement("run" + goal);
		for (int goal : new int[] {10, 50, 100})
			if (prefs.jetpacks_used >= goal) prefs.updateAchievement("jetpacks" + goal);
	}
	
	/**
	 * Writes the run's results; the high score changes only on a strictly greater score.
	 */
	private void updatePreferences () {
		if (score > GamePreferences.instance.highscore) {
			GamePreferences.instance.updateHighScore(score);
			highScoreAttained = true;
		}
		GamePreferences.instance.updateLastScore(score);
		GamePreferences.instance.updateTotalDistanceRan(level.level_distance);
		// Time is measured from the last init, so it covers all levels since then, not only the
		// current one.
		long game_time = TimeUtils.nanoTime() -startTime;
		GamePreferences.instance.updateTotalTime(game_time);
		// Passes the running total that initLevel seeded from the stored value.
		GamePreferences.instance.updateCoinsCollected(coins_collected);
  }
}
