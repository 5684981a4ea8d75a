/*
 * Gives a touched view focus on finger down or up if it does not already have it. Returning false
 * lets the view still handle the touch itself.
 */
package com.vallador.podenglish;

import android.view.MotionEvent;
import android.view.View;

final class DicTouchListener implements View.OnTouchListener {
    final WebDic dic;

    DicTouchListener(WebDic dic) {
        this.dic = dic;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Cancel and move events are skipped, so focus is asked for only at the start and end
            // of a touch.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }
}
