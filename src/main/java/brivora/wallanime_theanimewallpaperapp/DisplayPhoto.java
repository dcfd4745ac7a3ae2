/*
 * Shows one wallpaper from the "Images" node of Firebase Realtime Database and lets the user set
 * it as the wallpaper or download it. The caller passes the post key as the "posty_id" extra.
 * onCreate uses that key to start loadImage, whose value listener reads the "down" URL and hands
 * it to Picasso through an ImageViewTarget. The target fills the zoom view and hides the spinner.
 * SetWallpaper later reads the bitmap back out of that view, so it depends on loadImage having
 * finished. onDestroy removes the listener kept in mImageListener, using the same post key.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

public class DisplayPhoto extends AppCompatActivity {

    private ImageView zoom,download,set_wall;

    private DatabaseReference mDatabase;

    private String mPost_key;

    /**
     * Upper bound passed to nextInt in random(), so generated names are 0 to 14 characters long.
     */
    private static int MAX_LENGTH = 15;

    private InterstitialAd mInterstitialAd;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a local one
     * could be collected before the image arrives.
     */
    private Target target;

    /**
     * removeEventListener needs this exact instance; a newly created listener object would not
     * match the registered one.
     */
    private ValueEventListener mImageListener;

    private AVLoadingIndicatorView progressBar;

    int REQUEST_ID_SET_AS_WALLPAPER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Lays content out behind the status bar; with the transparent status bar colour, the
        // image reaches the top of the screen.
        getWindow().getDecorView().setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        getWindow ().setStatusBarColor ( Color.TRANSPARENT );

        setContentView(R.layout.activity_display_photo);


        progressBar = findViewById(R.id.progresss);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Images");

        // getExtras() returns null when the intent carries no extras, so every caller must put
        // "posty_id"; ImageAdapter does.
        mPost_key = getIntent().getExtras().getString("posty_id");

        download = findViewById(R.id.imageView2);
        set_wall = findViewById(R.id.imageView3);
        zoom = findViewById(R.id.myZoomageView);

        // Starts an asynchronous fetch; the bitmap arrives later on the main thread through
        // ImageViewTarget.
        loadImage(mPost_key);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()

                .setDatabaseEnabled(true)

                .build();

        PRDownloader.initialize(getApplicationContext(), config);

        PRDownloaderConfig config2 = PRDownloaderConfig.newBuilder()

                .setDatabaseEnabled(true)

                .setReadTimeout(30_000)

                .setConnectTimeout(30_000)

                .build();

        PRDownloader.initialize(getApplicationContext(), config2);


        set_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // SetWallpaper runs straight after show(), not after the ad closes. If no ad is
                // loaded or loading, it runs without one.
                if(mInterstitialAd.isLoaded())

                {
                    mInterstitialAd.show();

                    SetWallpaper();

                }


                else if(mInterstitialAd.isLoading())

                {
                    mInterstitialAd.show();

                    SetWallpaper();

                }

                else

                {
                    SetWallpaper();

                }

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the post once per click.
                mDatabase.child(mPost_key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // The cast works only if "down" is stored as a string; if the child is
                        // absent, the value is null.
                        final String url = (String) dataSnapshot.child("down").getValue();
                        // Target folder is WallAnime at the root of external storage; mkdirs
                        // creates it on first use, and both branches then show the same dialog.
                        File file = new File(Environment.getExternalStorageDirectory().getPath(), "WallAnime");


                        if (!file.exists()) {

                            file.mkdirs();

                            MyDialog alert = new MyDialog();
                            alert.showDialog(DisplayPhoto.this, url, file);

                        } else {

                            MyDialog alert = new MyDialog();

                            alert.showDialog(DisplayPhoto.this, url, file);

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                });

            }

        });

    }

    /**
     * zoom holds a BitmapDrawable once the image has loaded. Before that, or after a failed load,
     * the cast or getBitmap fails inside the try and shows the "Error" toast, as a failure of
     * setBitmap does.
     */
    private void SetWallpaper()
    {
        zoom.setDrawingCacheEnabled(true);
        zoom.destroyDrawingCache();
        WallpaperManager mywall = WallpaperManager.getInstance(getApplicationContext());

        try {

            BitmapDrawable bitmapDrawable = (BitmapDrawable)zoom.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();

            mywall.setBitmap(bitmap);

            Toast.makeText(this, "Wallpaper Set !", Toast.LENGTH_SHORT).show();

        }
        catch (Exception e)

        {

            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Reads the post's "down" URL through a value listener and downloads it with PRDownloader into
     * the WallAnime folder, named random() plus ".jpg". A "Done" toast shows when the download
     * completes.
     */
    private void DownloadImage(final String post_key)
    {

        mDatabase.child(post_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String url = (String) dataSnapshot.child("down").getValue();

                File file = new File(Environment.getExternalStorageDirectory().getPath(), "WallAnime");



                int downloadId = PRDownloader.download(url, String.valueOf(file), random()+".jpg")
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {

                                // For example, 512 of 2048 bytes gives 25.0; with totalBytes 0,
                                // the double division gives NaN or Infinity rather than throwing.
                                double progressPercent = 100.0 * progress.currentBytes / progress.totalBytes;

                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Toast.makeText(DisplayPhoto.this, "Done", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(com.downloader.Error error) {

                            }
                        });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shows the spinner, then keeps a value listener on the post. Each delivery builds a fresh
     * ImageViewTarget and reloads the "down" URL, so an edit to the URL in the database replaces
     * the image shown.
     */
    private void loadImage(final String post_key)
    {
        progressBar.setVisibility(View.VISIBLE);

        // Removed again in onDestroy.
        mImageListener = mDatabase.child(post_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String url = (String) dataSnapshot.child("down").getValue();

                // Stored in the field rather than a local, so Picasso's weak reference to it stays
                // valid until the load ends.
                target = new ImageViewTarget(zoom, progressBar);

                Picasso.with(DisplayPhoto.this).load(url).into(target);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses mPost_key, the same path loadImage listened on, so the removal matches the
        // registration.
        mDatabase.child(mPost_key).removeEventListener(mImageListener);
    }

    /**
     * Builds a string of random length from 0 to MAX_LENGTH-1. Each character code is nextInt(96)
     * + 32, so codes run from 32 to 127; a drawn length of 0 returns an empty string.
     */
    private static String random() {

        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(MAX_LENGTH);
        char tempChar;
        for (int i = 0; i < randomLength; i++){
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

    /**
     * Picasso Target that holds the view and spinner only weakly, so a pending load does not keep
     * a destroyed activity's views alive. Each callback skips any reference that is already
     * cleared.
     */
    private static class ImageViewTarget implements Target {
        private WeakReference<ImageView> mImageViewReference;
        private WeakReference<AVLoadingIndicatorView> mProgressBarReference;

        public ImageViewTarget(ImageView imageView, AVLoadingIndicatorView progressBar) {
            mImageViewReference = new WeakReference<>(imageView);
            mProgressBarReference = new WeakReference<>(progressBar);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }

            AVLoadingIndicatorView progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.hide();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageDrawable(errorDrawable);
            }

            AVLoadingIndicatorView progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.hide();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageDrawable(placeHolderDrawable);
            }

            AVLoadingIndicatorView progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.show();
            }
        }
    }

}
