package com.vallador.podenglish;

/**
 * A queued download: the source url, the local path and the episode as JSON. count starts at 0
 * and loaded starts false.
 */
public final class DownloadJob {
    public String path;
    boolean loaded = false;
    public String episodeJson;
    public String url;
    public int count;

    public DownloadJob(String url, String path, String episodeJson) {
        this.url = url;
        this.path = path;
        this.episodeJson = episodeJson;
        this.count = 0;
    }
}
