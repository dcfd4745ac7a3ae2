/*
 * Stand-in for PRDownloader (not served): a failed download.
 */
package com.downloader;

public class Error {
}
