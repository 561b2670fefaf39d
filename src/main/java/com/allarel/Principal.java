/*
 * Acts as the libGDX application listener that owns the sprite batch, the texture atlas and the
 * main menu. create loads saved settings, sets up a 480-unit-wide coordinate space and hands the
 * atlas to MainMenuClass. render then clears the screen, handles Escape, and draws and updates the
 * menu each frame. It registers itself as GlobalInfo.principal so menu code can call
 * mostarPublicidad, which throttles ad requests to the activity handler.
 */
package com.allarel;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Principal implements ApplicationListener {

    enum enumCurMenu {
        MainMenu,
        SelectLevel,
        Gallery,
        Playing
    }

    MainMenuClass _mainMenu;
    BitmapFont font;

    SpriteBatch spriteBatch;
    Texture texture;
    TextureAtlas _atlas = null;
    Vector2 textPosition = new Vector2(100.0f, 100.0f);
    Vector2 textDirection = new Vector2(1.0f, 1.0f);
    enumCurMenu _currentMenu = enumCurMenu.MainMenu;
    IActivityRequestHandler _mainActivity = null;
    /**
     * Starts above the threshold of 8, so the first mostarPublicidad call shows an ad at once.
     */
    private int contadorAds = 20;
    private boolean presionoEscape;

    /**
     * Writes the level count and save file name into GlobalInfo before create runs
     * GlobalInfo.Load; a null fileName leaves the save name unchanged.
     */
    public Principal(IActivityRequestHandler mainActivity, String fileName, int countLevels) {
        GlobalInfo.CountLevels = countLevels;
        _mainActivity = mainActivity;

        if (fileName != null) {
            GlobalInfo.setSaveFileName(fileName);
        }
    }

    public boolean BackButtonPressed() {
        if (_mainMenu != null) {
            return _mainMenu.BackButtonPressed();
        } else {
            return false;
        }
    }

    @Override
    public void create() {
        // Registered first because the menu calls back through GlobalInfo.principal; the batch
        // must exist before SetCorrectScreenSize sets its projection.
        GlobalInfo.principal = this;
        spriteBatch = new SpriteBatch();


        GlobalInfo.Load();
        SetCorrectScreenSize();

        _atlas = new TextureAtlas(Gdx.files.internal("data/pack"));
        _mainMenu = new MainMenuClass();
        _mainMenu.LoadResources(_atlas, _mainActivity);
    }

    public void SetCorrectScreenSize() {
        //let's scale the images according to the screen resolution

        //480 is the window width
        GlobalInfo.ScaleSizeX = Gdx.graphics.getWidth() / 480.0f;

        // Example: a 960x1600 window gives ScaleSizeX 2, ScreenHeight 800 and a 480x800
        // projection, so layout code works in 480-wide units.
        GlobalInfo.ScreenHeight = (int) (Gdx.graphics.getHeight() / GlobalInfo.ScaleSizeX);
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth() / GlobalInfo.ScaleSizeX, Gdx.graphics.getHeight() / GlobalInfo.ScaleSizeX);
    }

    @Override
    public void render() {

        Gdx.gl.glClear(
                GL20.GL_COLOR_BUFFER_BIT);

        // Frame time expressed in frames at GlobalInfo.FPS; a frame lasting exactly 1/FPS seconds
        // gives 1.
        float interval = Gdx.graphics.getDeltaTime() * GlobalInfo.FPS;

        // act on release of the escape key
        presionoEscape = presionoEscape || Gdx.input.isKeyPressed(Keys.ESCAPE);
        // Escape is latched while held and acted on once when released; if the menu is already on
        // main and cannot go back, the program exits.
        if (!Gdx.input.isKeyPressed(Keys.ESCAPE) && presionoEscape) {
            if (!BackButtonPressed()) {
                System.exit(0);
            }
            presionoEscape = false;
        }

        spriteBatch.begin();

        spriteBatch.setColor(Color.WHITE);

        // Drawing happens before updating, so each frame shows the state left by the previous
        // update.
        switch (_currentMenu) {
            case MainMenu:
                _mainMenu.Draw(spriteBatch);
                break;
        }

        switch (_currentMenu) {
            case MainMenu:
                _mainMenu.Update(interval);
                if (_mainMenu.Gallery) {
                    _currentMenu = enumCurMenu.Gallery;
                    GlobalInfo.playPressKeySnd();
                }
                if (_mainMenu.Play) {
                    _currentMenu = enumCurMenu.SelectLevel;
                    GlobalInfo.playPressKeySnd();
                }
                if (_mainMenu.Exit) {
                    System.exit(0);
                }
                break;
        }
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (_mainActivity != null) {
            _mainActivity.iniciarPush();
        }
        GlobalInfo.Dispose();
        spriteBatch.dispose();
        _atlas.dispose();
    }

    int _countAd = 0;
    public void mostarPublicidad()
    {
        // After an ad the counter restarts at 0, so nine more calls are needed before the next
        // one.
        contadorAds++;
        if (_mainActivity != null && contadorAds > 8) {
            contadorAds = 0;
            _mainActivity.mostrarPublicidad();
        }
    }
}
