package com.vallador.podenglish.com;

public class Constants {
    public static final int EVENT_OPEN = 1;
    public static final int EVENT_EXIT = 2;
    /** Followed by the lower-cased word: the word's pronunciation. */
    public static final String SOUND_URL = serverUrl("https://podcast-api.example/voapod/sound/");

    /**
     * The app's server URL, moved to the base in the system property podenglish.server when it is
     * set, with its own path and query.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("podenglish.server");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? base : base + url.substring(path);
    }
}
