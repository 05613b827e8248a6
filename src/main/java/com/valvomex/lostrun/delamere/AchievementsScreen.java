/*
 * Achievements screen. show reloads saved preferences, then builds a scene2d stage with two
 * layers: a full-screen background in a Stack, and a scrollable table with one trophy row per
 * achievement. Each trophy is coloured when its GamePreferences flag is set. The stage is the
 * input processor, and render clears to black, steps the stage and draws it. hide disposes the
 * stage and both skins made in rebuildStage, so show must run before render, resize or hide. The
 * menu button slides back to MenuScreen and asks the request handler for an interstitial.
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

public class AchievementsScreen extends AbstractGameScreen {

    private static final String TAG = AchievementsScreen.class.getName();

    /**
     * Created anew on each show and disposed in hide; it is null until the first show, so
     * getInputProcessor, render and resize all depend on show having run.
     */
    private Stage stage;



    //screen scene2d-ui elements
    private Skin skinLibgdx;
    /**
     * Both skins are created in rebuildStage and disposed in hide, so every show builds a fresh
     * pair and every hide releases that pair.
     */
    private Skin skinSmasher;

    private Image imgBackground;

    private Button btnMenu;

  /**
   * Screen size in pixels, captured once in show; the Stack and the background image are sized
   * from these and are not changed by resize.
   */
  private Integer width;
    private Integer height;

    /**
     * Copied from GamePreferences during show, after the preferences are reloaded.
     */
    private int high_score;
    private long total_games_played;


    /**
     * Launcher-side ad interface; it is passed on to the new MenuScreen when the player leaves
     * this screen.
     */
    private GiaKuria myRequestHandler;

    //constructor

    public AchievementsScreen(DirectedGame game, GiaKuria myRequestHandler) {
        super(game);
        this.myRequestHandler = myRequestHandler;
    }

    @Override
    public InputProcessor getInputProcessor() {
        // Returns null if show has not yet run, because the stage is created only there.
        return stage;
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Steps actors with the graphics delta rather than the deltaTime argument; both normally
        // hold the same frame time.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Only the viewport is updated here; the Stack and background keep the width and height
        // captured at show.
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {
        // A new stage per show pairs with the dispose in hide, so returning to this screen never
        // reuses a disposed stage.
        stage = new Stage();

        // Must be read before rebuildStage, which sizes the background layer and the Stack from
        // these values.
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();


        // Reloads saved values so trophies earned since the last visit show up;
        // buildAchievementsLayer reads the unlock flags straight from this instance.
        GamePreferences.instance.load();

        high_score = GamePreferences.instance.highscore;
        total_games_played = GamePreferences.instance.total_games_played;


        rebuildStage();
    }

    @Override
    public void hide() {
        // skinSmasher and skinLibgdx exist only after rebuildStage, so calling hide before show
        // would fail on these lines.
        stage.dispose();
        skinSmasher.dispose();
        skinLibgdx.dispose();
    }

    @Override
    public void pause() {
    }


    private void rebuildStage() {
        // The background image, the menu button and the scroll pane style all come from this skin,
        // while every label uses skinLibgdx.
        skinSmasher = new Skin(Gdx.files.internal("images/runner-ui.json"),
                new TextureAtlas("images/runner-ui.pack"));

        skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
                new TextureAtlas("images/uiskin.atlas"));

        // Both layers are built before the stage is cleared, and both read the skins created just
        // above.
        Table layerBackground = buildBackgroundLayer();
        Table layerAchievements = buildAchievementsLayer();

        // Removes any actors left from an earlier build before the Stack and the scroll container
        // are added.
        stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        // The Stack is a direct child of the stage, not a table cell, so its size is set
        // explicitly to the captured screen size.
        stack.setSize(width, height);
        stack.add(layerBackground);
        // the achievements table goes into a scroll pane outside the stack,
        // otherwise the scroll pane does not scroll

        Table container = new Table();
        stage.addActor(container);

        // The container fills the stage and is added after the Stack, so the scroll pane is drawn
        // over the background across the whole screen.
        container.setFillParent(true);
        // With only a skin given, the scroll pane takes its default style from skinSmasher.
        final ScrollPane scroll = new ScrollPane(layerAchievements,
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


    /**
     * Builds a single-cell table holding the stats_screen drawable stretched to the captured
     * screen size.
     */
    private Table buildBackgroundLayer() {
        Table layer = new Table();

        imgBackground = new Image(skinSmasher, "stats_screen");
        imgBackground.setOrigin(0, 0);
        imgBackground.setWidth(width);
        imgBackground.setHeight(height);


        // The cell size, not only the image size, decides how large the image is once the table
        // lays out.
        layer.add(imgBackground).width(width).height(height);

        //return the layer
        return layer;

    }

    /**
     * Formats a nanosecond duration as zero-padded HH:MM:SS using integer division, so fractions
     * of a second are dropped. Example: 3725000000000 ns is 3725 s, which is 1 h, 2 min and 5 s,
     * giving "01:02:05".
     */
    private String getCurrentTimeFromNano(long nanoSeconds) {
        long nanoTens = 10000000;
        // 10000000 times 100 gives 1000000000 nanoseconds per second, the base that the minute and
        // hour units are built from.
        long secondsInNanos = nanoTens * 100;
        long minutesInNanos = secondsInNanos * 60;
        long hoursInNanos = minutesInNanos * 60;

        // Hours are not wrapped at 24; a value of 100 or more prints with three or more digits and
        // no leading zero.
        long elapsedHours = nanoSeconds / hoursInNanos;
        // Taking the remainder by the next larger unit first strips the whole hours or minutes, so
        // minutes and seconds stay in the range 0 to 59.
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
     * Builds the scroll content: a row holding the menu button, one row per achievement with a 40
     * by 40 trophy beside its text, then an empty padded row at the end. Every trophy is picked
     * from a GamePreferences flag at build time, and each show rebuilds the table, so it reflects
     * the flags loaded there.
     */
    private Table buildAchievementsLayer() {

        Table layer = new Table();
        // the scroll pane sizes the table to its rows; filling it would cut them to the screen
        layer.setFillParent(false);

        // trophy images: coloured when unlocked, colourless otherwise
        Image imgCollect100Coins;
        // Every trophy below follows the same rule: Assets.instance.bg.trophy when the flag is
        // true, trophy_colourless otherwise. Assets must already be initialised or these lookups
        // fail.
        if (GamePreferences.instance.collect100coins==true) {
            imgCollect100Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect100Coins =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgCollect250Coins;
        if (GamePreferences.instance.collect250coins==true) {
            imgCollect250Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect250Coins =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgCollect500Coins;
        if (GamePreferences.instance.collect500coins==true) {
            imgCollect500Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect500Coins =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgCollect750Coins;
        if (GamePreferences.instance.collect750coins==true) {
            imgCollect750Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect750Coins =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgCollect1000Coins;
        if (GamePreferences.instance.collect1000coins==true) {
            imgCollect1000Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect1000Coins =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgCollect5000Coins;
        if (GamePreferences.instance.collect5000coins==true) {
            imgCollect5000Coins =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgCollect5000Coins =new Image(Assets.instance.bg.trophy_colourless);
        }
        // The distance trophies use the same coloured-or-colourless choice, keyed on the run
        // flags.
        Image imgRun10000;
        if (GamePreferences.instance.run10000==true) {
            imgRun10000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgRun10000 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgRun50000;
        if (GamePreferences.instance.run50000==true) {
            imgRun50000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgRun50000 =new Image(Assets.instance.bg.trophy_colourless);
        }

        Image imgRun100000;
        if (GamePreferences.instance.run100000==true) {
            imgRun100000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgRun100000 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgRun500000;
        if (GamePreferences.instance.run500000==true) {
            imgRun500000 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgRun500000 =new Image(Assets.instance.bg.trophy_colourless);
        }
        // The jetpack trophies use the same choice, keyed on the jetpack flags.
        Image imgJetpacks10;
        if (GamePreferences.instance.jetpacks10==true) {
            imgJetpacks10 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgJetpacks10 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgJetpacks50;
        if (GamePreferences.instance.jetpacks50==true) {
            imgJetpacks50 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgJetpacks50 =new Image(Assets.instance.bg.trophy_colourless);
        }
        Image imgJetpacks100;
        if (GamePreferences.instance.jetpacks100==true) {
            imgJetpacks100 =new Image(Assets.instance.bg.trophy);
        }
        else{
            imgJetpacks100 =new Image(Assets.instance.bg.trophy_colourless);
        }

        //table cell
        Label lblCollect100Coins;

        // The labels hold fixed text with no progress count; whether an achievement is met shows
        // only through its trophy image.
        lblCollect100Coins = new Label("Collect 100 Coins",
                skinLibgdx);
        // Font scale is set per label and enlarges the skin's font without changing the skin, so
        // every label here repeats the same 1.6 factor.
        lblCollect100Coins.setFontScale(1.6f);


        Label lblCollect250Coins;
        lblCollect250Coins = new Label("Collect 250 Coins",
                skinLibgdx);
        lblCollect250Coins.setFontScale(1.6f);


        Label lblCollect500Coins;
        lblCollect500Coins = new Label("Collect 500 Coins",
                skinLibgdx);
        lblCollect500Coins.setFontScale(1.6f);

        Label lblCollect750Coins;
       lblCollect750Coins = new Label("Collect 750 Coins",
                skinLibgdx);
       lblCollect750Coins.setFontScale(1.6f);

        Label lblCollect1000Coins;
        lblCollect1000Coins = new Label("Collect 1000 Coins",
                skinLibgdx);
        lblCollect1000Coins.setFontScale(1.6f);

        Label lblCollect5000Coins;
        lblCollect5000Coins = new Label("Collect 5000 Coins",
                skinLibgdx);
        lblCollect5000Coins.setFontScale(1.6f);

        Label lblRun10000;
        lblRun10000 = new Label("Run 10000M",
                skinLibgdx);
        lblRun10000.setFontScale(1.6f);

        Label lblRun50000;
        lblRun50000 = new Label("Run 50000M",
                skinLibgdx);
       lblRun50000.setFontScale(1.6f);

        Label lblRun100000;
        lblRun100000 = new Label("Run 100000M",
                skinLibgdx);
        lblRun100000.setFontScale(1.6f);


        Label lblRun500000;
        lblRun500000 = new Label("Run 500000M",
                skinLibgdx);
        lblRun500000.setFontScale(1.6f);


        Label lblJetpacks10;
        lblJetpacks10 = new Label("Use 10 Jetpacks",
                skinLibgdx);
        lblJetpacks10.setFontScale(1.6f);

        Label lblJetpacks50;
        lblJetpacks50 = new Label("Use 50 Jetpacks",
                skinLibgdx);
        lblJetpacks50.setFontScale(1.6f);

        Label lblJetpacks100;
        lblJetpacks100 = new Label("Use 100 Jetpacks",
                skinLibgdx);
       lblJetpacks100.setFontScale(1.6f);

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


        // The button takes its "menu" style from skinSmasher; its ChangeListener fires when the
        // button is clicked.
        btnMenu = new Button(skinSmasher, "menu");
        btnMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                backToMenu();
            }
        });

        //position back
        layer.add().size(40, 40).padRight(10);
        // The empty 40 by 40 cell before it puts the button in the second column, in line with the
        // achievement texts below.
        layer.add(btnMenu);

        // one row per achievement: trophy in the first column, text in the second
        layer.row();
        // Each trophy cell uses the same size and right padding, which keeps the first column 40
        // wide with a 10-pixel gap before the texts.
        layer.add(imgCollect100Coins).size(40, 40).padRight(10);
        layer.add(lblCollect100Coins);

        layer.row();
        layer.add(imgCollect250Coins).size(40, 40).padRight(10);
        layer.add(lblCollect250Coins);
        layer.row();
        layer.add(imgCollect500Coins).size(40, 40).padRight(10);
        layer.add(lblCollect500Coins);

        layer.row();
        layer.add(imgCollect750Coins).size(40, 40).padRight(10);
        layer.add(lblCollect750Coins);
        layer.row();
        layer.add(imgCollect1000Coins).size(40, 40).padRight(10);
        layer.add(lblCollect1000Coins);
        layer.row();
        layer.add(imgCollect5000Coins).size(40, 40).padRight(10);
        layer.add(lblCollect5000Coins);

        // The distance rows start here, after the six coin rows.
        layer.row();
        layer.add(imgRun10000).size(40, 40).padRight(10);
        layer.add(lblRun10000);
        layer.row();
        layer.add(imgRun50000).size(40, 40).padRight(10);
        layer.add(lblRun50000);
        layer.row();
        layer.add(imgRun100000).size(40, 40).padRight(10);
        layer.add(lblRun100000);
        layer.row();
        layer.add(imgRun500000).size(40, 40).padRight(10);
        layer.add(lblRun500000);
        layer.row();
        // The jetpack rows come last and keep the same cell sizes.
        layer.add(imgJetpacks10).size(40, 40).padRight(10);
        layer.add(lblJetpacks10);
        layer.row();
        layer.add(imgJetpacks50).size(40, 40).padRight(10);
        layer.add(lblJetpacks50);

        layer.row();
        layer.add(imgJetpacks100).size(40, 40).padRight(10);
        layer.add(lblJetpacks100);

        layer.row();

        //add padding so it shows up when scrolling off screen
        layer.add().padBottom(150);
        // Padding both cells of this last row adds 150 to the table's preferred height, and the
        // scroll pane uses that height as its scroll range.
        layer.add().padBottom(150);
        layer.row();

        //return the layer
        return layer;


    }

    /**
     * Switches to a new MenuScreen with a 0.75-second downward slide that eases with a bounce,
     * then requests an interstitial. The same request handler is handed to the menu, so later ad
     * calls reach the same launcher.
     */
    private void backToMenu() {
        ScreenTransition transition = ScreenTransitionSlide.init(0.75f,
                ScreenTransitionSlide.DOWN, false, Interpolation.bounceOut);
        game.setScreen(new MenuScreen(game, myRequestHandler), transition);
        myRequestHandler.showInterstitial();
    }


}
