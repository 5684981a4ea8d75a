package com.vallador.podenglish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * Full-screen ad shown to users without the ad-free purchase: a native ad once its media is in,
 * else after a wait the app's own "my apps" ad. Buttons: close, two app links, rate, remove ads
 * (handed back to the caller as a purchase request).
 */
public class FullAdsActivity extends AppCompatActivity {
    final String TAG = "FullAdsActivity";
    /** How long the native ad may take before the own ad is shown instead. */
    static final int NATIVE_AD_WAIT_MS = 3000;

    NativeAd nativeAd;
    View myAdContainer;
    View nativeAdContainer;
    TextView adTitleView;
    TextView adBodyView;
    Button adCallToActionView;
    final Handler handler = new Handler();
    final AdMediaRunnable showMyAd = new AdMediaRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_ads);
        ButterKnife.bind(this);

        nativeAd = new NativeAd(this, getString(R.string.full_ads_placement_id));
        nativeAd.setAdListener(new NativeAdEventListener(this));
        // The listener asks for the media once the ad is loaded.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
        handler.postDelayed(showMyAd, NATIVE_AD_WAIT_MS);
    }

    void inflateAd(NativeAd ad) {
        adTitleView.setText(ad.getAdvertiserName());
        adBodyView.setText(ad.getAdBodyText());
        adCallToActionView.setText(ad.getAdCallToAction());
        ad.registerViewForInteraction(nativeAdContainer, Arrays.asList(adTitleView, adCallToActionView));
    }

    /** The native ad is up: the own ad is no longer due. */
    void onNativeAdShown() {
        handler.removeCallbacks(showMyAd);
    }

    void closeAds() {
        finish();
    }

    void onMyAppLink1() {
        openStorePage("com.vallador.wordtalk");
    }

    void onMyAppLink2() {
        openStorePage("com.vallador.wordtalk.pro");
    }

    void onRate() {
        openStorePage(getPackageName());
    }

    /** Asks the caller to run the ad-free purchase, as the player's "continue" does. */
    void onRemoveAd() {
        Intent intent = new Intent();
        intent.putExtra("key_is_inapp_process", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openStorePage(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showMyAd);
        nativeAd.destroy();
        super.onDestroy();
    }
}
