/*
 * Initializes the PRDownloader library with the application context once, when the app process
 * starts.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.app.Application;

import com.downloader.PRDownloader;

public class AppClass extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        PRDownloader.initialize(getApplicationContext());
    }
}
