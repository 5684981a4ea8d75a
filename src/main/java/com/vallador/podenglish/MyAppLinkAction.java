/*
 * Butter Knife debounced click handler that forwards to FullAdsActivity.onMyAppLink1; the base
 * class drops a repeat click that arrives before the first is handled.
 */
package com.vallador.podenglish;

final class MyAppLinkAction extends butterknife.internal.DebouncingOnClickListener {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    MyAppLinkAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(android.view.View v) {
        activity.onMyAppLink1();
    }
}
