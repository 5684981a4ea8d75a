package com.vallador.podenglish.com;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Looks words up on the app's server (EPWordLookup.php), which answers
 * {"word":"...","mean":"...","phonetic":"..."}. Blocking: call it off the main thread.
 */
public class GoogleTranslateHelper {
    private String targetLang = "ko";

    public GoogleTranslateHelper(Context context) {
    }

    /**
     * The language the meaning is given in; empty keeps "ko".
     */
    public void setTargetLang(String lang) {
        if (!TextUtils.isEmpty(lang)) {
            targetLang = lang;
        }
    }

    /**
     * Returns the word with its meaning (empty when the server has none), or null when the server
     * knows no such word.
     */
    public Word query(String text) throws IOException, JSONException {
        URL url = new URL(Constants.serverUrl("https://podcast-api.example/voapod/rest/EPWordLookup.php?w="
                + URLEncoder.encode(text.trim(), "UTF-8") + "&tl=" + URLEncoder.encode(targetLang, "UTF-8")));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            JSONObject json = new JSONObject(convertStreamToString(in));
            in.close();
            String word = json.optString("word");
            if (TextUtils.isEmpty(word)) {
                return null;
            }
            return new Word(word, json.optString("mean"), json.optString("phonetic"), null);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text; the stream is left open.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
