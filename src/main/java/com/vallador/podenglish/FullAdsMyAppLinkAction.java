package com.vallador.podenglish;

/**
 * Forwards to the activity's onMyAppLink2 and does nothing else.
 */
final class FullAdsMyAppLinkAction extends butterknife.a.a_2 {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    FullAdsMyAppLinkAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        // This is the only effect of the action.
        this.activity.onMyAppLink2();
    }
}
