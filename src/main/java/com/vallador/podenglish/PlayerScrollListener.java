/*
 * Shows or hides the player's toolbar by scroll direction, comparing the first visible row against
 * the one stored on the player.
 */
package com.vallador.podenglish;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

final class PlayerScrollListener extends RecyclerView.OnScrollListener {

    final ExoPlayer player;

    PlayerScrollListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: a stored 5 and a current 3 mean the list scrolled back up, so the toolbar
        // shows; 5 to 7 hides it; an unchanged position leaves it alone.
        int pos = player.layoutManager.findFirstVisibleItemPosition();
        if (player.firstVisiblePosition > pos)
            player.showToolbar();
        else if (player.firstVisiblePosition < pos)
            player.hideToolbar();

        player.firstVisiblePosition = pos;
    }
}
