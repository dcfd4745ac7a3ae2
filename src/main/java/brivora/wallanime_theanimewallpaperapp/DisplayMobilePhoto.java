/*
 * Shows one "Mobile" entry full screen, chosen by the "posty_id" extra, and lets the user set it
 * as the wallpaper or download it. loadImage keeps a value listener on the entry and, on each
 * change, loads its "down" URL with Picasso into the zoomable view through ImageViewTarget, which
 * also drives the loading indicator. The wallpaper button takes the bitmap that view is showing,
 * after showing an interstitial ad when one is available. The download button reads the "down" URL
 * once more, makes sure a "WallAnime" folder exists in external storage and passes both to
 * MyDialog.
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

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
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

public class DisplayMobilePhoto extends AppCompatActivity {

    private DatabaseReference mDatabase;
    Bitmap bitmap;
    private String mPost_key;
    private ImageView set_wall;
    private ImageView zoom;
    /**
     * Kept in a field because Picasso holds targets only weakly; without a strong reference the
     * target could be collected before the bitmap arrives.
     */
    private Target target;
    private ValueEventListener mImageListener;
    private AVLoadingIndicatorView progressBar;
    private InterstitialAd mInterstitialAd;

    private ImageView download;
    int lastImageRef;
    int REQUEST_ID_SET_AS_WALLPAPER = 1;
    private static int MAX_LENGTH = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar, which is made transparent next, so the
        // image fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_display_mobile_photo);
        progressBar=findViewById(R.id.progresss);
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Mobile");
        mPost_key = getIntent().getExtras().getString("posty_id");
        download=findViewById(R.id.imageView2);
        set_wall=findViewById(R.id.imageView3);
        zoom=findViewById(R.id.myZoomageView);
        // Runs before the ad and downloader setup; the views it uses have already been found
        // above.
        loadImage(mPost_key);



        // Ads
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Requested once per activity, and every wallpaper tap checks this same ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        // AppClass also initializes PRDownloader at startup; here it is set up again with its
        // download database enabled.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();

        PRDownloader.initialize(getApplicationContext(), config);


        // Setting read timeout connect Timeout.
        config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();

        PRDownloader.initialize(getApplicationContext(), config);





        set_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The ad is shown when it is loaded or still loading; if neither, the wallpaper
                // is set without it.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                    // SetWallpaper runs right after show() rather than when the ad closes, so the
                    // wallpaper is set while the ad is on screen.
                    SetWallpaper(mPost_key);

                }

                else if (mInterstitialAd.isLoading()) {

                    mInterstitialAd.show();
                    SetWallpaper(mPost_key);

                }

                else {
                    SetWallpaper(mPost_key);
                }

                }





        });



        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads the entry once per tap.
                mDatabase.child(mPost_key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The "down" value must be a string; a missing field gives null, which is
                        // passed on to MyDialog unchanged.
                        String url = (String) dataSnapshot.child("down").getValue();



                        File file = new File(Environment.getExternalStorageDirectory().getPath(), "WallAnime");
                        // mkdirs runs only when the folder is missing; both branches then open the
                        // same dialog with the URL and the folder.
                        if (!file.exists()) {
                            file.mkdirs();

                            MyDialog myDialog= new MyDialog();
                            myDialog.showDialog(DisplayMobilePhoto.this, url, file);

                        }

                        else {
                            MyDialog myDialog= new MyDialog();
                            myDialog.showDialog(DisplayMobilePhoto.this, url, file);
                        }


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            }
        });



    }


    private void SetWallpaper(String mPost_key) {

        // The drawing cache is enabled and then cleared; the wallpaper bitmap comes from the
        // view's drawable, not from this cache.
        zoom.setDrawingCacheEnabled(true);
        zoom.destroyDrawingCache();

        WallpaperManager mywall= WallpaperManager.getInstance(getApplicationContext());
        // Any failure shows only "Error": the image not loaded yet or failed (the cast expects
        // the bitmap set by onBitmapLoaded), or setBitmap failing, such as with an IOException.
        try {
            BitmapDrawable drawable = (BitmapDrawable) zoom.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            mywall.setBitmap(bitmap);
            Toast.makeText(DisplayMobilePhoto.this, "Wallpaper Set !", Toast.LENGTH_SHORT).show();

        }catch (Exception e){
            Toast.makeText(DisplayMobilePhoto.this, "Error", Toast.LENGTH_SHORT).show();
        }

    }


    private void loadImage(String mPost_key) {
        // Stays visible until ImageViewTarget hides it after the load succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);


        // The listener stays attached until onDestroy, so a later edit to "down" loads the image
        // again.
        mImageListener = mDatabase.child(mPost_key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                String down_url = (String) dataSnapshot.child("down").getValue();

                // A new target is made for each change and stored in the field, which drops the
                // strong reference to any earlier target.
                target = new ImageViewTarget(zoom,progressBar);

                // Picasso calls onPrepareLoad first, then onBitmapLoaded or onBitmapFailed, on the
                // main thread.
                Picasso.with(DisplayMobilePhoto.this).load(down_url).into(target);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops reloads into the views of a destroyed activity; mPost_key still names the same
        // child the listener was added to.
        mDatabase.child(mPost_key).removeEventListener(mImageListener);
    }


    /**
     * Static and holding its views weakly, so a pending Picasso load keeps neither the activity
     * nor its views alive; each callback skips any view that has already been collected.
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
                // setImageBitmap gives the view a BitmapDrawable, which is the type SetWallpaper's
                // cast expects.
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
                // errorDrawable is null when no error image was configured, which leaves the view
                // empty.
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
                // No placeholder is configured for this request, so the view is emptied while
                // loading, and a wallpaper tap during a reload finds no bitmap and shows "Error".
                imageView.setImageDrawable(placeHolderDrawable);
            }

            AVLoadingIndicatorView progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.show();
            }
        }
    }




    /**
     * Builds a string of 0 to MAX_LENGTH − 1 characters, each drawn uniformly from the codes 32 to
     * 127.
     */
    private static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        // With MAX_LENGTH at 15, nextInt returns 0 to 14, so an empty string is possible.
        int randomLength = generator.nextInt(MAX_LENGTH);
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            // nextInt(96) gives 0 to 95, so adding 32 yields 32 to 127; for example, a draw of 0
            // gives a space.
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }



}
