/*
 * A screen-positioned text label that is drawn only for a limited time after displayStartTime: 2 s
 * normally, or 0.4 s when isMovable is set. Movable labels slide along y at speed units per second
 * in update. The starting position is chosen from the pos string and the current screen size.
 */
package com.valvomex.lostrun.oldman.luis;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.valvomex.lostrun.oldman.AbstractGameObject;
import com.valvomex.lostrun.oldman.Assets;

public class TextRenderer extends  AbstractGameObject{
    
    public Rectangle rect;
    public float scaleFactor;
    public long displayStartTime;
    public boolean isMovable;
    public int speed;
    
    private BitmapFont font;
    private String text;
    
    public TextRenderer(String str, float x, float y, String pos){
        
        text = str;
        init(x, y, pos);
    }

    private void init(float x, float y, String pos) {
        dimension.set(1, 1);
        rect = new Rectangle();
        // Example on an 800 by 480 screen: "center" gives x = 160 and y = 215. Any other pos value
        // leaves rect at (0, 0).
        if("center".equals(pos)){
           rect.x = Gdx.graphics.getWidth() / 5 ;
           rect.y = Gdx.graphics.getHeight() / 2  - 25;
        }else if("left".equals(pos)){
            rect.x = Gdx.graphics.getWidth() * 1 / 10;
            rect.y = Gdx.graphics.getHeight() * 6 / 10;
        }
        rect.width = 0.25f;
        rect.height = 0.5f;
        origin.x = rect.x + 0.5f;
        origin.y = rect.y + 0.75f;
        rotation = MathUtils.random(0.0f, 180.0f) * MathUtils.degreesToRadians;
        
        // Movable labels shift 150 units per second, for example 2.4 units in a 0.016 s frame.
        speed = 150;
        
        font = Assets.instance.fonts.defaultNormal;
        // render measures the display window from this nanoTime value, so the label is visible
        // only within 0.4 s or 2 s after it.
        displayStartTime = 0; 
        isMovable = false;
        scaleFactor = 1.0f;
    }
    
    @Override
    public void render(float deltaTime) {
        
    }
    
    @Override
    public void resize(int width, int height) {
        
    }
    
    @Override
    public void show() {
        
    }
    
    @Override
    public void hide() {
        
    }
    
    @Override
    public void pause() {
        
    }
    
    @Override
    public InputProcessor getInputProcessor() {
        return null;
    }
    
    @Override
    public void render(SpriteBatch batch) {
        // The window is 400,000,000 ns (0.4 s) for movable labels and 2,000,000,000 ns (2 s)
        // otherwise.
        if (TimeUtils.nanoTime() - displayStartTime  < 
                (isMovable == true ? 400000000 : 2000000000)){
            // The scale is stored on the font's data, so it stays in effect for later draws with
            // the same font.
            font.getData().setScale(1 * scaleFactor);
            font.draw(batch, text, rect.x, rect.y);
        }
    }
    
    public void update(float deltaTime){
        if (isMovable)
            rect.y = rect.y - speed * deltaTime;    
    }
    
    private void disposeFont(){
        font.dispose();
    }
}
