package com.vallador.podenglish;

final class StudyInfoClickListener extends butterknife.a.a_2 {
  final ExoPlayer_ViewBinding binding;
  final ExoPlayer player;

  StudyInfoClickListener(ExoPlayer_ViewBinding binding, ExoPlayer player) {
    this.binding = binding;
    this.player = player;
  }

  /**
   * Forwards the bound click straight to the player's study info dialog.
   */
  @Override
  public final void a() {
    player.showStudyInfoDialog();
  }
}
