/*
 * Runs the menu screens as a small state machine: the main menu, a settings screen with row and
 * column sliders, level selection, and the puzzle itself. LoadResources must be called before
 * Update or Draw, since it builds every button, slider, texture and sub-screen they use. Each
 * frame, Update reads the touch position scaled into the 480-wide logical space, lets only the
 * widgets of the current State react, and changes State when a button fires or a sub-screen
 * reports it is done. Draw then renders that same State. Settings are read from and written back
 * to GlobalInfo, and most screen changes call GlobalInfo.principal.mostarPublicidad.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MainMenuClass {
    Texture _texMainMenuTop;
    Texture _texMainMenuBottom;
    BitmapFont _font;
    SliderClass _sliderRows;

    SliderClass _sliderColumns;
    Texture _texSettingsTop;
    SelectLevelMenu _menSelectLevel = null;
    PuzzleGame _puzzleGame = null;

    public enum EnumStates
    {
        main,
        inSettings,
        selectingLevel,
        play
    }

    /**
     * Current screen; Update and Draw both branch on it, and BackButtonPressed or a finished
     * sub-screen sets it back to main.
     */
    public EnumStates State = EnumStates.main;

    public boolean Play = false;
    public boolean Gallery = false;
    public boolean Exit = false;
    TextureAtlas _atlas = null;
    Button _btnNewGame = null;
    Button _btnSettings = null;
    Button _btnExit = null;
    Button _btnSaveSettings = null;
    Button _btnBack = null;
    IActivityRequestHandler _mainActivity = null;
    /**
     * Last touch position in logical units, written by Update and printed by Draw in debug mode.
     */
    int _px = 0;
    int _py = 0;
    boolean _justTouched = false;

    /**
     * Any screen other than main goes back to main and returns true; on main it returns false,
     * which Principal treats as a request to quit.
     */
    public boolean BackButtonPressed() {
        if (State == EnumStates.selectingLevel || State == EnumStates.inSettings || State == EnumStates.play) {
            State = EnumStates.main;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The mainActivity handler is passed on to PuzzleGame; the debug font is created only when
     * GlobalInfo.Debug is set, which is also the only case in which Draw uses it.
     */
    public void LoadResources(TextureAtlas atlas, IActivityRequestHandler mainActivity) {
        _mainActivity = mainActivity;
        _atlas = atlas;
        _menSelectLevel = new SelectLevelMenu(atlas);
        _puzzleGame = new PuzzleGame(atlas, _mainActivity);
        _texMainMenuTop = new Texture(Gdx.files.internal("data/mainMenuT.jpg"));
        _texMainMenuBottom = new Texture(Gdx.files.internal("data/mainMenuB.jpg"));
        _sliderRows = new SliderClass(150, 200, 2, 9, 5, _atlas, "sliderBarUnselected", "sliderBarSelected", "sliderUnselected", "sliderSelected");
        _sliderColumns = new SliderClass(150, 260, 2, 9, 5, _atlas, "sliderBarUnselected", "sliderBarSelected", "sliderUnselected", "sliderSelected");
        _texSettingsTop = new Texture(Gdx.files.internal("data/settingsT.jpg"));
        _btnNewGame = new Button(143, 200, _atlas.findRegion("btnNewgameUnfocused"), _atlas.findRegion("btnNewgameFocused"), Button.EnumButtonType.effect);
        _btnSettings = new Button(143, 280, _atlas.findRegion("btnSettingsUnfocused"), _atlas.findRegion("btnSettingsFocused"), Button.EnumButtonType.effect);
        _btnExit = new Button(143, 360, _atlas.findRegion("btnExitUnfocused"), _atlas.findRegion("btnExitFocused"), Button.EnumButtonType.effect);
        _btnSaveSettings = new Button(200, 340, _atlas.findRegion("btnSaveUnfocused"), _atlas.findRegion("btnSaveFocused"), Button.EnumButtonType.regular);
        _btnBack = new Button(200, 410, _atlas.findRegion("btnBackUnfocused"), _atlas.findRegion("btnBackFocused"), Button.EnumButtonType.regular);
        if (GlobalInfo.Debug) {
            _font = new BitmapFont();
            _font.setColor(Color.WHITE);
        }
    }

    public void Reset() {
        Play = false;
        Exit = false;
        Gallery = false;
    }

    public void Update(float interval) {
        // Both axes divide by ScaleSizeX because Principal scales the projection uniformly by that
        // factor; on a 960-pixel-wide screen a touch at (480, 600) becomes (240, 300).
        _px = (int) (Gdx.input.getX() / GlobalInfo.ScaleSizeX);
        _py = (int) (Gdx.input.getY() / GlobalInfo.ScaleSizeX);
        _justTouched = Gdx.input.justTouched();
        boolean touched = Gdx.input.isTouched();
        if (State == EnumStates.main) {
            // Returning right after a switch keeps the new screen from being updated with the same
            // touch in this frame.
            if (_btnNewGame.Update(_px, _py, _justTouched, interval)) {
                State = EnumStates.selectingLevel;
                _menSelectLevel.Reset();
                ClearButtons();
                GlobalInfo.principal.mostarPublicidad();
                return;
            }
            if (_btnSettings.Update(_px, _py, _justTouched, interval)) {
                ClearButtons();
                State = EnumStates.inSettings;
                // The sliders start from the saved values, so leaving with Back discards slider
                // changes; only Save copies them into GlobalInfo and persists them.
                _sliderRows.CurValue = GlobalInfo.PuzzleRows;
                _sliderColumns.CurValue = GlobalInfo.PuzzleColumns;
                GlobalInfo.principal.mostarPublicidad();
                return;
            }
            if (_btnExit.Update(_px, _py, _justTouched, interval)) {
                if (GlobalInfo.principal._mainActivity != null) {
                    GlobalInfo.principal._mainActivity.finalizar();
                } else {
                    System.exit(0);
                }
                GlobalInfo.principal.mostarPublicidad();
            }
        }
        if (State == EnumStates.inSettings) {
            _sliderRows.Update(touched, _px, _py, interval);
            _sliderColumns.Update(touched, _px, _py, interval);
            // The settings buttons get the held touch state, not the just-touched edge that the
            // main-screen buttons use.
            if (_btnSaveSettings.Update(_px, _py, touched, interval)) {
                GlobalInfo.PuzzleRows = _sliderRows.CurValue;
                GlobalInfo.PuzzleColumns = _sliderColumns.CurValue;
                GlobalInfo.Save();
                ClearButtons();
                State = EnumStates.main;
                GlobalInfo.principal.mostarPublicidad();
            }
            if (_btnBack.Update(_px, _py, touched, interval)) {
                ClearButtons();
                State = EnumStates.main;
                GlobalInfo.principal.mostarPublicidad();
            }
        }
        // These state checks are separate ifs, so a level picked here makes the play block below
        // run in the same frame.
        if (State == EnumStates.selectingLevel) {
            _menSelectLevel.Update(interval);
            if (_menSelectLevel.HasSelectedLevel) {
                State = EnumStates.play;
                _puzzleGame.SetLevel(_menSelectLevel.SelectedLevel);
            }
        }
        if (State == EnumStates.play) {
            _puzzleGame.Update(interval);
            if (_puzzleGame.MainMenu) {
                State = EnumStates.main;
            }
        }
    }

    /**
     * Resets all five buttons, whether or not they belong to the screen being left.
     */
    void ClearButtons() {
        _btnNewGame.Reset();
        _btnSettings.Reset();
        _btnExit.Reset();
        _btnBack.Reset();
        _btnSaveSettings.Reset();
    }

    public void Draw(SpriteBatch spriteBatch) {
        int SH = GlobalInfo.ScreenHeight;
        if (State == EnumStates.main) {
            // The 512-high top image sits at the top of the logical screen and the 288-high bottom
            // image sits under it; with ScreenHeight 800 they cover y 288 to 800 and y 0 to 288.
            spriteBatch.draw(_texMainMenuTop, 0.0f, SH - 512, 0, 0, 480, 512);
            spriteBatch.draw(_texMainMenuBottom, 0.0f, SH - 800, 0, 0, 480, 288);
            _btnNewGame.Draw(spriteBatch);
            _btnSettings.Draw(spriteBatch);
            _btnExit.Draw(spriteBatch);
        }
        if (State == EnumStates.inSettings) {
            spriteBatch.draw(_texSettingsTop, 0.0f, SH - 512, 0, 0, 480, 512);
            spriteBatch.draw(_texMainMenuBottom, 0.0f, SH - 800, 0, 0, 480, 288);
            _sliderRows.Draw(spriteBatch);
            _sliderColumns.Draw(spriteBatch);
            _btnSaveSettings.Draw(spriteBatch);
            _btnBack.Draw(spriteBatch);
            GlobalInfo.DefaultFont.draw(spriteBatch, "PIECES: " + _sliderRows.CurValue + "x" + _sliderColumns.CurValue, 250.0f, GlobalInfo.ScreenHeight - 170);
            GlobalInfo.DefaultFont.draw(spriteBatch, "Rows:", 60.0f, GlobalInfo.ScreenHeight - 210);
            GlobalInfo.DefaultFont.draw(spriteBatch, "Columns:", 10.0f, GlobalInfo.ScreenHeight - 270);
        }
        if (State == EnumStates.selectingLevel) {
            _menSelectLevel.Draw(spriteBatch);
        }
        if (State == EnumStates.play) {
            _puzzleGame.Draw(spriteBatch);
        }
        if (GlobalInfo.Debug) {
            _font.draw(spriteBatch, "X=" + _px + ", Y=" + _py, 0.0f, 100.0f);
        }
    }
}
