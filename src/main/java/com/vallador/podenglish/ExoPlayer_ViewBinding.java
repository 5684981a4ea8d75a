/*
 * Binds the views of an ExoPlayer screen in Butter Knife's generated style. The constructor looks
 * up the scroll view and toolbar container into the target's fields and wires click listeners for
 * the more, share, like and star icons, keeping each clicked view so unbind can clear its
 * listener. unbind clears the target's fields and the listeners and may run only once.
 */
package com.vallador.podenglish;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallador.podenglish.view.ObservableNestedScrollView;

public class ExoPlayer_ViewBinding implements Unbinder {
    private ExoPlayer target;

    private View moreView;

    private View shareView;

    private View likeView;

    private View starView;

    public ExoPlayer_ViewBinding(final ExoPlayer target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when the id is not in source, and the quoted text names the
        // field or method in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableNestedScrollView.class);
        target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'mToolbarContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'showStudyInfoDialog'");
        moreView = view;
        view.setOnClickListener(new StudyInfoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareEp'");
        shareView = view;
        view.setOnClickListener(new ShareClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_like, "method 'addLike'");
        likeView = view;
        view.setOnClickListener(new LikeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_star, "method 'addFavorite'");
        starView = view;
        view.setOnClickListener(new FavoriteClickListener(this, target));
    }

    public void unbind() {
        ExoPlayer target = this.target;
        // target is cleared first, so a second unbind fails here instead of touching views it
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mToolbarContainer = null;
        moreView.setOnClickListener(null);
        moreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        starView.setOnClickListener(null);
        starView = null;

    }
}
