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

/**
 * Screen listing every achievement as a trophy row, coloured once unlocked, with a menu button
 * that returns to the menu.
 */
public class AchievementsScreen extends AbstractGameScreen {

    private static final String TAG = ScoresScreen.class.getName();

    private Stage stage;



    //screen scene2d-ui elements
    private Skin skinLibgdx;
    private Skin skinSmasher;

    private Image imgBackground;

    private Button btnMenu;

  private Integer width;
    private Integer height;

    private int high_score;
    private long total_games_played;


    private GiaKuria myRequestHandler;

    //constructor

    public AchievementsScreen(DirectedGame game, GiaKuria myRequestHandler) {
        super(game);
        this.myRequestHandler = myRequestHandler;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return stage;
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {
        stage = new Stage();

        // The screen size is read once here and fixes the background size until the screen is
        // shown again.
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();


        // Preferences are reloaded so the trophies reflect progress saved since the last visit.
        GamePreferences.instance.load();

        high_score = GamePreferences.instance.highscore;
        total_games_played = GamePreferences.instance.total_games_played;


        rebuildStage();
    }

    @Override
    public void hide() {
        // These skins are created in rebuildStage, which show() calls, so they exist by the time
        // hide() runs.
        stage.dispose();
        skinSmasher.dispose();
        skinLibgdx.dispose();
    }

    @Override
    public void pause() {
    }


    private void rebuildStage() {
        // Both skins must be loaded before the layers are built, because the background image and
        // the menu button take their drawables from them.
        skinSmasher = new Skin(Gdx.files.internal("images/runner-ui.json"),
                new TextureAtlas("images/runner-ui.pack"));

        skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
                new TextureAtlas("images/uiskin.atlas"));

        Table layerBackground = buildBackgroundLayer();
        Table layerScores = bildAchievementsLayer();

        // Clearing first means a second call replaces the old actors instead of stacking new ones
        // on top of them.
        stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        stack.setSize(width, height);
        stack.add(layerBackground);
        // the achievements table goes into a scroll pane outside the stack,
        // otherwise the scroll pane does not scroll

        Table container = new Table();
        stage.addActor(container);

        // Filling the stage lets the scroll pane take the full screen, so rows taller than the
        // screen can be scrolled into view.
        container.setFillParent(true);
        final ScrollPane scroll = new ScrollPane(layerScores,
                skinSmasher);
        InputListener stopTouchDown = new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                event.stop();
                return false;
            }
        };
        container.debug();

        container.add(scroll).expand().fill();
    }


    private Table buildBackgroundLayer() {
        Table layer = new Table();

        imgBackground = new Image(skinSmasher, "stats_screen");
        imgBackground.setOrigin(0, 0);
        imgBackground.setWidth(width);
        imgBackground.setHeight(height);


        layer.add(imgBackground).width(width).height(height);

        //return the layer
        return layer;

    }

    /**
     * Formats a duration in nanoseconds as HH:MM:SS, each field zero-padded to two digits. A
     * second is 10,000,000 * 100 = 1,000,000,000 ns. For example, 3,723,000,000,000 ns gives
     * 01:02:03. Hours are not wrapped, so 100 hours or more prints three or more digits. Any
     * fraction of a second is dropped.
     */
    private String getCurrentTimeFromNano(long nanoSeconds) {
        long nanoTens = 10000000;
        long secondsInNanos = nanoTens * 100;
        long minutesInNanos = secondsInNanos * 60;
        long hoursInNanos = minutesInNanos * 60;

        long elapsedHours = nanoSeconds / hoursInNanos;
        // The remainder removes whole hours before dividing, so minutes stay in the range 0 to 59.
        // Seconds work the same way.
        long elapsedMinutes = nanoSeconds % hoursInNanos / minutesInNanos;
        long elapsedSeconds = nanoSeconds % minutesInNanos / secondsInNanos;
        String elapsedHoursStr = elapsedHours < 10 ? "0" + elapsedHours
                : elapsedHours + "";
        String elapsedMinutesStr = elapsedMinutes < 10 ? "0" + elapsedMinutes
                : elapsedMinutes + "";
        String elapsedSecondsStr = elapsedSeconds < 10 ? "0" + elapsedSeconds
                : elapsedSeconds + "";
        return elapsedHoursStr + ":" + elapsedMinutesStr + ":"
                + elapsedSecondsStr;
    }

    /**
     * Builds the scrolling table: the menu button row, then one row per achievement, then bottom
     * padding.
     */
    private Table bildAchievementsLayer() {

        Table layer = new Table();
        // the scroll pane sizes the table to its rows; filling it would cut them to the screen
        layer.setFillParent(false);

        // trophy images: coloured when unlocked, colourless otherwise
        Image imgCollect100Coins;
        // Each trophy depends only on its own preference flag, so unlocking one achievement never
        // changes another row.
        if (GamePreferences.instance.collect100coins==true) {
            imgCollect100Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect100Coins =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgscore5000;
        if (GamePreferences.instance.collect250coins==true) {
            imgscore5000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgscore5000 =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgCollect100Coins0;
        if (GamePreferences.instance.collect500coins==true) {
            imgCollect100Coins0 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect100Coins0 =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgscore50000;
        if (GamePreferences.instance.collect750coins==true) {
            imgscore50000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgscore50000 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgsmash1000;
        if (GamePreferences.instance.collect1000coins==true) {
            imgsmash1000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgsmash1000 =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imglaser20;
        if (GamePreferences.instance.collect5000coins==true) {
            imglaser20 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglaser20 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imglaser70;
        if (GamePreferences.instance.run10000==true) {
            imglaser70 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglaser70 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imglaser150;
        if (GamePreferences.instance.run50000==true) {
            imglaser150 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglaser150 =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imglightning20;
        if (GamePreferences.instance.run100000==true) {
            imglightning20 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglightning20 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imglightning70;
        if (GamePreferences.instance.run500000==true) {
            imglightning70 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglightning70 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imglightning150;
        if (GamePreferences.instance.jetpacks10==true) {
            imglightning150 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imglightning150 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgCollect100Coins00;
        if (GamePreferences.instance.jetpacks50==true) {
            imgCollect100Coins00 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect100Coins00 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgscore500000;
        if (GamePreferences.instance.jetpacks100==true) {
            imgscore500000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgscore500000 =new Image(Assets.instance.bg.trophy_colourless);
        }

        //table cell
        Label score1;

        score1 = new Label("Collect 100 Coins",
                skinLibgdx);
        score1.setFontScale(1.6f);


        Label score2;
        score2 = new Label("Collect 250 Coins",
                skinLibgdx);
        score2.setFontScale(1.6f);


        Label score3;
        score3 = new Label("Collect 500 Coins",
                skinLibgdx);
        score3.setFontScale(1.6f);

        Label score4;
       score4 = new Label("Collect 750 Coins",
                skinLibgdx);
       score4.setFontScale(1.6f);

        Label score5;
        score5 = new Label("Collect 1000 Coins",
                skinLibgdx);
        score5.setFontScale(1.6f);

        Label score6;
        score6 = new Label("Collect 5000 Coins",
                skinLibgdx);
        score6.setFontScale(1.6f);

        Label smash;
        smash = new Label("Run 10000M",
                skinLibgdx);
        smash.setFontScale(1.6f);

        Label laser1;
        laser1 = new Label("Run 50000M",
                skinLibgdx);
       laser1.setFontScale(1.6f);

        Label laser2;
        laser2 = new Label("Run 100000M",
                skinLibgdx);
        laser2.setFontScale(1.6f);


        Label laser3;
        laser3 = new Label("Run 500000M",
                skinLibgdx);
        laser3.setFontScale(1.6f);


        Label lightning1;
        lightning1 = new Label("Use 10 Jetpacks",
                skinLibgdx);
        lightning1.setFontScale(1.6f);

        Label lightning2;
        lightning2 = new Label("Use 50 Jetpacks",
                skinLibgdx);
        lightning2.setFontScale(1.6f);

        Label lightning3;
        lightning3 = new Label("Use 100 Jetpacks",
                skinLibgdx);
       lightning3.setFontScale(1.6f);

        Label games;
        games = new Label("Play 100 games",
                skinLibgdx);
        games.setFontScale(1.6f);

        Label time;
        time = new Label("Play for a combined total of 1 hour",
                skinLibgdx);
        time.setFontScale(1.6f);

        Label time2;
        time2 = new Label("Play for a combined total of 2 hours",
                skinLibgdx);
        time2.setFontScale(1.6f);

        Label time3;
        time3 = new Label("Play for a combined total of 3 hour",
                skinLibgdx);
        time3.setFontScale(1.6f);


        btnMenu = new Button(skinSmasher, "menu");
        btnMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                backToMenu();
            }
        });

        //position back
        layer.add().size(40, 40).padRight(10);
        layer.add(btnMenu);

        // one row per achievement: trophy in the first column, text in the second
        layer.row();
        layer.add(imgCollect100Coins).size(40, 40).padRight(10);
        layer.add(score1);

        layer.row();
        layer.add(imgscore5000).size(40, 40).padRight(10);
        layer.add(score2);
        layer.row();
        layer.add(imgCollect100Coins0).size(40, 40).padRight(10);
        layer.add(score3);

        layer.row();
        layer.add(imgscore50000).size(40, 40).padRight(10);
        layer.add(score4);
        layer.row();
        layer.add(imgsmash1000).size(40, 40).padRight(10);
        layer.add(score5);
        layer.row();
        layer.add(imglaser20).size(40, 40).padRight(10);
        layer.add(score6);

        layer.row();
        layer.add(imglaser70).size(40, 40).padRight(10);
        layer.add(smash);
        layer.row();
        layer.add(imglaser150).size(40, 40).padRight(10);
        layer.add(laser1);
        layer.row();
        layer.add(imglightning20).size(40, 40).padRight(10);
        layer.add(laser2);
        layer.row();
        layer.add(imglightning70).size(40, 40).padRight(10);
        layer.add(laser3);
        layer.row();
        layer.add(imglightning150).size(40, 40).padRight(10);
        layer.add(lightning1);
        layer.row();
        layer.add(imgCollect100Coins00).size(40, 40).padRight(10);
        layer.add(lightning2);

        layer.row();
        layer.add(imgscore500000).size(40, 40).padRight(10);
        layer.add(lightning3);

        layer.row();

        //add padding so it shows up when scrolling off screen
        layer.add().padBottom(150);
        layer.add().padBottom(150);
        layer.row();

        //return the layer
        return layer;


    }

    private void backToMenu() {
        // Slides the menu in over 0.75 seconds with a bounce at the end. The interstitial is
        // requested after the screen switch has started.
        ScreenTransition transition = ScreenTransitionSlide.init(0.75f,
                ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
        game.setScreen(new MenuScreen(game, myRequestHandler), transition);
        myRequestHandler.showInterstitial();
    }


}
