package com.vallador.podenglish;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullAdsActivity_ViewBinding implements Unbinder {
    private FullAdsActivity target;

    private View closeView;
    private View myApp1View;
    private View myApp2View;
    private View rateView;
    private View removeAdView;

    public FullAdsActivity_ViewBinding(FullAdsActivity target, View source) {
        this.target = target;

        target.myAdContainer = Utils.findRequiredView(source, R.id.my_ad_container, "field 'myAdContainer'");
        target.nativeAdContainer = Utils.findRequiredView(source, R.id.native_ad_container, "field 'nativeAdContainer'");
        target.adTitleView = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'adTitleView'", TextView.class);
        target.adBodyView = Utils.findRequiredViewAsType(source, R.id.tv_ad_body, "field 'adBodyView'", TextView.class);
        target.adCallToActionView = Utils.findRequiredViewAsType(source, R.id.btn_ad_call_to_action, "field 'adCallToActionView'", Button.class);
        closeView = Utils.findRequiredView(source, R.id.btn_close_ads, "method 'closeAds'");
        closeView.setOnClickListener(new CloseAdsAction(this, target));
        myApp1View = Utils.findRequiredView(source, R.id.btn_my_app1, "method 'onMyAppLink1'");
        myApp1View.setOnClickListener(new MyAppLinkAction(this, target));
        myApp2View = Utils.findRequiredView(source, R.id.btn_my_app2, "method 'onMyAppLink2'");
        myApp2View.setOnClickListener(new FullAdsMyAppLinkAction(this, target));
        rateView = Utils.findRequiredView(source, R.id.btn_rate, "method 'onRate'");
        rateView.setOnClickListener(new FullAdsRateAction(this, target));
        removeAdView = Utils.findRequiredView(source, R.id.btn_remove_ad, "method 'onRemoveAd'");
        removeAdView.setOnClickListener(new RemoveAdAction(this, target));
    }

    @Override
    public void unbind() {
        FullAdsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAdContainer = null;
        target.nativeAdContainer = null;
        target.adTitleView = null;
        target.adBodyView = null;
        target.adCallToActionView = null;

        closeView.setOnClickListener(null);
        closeView = null;
        myApp1View.setOnClickListener(null);
        myApp1View = null;
        myApp2View.setOnClickListener(null);
        myApp2View = null;
        rateView.setOnClickListener(null);
        rateView = null;
        removeAdView.setOnClickListener(null);
        removeAdView = null;
    }
}
