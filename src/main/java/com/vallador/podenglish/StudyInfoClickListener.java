/*
 * Debounced click handler from the ExoPlayer view binding; it calls the player's
 * showStudyInfoDialog. The binding is stored but not read here.
 */
package com.vallador.podenglish;

final class StudyInfoClickListener extends butterknife.internal.DebouncingOnClickListener {
  final ExoPlayer_ViewBinding binding;
  final ExoPlayer player;

  StudyInfoClickListener(ExoPlayer_ViewBinding binding, ExoPlayer player) {
    this.binding = binding;
    this.player = player;
  }

  @Override
  public final void doClick(android.view.View v) {
    player.showStudyInfoDialog();
  }
}
