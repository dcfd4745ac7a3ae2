/*
 * Starts one download and mirrors its progress in a modal horizontal dialog whose scale is 0 to
 * 100. The dialog is shown before the download begins. Only the completion or error callback
 * dismisses it, and both arrive on the main thread. The activity passed in serves as the dialog's
 * context and as the context of the toast.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.util.UUID;

/**
 * Saves an image url into a folder through PRDownloader under a random name ending in ".jpg",
 * showing the progress in a dialog, and toasts "Done" once the file is saved.
 */
public class MyDialog {

    public void showDialog(final Activity activity, String url, File folder) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Downloading");
        dialog.setMax(100);
        // Because the dialog cannot be cancelled, only the two download callbacks can close it.
        dialog.setCancelable(false);
        dialog.show();

        // A fresh random name means that saving the same url twice never overwrites the earlier
        // file.
        PRDownloader.download(url, folder.getPath(), UUID.randomUUID() + ".jpg")
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // totalBytes is not known for every url.
                        if (progress.totalBytes > 0) {
                            // The product is formed in long before dividing, so the percentage
                            // does not truncate to 0: 3000 of 12000 bytes gives 300000 / 12000 =
                            // 25.
                            dialog.setProgress((int) (100 * progress.currentBytes / progress.totalBytes));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        dialog.dismiss();
                        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // An error closes the dialog with no toast, so failure is silent to the
                        // user.
                        dialog.dismiss();
                    }
                });
    }
}
