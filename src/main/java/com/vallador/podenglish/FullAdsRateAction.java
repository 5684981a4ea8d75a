/*
 * Forwards clicks on a bound view to FullAdsActivity.onRate; the debouncing base class drops extra
 * clicks that arrive together.
 */
package com.vallador.podenglish;

final class FullAdsRateAction extends butterknife.internal.DebouncingOnClickListener {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    FullAdsRateAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.activity.onRate();
    }
}
