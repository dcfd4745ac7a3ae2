/*
 * Holds the C2D_MESSAGE permission name, built from the app's package name.
 */
package brivora.wallanime_theanimewallpaperapp;

public final class Manifest {

    public static final class permission {
      
        public static final String C2D_MESSAGE = "brivora.wallanime_theanimewallpaperapp.permission.C2D_MESSAGE";
    }
}
