package com.vallador.podenglish.episode;

/**
 * A row of recent_list: a played ("P") or favourite ("F_EPISODE") episode.
 */
public class RecentItem {
    public int id;
    public int epId;
    public String epTitle;
    public String epDesc;
    public String epUrl;
    public String imageUrl;
    public String scriptUrl;
    public String feedKey;
    public String feedTitle;
    public String scriptYn;
    public String date;
    public int readCount;
    public int totalCount;
    public boolean checked;
}
