/*
 * Forwards each scroll change to two optional listeners. One gets the change in offsets. The other
 * gets a state worked out from the new and old vertical offsets.
 */
package com.vallador.podenglish.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that tells of each scroll and of its direction: state 0 while scrolling
 * down, 1 while scrolling up, 2 at the top.
 */
public class ObservableNestedScrollView extends NestedScrollView {
    public interface ScrollListener {
        void onScrollChanged(int dx, int dy);
    }

    public interface ScrollStateListener {
        void onScrollStateChanged(int state);
    }

    private ScrollListener scrollListener;
    private ScrollStateListener scrollStateListener;

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x - oldX, y - oldY);
        }
        if (scrollStateListener != null) {
            // The top check comes first. Old 150, new 0 gives 2; old 100, new 150 gives 0; old
            // 150, new 100 gives 1, as does an unchanged y above 0.
            scrollStateListener.onScrollStateChanged(y <= 0 ? 2 : y > oldY ? 0 : 1);
        }
    }
}
