/*
 * Forwards clicks on a bound view to FullAdsActivity.onMyAppLink2; the debouncing base class drops
 * extra clicks that arrive together before doClick runs.
 */
package com.vallador.podenglish;

final class FullAdsMyAppLinkAction extends butterknife.internal.DebouncingOnClickListener {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    FullAdsMyAppLinkAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.activity.onMyAppLink2();
    }
}
