/*
 * Butter Knife debounced click handler that forwards to FullAdsActivity.closeAds; the base class
 * drops a repeat click that arrives before the first is handled.
 */
package com.vallador.podenglish;

final class CloseAdsAction extends butterknife.internal.DebouncingOnClickListener {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    CloseAdsAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(android.view.View v) {
        activity.closeAds();
    }
}
