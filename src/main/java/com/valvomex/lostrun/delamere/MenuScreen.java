/*
 * Builds and runs the main menu: a scene2d stage holding a full-screen stack with a background, a
 * row of play, scores and achievements buttons and a bottom bar with settings and help buttons,
 * plus an options window and a help window drawn above it. show() creates the stage and records
 * the screen size, then calls rebuildStage(), which loads both skins and assembles every layer.
 * hide() disposes the stage and both skins, so each later show rebuilds everything from scratch.
 * Opening settings or help slides the menu buttons away with showMenuButtons(false) and fades the
 * matching window in, and closing a window reverses both. Audio settings travel between the
 * options controls and GamePreferences, while play, scores and achievements pass control to other
 * screens through the game with a transition and call the request handler for ads.
 */
package com.valvomex.lostrun.delamere;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvomex.lostrun.GiaKuria;
import com.valvomex.lostrun.delle.AudioManager;
import com.valvomex.lostrun.delle.GamePreferences;
import com.valvomex.lostrun.oldman.Assets;

public class MenuScreen extends AbstractGameScreen{


    /**
     * Tag passed to Gdx.app.log so this screen's messages can be told apart.
     */
    private static final String TAG = MenuScreen.class.getName();

    private Button btnMenuPlay;
    private Button btnScoresScreen;
    private Button btnAchievements;
    private Button btnSettings;
    private Button btnHelp;
    private Image imgBackground;

    private Window winHelp;

    private Window winOptions;
    private TextButton btnWinOptSave;
    private TextButton btnWinOptCancel;
    private TextButton btnWinHelpRate;
    private TextButton btnWinHelpBack;
    private CheckBox chkSound;
    private Slider sldSound;
    private CheckBox chkMusic;
    private Slider sldMusic;

    /**
     * Running total of the frame times passed to render().
     */
    private float elapsedTime = 0;

    private Skin skinSmasher;
    private Skin skinLibgdx;
    private Stage stage;
    /**
     * Screen size in pixels, read in show() before rebuildStage() runs; the background image and
     * the root stack are sized from these values.
     */
    private Integer width;
    private Integer height;
    public Rectangle rect;

    private Animation animNinja;

    private OrthographicCamera camera;

    private GiaKuria myRequestHandler;

    /**
     * The handler is kept for ad requests and is handed on to every screen this menu opens.
     */
    public MenuScreen(DirectedGame game, GiaKuria handler) {
        super(game);
        myRequestHandler=handler;
    }

    // Placeholder actor; draws nothing
    public class Ninja extends Actor{
        public void draw(SpriteBatch batch, float parentAlpha) {
        }
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update and draw the stage actors
        elapsedTime += deltaTime;
        // Advances every queued action, such as the window fades and the button slides; without
        // act() none of them would progress.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public InputProcessor getInputProcessor() {

        InputProcessor backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // ESCAPE covers desktop keyboards and BACK covers the Android back key, which only
                // arrives here because show() catches it.
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    Gdx.app.log(TAG, "An Ad shd appear here..");
                    myRequestHandler.showInterstitial();
                }

