/*
 * Static game settings, screen metrics, shared font, sounds and per-level best times, kept in a
 * plain-text save file on external storage. Load needs libGDX graphics and files to be available.
 * It resets the best times to defaults, then overwrites them and the settings from the file. Save
 * writes the same fields back in the same order.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.OutputStream;

public class GlobalInfo {
	public static boolean Debug=false;
	private static Sound PressKeySnd;	
	private static Sound ErrorSnd;
	private static Sound Match3Snd;
	private static Music SongMsc;
	/**
	 * Relative to external storage; setSaveFileName must be called before Load or Save for the new
	 * name to be used.
	 */
	private static String _saveFileName = "kFuPPuzzle1.dat";
	/**
	 * Indexed [level][slot], with 4 slots per level; Load sizes it from CountLevels as it is when
	 * Load runs.
	 */
	public static int[][] mejoresTiempos;
	public static Principal principal;
	public static void setSaveFileName(String saveFile) {
		_saveFileName = saveFile;
	}
	public static float ScaleSizeX=1;
	public static int ScreenHeight=800;
	public static int FPS=40;
	public static boolean SoundOn=true;
	public static boolean MusicOn=true;
	public static int PuzzleRows=4;
	public static int PuzzleColumns=4;	
	public static BitmapFont DefaultFont=null;
	public static int CountLevels=24;
	public static int MaxLevelReached=0;
	public static int SizeImgLevelX=480,SizeImgLevelY=694;
	public static void playErrorSnd(){
		if(ErrorSnd!=null)ErrorSnd.play();
	}
	public static void playMatch3Snd(){
		if(Match3Snd!=null)Match3Snd.play();
	}
	public static void playPressKeySnd(){
		if(PressKeySnd!=null)PressKeySnd.play();
	}	
	public static void Load() {
		ScreenHeight=Gdx.graphics.getHeight();
		DefaultFont = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		mejoresTiempos=new int[CountLevels][4];		
		for(int i=0;i<CountLevels;i++){
			for(int x=0;x<4;x++){
				mejoresTiempos[i][x]=5940;
			}
		}		
		FileHandle file = Gdx.files.external(_saveFileName);
		try {
			// Any failure, such as a missing file, too few fields or a bad number, lands in the
			// empty catch. Fields parsed before the failure keep the file's values, and the rest
			// keep their defaults.
			String str=file.readString();
			if(str!=null){								
				String cads[] = str.split(";");			
				MaxLevelReached = Integer.parseInt(cads[0]);
				PuzzleRows=Integer.parseInt(cads[1]);
				PuzzleColumns=Integer.parseInt(cads[2]);
				// In the file, 0 means on and 1 means off, matching Save.
				SoundOn=Integer.parseInt(cads[3])==0;
				MusicOn=Integer.parseInt(cads[4])==0;
				String[] textoMejoresTiempo=cads[5].split(",");
				for(int i=0;i<CountLevels;i++){
					// Each level entry holds four times joined by ':'; entries are joined by ','.
					String[] textoX=textoMejoresTiempo[i].split(":");
					for(int x=0;x<4;x++){
						mejoresTiempos[i][x]=Integer.parseInt(textoX[x]);
					}
				}
				
			}
			
		} catch (Exception e) {
		}
	}
	

	public static void Dispose() {
		if(SongMsc!=null)SongMsc.dispose();
		if(ErrorSnd!=null)ErrorSnd.dispose();
		if(PressKeySnd!=null)PressKeySnd.dispose();
		if(Match3Snd!=null)Match3Snd.dispose();		
		
	}
	public static void Save(){
		FileHandle file = Gdx.files.external(_saveFileName);
		OutputStream out = null;
		try{
			// write(false) truncates, so each save replaces the whole file.
			out = file.write(false);			
			if(out!=null){
				//Formato del archivo del juego				
				//|Indice nivel mas alto desbloqueado[];Cantidad de filas puzzle[];Cantidad de columnas puzzle[];Sound On[];Music On[];|
				//Mejores tiempos por nivel: t0:t1:t2:t3,t0:t1:t2:t3,...;
				String strOut = Integer.toString(MaxLevelReached)+";";
				strOut = strOut+Integer.toString(PuzzleRows)+";";
				strOut = strOut+Integer.toString(PuzzleColumns)+";";
				if(SoundOn)strOut = strOut+"0;";
				else strOut = strOut+"1;";
				if(MusicOn)strOut = strOut+"0;";
				else strOut = strOut+"1;";
				// Example with two levels, after the first five fields:
				// 5940:5940:5940:5940,5940:5940:5940:5940 followed by the trailing ';'.
				String textoMejoresTiempo="";
				for(int i=0;i<CountLevels;i++){					
					for(int x=0;x<4;x++){
						textoMejoresTiempo=textoMejoresTiempo+mejoresTiempos[i][x];
						if(x<4-1)textoMejoresTiempo=textoMejoresTiempo+":";
					}
					if(i<CountLevels-1)textoMejoresTiempo=textoMejoresTiempo+",";
				}					
				strOut = strOut+textoMejoresTiempo+";";		
				
				byte buffer[] = strOut.getBytes();
				out.write(buffer);
			}
		}catch(Exception ee){
			
		}finally{
			// Closing runs even after a failed write; close errors are also ignored.
			try{
				if(out!=null)out.close();
			}catch(Exception e){}
		}
	}
	
}
