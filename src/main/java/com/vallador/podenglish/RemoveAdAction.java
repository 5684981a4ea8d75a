package com.vallador.podenglish;

/**
 * Forwards the bound click to activity.onRemoveAd(); binding is held but not read.
 */
final class RemoveAdAction extends butterknife.a.a_2 {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    RemoveAdAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.onRemoveAd();
    }
}
