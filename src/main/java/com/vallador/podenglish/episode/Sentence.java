package com.vallador.podenglish.episode;

/**
 * A feed or site of a list: its title, key or URL, image, the latest episode's title, the episode
 * and new-episode counts, and a site item's link type.
 */
public class Sentence {
    public int id;
    public String title;
    public String url;
    public String imageUrl;
    public String latestTitle;
    public int episodeCount;
    public int newEpisodeCount;
    public String linkType;

    public Sentence() {
    }

    public Sentence(int id, String title, String url, String imageUrl) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
