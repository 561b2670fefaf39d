/*
 * Scrollable level chooser that lays the levels out three per row. Each thumbnail texture covers
 * two rows, so one texture serves six levels. Update treats a short tap as a choice of a level,
 * which counts only for unlocked levels and sets SelectedLevel and HasSelectedLevel; a longer
 * vertical drag scrolls the list. Draw places the strips with the scroll offset and draws a locker
 * over each level above MaxLevelReached. Reset loads the textures and a selection disposes them,
 * so Draw shows nothing until Reset is called again.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SelectLevelMenu {
	
	TextureAtlas _atlas = null;
	
	TextureAtlas.AtlasRegion _regLocker = null;
	
	public boolean HasSelectedLevel = false;

	Texture[] _textures = null;
	public int SelectedLevel = 0;
	
	//Menu de setting
	boolean _inSettings = false;
	
	int _px = 0;
	int _py = 0;
	boolean _justTouched = false;
	boolean _lastTouched = false;
	boolean _grab = false;
	int _grabX = 0;
	int _grabY = 0;
	int _scrollY = 0;
	
	BitmapFont _font;
	
	public SelectLevelMenu(TextureAtlas atlas){
		 _atlas = atlas;
		 
		_regLocker = _atlas.findRegion("locker");
		
		if(GlobalInfo.Debug){
			_font = new BitmapFont();
			_font.setColor(Color.WHITE);
		}
	}
	
	public void LoadTextures(){
        // One thumbnail file per six levels, numbered from 1. Integer division drops any leftover
        // levels.
        int cant = GlobalInfo.CountLevels / 6;
        _textures = new Texture[cant];
        for (int i = 0; i < cant; i++){
            _textures[i] = new Texture(Gdx.files.internal("data/levels/miniatura"+(i+1)+".jpg"));
        }
    }

	public void DisposeTextures()
    {
        if (_textures != null)
        {
            for (int i = 0; i < _textures.length; i++)
            {
                _textures[i].dispose();
            }
        }
        _textures = null;
    }
	
	public void Reset(){
        HasSelectedLevel = false;

        LoadTextures();

    }
	
	public void Update(float interval)
    {
        _px = (int)(Gdx.input.getX()/GlobalInfo.ScaleSizeX);
    	_py = (int)(Gdx.input.getY()/GlobalInfo.ScaleSizeX);
    	_justTouched=Gdx.input.justTouched();
    	boolean touched=Gdx.input.isTouched();

        //Scroll between game level images.
        //Performed using swipe gestures.
        if (touched && !_lastTouched)
        {
            _lastTouched = true;
            _grab = true;
            _grabX = _px;
            _grabY = _py;
        }
        if (!touched)
        {
            _lastTouched = false;

            if (_grab)
            {
                float incY = GlobalInfo.SizeImgLevelY / 3f;
                float incX = GlobalInfo.SizeImgLevelX / 3f;

                _grab = false;

                // A release less than 40 units away vertically counts as a tap. Anything longer is
                // a scroll.
                if (Math.abs(_grabY - _py) < 40)
                {
                    //Select a level.
                    SelectedLevel = (int)((_grabY + _scrollY) / incY) * 3 + (int)(_grabX / incX);
                    if (SelectedLevel <= GlobalInfo.MaxLevelReached)
                    {
                        HasSelectedLevel = true;

                        //Clear previous textures.
                        DisposeTextures();
                        // Returns at once, since the textures are already freed.
                        return;
                    }
                }
                else
                {
                    // Adds the swipe distance, then clamps between 0 and the content height
                    // (levels/3 rows of incY) minus the screen height.
                    _scrollY += _grabY - _py;
                    if (_scrollY > GlobalInfo.CountLevels / 3 * incY - GlobalInfo.ScreenHeight)
                    {
                        _scrollY = (int) (GlobalInfo.CountLevels / 3 * incY - GlobalInfo.ScreenHeight);
                    }
                    if (_scrollY < 0)
                    {
                        _scrollY = 0;
                    }
                }
            }
        }
        
        _lastTouched = touched;
    }

    /// <summary>
    /// Clears the buttons of this screen.
    /// </summary>
    void ClearButtons()
    {

    }

    /// <summary>
    /// Draws the level selection menu.
    /// </summary>
    public void Draw(SpriteBatch spriteBatch)
    {
    	if (_textures != null){
            int SH = GlobalInfo.ScreenHeight;

            int i = 0;

            float incX = GlobalInfo.SizeImgLevelX / 3f;
            float incY = GlobalInfo.SizeImgLevelY / 3f;
            float Dy = _scrollY;
            float DlockerX = (incX - _regLocker.packedWidth) / 2f;
            float DlockerY = (incY - _regLocker.packedHeight) / 2f;

            // While dragging, the live swipe distance is added so the strips follow the finger
            // before release, with the same clamp as Update.
            if (_grab){
                Dy += _grabY - _py;
            }

            if (Dy > GlobalInfo.CountLevels / 3 * incY - GlobalInfo.ScreenHeight){
                Dy = GlobalInfo.CountLevels / 3 * incY - GlobalInfo.ScreenHeight;
            }

            if (Dy < 0){
                Dy = 0;
            }

            for (int index = 0, length = _textures.length; index < length; index++){
                // Each texture is a strip two rows tall (2*incY), stacked downward from the top of
                // the screen.
                spriteBatch.draw(
                    _textures[index],
                    0f,
                    SH + Dy - 2 * incY * (index + 1),
                    0,
                    0,
                    GlobalInfo.SizeImgLevelX,
                    (int)(incY) * 2);
            }

            // Centers the locker in the cell of each level not yet reached: column i%3, row i/3.
            for (; i < GlobalInfo.CountLevels; i++){// Lock the levels not reached yet.
                if (i > GlobalInfo.MaxLevelReached){
                    spriteBatch.draw(
                        _regLocker,
                        (i % 3) * incX + DlockerX,
                        SH + Dy - (i / 3 + 1) * incY + DlockerY);
                }
            }
            
            if(GlobalInfo.Debug){                    		
        		_font.draw(spriteBatch, "X="+_px+", Y="+_py, 0,100);
            }
        }
    }
}
