package com.vallador.podenglish.episode;

/**
 * A feed or site of a list: word is its title, meaning its key or URL, phonetic its image,
 * translation the latest episode's title, startPos and endPos the episode and new-episode counts.
 */
public class Sentence {
    public int id;
    public String word;
    public String meaning;
    public String phonetic;
    public String translation;
    public int startPos;
    public int endPos;
    public String audioUrl;

    public Sentence() {
    }

    public Sentence(int id, String title, String url, String imageUrl) {
        this.id = id;
        this.word = title;
        this.meaning = url;
        this.phonetic = imageUrl;
    }
}
