/*
 * Gson TypeToken whose getType() yields Episode, used when getFileInfo parses feed JSON.
 */
package com.vallador.podenglish;

import com.google.gson.reflect.TypeToken;
import com.vallador.podenglish.episode.Episode;

final class ArticleTypeToken extends TypeToken<Episode> {
  final FileListFragment fragment;
  ArticleTypeToken(FileListFragment fragment) {
    this.fragment = fragment;
  }
}
