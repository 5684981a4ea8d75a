/*
 * Butter Knife debounced click handler that forwards to FullAdsActivity.onRemoveAd; the base class
 * drops a repeat click that arrives before the first is handled.
 */
package com.vallador.podenglish;

final class RemoveAdAction extends butterknife.internal.DebouncingOnClickListener {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    RemoveAdAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(android.view.View v) {
        activity.onRemoveAd();
    }
}
