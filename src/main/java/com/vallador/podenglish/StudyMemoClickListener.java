/*
 * Opens the study memo screen for one subtitle row, or sends the user to log in first. A logged-in
 * user gets StudyMemoActivity with their user id, the episode id, the row's position and all
 * subtitle texts. Anyone else sees a toast and is sent to LoginActivity. Both screens are started
 * for result from the player activity, with request codes 110 for login and 111 for the memo.
 */
package com.vallador.podenglish;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class StudyMemoClickListener implements View.OnClickListener {
  final SubtitleViewHolder holder;
  final SubtitleAdapter adapter;

  StudyMemoClickListener(SubtitleViewHolder holder, SubtitleAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public final void onClick(View view) {
    // The player is reached through the holder's adapter, not through this listener's adapter
    // field.
    ExoPlayer player = holder.adapter.player;
    // The row index as currently laid out; it is passed on as the subtitle id.
    int position = holder.getLayoutPosition();

    if (!player.accountPref.getIsLogin()) {
      Toast.makeText(player.context, R.string.msg_need_login, Toast.LENGTH_SHORT).show();
      player.startActivityForResult(new Intent(player.context, LoginActivity.class), 110);
    } else {
      Intent intent = new Intent(player.context, StudyMemoActivity.class);
      intent.putExtra("com.vallador.podenglish.KEY_USER_ID_NO", player.accountPref.getUserId());
      intent.putExtra("com.vallador.podenglish.KEY_EP_ID", player.episodeId);
      intent.putExtra("com.vallador.podenglish.KEY_SUBTITLE_ID", position);
      intent.putStringArrayListExtra("com.vallador.podenglish.KEY_SUBTITLE", player.subtitleTexts());
      player.startActivityForResult(intent, 111);
    }
  }
}
