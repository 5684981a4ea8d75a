package com.vallador.podenglish;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for the play-count request. Both failure and response are ignored; the response is
 * only closed.
 */
final class PlayCountCallback implements Callback {
  private final FavoriteFragment fragment;

  PlayCountCallback(FavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onFailure(Call call, IOException e) {
  }

  @Override public final void onResponse(Call call, Response response) throws IOException {
    response.close();
  }
}
