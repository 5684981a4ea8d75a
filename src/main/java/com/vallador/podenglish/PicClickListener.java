/*
 * Handles a tap on a row's picture by running a shrink animation on the tapped view. The row's
 * check mark is toggled through AnimationEndListener only after the animation ends, so the checked
 * icon replaces the art once it has shrunk.
 */
package com.vallador.podenglish;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PicClickListener implements View.OnClickListener {
    final FileListAdapter adaptor;
    final int position;

    PicClickListener(FileListAdapter adaptor, int position) {
        this.adaptor = adaptor;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Animation shrink = AnimationUtils.loadAnimation(adaptor.fragment.context, R.anim.shrink_from_top);
        // The fixed 200 ms overrides whatever duration the animation resource sets.
        shrink.setDuration(200);
        shrink.setAnimationListener(new AnimationEndListener(this));
        view.startAnimation(shrink);
    }
}
