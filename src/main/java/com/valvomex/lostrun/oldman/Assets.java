/*
 * Loads the game's texture atlas and audio through a libGDX AssetManager and exposes them through
 * one shared singleton, instance. init queues the atlas and sound and music files, blocks in
 * finishLoading, then builds each inner holder class from the loaded atlas or from the manager, so
 * every public holder field stays null until init has run. Fonts are built straight from a .fnt
 * file outside the manager, which is why dispose frees them one by one after disposing the
 * manager. The class registers itself as the manager's error listener so load failures are logged
 * under TAG.
 */
package com.valvomex.lostrun.oldman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable, AssetErrorListener{

    /**
     * Log tag shared by the debug listing in init and by error.
     */
    public static final String TAG = Assets.class.getName();
    /**
     * Created eagerly; with the constructor private this is the only Assets object, and its fields
     * are filled only when init is called on it.
     */
    public static final Assets instance = new Assets();

    private Assets(){
    }


    //Compilation of all my sounds
    public class AssetSounds{
        public final Sound liveLost;
        public final Sound jump_with_jetpack;
        public final Sound jump;
        public final Sound pickup_coin;
        public final Sound pickup_jetpack;

        /**
         * AssetManager.get only returns assets that have finished loading, so this must be built
         * after finishLoading, with each path matching one queued in init.
         */
        public AssetSounds(AssetManager am){
            liveLost = am.get("sounds/live_lost.wav", Sound.class);
            // Both jump fields look up the same path, so they hold the one Sound object the
            // manager keeps for that file.
            jump_with_jetpack = am.get("sounds/jump.wav", Sound.class);
            jump = am.get("sounds/jump.wav", Sound.class);
            pickup_coin = am.get("sounds/pickup_coin.wav", Sound.class);
            pickup_jetpack = am.get("sounds/pickup_feather.wav", Sound.class);
        }
    }

    public AssetSounds sounds;


    //Overall music compilation
    public class AssetMusic{
        public final Music song01;

        public AssetMusic(AssetManager am){
            // The path must match the Music load queued in init, or get fails because the asset is
            // unknown to the manager.
            song01 = am.get("music/dark_amulet.ogg", Music.class);
        }
    }
    public AssetMusic music;


    //Main Background
    public class AssetBackground{
        public final Sprite img;
        public final Sprite help_bg;
        public final Sprite overlay, heart, star, clock, pause, trophy, trophy_colourless;
        public final Sprite btn_play_again, btn_menu, btn_play_again2, btn_menu2;
        /**
         * Kept as bare regions rather than Sprites, so callers supply position and size each time
         * they draw them.
         */
        public final TextureAtlas.AtlasRegion building_left, building_right, waterOverlay;

        /**
         * createSprite makes a new Sprite sized to the named region on every call, while
         * findRegion returns the shared region itself; a name missing from the atlas leaves that
         * field null.
         */
        public AssetBackground(TextureAtlas atlas){
            img = atlas.createSprite("bg1");
            help_bg = atlas.createSprite("help");
            overlay = atlas.createSprite("grey_bg");
            heart = atlas.createSprite("heart");
            star = atlas.createSprite("star");
            clock = atlas.createSprite("clock");
            pause = atlas.createSprite("pause");
            trophy = atlas.createSprite("trophy");
            trophy_colourless = atlas.createSprite("trophy_coulourless");
            btn_play_again = atlas.createSprite("play_again");
            btn_menu = atlas.createSprite("menu");
            btn_play_again2 = atlas.createSprite("play_again2");
            btn_menu2 = atlas.createSprite("menu2");
            building_left = atlas.findRegion("building_left");
            building_right = atlas.findRegion("building_right");
            waterOverlay = atlas.findRegion("water_overlay");
        }
    }
    public AssetBackground bg;

    //Game over board
    public class AssetGameOver{
        public final Sprite img;
        public final Sprite overlay;

        public AssetGameOver(TextureAtlas atlas){
            img = atlas.createSprite("board4");
            overlay = atlas.createSprite("overlay");
        }
    }
    public AssetGameOver game_over_bg;


    //Player character
    public class AssetPlayer{
        public final Sprite sprite;
        public final Animation animNormal;
        public final Animation animJump;
        public final Animation animJetpack;
        public final Animation animJump_back;
        public final Animation animStanding;
        public final Animation animBurning;
        public final Animation animFallingOver;
        public final Animation animShooting;

        public AssetPlayer(TextureAtlas atlas){
            // The sprite comes from the first region named stickman, while animNormal below uses
            // every region with that name as frames.
            sprite = atlas.createSprite("stickman");
            // findRegions collects every region sharing a name, ordered by its index, and that
            // order becomes the frame order of the animation built from it.
            Array<TextureAtlas.AtlasRegion> region_standing_man = atlas.findRegions("standing");
            Array<TextureAtlas.AtlasRegion> region_normal = atlas.findRegions("stickman");
            Array<TextureAtlas.AtlasRegion> region_jump = atlas.findRegions("player_jump");
            Array<TextureAtlas.AtlasRegion> region_jetpack = atlas.findRegions("player_jetpack");
            Array<TextureAtlas.AtlasRegion> region_jump_back = atlas.findRegions("player_fall");
            Array<TextureAtlas.AtlasRegion> region_burning = atlas.findRegions("player_burning");
            Array<TextureAtlas.AtlasRegion> region_fallingover = atlas.findRegions("player_falling");
            Array<TextureAtlas.AtlasRegion> region_shooting = atlas.findRegions("stickman_shooting");
            // A 0.1f frame duration plays 10 frames per second; with 6 stickman frames one LOOP
            // cycle lasts 0.6 seconds before starting over.
            animNormal = new Animation(0.1f, region_normal, Animation.PlayMode.LOOP);
            animJump = new Animation(0.1f, region_jump, Animation.PlayMode.LOOP);
            animJetpack = new Animation(0.1f, region_jetpack, Animation.PlayMode.LOOP);
            animJump_back = new Animation(0.1f, region_jump_back, Animation.PlayMode.LOOP);
            animStanding = new Animation(0.1f, region_standing_man, Animation.PlayMode.LOOP);
            // NORMAL plays the frames once and then holds the last one, which suits one-shot
            // actions such as burning, falling over and shooting, unlike the looping modes above.
            animBurning = new Animation(0.1f, region_burning, Animation.PlayMode.NORMAL);
            animFallingOver = new Animation(0.1f, region_fallingover, Animation.PlayMode.NORMAL);
            animShooting = new Animation(0.1f, region_shooting, Animation.PlayMode.NORMAL);
        }
    }
    public AssetPlayer player;

    //Regular Ants that you run over
    public class AssetAntHill{
        public final Sprite img;

        public AssetAntHill(TextureAtlas atlas){
            img = atlas.createSprite("anthill");
        }
    }
    public AssetAntHill anthill;

    public class AssetGoal{
        public final Sprite img, medal;

        public AssetGoal(TextureAtlas atlas){
            img = atlas.createSprite("goal");
            medal = atlas.createSprite("medal");
        }
    }
    public AssetGoal goal;


    //Coins to pickup for the pointer score
    public class AssetCoin{
        public final Sprite img;
        public final Animation animCoin;

        public AssetCoin(TextureAtlas atlas){
            img = atlas.createSprite("coin");
            Array<TextureAtlas.AtlasRegion> region_coins = atlas.findRegions("coin");
            // LOOP_PINGPONG runs forward then backward; with 4 frames the order is 1, 2, 3, 4, 3,
            // 2, 1, 2 and so on, so the cycle has no jump back to the start.
            animCoin = new Animation(0.1f, region_coins, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetCoin coin;
    /**
     * Built as a second AssetCoin from the same regions; since createSprite returns a new Sprite,
     * moving or tinting goldCoin.img leaves coin.img untouched, though both draw the same texture.
     */
    public AssetCoin goldCoin;


    //Ground assets for my floor and bottom of the scene.
    public class AssetGround{
        /**
         * Four grass tiles, one for each edge of a ground block.
         */
        public final Sprite top, left, right, bottom;

        public AssetGround(TextureAtlas atlas){
            top = atlas.createSprite("tilegrasstop");
            left = atlas.createSprite("tilegrassleft");
            right = atlas.createSprite("tilegrassright");
            bottom = atlas.createSprite("tilegrassbot");
        }
    }
    public AssetGround ground;

    //Bush for background scenery
    public class AssetBush{
        public final Sprite img;

        public AssetBush(TextureAtlas atlas){
            img = atlas.createSprite("bush");
        }
    }
    public AssetBush bush;

    //Clouds for background objects and scenery
    public class AssetCloud{
        public final Sprite cloud1, cloud2, cloud3, cloud4;

        public AssetCloud(TextureAtlas atlas){
            cloud1 = atlas.createSprite("cloud1");
            cloud2 = atlas.createSprite("cloud2");
            cloud3 = atlas.createSprite("cloud3");
            cloud4 = atlas.createSprite("cloud4");
        }
    }
    public AssetCloud clouds;


    //Hidden Items
    //Jetpack
    public class AssetJetpack{
        public final Sprite img;
        public final Animation animJetpack;

        public AssetJetpack(TextureAtlas atlas){
            img = atlas.createSprite("jetpack");
            Array<TextureAtlas.AtlasRegion> region_jetpack = atlas.findRegions("jetpack");
            animJetpack = new Animation(0.1f, region_jetpack, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetJetpack jetpack;

    //Fire Assets
    public class AssetFire{
        public final Sprite img;
        public final Animation animFire;

        public AssetFire(TextureAtlas atlas){
            img = atlas.createSprite("fire");
            Array<TextureAtlas.AtlasRegion> region_fire = atlas.findRegions("fire");
            animFire = new Animation(0.1f, region_fire, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetFire fire;

    //Enemy Assets
    //Enemy-1
    public class AssetHeliBoy{
        public final Sprite img;
        public final Animation animHeli;

        public AssetHeliBoy(TextureAtlas atlas){
            img = atlas.createSprite("heliboy");
            Array<TextureAtlas.AtlasRegion> region_heli = atlas.findRegions("heliboy");
            animHeli = new Animation(0.1f, region_heli, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetHeliBoy heliboy;

    //Enemy-2
    public class AssetBird{
        public final Sprite img;
        public final Animation animBird;

        public AssetBird(TextureAtlas atlas){
            img = atlas.createSprite("bird");
            Array<TextureAtlas.AtlasRegion> region_bird = atlas.findRegions("bird");
            animBird = new Animation(0.1f, region_bird, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetBird bird;

    public class AssetBullet {
        /**
         * Only a region is kept, so each bullet's position and size are given at draw time.
         */
        public final TextureAtlas.AtlasRegion item;

        public AssetBullet(TextureAtlas atlas){
            item = atlas.findRegion("bullet");
        }
    }
    public AssetBullet bullet;

    public class AssetEnemy1{
        public final Sprite img;
        public final Animation anim;
        public final Animation anim_dying;

        public AssetEnemy1(TextureAtlas atlas){
            img = atlas.createSprite("zombie");
            Array<TextureAtlas.AtlasRegion> region_normal = atlas.findRegions("zombie");
            Array<TextureAtlas.AtlasRegion> region_dying = atlas.findRegions("zombie_shot");
            anim = new Animation(0.1f, region_normal, Animation.PlayMode.LOOP_PINGPONG);
            // The dying animation plays once and stops on its last frame, while anim keeps
            // cycling.
            anim_dying = new Animation(0.1f, region_dying, Animation.PlayMode.NORMAL);
        }
    }
    public AssetEnemy1 enemy1;

    public class AssetEnemy2{
        public final Sprite img;
        public final Animation anim;
        public final Animation anim_dying;

        public AssetEnemy2(TextureAtlas atlas){
            img = atlas.createSprite("zombie2");
            Array<TextureAtlas.AtlasRegion> region_normal = atlas.findRegions("zombie2");
            Array<TextureAtlas.AtlasRegion> region_dying = atlas.findRegions("zombie2_shot");
            anim = new Animation(0.1f, region_normal, Animation.PlayMode.LOOP_PINGPONG);
            anim_dying = new Animation(0.1f, region_dying, Animation.PlayMode.NORMAL);
        }
    }
    public AssetEnemy2 enemy2;

    public class AssetRedDragon{
        public final Sprite img;
        public final Animation anim;
        public final Animation anim_dying;

        public AssetRedDragon(TextureAtlas atlas){
            img = atlas.createSprite("dragon");
            Array<TextureAtlas.AtlasRegion> region_normal = atlas.findRegions("dragon");
            Array<TextureAtlas.AtlasRegion> region_dying = atlas.findRegions("dragon_shot");
            anim = new Animation(0.1f, region_normal, Animation.PlayMode.LOOP_PINGPONG);
            // Unlike the zombies, the dragon's dying frames use LOOP_PINGPONG, so they keep
            // cycling for as long as they are drawn instead of stopping on the last frame.
            anim_dying = new Animation(0.1f, region_dying, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetRedDragon reddragon;

    public class AssetBlackDragon{
        public final Sprite img;
        public final Animation anim;
        public final Animation anim_dying;

        public AssetBlackDragon(TextureAtlas atlas){
            img = atlas.createSprite("blackdragon");
            Array<TextureAtlas.AtlasRegion> region_normal = atlas.findRegions("blackdragon");
            Array<TextureAtlas.AtlasRegion> region_dying = atlas.findRegions("blackdragon_shot");
            anim = new Animation(0.1f, region_normal, Animation.PlayMode.LOOP_PINGPONG);
            anim_dying = new Animation(0.1f, region_dying, Animation.PlayMode.LOOP_PINGPONG);
        }
    }
    public AssetBlackDragon blackdragon;

    //OnScreen button
    //OnScreen Button for Jumping
    public class AssetJumpButton{
        /**
         * Region for the on-screen jump control; drawing size and hit area are left to the caller.
         */
        public final TextureAtlas.AtlasRegion btn;

        public AssetJumpButton(TextureAtlas atlas){
            btn = atlas.findRegion("jump");
        }
    }
    public AssetJumpButton jumpBtn;

    //OnScreen Fire Button
    public class AssetFireButton{
        public final  TextureAtlas.AtlasRegion btn;

        public AssetFireButton(TextureAtlas atlas) {
            // Region for the on-screen fire control, built from the same atlas as every other
            // image.
            btn = atlas.findRegion("fireButton");
        }
    }
    public AssetFireButton fireBtn;

    //Project fonts
    public class AssetFonts{
        public final BitmapFont defaultSmall;
        public final BitmapFont defaultNormal;
        public final BitmapFont defaultBig;

        public final BitmapFont defaultRotated;
        public final BitmapFont defaultTextRenderer;

        /**
         * Each font loads its own copy of poetsen.fnt with flip set to true, so glyphs are laid
         * out for a y-down projection; being separate objects, each can carry its own scale
         * without affecting the others.
         */
        public AssetFonts(){
            defaultSmall = new BitmapFont(Gdx.files.internal("images/poetsen.fnt"), true);
            defaultNormal = new BitmapFont(Gdx.files.internal("images/poetsen.fnt"), true);
            defaultBig = new BitmapFont(Gdx.files.internal("images/poetsen.fnt"), true);

            defaultRotated = new BitmapFont(Gdx.files.internal("images/poetsen.fnt"), true);
            defaultTextRenderer = new BitmapFont(Gdx.files.internal("images/poetsen.fnt"), true);

            //Sets the fonts for my game
            defaultSmall.getData().setScale(0.75f);
            // Scales are relative to the file's native glyph size: 0.75 gives three quarters size,
            // 1.6 makes text 60 percent larger.
            defaultNormal.getData().setScale(1.0f);
            defaultBig.getData().setScale(1.6f);

            // A negative y scale reverses the vertical orientation the flip flag set, so these two
            // fonts draw glyphs the other way up from the three size fonts; defaultRotated is also
            // enlarged to 1.5 times.
            defaultRotated.getData().setScale(1.5f, -1.5f);
            defaultTextRenderer.getData().setScale(1.0f, -1.0f);
            //enable linear texture filtering for smooth fonts

            defaultSmall.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Each BitmapFont owns its texture, so the filter is set per font; linear filtering
            // smooths glyphs scaled away from 1.0, such as the 0.75 and 1.6 sizes, instead of
            // sampling nearest pixels.
            defaultNormal.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            defaultBig.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }
    public AssetFonts fonts;

    /**
     * Stored by init and used again only by dispose; it stays null until init runs.
     */
    private AssetManager assetManager;

    /**
     * Must be called once before any holder field is read, and the given manager is disposed later
     * by dispose.
     */
    public void init(AssetManager assetManager){
        this.assetManager = assetManager;
        // Set before queuing any load so that a failure during finishLoading is routed to error
        // below.
        assetManager.setErrorListener(this);
        //sprite sheets
        assetManager.load("images/runner.pack", TextureAtlas.class);
        //sounds
        assetManager.load("sounds/pickup_feather.wav", Sound.class);
        // Files are only queued here; nothing is available from the manager until finishLoading
        // returns.
        assetManager.load("sounds/live_lost.wav", Sound.class);
        assetManager.load("sounds/pickup_coin.wav", Sound.class);
        assetManager.load("sounds/jump.wav", Sound.class);
        assetManager.load("sounds/jump.wav", Sound.class);

        //music
        assetManager.load("music/dark_amulet.ogg", Music.class);
        // Blocks the calling thread until every queued file has loaded, which is what lets each
        // get below succeed without checking isLoaded.
        assetManager.finishLoading();

        //Logging all the assets which were loaded
        Gdx.app.debug(TAG, "# of assets loaded: " + assetManager.getAssetNames().size);
        for(String a : assetManager.getAssetNames()){
            Gdx.app.debug(TAG, "asset: " + a);
        }

        // The untyped get infers TextureAtlas from the assignment; it is safe to call only because
        // finishLoading has already returned.
        TextureAtlas atlas = assetManager.get("images/runner.pack");
        //enable texture filtering for pixel smoothing
        for(Texture t : atlas.getTextures()){
            // All sprites and regions made from the atlas share these page textures, so setting
            // the filter here once affects every image built below.
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        //creating the game world assets
        fonts = new AssetFonts();
        bg = new AssetBackground(atlas);
        player = new AssetPlayer(atlas);
        coin = new AssetCoin(atlas);
        jetpack = new AssetJetpack(atlas);
        ground = new AssetGround(atlas);
        goldCoin = new AssetCoin(atlas);
        goal = new AssetGoal(atlas);
        fire = new AssetFire(atlas);
        bush = new AssetBush(atlas);
        clouds = new AssetCloud(atlas);
        heliboy = new AssetHeliBoy(atlas);
        anthill = new AssetAntHill(atlas);
        bird = new AssetBird(atlas);
        fireBtn = new AssetFireButton(atlas);
        bullet = new AssetBullet(atlas);

        jumpBtn = new AssetJumpButton(atlas);

        enemy1 = new AssetEnemy1(atlas);
        enemy2 = new AssetEnemy2(atlas);
        reddragon = new AssetRedDragon(atlas);
        blackdragon = new AssetBlackDragon(atlas);

        game_over_bg = new AssetGameOver(atlas);

        //audio
        sounds = new AssetSounds(assetManager);
        music = new AssetMusic(assetManager);
    }

    @Override
    public void dispose(){
        // Disposing the manager unloads the atlas, sounds and music together; the fonts were never
        // loaded through it, so each one is disposed by hand below. Calling this before init would
        // hit null fields.
        assetManager.dispose();
        fonts.defaultSmall.dispose();
        fonts.defaultNormal.dispose();
        fonts.defaultBig.dispose();
        fonts.defaultRotated.dispose();
        fonts.defaultTextRenderer.dispose();
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error(TAG, "Couldn't load asset '"
                + asset + "'", throwable);
    }

}
