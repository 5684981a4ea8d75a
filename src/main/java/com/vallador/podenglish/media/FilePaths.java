package com.vallador.podenglish.media;

import android.net.Uri;

import com.vallador.podenglish.Main;

import java.io.File;

/**
 * Where a downloaded episode lies: its file name in Main.storagePath.
 */
public class FilePaths {
    public static String extractFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static String downloadPath(String url) {
        return new File(Main.storagePath, extractFileName(url)).getPath();
    }

    public static boolean isDownloaded(String url) {
        return new File(downloadPath(url)).exists();
    }

    /** The downloaded file if there is one, else the URL to stream. */
    public static String getLocalPathIfExists(String url) {
        return isDownloaded(url) ? downloadPath(url) : url;
    }

    /** The video id of a YouTube episode's URL. */
    public static String getVideoPath(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
        return id != null ? id : uri.getLastPathSegment();
    }
}
