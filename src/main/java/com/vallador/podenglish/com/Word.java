/*
 * Plain data holder for one dictionary entry: the word, its meanings, a phonetic spelling, a sound
 * URL and an integer rating, all public and also reachable through matching getters and setters.
 */
package com.vallador.podenglish.com;

public class Word {
	public String mean;
	public String word;
	public String phonetic;
	public String soundUrl;
	public String firstMean;
	public int rating;

	public Word() {
	}

	/**
	 * Full constructor; its argument order differs from the field order, with firstMean second and
	 * rating last.
	 */
	public Word(String word, String firstMean, String mean, String phonetic, String soundUrl, int rating) {
		super();
		this.word = word;
		this.firstMean = firstMean;
		this.mean = mean;
		this.phonetic = phonetic;
		this.soundUrl = soundUrl;
		this.rating = rating;
	}

	/**
	 * Short form for entries without a separate first meaning: firstMean stays null and rating
	 * stays 0.
	 */
	public Word(String word, String mean, String phonetic, String soundUrl) {
		super();
		this.word = word;
		this.mean = mean;
		this.phonetic = phonetic;
		this.soundUrl = soundUrl;
	}

	public String getFirstMean() {
		return firstMean;
	}

	public String getMean() {
		return mean;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public int getRating() {
		return rating;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public String getWord() {
		return word;
	}

	public void setFirstMean(String firstMean) {
		this.firstMean = firstMean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
