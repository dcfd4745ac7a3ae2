/*
 * Stand-in for PRDownloader (not served): one download of a url into dirPath/fileName. It cannot be
 * paused or cancelled, so those listeners are never called.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final PRDownloaderConfig config = PRDownloader.config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(config);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    new File(dirPath, fileName).delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error());
                        }
                    });
                }
            }
        }).start();
        // Ids here simply count up from 1 for each request, so the same url, folder and name get a
        // new id each time. In PRDownloader the id is derived from the url, folder and file name.
        return NEXT_ID.getAndIncrement();
    }

    private void copy(PRDownloaderConfig config) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            final long totalBytes = connection.getContentLengthLong();
            if (onStartOrResumeListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onStartOrResumeListener.onStartOrResume();
                    }
                });
            }
            byte[] buffer = new byte[8192];
            long currentBytes = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                currentBytes += n;
                if (onProgressListener != null) {
                    final Progress progress = new Progress(currentBytes, totalBytes);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