                // Returning false leaves the key unconsumed, so catching it has no further effect
                // on input handling.
                return false;
            }
        };

        // The stage comes first, so UI widgets get each event before the back-key handler; the
        // multiplexer only passes a key on if the stage does not consume it.
        return new InputMultiplexer(stage, backProcessor);
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the stage viewport in step with the new window size so touches map to the right
        // widgets.
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {

        stage = new Stage();

        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 800, 480);
        camera.update();

        animNinja = Assets.instance.player.animStanding;

        rect = new Rectangle();
        rect.x = 100;
        rect.y = 20;
        rect.height = 150;
        rect.width = 150;

        // catch backkey
        Gdx.input.setCatchBackKey(true);

        // Must come after the stage, width and height are set, because every build method reads
        // them.
        rebuildStage();
    }

    @Override
    public void hide() {
        // The stage and both skins are created anew on each show(), so releasing them here stops
        // their textures piling up across visits.
        stage.dispose();
        skinSmasher.dispose();
        skinLibgdx.dispose();
    }

    @Override
    public void pause() {

    }

    private void rebuildStage() {
        // The runner-ui skin supplies the background, the image buttons and the window styles; the
        // default uiskin supplies labels, checkboxes, sliders and text buttons. Both must exist
        // before any build method runs.
        skinSmasher = new Skin(Gdx.files.internal("images/runner-ui.json"),
                new TextureAtlas("images/runner-ui.pack"));
        skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"),
                new TextureAtlas("images/uiskin.atlas"));

        // build all layers
        Table layerBackground = buildBackgroundLayer();
        Table layerTopBar = buildTopBar();
        Table layerControls = buildControlsLayer();
        Table layerAux = buildAuxControlsLayer();

        Table layerOptionsWindow = buildOptionsWindowLayer();
        Table layerHelpWindow = buildHelpWindowLayer();

        // assemble stage for menu screen
        stage.clear();

        Stack stack = new Stack();
        stage.addActor(stack);
        // Sizing the stack to the screen makes every layer fill it; layers added later are drawn
        // on top and hit first, so the bottom bar sits above the controls, which sit above the
        // background.
        stack.setSize(width, height);
        stack.add(layerBackground);
        stack.add(layerControls);
        stack.add(layerTopBar);
        stack.add(layerAux);

        Ninja aninja = new Ninja();

        // Added outside the stack, so it is not resized with the layers.
        stage.addActor(aninja);


        // The windows are added after the stack, so they draw above the menu and receive touches
        // first; both start at alpha 0 with touch disabled.
        stage.addActor(layerOptionsWindow);
        stage.addActor(layerHelpWindow);
    }

    private Table buildBackgroundLayer() {
        Table layer = new Table();
        // + Background
        imgBackground = new Image(this.skinSmasher, "bg");
        imgBackground.setOrigin(0,0);
        imgBackground.setWidth(width);
        imgBackground.setHeight(height);
        // Sizing the cell as well as the image keeps the table from laying the background out at
        // its drawable's natural size.
        layer.add(imgBackground).width(width).height(height);


        return layer;
    }



    private Table buildAuxControlsLayer() {
        Table layer = new Table();
        // Anchoring bottom-left puts the settings button in the lower-left corner.
        layer.bottom().left();
        // + Settings Button
        btnSettings = new Button(this.skinSmasher, "settings");
        layer.add(btnSettings);
        btnSettings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onOptionsClicked();
            }
        });
        // This empty expanding cell takes up the spare width, which pushes the help button to the
        // right edge.
        layer.add().expandX();
        // + Info Button
        btnHelp = new Button(this.skinSmasher, "info");
        layer.add(btnHelp);
        btnHelp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onHelpClicked();
            }
        });
        return layer;
    }



    private Table buildTopBar() {
        // Holds no widgets; it only fills a slot in the stack above the controls.
        Table layer = new Table();
        return layer;
    }

    private Table buildControlsLayer() {
        Table layer = new Table();
        // Hangs the button row from the top of the screen, 120 pixels down.
        layer.top().padTop(120);
        // + Play Button
        btnMenuPlay = new Button(this.skinSmasher, "play");
        layer.add(btnMenuPlay);
        btnMenuPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onPlayClicked();
            }
        });
        // Empty 50-pixel cells act as gaps between the three buttons.
        layer.add().width(50);
        // + Scores Button
        btnScoresScreen = new Button(this.skinSmasher, "scores");
        layer.add(btnScoresScreen);
        btnScoresScreen.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showScoresScreen();
            }
        });
        layer.add().width(50);
        // + Achievements Button
        btnAchievements = new Button(this.skinSmasher, "achievements");
        layer.add(btnAchievements);
        btnAchievements.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showAchievements();
            }
        });
        layer.row();


        return layer;
    }


    private Table buildOptWinAudioSettings() {
        Table tbl = new Table();
        // + Title: "Audio"
        tbl.pad(20, 20, 0, 20);
        // The title spans the three columns used by each row below: checkbox, label and slider.
        tbl.add(new Label("Audio", this.skinLibgdx, "default-font", Color.ORANGE)).colspan(3);
        tbl.row();
        tbl.columnDefaults(0).padRight(10);
        tbl.columnDefaults(1).padRight(10);
        // + Checkbox, "Sound" label, sound volume slider
        this.chkSound = new CheckBox("", this.skinLibgdx);
        // A CheckBox's first cell holds its box image; forcing it to 50 by 50 enlarges the tick
        // target.
        this.chkSound.getCells().get(0).size(50, 50);
        tbl.add(this.chkSound);
        tbl.add(new Label("Sound", this.skinLibgdx));
        // Range 0 to 1 in steps of 0.1 matches the volume values copied in loadSettings();
        // setValue clamps anything outside this range.
        this.sldSound = new Slider(0.0f, 1.0f, 0.1f, false, this.skinLibgdx);

        tbl.add(this.sldSound).size(250,60);



        tbl.row();
        // + Checkbox, "Music" label, music volume slider
        this.chkMusic = new CheckBox("", this.skinLibgdx);
        this.chkMusic.getCells().get(0).size(50, 50);
        tbl.add(this.chkMusic);
        tbl.add(new Label("Music", this.skinLibgdx));
        this.sldMusic = new Slider(0.0f, 1.0f, 0.1f, false, this.skinLibgdx);
        tbl.add(this.sldMusic).size(250,60);
        tbl.row();
        return tbl;
    }




    private Table buildHelpWinButtons() {
        Table tbl = new Table();
        // + Separator
        Label lbl = new Label("", this.skinLibgdx);
        lbl.setColor(0.75f, 0.75f, 0.75f, 1);
        // A copy of the shared LabelStyle is made so that setting a background changes only this
        // label and not the style the skin gives to other labels.
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = this.skinLibgdx.newDrawable("white");
        // Two 1-pixel lines, a lighter grey over a darker one, form a bevelled separator; both are
        // the white drawable tinted by the label colour.
        tbl.add(lbl).colspan(2).height(1).width(350).pad(0, 0, 0, 1);
        tbl.row();
        lbl = new Label("", this.skinLibgdx);
        lbl.setColor(0.5f, 0.5f, 0.5f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = this.skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(350).pad(0, 1, 5, 0);
        tbl.row();
        // + Rate Button
        this.btnWinHelpRate = new TextButton("Rate", this.skinLibgdx);
        // The Rate and Back buttons share one row below the separator.
        tbl.add(this.btnWinHelpRate).size(150,60).padRight(30);
        this.btnWinHelpRate.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                rateApp();
            }
        });
        // + Back Button
        this.btnWinHelpBack = new TextButton("Back", this.skinLibgdx);
        tbl.add(this.btnWinHelpBack).size(150,60).padRight(30);
        this.btnWinHelpBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onCancelHelpBtnClick();
            }
        });
        return tbl;
    }

    private Table buildOptWinButtons() {
        Table tbl = new Table();
        // + Separator
        Label lbl = new Label("", this.skinLibgdx);
        lbl.setColor(0.75f, 0.75f, 0.75f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = this.skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(350).pad(0, 0, 0, 1);
        tbl.row();
        lbl = new Label("", this.skinLibgdx);
        lbl.setColor(0.5f, 0.5f, 0.5f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = this.skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(350).pad(0, 1, 5, 0);
        tbl.row();
        // + Save Button with event handler
        this.btnWinOptSave = new TextButton("Save", this.skinLibgdx);
        tbl.add(this.btnWinOptSave).size(150,60).padRight(30);

        this.btnWinOptSave.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onSaveClicked();
            }
        });
        // + Cancel Button with event handler
        this.btnWinOptCancel = new TextButton("Cancel", this.skinLibgdx);
        tbl.add(this.btnWinOptCancel).size(150,60);

        this.btnWinOptCancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onCancelClicked();
            }
        });
        return tbl;
    }



    private Table buildHelpWindowLayer() {
        this.winHelp =   new Window("Ninja vs Zombies", this.skinSmasher);
        this.winHelp.padTop(100);
        this.winHelp.setKeepWithinStage(true);
        // While it is modal and touchable, the window blocks input to the menu behind it.
        this.winHelp.setModal(true);
        this.winHelp.setMovable(false);
        Label lblHelp = new Label("Rate us if you like the game.",skinLibgdx);
        this.winHelp.add(lblHelp).expand().row();
        Table bttns =  buildHelpWinButtons();
        this.winHelp.add(bttns).pad(10,0,10,0);
        // hide help window by default
        showHelpWindow(false, false);
        winHelp.setPosition(width/3 - winHelp.getWidth() , height/2 - winHelp.getHeight());
        // let TableLayout recalculate widget sizes and positions
        winHelp.pack();

        return winHelp;
    }

    private void showHelpWindow(boolean visible, boolean animated) {
        float fadeInTime = 0.0f;
        // show or hide the help window with animation
        float alphaTo = visible ? 0.8f : 0.0f;
        if (animated) fadeInTime = 1.0f;
        Touchable touchable = visible ? Touchable.enabled : Touchable.disabled;
        // Touchability changes before the fade starts, so a closing window stops taking touches at
        // once rather than after its 1-second fade.
        this.winHelp.addAction(Actions.sequence(Actions.touchable(touchable),
                Actions.alpha(alphaTo, fadeInTime)));

    }

    private Table buildOptionsWindowLayer() {
        this.winOptions = new Window("Options", this.skinSmasher);
        this.winOptions.setKeepWithinStage(true);
        // + Audio Settings: Sound/Music CheckBox and Volume Slider
        this.winOptions.add(buildOptWinAudioSettings()).row();
        this.winOptions.add(buildOptWinButtons()).pad(10,0,10,0);

        // Sets the window's base alpha before the hide below queues its instant fade to 0.
        this.winOptions.setColor(1, 1, 1, 0.8f);
        showOptionsWindow(false,false);
        this.winOptions.setPosition(width/3 - winOptions.getWidth() , height/2 - winOptions.getHeight());
        this.winOptions.pack();

        return this.winOptions;
    }

    private void showOptionsWindow(boolean visible, boolean animated) {
        float fadeInTime = 0.0f;
        // show or hide the options window with animation
        float alphaTo = visible ? 0.8f : 0.0f;
        if (animated) fadeInTime = 1.0f;
        Touchable touchable = visible ? Touchable.enabled : Touchable.disabled;
        this.winOptions.addAction(Actions.sequence(Actions.touchable(touchable),
                Actions.alpha(alphaTo, fadeInTime)));

    }



    private void showMenuButtons(boolean visible) {
        // The moves are relative: hiding shifts each button +2000 pixels to the right and showing
        // shifts it back by -2000, so hide and show calls must alternate or the buttons end up
        // off-screen.
        float offsetX = 2000;
        float delayOptionsButton = 0.25f;
        // Start delays: play 0, scores 0.25 s, achievements and help 0.5 s, settings 0.75 s. Each
        // slide lasts 1 s, and the swing easing overshoots slightly before settling.
        float delayHelpBtn = delayOptionsButton*2;
        float delaySettingsBtn = delayHelpBtn*3f/2;
        float duration = 1.0f;
        Interpolation easing = Interpolation.swing;
        // calculate hidden and visible position of options button
        float posxHidden = (visible ? -1 : 1) * offsetX;
        // Always 0 in both cases, so the buttons only ever move horizontally.
        float posyHidden = (!visible ? 1 : -1) * 0;
        Touchable touchable = visible ? Touchable.enabled : Touchable.disabled;
        // animate appearance of buttons
        this.btnMenuPlay.addAction(Actions.moveBy(posxHidden, posyHidden, duration, easing));


        this.btnAchievements.addAction(Actions.sequence(Actions.delay(delayHelpBtn),
                Actions.moveBy(posxHidden, posyHidden, duration, easing)));

        this.btnScoresScreen.addAction(Actions.sequence(Actions.delay(delayOptionsButton),
                Actions.moveBy(posxHidden, posyHidden, duration, easing)));

        this.btnSettings.addAction( Actions.sequence(Actions.delay(delaySettingsBtn),
                Actions.moveBy(posxHidden, posyHidden, duration, easing)));

        this.btnHelp.addAction( Actions.sequence(Actions.delay(delayHelpBtn),
                Actions.moveBy(posxHidden, posyHidden, duration, easing)));


        SequenceAction sa = Actions.sequence();
        // When hiding, the buttons lose touch on the next act; when showing, touch returns after
        // 0.25 + 1.0 = 1.25 s, as the scores button finishes. Help and achievements finish by 1.5
        // s and settings by 1.75 s.
        if (visible) sa.addAction(Actions.delay(delayOptionsButton + duration));
        sa.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                btnMenuPlay.setTouchable(touchable);
                btnScoresScreen.setTouchable(touchable);
                btnAchievements.setTouchable(touchable);
                btnSettings.setTouchable(touchable);
                btnHelp.setTouchable(touchable);
            }
        }));

        this.stage.addAction(sa);
    }

    private void onPlayClicked() {
        ScreenTransition transition = ScreenTransitionFade.init(0.75f);
        // Switches to a new game screen with a 0.75-second fade and passes on the same request
        // handler.
        game.setScreen(new GameScreen(game, myRequestHandler), transition);
        myRequestHandler.showAds(true);
    }

    private void onOptionsClicked() {

        // Reloading every time the window opens makes the controls show the stored values, so
        // edits left unsaved at the previous opening are discarded.
        loadSettings();
        showMenuButtons(false);
        showOptionsWindow(true, true);
    }

    private void onHelpClicked() {

        showMenuButtons(false);
        showHelpWindow(true, true);
    }

    private void loadSettings() {
        GamePreferences prefs = GamePreferences.instance;
        // Refreshes the shared preferences instance from storage before its values are copied into
        // the widgets.
        prefs.load();
        this.chkSound.setChecked(prefs.sound);
        this.sldSound.setValue(prefs.volSound);
        this.chkMusic.setChecked(prefs.music);
        this.sldMusic.setValue(prefs.volMusic);
    }

    private void saveSettings() {
        GamePreferences prefs = GamePreferences.instance;
        // Copies the widget states into the shared preferences instance, then persists them.
        prefs.sound = this.chkSound.isChecked();
        prefs.volSound = this.sldSound.getValue();
        prefs.music = this.chkMusic.isChecked();
        prefs.volMusic = this.sldMusic.getValue();
        prefs.save();
    }

    private void onSaveClicked() {
        saveSettings();
        // Reuses the cancel path to close the window and bring the buttons back; that path also
        // requests an interstitial and notifies AudioManager.
        onCancelClicked();
        // Runs after save() so AudioManager reads the values that were just stored.
        AudioManager.instance.onSettingsUpdated();
    }

    private void onCancelClicked() {
        myRequestHandler.showInterstitial();
        showMenuButtons(true);
        showOptionsWindow(false, true);
        // Also runs on a plain cancel; the preferences instance still holds the values loaded when
        // the window opened.
        AudioManager.instance.onSettingsUpdated();
    }

    private void onCancelHelpBtnClick() {
        myRequestHandler.showInterstitial();
        showMenuButtons(true);
        showHelpWindow(false, true);
    }

    private void rateApp() {
        // Opens the store page for the app through the platform's URI handler.
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.lostrun");
    }

    private void showScoresScreen() {
        // Scores slide in downward and achievements upward, both with pow5Out easing; an
        // interstitial is requested after the screen switch is started.
        ScreenTransition transition = ScreenTransitionSlice.init(2, ScreenTransitionSlice.DOWN, 10,
                Interpolation.pow5Out);
        game.setScreen(new ScoresScreen(game, myRequestHandler), transition);
        myRequestHandler.showInterstitial();
    }

    private void showAchievements() {
        ScreenTransition transition = ScreenTransitionSlice.init(2, ScreenTransitionSlice.UP, 10,
                Interpolation.pow5Out);

        game.setScreen(new AchievementsScreen(game, myRequestHandler), transition);
        myRequestHandler.showInterstitial();
    }



}
