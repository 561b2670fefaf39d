/*
 * Host operations: setting wallpaper, showing ads, starting push, and closing.
 */
package com.allarel;

public interface IActivityRequestHandler 
{
	void SetWallPaper(String imgPath,int width,int height);	
	
	void ShowVideoAd();
	
	void iniciarPush();
	
	void mostrarPublicidad();
	
	void finalizar();
}
