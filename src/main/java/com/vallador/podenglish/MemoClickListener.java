/*
 * Opens the study memo screen for the tapped subtitle row, or first sends a user who is not logged
 * in to the login screen.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class MemoClickListener implements View.OnClickListener {
    final YouTubeSubtitleViewHolder holder;
    final YouTubeSubtitleAdapter adapter;

    MemoClickListener(YouTubeSubtitleViewHolder holder, YouTubeSubtitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        ValladorYouTubePlayer player = holder.adapter.player;
        // The layout position at click time is the row's index in parsedSubtitles and is sent as
        // the subtitle id.
        int id = holder.getLayoutPosition();

        if (!player.accountPref.getIsLogin()) {
            Toast.makeText(player.context, R.string.msg_need_login, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(player.context, LoginActivity.class);
            // The result comes back to the player under request code 110 here, and 111 for the
            // memo screen.
            player.startActivityForResult(intent, 110);
        } else {
            Intent intent = new Intent(player.context, StudyMemoActivity.class);
            intent.putExtra("com.vallador.podenglish.KEY_USER_ID_NO", player.accountPref.getUserId());
            intent.putExtra("com.vallador.podenglish.KEY_EP_ID", player.scriptId);
            intent.putExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", id);
            // The full list of line texts goes along with the row id.
            intent.putStringArrayListExtra("com.vallador.podenglish.KEY_SUBTITLE", player.getSubtitleTexts());
            player.startActivityForResult(intent, 111);
        }
    }
}
