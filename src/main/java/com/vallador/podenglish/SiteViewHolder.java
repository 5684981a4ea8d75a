/*
 * Caches a site row's picture and title views in the row's tag.
 */
package com.vallador.podenglish;

import android.widget.ImageView;
import android.widget.TextView;

final class SiteViewHolder {
    ImageView picture;
    TextView title;
}
