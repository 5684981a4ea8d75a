package com.vallador.podenglish;

/**
 * Forwards to the activity's onRate and does nothing else.
 */
final class FullAdsRateAction extends butterknife.a.a_2 {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    FullAdsRateAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        // This is the only effect of the action.
        this.activity.onRate();
    }
}
