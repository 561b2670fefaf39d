/*
 * A touchable sprite button whose position is given in top-left screen coordinates; Draw flips y
 * with the screen height to place it. Update takes the pointer state each frame. Toggle buttons
 * flip Selected when the pointer is released inside the bounds. Other buttons start a timed
 * animation on touch and report true once it completes.
 */
package com.allarel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Button {
	TextureAtlas.AtlasRegion _regionNormal = null;
	TextureAtlas.AtlasRegion _regionSelected = null;
	public int _posX = 0;
	public int _posY = 0;
	float _rotation = 0;
	int _packedWidth = 0;
	int _packedHeight = 0;
	boolean _startAnimation = false;
	int _screenHeight=0;
	EnumButtonType _buttonType=EnumButtonType.regular;
	boolean _lastTouched=false;
	public boolean Selected=false;
	public enum EnumButtonType{
		regular,
		toogle,
		effect
	}
	public Button(int posX, int posY, TextureAtlas.AtlasRegion regionNormal,TextureAtlas.AtlasRegion regionSelected,EnumButtonType buttonType) {
		_posX = posX;
		_posY = posY;
		_screenHeight=GlobalInfo.ScreenHeight;
		_regionNormal = regionNormal;
		_regionSelected=regionSelected;		
		_packedWidth=_regionNormal.packedWidth;
		_packedHeight=_regionNormal.packedHeight;
		_buttonType=buttonType;
	}
	
	
	public void Reset(){
		_startAnimation=false;
		_rotation=0;
	}

	/**
	 * Bounds are inclusive on all edges and use the normal region's packed size. Returns true only
	 * on the call that finishes an animation.
	 */
	public boolean Update(int iX, int iY,boolean isTouched, float interval) {
		boolean ret = false;
		if(_buttonType==EnumButtonType.toogle){
			// A toggle fires on release: the previous call was touching, this one is not, and the
			// current position is inside the bounds.
			if(_lastTouched && !isTouched && iX >= _posX && iY  >= _posY
				&& iX <= _posX+_packedWidth && iY <= _posY+_packedHeight){
				Selected=!Selected;				
			}					
		}else{
			if(!_startAnimation){
				if (isTouched && iX >= _posX && iY  >= _posY
						&& iX <= _posX+_packedWidth && iY <= _posY+_packedHeight) {
					_startAnimation=true;
					_rotation=0;
				}
			} else {
				if(_rotation<360){
					// Both branches add the same amount, so 360 is reached after 12 interval
					// units, e.g. 24 calls with interval 0.5.
					if(_buttonType==EnumButtonType.effect)_rotation += interval * 30.0f;
					else _rotation += interval * 30.0f;
				}else{
					_startAnimation=false;
					_rotation=0;
					ret=true;
				}
			}			
		}
		_lastTouched=isTouched;
		return ret;
	}

	public void Draw(SpriteBatch sp) {
		_screenHeight=GlobalInfo.ScreenHeight;
		float scale=1.0f;
		if(_buttonType==EnumButtonType.effect){
			// Equals 1 + 0.5*sin(rotation in degrees): 1 at 0, 1.5 at 90, 0.5 at 270, applied
			// about the centre origin.
			scale=(float)(1.0f-0.5f*Math.cos(Math.PI*(_rotation+90)/180.0f));
		}
		if((_buttonType!=EnumButtonType.toogle && _startAnimation && _regionSelected!=null) ||
				(_buttonType==EnumButtonType.toogle && Selected)
				){		
				sp.draw(_regionSelected,
						_posX, _screenHeight-_posY-_packedHeight,_packedWidth/2,_packedHeight/2,
						_packedWidth, _packedHeight,
						scale, scale,
						0);
		}else{
			sp.draw(_regionNormal, _posX,
					_screenHeight-_posY-_packedHeight,_packedWidth/2,_packedHeight/2, _packedWidth, _packedHeight,
					scale, scale, 0);

		}
	}
}
