/*
 * Pulls the translatedText value out of a JSON body by string search and puts it in the activity's
 * translation field; PapagoTransCallback posts it to the main thread.
 */
package com.vallador.podenglish;

import android.util.Log;

final class PapagoParseRunnable implements Runnable {
    final String body;
    final PapagoTransCallback callback;

    PapagoParseRunnable(PapagoTransCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        // 17 is the length of the marker translatedText":" so the text starts right after it and
        // ends at the next "}. If no end is found, substring throws and the catch only logs it.
        int start = body.indexOf("translatedText\":\"");
        int end = body.indexOf("\"}", start);
        try {
            String translated = body.substring(start + 17, end);
            Log.d("StudyMemoActivity", "transStr ".concat(String.valueOf(translated)));
            // Turns each literal backslash-n escape into a real newline.
            String text = translated.replace("\\n", "\n");
            this.callback.activity.mEt_translation.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
