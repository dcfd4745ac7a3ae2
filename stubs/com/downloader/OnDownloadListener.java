/*
 * Stand-in for PRDownloader (not served): told when a download is complete or has failed.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
