/*
 * Butter Knife binding for StudyInfoDialogFragment. The constructor fills the four view fields and
 * hooks the close icon to a CloseClickListener built with this binding and the target. unbind
 * clears the fields and then the listener.
 */
package com.vallador.podenglish.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallador.podenglish.R;

public class StudyInfoDialogFragment_ViewBinding implements Unbinder {
  private StudyInfoDialogFragment target;

  /**
   * Kept so unbind can remove the click listener from the close icon.
   */
  private View closeView;

  public StudyInfoDialogFragment_ViewBinding(final StudyInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_pgname = Utils.findRequiredViewAsType(source, R.id.tv_pgname, "field 'mTv_pgname'", TextView.class);
    target.mIv_albumart = Utils.findRequiredViewAsType(source, R.id.iv_albumArt, "field 'mIv_albumart'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    StudyInfoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mTv_pgname = null;
    target.mIv_albumart = null;
    target.mListView = null;

    // Removing the listener drops the icon's reference to a listener created with the fragment; a
    // second unbind throws before reaching here.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
