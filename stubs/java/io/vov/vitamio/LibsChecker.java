package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for the Vitamio library check: MediaPlayer here hands on to the host's player, which
 * needs no native libraries unpacked, so they are always ready.
 */
public final class LibsChecker {
    private LibsChecker() {
    }

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
