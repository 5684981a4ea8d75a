/*
 * Caches a row's child views so FileListAdapter looks them up once per inflated view and reuses
 * them through the view's tag.
 */
package com.vallador.podenglish;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
    TextView fileNameView;
    TextView sourceUrlView;
    TextView commentView;
    TextView imageUrlView;
    TextView feedTitleView;
    ProgressBar progressBar;
    ImageView moreButton;
    CheckBox selectBox;
    ImageView picView;
}
