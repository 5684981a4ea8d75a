package com.vallador.podenglish.com;

/**
 * A subtitle line in milliseconds. The server's item carries the whole script in subtitle, with
 * pre_time seconds to add to its times.
 */
public class Subtitle {
    public int pre_time;
    public String subtitle;
    public int startTime;
    public int endTime;
    public boolean isFocusRow;

    public Subtitle(int startTime, int endTime, String subtitle) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.subtitle = subtitle;
    }
}
