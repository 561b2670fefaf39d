package com.allarel;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class PrincipalDesktop {
    public static void main(String[] argv) {

        // A null activity means no ads, and exit goes through System.exit. A 480-wide window gives
        // a scale of 1.
        new JoglApplication(new Principal(null, "kFuPPuzzle2.dat", 24), "Hello World", 480, 800, false);
    }

}
