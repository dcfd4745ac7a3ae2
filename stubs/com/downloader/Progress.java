/*
 * Stand-in for PRDownloader (not served): how far a download is; totalBytes is -1 when unknown.
 */
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
