/*
 * Draws one row of a vertically stacked sprite sheet, shrunk by sin(Progress)*ScaleFactor about a
 * fixed origin. Rows lie Height pixels apart from StartX, StartY, so indImg 2 reads a 256×40 patch
 * at StartY+100. The caller advances Progress.
 */
package com.allarel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ImgAnimada {
	Texture _reg = null;
	public int StartX = 0;
	public int StartY = 0;
	public int Width = 0, Height = 0;
	public float Progress = 0.0f;
	public enum enumEffect {ZoomIn,ZoomOut,Shake,ScaleSin};
	public enumEffect Effect=enumEffect.ScaleSin;
	public float ScaleFactor=0.05f;
	int _cx = 0, _cy = 0;	
	int PosX=0;
	int PosY=0;
	public ImgAnimada(Texture reg) {
		_reg = reg;
		Width=256;
		Height=50;
		_cx = Width / 2;
		_cy = Height / 2;
	}
	
	public void Draw(SpriteBatch sp,float x,float y,int indImg) {
		float sin = (float) Math.sin(Progress)*ScaleFactor;		
		sp.draw(_reg,x, y, _cx, _cy, Width, Height-10, 1-sin, 1-sin, 0, StartX, StartY+Height*indImg,
				Width, Height-10, false, false);
	}
	
	
}
