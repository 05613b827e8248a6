/*
 * Builds a level from an image. Each pixel's RGBA color is matched against BLOCK_TYPE and turned
 * into a game object placed in world units, and the image width is kept as the level length. The
 * constructor does all the loading, so the lists, player and goal are filled before render or
 * update can run. update always advances the player, rocks and clouds, and advances the other
 * lists only while the game-over flag is false. The image must contain a player spawn pixel and a
 * goal pixel, because both objects are used without null checks.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.valvomex.lostrun.oldman.AbstractGameObject;

public class Level {

    public static final String TAG = Level.class.getName();

    public static enum BLOCK_TYPE {

        //Default
        EMPTY (255, 255, 255),
        ROCK (0, 255, 0),

        //Player, items and Goal
        PLAYER_SPAWNPOINT (0, 0, 0),
        ITEM_JETPACK (128, 0, 128),
        ITEM_GOLD_COIN (255, 255, 0),
        GOAL (255, 0, 0),
        //Objects
        FIRE (0, 0, 255),
        ENEMY1 (128, 128, 0),
        BLACKDRAGON (0, 128, 0),
        BIRD (128, 128, 128),
        REDDRAGON (255, 0, 255),
        BUSH (0, 255, 255);
        private int color;

        private BLOCK_TYPE(int r, int g, int b){
            // Packs the channels as RGBA8888, the layout Pixmap.getPixel uses; ROCK (0,255,0)
            // becomes 0x00FF00FF, and alpha is fixed at 0xff, so only fully opaque pixels match.
            color = r << 24 | g << 16 | b << 8 | 0xff;
        }

        public boolean sameColor(int color){
            return this.color == color;
        }

        public int getColor() {
            return color;
        }
    }

    //objects
    public Array<Ground> rocks;
    public Array<GoldCoin> goldcoins;
    public Array<Jetpack> jetpacks;
    public Array<Fire> fires;
    public Array<Bush> bushes;
    public Array<Enemy1> enemies1;
    public Array<Enemy2> enemies2;
    public Array<HeliBoy> heliboys;
    public Array<Medal> medals;
    public Array<Bird> birds;
    public Array<Bullet> bullets;

    public Array<RedDragon> reddragons;
    public Array<BlackDragon> blackdragons;

    public Player player;
    public Clouds clouds;
    public Buildings buildings;
    public Goal goal;
    public WaterOverlay waterOverlay;
    /**
     * Width of the level image in pixels; each pixel column maps to one world unit across.
     */
    public long level_distance;

    public Level(String filename){
        init(filename);
    }

    private void init(String filename){
        //player
        player = null;
        rocks = new Array<Ground>();
        goldcoins = new Array<GoldCoin>();
        jetpacks = new Array<Jetpack>();
        fires = new Array<Fire>();
        bushes = new Array<Bush>();
        enemies1 = new Array<Enemy1>();
        enemies2 = new Array<Enemy2>();
        heliboys = new Array<HeliBoy>();
        medals = new Array<Medal>();
        birds = new Array<Bird>();
        bullets = new Array<Bullet>();

        reddragons = new Array<RedDragon>();
        blackdragons = new Array<BlackDragon>();

        Pixmap pixmap = new Pixmap(Gdx.files.internal(filename));

        level_distance = pixmap.getWidth();

        Gdx.app.log("", "Level Length: " + level_distance);

        // Color of the previously scanned pixel, used to join adjacent rock pixels into one
        // Ground; -1 equals 0xFFFFFFFF, the EMPTY color, so the first rock pixel always starts a
        // new Ground.
        int lastPixel = -1;

        // Scans rows top to bottom and each row left to right, so when several pixels share the
        // player or goal color, the last one scanned wins.
        for (int pixelY =0; pixelY < pixmap.getHeight(); pixelY++){
            for (int pixelX =0; pixelX <pixmap.getWidth(); pixelX++){
                AbstractGameObject obj = null;
                float base_height = 0;
                // Rows are counted up from the bottom: in a 20-pixel-high image, row 15 gives
                // offset_height 5, so rows higher in the image land higher in the world.
                float offset_height = pixmap.getHeight()-pixelY;
                int current_pixel = pixmap.getPixel(pixelX, pixelY);

                if(BLOCK_TYPE.EMPTY.sameColor(current_pixel)){
                    // empty space, nothing to place
                }else if(BLOCK_TYPE.ROCK.sameColor(current_pixel)){

                    // A rock pixel right after another rock pixel grows the last Ground by one
                    // instead of creating a new one, so a horizontal run of rock pixels becomes a
                    // single Ground.
                    if(lastPixel != current_pixel){
                        obj = new Ground();
                        base_height = -3.0f;
                        float heightIncreaseFactor = 0;
                        // heightIncreaseFactor is 0, so every rock sits at y = -3 whatever its
                        // row, and x is pixelX - 10, so pixel 12 lands at x = 2.
                        obj.position.set(pixelX-10,(offset_height * heightIncreaseFactor)* obj.dimension.y + base_height);
                        rocks.add((Ground)obj);
                    }else{
                        rocks.get(rocks.size-1).increaseLength(1);
                    }
                }else if(BLOCK_TYPE.PLAYER_SPAWNPOINT.sameColor(current_pixel)){
                    obj = new Player();
                    base_height = -6.5f;
                    // The player is shifted only 4 units left where other objects shift 10, and
                    // its height scales with the row: offset_height 5 gives -6.5 + 5 *
                    // dimension.y.
                    obj.position.set(pixelX-4,base_height + (offset_height)* obj.dimension.y);
                    player = (Player)obj;

                }else if(BLOCK_TYPE.ITEM_GOLD_COIN.sameColor(current_pixel)){
                    obj = new GoldCoin();
                    base_height = -1.5f;
                    obj.position.set(pixelX-10,base_height + offset_height* obj.dimension.y);
                    goldcoins.add((GoldCoin)obj);

                }else if(BLOCK_TYPE.ITEM_JETPACK.sameColor(current_pixel)){
                    obj = new Jetpack();
                    base_height = -1.5f;
                    obj.position.set(pixelX-10,base_height + offset_height* obj.dimension.y);
                    jetpacks.add((Jetpack)obj);

                }else if(BLOCK_TYPE.FIRE.sameColor(current_pixel)){
                    //objects
                    obj = new Enemy2();
                    // Fire-colored pixels create an Enemy2 that goes into enemies2, placed on the
                    // same -3.12 base as Enemy1.
                    base_height = -3.12f;
                    obj.position.set(pixelX-10,base_height +(offset_height)* obj.dimension.y);

                    enemies2.add((Enemy2)obj);

                } else if(BLOCK_TYPE.BUSH.sameColor(current_pixel)){
                    //objects
                    obj = new Bush();
                    base_height = -2.42f;
                    obj.position.set(pixelX-10,base_height +(offset_height)* obj.dimension.y);

                    bushes.add((Bush)obj);

                } else if(BLOCK_TYPE.ENEMY1.sameColor(current_pixel)){
                    //objects
                    obj = new Enemy1();
                    base_height = -3.12f;
                    obj.position.set(pixelX-10,base_height +(offset_height)* obj.dimension.y);

                    enemies1.add((Enemy1)obj);

                }else if(BLOCK_TYPE.GOAL.sameColor(current_pixel)){
                    obj = new Goal();
                    base_height = -5.0f;
                    // The goal's height adds offset_height directly, without scaling it by the
                    // goal's dimension.
                    obj.position.set(pixelX-10,base_height + offset_height);
                    goal = (Goal)obj;
                }else{
                    // Splits the RGBA8888 value back into channels for the log; any color not
                    // matched above, including one that is not fully opaque, is only logged.
                    int r = 0xff & (current_pixel >>> 24);
                    int g = 0xff & (current_pixel >>> 16);
                    int b = 0xff & (current_pixel >>>8);
                    int a = 0xff & current_pixel;
                    Gdx.app.error(TAG, "Unknown object at x<" + pixelX + "> y<" + pixelY + ">: r<"+ r + "> g<" + g+ "> b<"+b+"> a<"+a+">");
                }

                // Updated for every pixel, so any non-rock pixel between rock pixels makes the
                // next rock start a new Ground.
                lastPixel = current_pixel;
            }
        }


        //Decorate
        clouds = new Clouds(pixmap.getWidth());
        // Clouds, buildings and the water overlay are sized by the image width so they span the
        // whole level.
        clouds.position.set(0, 3);
        buildings = new Buildings(pixmap.getWidth());
        buildings.position.set(-1, -1);

        waterOverlay = new WaterOverlay(pixmap.getWidth());
        waterOverlay.position.set(0, -5);

        // Frees the Pixmap's native memory; every value needed from it has already been read.
        pixmap.dispose();
    }

    /**
     * SpriteBatch draws in call order, so the backdrop comes first and the player, drawn last,
     * appears over everything else.
     */
    public void render(SpriteBatch batch, boolean boolean_high_score){
        buildings.render(batch);
        goal.render(batch);
        clouds.render(batch);

        waterOverlay.render(batch);

        for(Ground rock : rocks)
            rock.render(batch);

        for(GoldCoin goldcoin : goldcoins)
            goldcoin.render(batch);
        for (Jetpack jetpack : jetpacks)
            jetpack.render(batch);
        for (Fire fire: fires)
            fire.render(batch);
        for (Bush bush: bushes)
            bush.render(batch);
        for (Enemy1 enemy: enemies1)
            enemy.render(batch);
        for (Enemy2 enemy: enemies2)
            enemy.render(batch);
        for (HeliBoy heliboy: heliboys)
            heliboy.render(batch);
        for (Bird bird: birds)
            bird.render(batch);
        for (Bullet bullet: bullets)
            bullet.render(batch);
        for (Medal medal: medals)
            medal.render(batch);

        player.render(batch);
    }

    /**
     * The player, rocks and clouds keep updating after the game-over flag is set, while every
     * other list stops being updated.
     */
    public void update(float deltaTime, boolean gameOverTimeElapsed){
        player.update(deltaTime);
        for(Ground rock : rocks)
            rock.update(deltaTime);
        if(!gameOverTimeElapsed){
            for(GoldCoin goldCoin : goldcoins)
                goldCoin.update(deltaTime);
            for (Jetpack jetpack : jetpacks)
                jetpack.update(deltaTime);
            for (Fire fire: fires)
                fire.update(deltaTime);
            for (Bush bush: bushes)
                bush.update(deltaTime);
            for (Enemy1 enemy: enemies1)
                enemy.update(deltaTime);
            for (Enemy2 enemy: enemies2)
                enemy.update(deltaTime);
            for (HeliBoy heliboy: heliboys)
                heliboy.update(deltaTime);
            for (Bird bird: birds)
                bird.update(deltaTime);
            for (Medal medal: medals)
                medal.update(deltaTime);
            for (Bullet bullet: bullets)
                bullet.update(deltaTime);
        }
        clouds.update(deltaTime);
    }
    public void dispose(){
    }
}
