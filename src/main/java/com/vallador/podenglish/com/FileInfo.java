package com.vallador.podenglish.com;

/**
 * A row of the file browser: a downloaded file (downSize -1) or a queued download.
 */
public class FileInfo {
    public String path;
    public String sourceUrl;
    public String title;
    public String albumName;
    public String albumArtPath;
    public String scriptUrl;
    public String feedTitle;
    public String scriptId;
    public String subtitleUseYn;
    public int downSize;
    public boolean isChecked;
}
