/*
 * Binds and releases the subtitle view of a PageFragment. The constructor finds the TextView in
 * the inflated layout and stores it on the fragment, and unbind clears it again.
 */
package com.vallador.podenglish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  @UiThread
  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks tv_subtitle.
    target.mTv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTv_subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_subtitle = null;
  }
}
