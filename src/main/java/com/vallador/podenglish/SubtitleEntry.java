package com.vallador.podenglish;

/**
 * Plain data holder; count starts at 0 and loaded starts false.
 */
public final class SubtitleEntry {
    public String id;
    boolean loaded = false;
    public String file;
    public String text;
    public int count;

    public SubtitleEntry(String text, String id, String file) {
        this.text = text;
        this.id = id;
        this.file = file;
        this.count = 0;
    }
}
