/*
 * Runs one level of a picture puzzle in which pieces are swapped by dragging. SetLevel loads the
 * level picture as a top texture and a bottom texture and fills _puzzle, indexed [column][row],
 * with a shuffled set of piece IDs. The puzzle is solved when every cell holds its own index.
 * Update reads touch input each frame to drag and swap pieces, counts the time, and on completion
 * records the best time, unlocks the next level and switches to the end-of-level menu with its
 * buttons. Draw cuts each piece's source rectangle out of the two textures. SetLevel must run
 * before Update or Draw, because _puzzle and the textures are null until then.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PuzzleGame {
	TextureAtlas _atlas = null;
	 
	Button _btnNext = null;
	Button _btnRetry = null;
	
	Button _btnWallpaper = null;
	
	Texture _texTop = null;
	Texture _texBottom = null;

	int _curLevel = 0;
	
	/**
	 * Puzzle holding, for each position, the ID of the piece placed there.
	 */
	int[][] _puzzle = null;

	/**
	 * Width and height in pixels of one piece, set by SetLevel through integer division of the
	 * level image size; for example 480 split over 4 columns gives 120.
	 */
	int _pieceX = 0;
	int _pieceY = 0;
	
	/**
	 * Seconds spent in the current level. SetLevel resets it, and it grows only while the menu is
	 * not shown. It is compared and shown truncated to whole seconds.
	 */
	float tiempo = 0;
	
	//Menu de fin de nivel
	boolean _inMenu = false;
	boolean MainMenu = false;
	/**
	 * Set when a completion beats the stored best time; cleared by SetLevel.
	 */
	boolean mejorTiempo=false;
	
	IActivityRequestHandler _mainActivity = null;
	
	//Menu de setting
	boolean _inSettings = false;
	
	/**
	 * Touch position divided by the screen scale, in the same units as the piece sizes.
	 */
	int _px = 0;
	int _py = 0;
	boolean _justTouched = false;
	boolean _lastTouched = false;
	boolean _grab = false;
	/**
	 * Cell where the current drag began, and the touch offset inside that cell, so the dragged
	 * piece keeps the same spot under the finger.
	 */
	int _grabX = 0;
	int _grabY = 0;
	int _offX = 0;
	int _offY = 0;
	int _scrollY = 0;
	
	Animacion animacionT;
	Animacion animacionB;
	
	TextureAtlas.AtlasRegion fondoTiempo;
	
	BitmapFont _fonttiempo;
	BitmapFont _font;

	public PuzzleGame(TextureAtlas atlas,
			IActivityRequestHandler mainActivity){
		_mainActivity = mainActivity;
		_atlas = atlas;
		_atlas.findRegion("locker");
		
		_btnNext = new Button(
				135,
				10,
				_atlas.findRegion("btnNextUnfocused"),
				_atlas.findRegion("btnNextFocused"),
				Button.EnumButtonType.regular);

		_btnRetry= new Button(
				5,
				10,
				_atlas.findRegion("btnRetryUnfocused"),
				_atlas.findRegion("btnRetryFocused"),
				Button.EnumButtonType.regular);

		
		_btnWallpaper= new Button(
				265,
				10,
				_atlas.findRegion("btnWallpaperUnfocused"),
				_atlas.findRegion("btnWallpaperFocused"),
				Button.EnumButtonType.regular);
		
		animacionT=new Animacion();
		animacionB=new Animacion();
		fondoTiempo=atlas.findRegion("fondoTiempo");
		_fonttiempo=new BitmapFont(Gdx.files.internal("data/PuzzleTime.fnt"), false);
		
		if(GlobalInfo.Debug){
			_font = new BitmapFont();
			_font.setColor(Color.WHITE);
		}
	}
	

    /// <summary>
    /// Checks if the puzzle is complete and finished.
    /// </summary>
    public boolean CheckPuzzleComplete(){
        // Walks the piece indices in order and maps each one to its cell with getColumn and
        // getRow, returning false at the first cell that does not hold its own index. With 2
        // columns, index 3 is checked at [1][1].
        int cantPiece = GlobalInfo.PuzzleColumns * GlobalInfo.PuzzleRows;
        for (int i = 0; i < cantPiece; i++){
            if (_puzzle[getColumn(i)][getRow(i)] != i) {
            	return false;
            }
        }
        
        return true;
    }	
    
    /// <summary>
    /// Puts into operation the puzzle for the current level set.
    /// </summary>
    public void SetLevel(int level){
    	tiempo=0;
    	mejorTiempo=false;
        // Levels past the last one are clamped to the last level.
        if (level > GlobalInfo.CountLevels - 1){
            level = GlobalInfo.CountLevels - 1;
        }
        
        MainMenu=false;
        
        // Reaching a new level raises the saved maximum and persists it, which unlocks that level
        // in the level menu.
        if(GlobalInfo.MaxLevelReached<level){
        	GlobalInfo.MaxLevelReached=level;
        	GlobalInfo.Save();
        }
        
        _inMenu = false;

        _curLevel = level;

        // Frees the previous level's textures before loading new ones. Only _texTop is checked,
        // because both textures are always assigned together.
        if (_texTop!=null){
            _texTop.dispose();
            _texBottom.dispose();
        }
        // File numbers are 1-based, so level 0 loads fot1T.jpg and fot1B.jpg. Draw assumes the top
        // texture holds picture rows 0 to 511 and the bottom texture holds the rows below.
        _texTop = new Texture(Gdx.files.internal("data/levels/fot"+(level+1)+"T.jpg"));        
        _texBottom = new Texture(Gdx.files.internal("data/levels/fot"+(level+1)+"B.jpg"));
        
        animacionT.inicializar(100, 100, 1, 0, 40);
        animacionT.setPosicion(GlobalInfo.SizeImgLevelX/2,GlobalInfo.ScreenHeight-256);
        animacionT.setImagen(new TextureRegion(_texTop, 0, 0, GlobalInfo.SizeImgLevelX, 512));
        
        animacionB.inicializar(100, 100, 1, 0, 40);
        animacionB.setPosicion(GlobalInfo.SizeImgLevelX/2,GlobalInfo.ScreenHeight-602);
        animacionB.setImagen(new TextureRegion(_texBottom, 0, 0, GlobalInfo.SizeImgLevelX, 180));

        _puzzle = new int[GlobalInfo.PuzzleColumns][GlobalInfo.PuzzleRows];
        
        // Integer division, so any leftover pixels of the image belong to no piece.
        _pieceX = GlobalInfo.SizeImgLevelX / GlobalInfo.PuzzleColumns;
        _pieceY = GlobalInfo.SizeImgLevelY / GlobalInfo.PuzzleRows;

        //Select random position for each piece.
        int cantPiece = GlobalInfo.PuzzleColumns * GlobalInfo.PuzzleRows;
        int[] availablePiece = new int[cantPiece];
        
        // Shuffles without repeats, and reshuffles whenever the result is already solved, so a
        // level never starts complete.
        do{

            //Fill in all the posible pieces.
        	for (int i = 0; i < cantPiece; i++){
                availablePiece[i] = i;
            }

        	//Select any random piece for every position.
        	for (int i = 0; i < cantPiece; i++){
                // GetInt includes both ends, so the pick ranges over the cantPiece-i pieces still
                // unused at the front of the list.
                int select = Rnd.GetInt(0, cantPiece - i-1);
                _puzzle[getColumn(i)][getRow(i)] = availablePiece[select];

                //Remove previously selected piece.
                for (int j = select; j < cantPiece - 1; j++){
                    // Shifts later entries left to remove the picked one. With 4 pieces and select
                    // 2, the list 0,1,2,3 becomes 0,1,3,3, and the next pick only reads indices 0
                    // to 2.
                    availablePiece[j] = availablePiece[j + 1];
                }
            }
            
        }while (CheckPuzzleComplete()); //We are getting puzzle perfectly complete, select again.
    }
    
    public void Update(float interval){
    	
    	if(!animacionB.finalizo())
    		animacionB.actualizar();
    	
    	if(!animacionT.finalizo())
    		animacionT.actualizar();
    	
    	_px = (int)(Gdx.input.getX()/GlobalInfo.ScaleSizeX);
    	_py = (int)(Gdx.input.getY()/GlobalInfo.ScaleSizeX);
    	_justTouched=Gdx.input.justTouched();
    	boolean touched=Gdx.input.isTouched();

    	// In the menu only the buttons react. Next and Retry both go through SetLevel, which
    	// leaves the menu and resets the timer.
    	if (_inMenu){
       
    		// In game menu options
    		if(GlobalInfo.CountLevels-1 > _curLevel)
            if (_btnNext.Update(_px, _py,touched, interval)){
                SetLevel(_curLevel + 1);
                GlobalInfo.principal.mostarPublicidad();
            }
    		
    		if (_btnRetry.Update(_px, _py,touched, interval)){
                SetLevel(_curLevel);
                GlobalInfo.principal.mostarPublicidad();
    		}

    		if (_btnWallpaper.Update(_px, _py,touched, interval)){
    		
                if(_mainActivity!=null){
                	
                	// Passes the 1-based wallpaper file for this level and the real screen size.
                	// Without an activity handler, MainMenu is set instead.
                	_mainActivity.SetWallPaper("data/wallpaper/fot"+(_curLevel + 1)+".jpg",Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
                }
                else
                	MainMenu=true;
            }
        }
        else{
        	// Uses the frame delta from Gdx, not the interval argument.
        	tiempo+=Gdx.graphics.getDeltaTime();
    		//In Puzzle movement, when grab the position and set it later.
            if (touched && !_lastTouched){
            	_lastTouched = true;

                // On the frame the touch starts, integer division gives the cell. With _pieceX 120
                // and _px 250, the column is 2 and _offX is 10. A grab begins only if that cell
                // lies inside the grid.
                _grabX = _px / _pieceX;
                _grabY = _py / _pieceY;

                if (_grabX >= 0 && _grabX < GlobalInfo.PuzzleColumns &&
                    _grabY >= 0 && _grabY < GlobalInfo.PuzzleRows){
                	_grab = true;

                	_offX = _px % _pieceX;
                	_offY = _py % _pieceY;
                }
            }
            if (!touched){
            	_lastTouched = false;

                if (_grab){
                	// On release, the drop cell is clamped to the last column or row when the
                	// finger ends past the grid.
                	int tmpX = _px / _pieceX;
                	int tmpY = _py / _pieceY;

                    if (tmpX >= GlobalInfo.PuzzleColumns){
                        tmpX = GlobalInfo.PuzzleColumns - 1;
                    }

                    if (tmpY >= GlobalInfo.PuzzleRows){
                        tmpY = GlobalInfo.PuzzleRows - 1;
                    }

                    //Swap grab piece with drop pos.
                    if (tmpY != _grabY || tmpX != _grabX){
                        int tmpPiece = _puzzle[_grabX][_grabY];

                        _puzzle[_grabX][_grabY] = _puzzle[tmpX][tmpY];
                        _puzzle[tmpX][tmpY] = tmpPiece;

                        //Check if all pieces are in proper position.
                        if (CheckPuzzleComplete()){
                        	GlobalInfo.principal.mostarPublicidad();
                        	//ahora q se completo reviso el tiempo
                        	int nivel = GlobalInfo.PuzzleColumns *GlobalInfo.PuzzleRows/20;
                			if(nivel>3)
                				nivel=3;

                        	// Only a strictly shorter time, in whole seconds, replaces the stored
                        	// best.
                        	if((int)tiempo<GlobalInfo.mejoresTiempos[_curLevel][nivel]){
                        		mejorTiempo=true;
                        		GlobalInfo.mejoresTiempos[_curLevel][nivel]=(int)tiempo;
                        	}
                        	
                    		// Unlocks the level after this one only when it exists and is above
                    		// the current maximum.
                    		if (GlobalInfo.MaxLevelReached + 1 < GlobalInfo.CountLevels){
                                if (GlobalInfo.MaxLevelReached < _curLevel + 1){
                                    GlobalInfo.MaxLevelReached = _curLevel + 1;
                                }
                            }

                            // Persists the best time and any unlock before the menu is shown.
                            GlobalInfo.Save();
                            _inMenu = true;
                        }
                    }

                    _grab = false;
                }
            }
    	}
    	
    	// Saved so the next frame can detect when a touch starts.
    	_lastTouched = touched;
	}
    
	/// <summary>
    /// Clears the buttons of this screen.
    /// </summary>
	void ClearButtons(){

    }
    
	/// <summary>
    /// Draws the puzzle game.
    /// </summary>
	public void Draw(SpriteBatch spriteBatch){

		
		int SH=GlobalInfo.ScreenHeight;
		// Pixel height of the part of a piece, straddling row 512, that lies in the top texture.
		// With _pieceY 120, rows 480 to 599 straddle it, giving 32 pixels from the top texture and
		// 88 from the start of the bottom one.
		int rest512=512 % _pieceY;
        
        for (int y = 0; y < GlobalInfo.PuzzleRows; y++){
            for (int x = 0; x < GlobalInfo.PuzzleColumns; x++){
            	// The piece ID in a cell gives its source column and row in the picture. Screen y
            	// is SH-(y+1)*_pieceY, because SpriteBatch y grows upward while rows count down
            	// from the top.
            	int ax=getColumn(_puzzle[x][y]);
            	int ay=getRow(_puzzle[x][y]);
            	// Skips the cell being dragged, so its piece appears only at the finger. This
            	// condition governs the whole if/else chain below.
            	if(!_grab || x!=_grabX || y!=_grabY)
                if((ay+1)*_pieceY-1<512)
					spriteBatch.draw(_texTop,_pieceX*x,SH-(y+1)*_pieceY,_pieceX*ax,_pieceY*ay,_pieceX,_pieceY);
				else
					if(_pieceY*ay-1<512 && (ay+1)*_pieceY-1>=512){
						spriteBatch.draw(_texTop,_pieceX*x,SH-(y+1)*_pieceY +(_pieceY-rest512),_pieceX*ax,_pieceY*ay,_pieceX,rest512);
						spriteBatch.draw(_texBottom,_pieceX*x,SH-(y+1)*_pieceY,_pieceX*ax,0,_pieceX,_pieceY-rest512);
					}
					else
						spriteBatch.draw(_texBottom,_pieceX*x,SH-(y+1)*_pieceY,_pieceX*ax,_pieceY*ay-512,_pieceX,_pieceY);

            }
        }

        //In Game piece dragged
        if (_grab){
        	
        	// The dragged piece is drawn at the touch point minus the grab offset, using the same
        	// three-way split between the two textures.
        	int ax=getColumn(_puzzle[_grabX][_grabY]);
        	int ay=getRow(_puzzle[_grabX][_grabY]);
        	if((ay+1)*_pieceY-1<512)
				spriteBatch.draw(_texTop,_px-_offX,SH-_pieceY-_py+_offY,_pieceX*ax,_pieceY*ay,_pieceX,_pieceY);
			else
				if(_pieceY*ay-1<512 && (ay+1)*_pieceY-1>=512){
					spriteBatch.draw(_texTop,_px-_offX,SH-_pieceY-_py+_offY +(_pieceY-rest512),_pieceX*ax,_pieceY*ay,_pieceX,rest512);
					spriteBatch.draw(_texBottom,_px-_offX,SH-_pieceY-_py+_offY,_pieceX*ax,0,_pieceX,_pieceY-rest512);
				}
				else
					spriteBatch.draw(_texBottom,_px-_offX,SH-_pieceY-_py+_offY,_pieceX*ax,_pieceY*ay-512,_pieceX,_pieceY);
        }

        //Game menu
        if (_inMenu){
        	// In game menu options
        	if(GlobalInfo.CountLevels - 1 > _curLevel)
        		_btnNext.Draw(spriteBatch);
        	_btnRetry.Draw(spriteBatch);
        		
            _btnWallpaper.Draw(spriteBatch);
            
            // Formats as m:ss; 65 seconds shows as 1:05.
            int minutos=(int)tiempo/60;
			int segundos=(int)tiempo-minutos*60;
			spriteBatch.draw(fondoTiempo, 20, GlobalInfo.ScreenHeight - 140);
			_fonttiempo.draw(spriteBatch,"Time "+minutos+":"+(segundos<10?"0":"")+segundos,53,GlobalInfo.ScreenHeight -100);
			
			//mostrar mejor tiempo
			int nivel = GlobalInfo.PuzzleColumns * GlobalInfo.PuzzleRows/20;
			if(nivel>3)
				nivel=3;
			
			minutos=GlobalInfo.mejoresTiempos[_curLevel][nivel]/60;
			segundos=GlobalInfo.mejoresTiempos[_curLevel][nivel]-minutos*60;
			
			spriteBatch.draw(fondoTiempo, 250, GlobalInfo.ScreenHeight - 140);
			_fonttiempo.draw(spriteBatch,"Best "+minutos+":"+(segundos<10?"0":"")+segundos,293,GlobalInfo.ScreenHeight -100);
        }
        
        if(GlobalInfo.Debug)
        	_font.draw(spriteBatch, "X="+_px+", Y="+_py, 0,100);
        
        // The animations are drawn last, so they cover the puzzle until they finish.
        if(!animacionB.finalizo())
        	animacionB.dibujar(spriteBatch);
    	
    	if(!animacionT.finalizo())
    		animacionT.dibujar(spriteBatch);
        
    }

    /*************************************************
     * Puzzle utils
     *************************************************/
    
    /// <summary>
    /// Get piece column position.
    /// </summary>
    private int getColumn(int indice){
        // Remainder after removing whole rows. With 4 columns, index 9 is in row 2 and column 1.
        return indice - getRow(indice) * GlobalInfo.PuzzleColumns;
    }

    /// <summary>
    /// Get piece row position.
    /// </summary>
    private int getRow(int indice){
        return indice / GlobalInfo.PuzzleColumns;
    }
}
