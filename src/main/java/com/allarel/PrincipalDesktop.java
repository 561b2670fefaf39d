/*
 * Launches the game on desktop in a 480x800 window, matching the 480-unit logical width, with no
 * activity handler, the given save file and 24 levels.
 */
package com.allarel;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class PrincipalDesktop {
    public static void main(String[] argv) {

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Hello World");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new Principal(null, "kFuPPuzzle2.dat", 24), config);
    }

}
