package com.vallador.podenglish;

/**
 * Forwards the bound click to activity.onMyAppLink1(); binding is held but not read.
 */
final class MyAppLinkAction extends butterknife.a.a_2 {
    final FullAdsActivity_ViewBinding binding;
    final FullAdsActivity activity;

    MyAppLinkAction(FullAdsActivity_ViewBinding binding, FullAdsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.onMyAppLink1();
    }
}
