package com.vallador.podenglish;

import android.net.Uri;

import com.vallador.podenglish.com.SectionData;

/**
 * An entry of the play queue.
 */
public class MediaItem {
    public Uri uri;
    public String title;
    public String description;
    public String albumArtUrl;
    public String scriptId;
    public String scriptYn;
    public String scriptUrl;
    public SectionData.epData epData;

    public MediaItem(String url, String epDate, String title, String description, String albumArtUrl,
                     String scriptId, String scriptYn, String scriptUrl) {
        this.uri = Uri.parse(url);
        this.title = title;
        this.description = description;
        this.albumArtUrl = albumArtUrl;
        this.scriptId = scriptId;
        this.scriptYn = scriptYn;
        this.scriptUrl = scriptUrl;
    }
}
