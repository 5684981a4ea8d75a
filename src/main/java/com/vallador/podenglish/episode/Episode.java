package com.vallador.podenglish.episode;

/**
 * One episode of a feed, as the episode list and search parse it, and as a download job carries it
 * in JSON. Several fields keep the server's values under other names: videoTitle is the date,
 * duration the play count, downloadSize the expression count, publishDate the script Y/N,
 * videoPath the media type, transData the mp3 URL, mediaPath the feed title, author the feed key.
 */
public class Episode {
    public int epId;
    public String mediaPath;
    public String author;
    public String feedTitle;
    public String epTitle;
    public String description;
    public String transData;
    public String scriptUrl;
    public String sourceUrl;
    public String videoTitle;
    public String subtitle;
    public int duration;
    public int downloadSize;
    public String publishDate;
    public String videoPath;
    public String imageUrl;

    public void setDescription(String description) {
        this.description = description;
    }
}
