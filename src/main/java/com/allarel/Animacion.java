/*
 * Animates an image or a text string over a fixed number of frames, stepping its size percentage
 * and alpha linearly from start to end values. inicializar stores the ranges and calls reiniciar,
 * which derives the per-frame increments. actualizar is called once per render frame, steps one
 * frame after more than 0.03 s has built up, and loops back to frame 0. dibujar draws the current
 * frame centred on the setPosicion point.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public class Animacion {
		
	private float tiempo;
	private int cuadroActual;
	private int cantidadCuadros;
	private float alphaActual;
	private float alphaInicio;
	private float alphaFin;
	private int tamanioInicio;
	private int tamanioFin;
	private TextureRegion imagen;
	private BitmapFont font;
	private String texto;
	private int x;
	private int y;
	/**
	 * Size percentage added per frame: frame n uses tamanioInicio + variacionTamanio*(n+1), so the
	 * last frame reaches tamanioFin.
	 */
	private float variacionTamanio;
	private float variacionAlpha;
	private int ancho;
	private int alto;
	
	private boolean esImagen=false;
	private boolean esTexto=false;
	
	public void inicializar(int tamanioInicio,int tamanioFin,float alphaInicio,float alphaFin,int cantidadCuadros){
		this.cantidadCuadros=cantidadCuadros;
		this.tamanioInicio=tamanioInicio;
		this.tamanioFin=tamanioFin;
		this.alphaInicio=alphaInicio;
		this.alphaFin=alphaFin;		
		reiniciar();
	}
	public void setImagen(TextureRegion imagen){
		this.esImagen=true;
		this.esTexto=false;
		this.imagen=imagen;
		// Uses the current frame's size, with percentages divided by 100: a 64 px wide region at
		// 110% gives round(70.4) = 70.
		this.ancho=Math.round(imagen.getRegionWidth()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
		this.alto=Math.round(imagen.getRegionHeight()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
	}
	public void setTexto(BitmapFont font,String texto){
		this.esTexto=true;
		this.esImagen=false;
		this.font=font;
		this.texto=texto;
		this.ancho=Math.round(new GlyphLayout(font, texto).width*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
		this.alto=Math.round(new GlyphLayout(font, texto).height*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
	}
	
	public void actualizar(){
		// The call that steps a frame resets the timer without adding its own delta time.
		if(tiempo>0.03f){
			tiempo=0;
			cuadroActual++;						
			if(cuadroActual>cantidadCuadros-1){
				cuadroActual=0;							
			}
			// Example: alphaInicio 0, alphaFin 1 and 10 frames give variacionAlpha 0.1, so frame 0
			// has alpha 0.1 and frame 9 has 1.0.
			alphaActual=alphaInicio+variacionAlpha*(cuadroActual+1);
			if(esImagen){
				this.ancho=Math.round(imagen.getRegionWidth()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
				this.alto=Math.round(imagen.getRegionHeight()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
			}else if(esTexto){
				this.ancho=Math.round(new GlyphLayout(font, texto).width*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
				this.alto=Math.round(new GlyphLayout(font, texto).height*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
				// Text is scaled and tinted through the BitmapFont itself, so any other code
				// drawing with this font sees the same scale and colour.
				font.getData().setScale((tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
				font.setColor(1, 1, 1, alphaActual);
			}
		}else{
			tiempo+=Gdx.graphics.getDeltaTime();
		}
	}

	public void dibujar(SpriteBatch spriteBatch){				
		// The batch tint carries the alpha for images; it is set back to opaque white at the end
		// so later draws are not faded.
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, alphaActual);	
		if(esImagen){			
			spriteBatch.draw(imagen, x-ancho/2, y-alto/2, ancho, alto);			
		}else if(esTexto){									
			// Offsets come from the text layout at the font's current scale; font.draw treats y as
			// the top of the text, so adding half the height centres it vertically.
			int centroX=Math.round(new GlyphLayout(font, texto).width/2);
			int centroY=Math.round(new GlyphLayout(font, texto).height/2);			
			font.draw(spriteBatch, texto, x-centroX, y+centroY, new GlyphLayout(font, texto).width,Align.center,false);
		}
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void setPosicion(int x,int y){
		this.x=x;
		this.y=y;
	}
	
	public void reiniciar(){
		this.tiempo=0;
		cuadroActual=0;
		alphaActual=alphaInicio;	
		// cantidadCuadros must be nonzero.
		variacionTamanio=(float)(tamanioFin-tamanioInicio)/cantidadCuadros;
		variacionAlpha=(alphaFin-alphaInicio)/cantidadCuadros;
		if(esImagen){			
			this.ancho=Math.round(imagen.getRegionWidth()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
			this.alto=Math.round(imagen.getRegionHeight()*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
		}else if(esTexto){
			font.getData().setScale((tamanioInicio)/100.0f);
			font.setColor(1, 1, 1, alphaActual);
			this.ancho=Math.round(new GlyphLayout(font, texto).width*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);
			this.alto=Math.round(new GlyphLayout(font, texto).height*(tamanioInicio+variacionTamanio*(cuadroActual+1))/100.0f);	
		}
	}
	
	public boolean finalizo(){
		// True only while the last frame is shown; the next step wraps to frame 0 and this turns
		// false again.
		return cantidadCuadros==cuadroActual+1;		
	}
}
