/*
 * Horizontal slider made of a bar and a knob taken from atlas regions, holding CurValue between
 * the min and max. Update grabs the knob when a new touch lands within 10 units of it, and while
 * the knob is held it maps touch x to a value. Draw turns the value into _inc, the knob offset
 * that Update's hit test uses, so that test follows the last drawn position. The selected bar
 * region is trimmed to _inc to show the filled part.
 */
package com.allarel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SliderClass {

	TextureAtlas _atlas=null;
	TextureAtlas.AtlasRegion _barSelected=null;
	TextureAtlas.AtlasRegion _barUnselected=null;
	TextureAtlas.AtlasRegion _sliderSelected=null;
	TextureAtlas.AtlasRegion _sliderUnselected=null;
	
	int _maxValue=0;
	int _minValue=0;
	int CurValue=0;
	int _x=0;
	int _y=0;
	
	float _inc=0;
	
	boolean _grabbed = false;
	boolean _lastTouched=false;
	
	int _offSlideX=0;
	int _offSlideY=0;
	
	public SliderClass(
			int x,
			int y,
			int minValue,
			int maxValue,
			int curValue,
			TextureAtlas atlas, 
			String strBarUnselected,
			String strBarSelected,
			String strSliderUnselected,
			String strSliderSelected){

		_x=x;
		_y=y;
		
		_maxValue=maxValue;
		_minValue=minValue;
		CurValue=curValue;

		_atlas=atlas;

		_barSelected=_atlas.findRegion(strBarSelected);
		_barUnselected=_atlas.findRegion(strBarUnselected);
		_sliderSelected=_atlas.findRegion(strSliderSelected);
		_sliderUnselected=_atlas.findRegion(strSliderUnselected);

		// Offsets that center the knob vertically on the bar and horizontally on the value point.
		_offSlideY=(_sliderUnselected.packedHeight - _barUnselected.packedHeight) / -2;
		_offSlideX=_sliderUnselected.packedWidth / -2;
	}
	

	public boolean Update(boolean touched,int px, int py,
            float interval){    	

		if(touched){
	        if(!_lastTouched && !_grabbed && 
	           px >= _x + _inc + _offSlideX - 10 &&
	           px <= _x + _inc + _offSlideX + _sliderUnselected.packedWidth + 10 &&
	           py >= _y + _offSlideY - 10 &&
	           py <= _y + _offSlideY + _sliderUnselected.packedHeight + 10){
	            _grabbed = true;
	        }
		}
		else
	         _grabbed = false;

		if (_grabbed){
		    // Pixels per value unit. A 200-wide bar over 0 to 10 gives 20, so a touch 110 units
		    // right of _x gives 5.5, which rounds to 6.
		    float frac = (float)_barUnselected.packedWidth / (_maxValue - _minValue);
		    CurValue = Math.round((px - _x) / frac);
		    CurValue += _minValue;
		    
		    if (CurValue <= _minValue)
		        CurValue = _minValue;
		    if (CurValue >= _maxValue)
		        CurValue = _maxValue;
		}
	
	    _lastTouched = touched;
	
	    // Returns false in every case; the result is in CurValue.
	    return false;
	}
	
	public void Draw(SpriteBatch spriteBatch){
		// Converts the top-down _y to SpriteBatch's upward y.
		int y = GlobalInfo.ScreenHeight-_y-_barUnselected.packedHeight;
		
		_inc = (float)(CurValue - _minValue) / (_maxValue - _minValue) * _barUnselected.packedWidth;
		
		// Narrows the shared selected-bar region to the filled width.
		_barSelected.setRegion(_barSelected.getRegionX(), _barSelected.getRegionY(), (int)_inc, _barSelected.packedHeight);
		
	    spriteBatch.draw(
	    		_barUnselected,
	    		_x,
	    		y);
	    
	    spriteBatch.draw(
	    		_barSelected, 
	    		_x,
	    		y);
	
	    if(_grabbed){
	        spriteBatch.draw(
	        		
	        		_sliderSelected, 
	        		_x + (int)_inc + _offSlideX, 
	        		_offSlideY + y);
	    }
	    else{
	        spriteBatch.draw(
	        		_sliderUnselected,
	        		_x + (int)_inc + _offSlideX, 
	        		_offSlideY + y);
	    }
	}
	
	
	
}
