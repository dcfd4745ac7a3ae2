/*
 * Checks the two photo screens opened from Featured's Images row and from Discover's grid. Each
 * screen gets the tapped key, loads the full image into the zoom view, sets it as the system
 * wallpaper and saves a copy into "WallAnime" under external storage. Each full image is a
 * TestTree PNG whose width is 10 plus its number, so the loaded bitmap's width shows which file
 * was read.
 */
package brivora.wallanime_theanimewallpaperapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PhotoTest extends AppTest {

    @Test
    public void imagesRowOpensPhotoThatSetsWallpaperAndDownloads() throws Exception {
        tap(list(page(start(), Featured.class), R.id.image_list), 2);
        // Position 2 is i03, whose picture is 10 + 3 = 13 pixels wide.
        checkPhotoScreen(DisplayPhoto.class, nextStarted(), "i03", 13);
    }

    @Test
    public void discoverCellOpensMobilePhotoThatSetsWallpaperAndDownloads() throws Exception {
        tap(list(page(start(), Discover.class), R.id.image_list), 4);
        // Position 4 is m05, whose picture is 10 + 5 = 15 pixels wide.
        checkPhotoScreen(DisplayMobilePhoto.class, nextStarted(), "m05", 15);
    }

    @Test
    public void badImageUrlHidesSpinner() throws Exception {
        tap(list(page(start(), Featured.class), R.id.image_list), 0);
        // Deleting i01.png after the tap makes its full-image url fail while the database still
        // points at it.
        new File(folder.getRoot(), "i01.png").delete();
        Activity photo = Robolectric.buildActivity(DisplayPhoto.class, nextStarted()).setup().get();
        View spinner = photo.findViewById(R.id.progresss);
        // The spinner must disappear even though no image arrived, and the zoom view must stay
        // empty.
        await(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        assertNull(((ImageView) photo.findViewById(R.id.myZoomageView)).getDrawable());
    }

    private void checkPhotoScreen(Class<? extends Activity> screen, Intent intent, String key, int width) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("posty_id"));
        Activity photo = Robolectric.buildActivity(screen, intent).setup().get();
        // Pressing set-wallpaper before the image has loaded only shows an "Error" toast.
        photo.findViewById(R.id.imageView3).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        ImageView zoom = photo.findViewById(R.id.myZoomageView);
        // Waits for the image, which loads off the main thread, to reach the zoom view.
        await(() -> zoom.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) zoom.getDrawable()).getBitmap();
        assertEquals(width, bitmap.getWidth());
        assertEquals(View.GONE, photo.findViewById(R.id.progresss).getVisibility());

        photo.findViewById(R.id.imageView3).performClick();
        assertEquals("Wallpaper Set !", ShadowToast.getTextOfLatestToast());
        // assertSame proves the wallpaper is the very bitmap shown in the zoom view, not a
        // reloaded copy.
        assertSame(bitmap, shadowOf(WallpaperManager.getInstance(photo)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        photo.findViewById(R.id.imageView2).performClick();
        // The download runs on its own thread and posts its toast to the main looper, which await
        // idles.
        await(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "WallAnime").listFiles();
        // Only one file is present, so the single tap saved exactly once, under a name ending in
        // .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The saved file matches the source PNG byte for byte, so the download copies the data
        // without re-encoding, whatever its .jpg name suggests.
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), key + ".png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }
}
