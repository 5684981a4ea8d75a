/*
 * Drives Main through settings, the full-screen ad shown on leaving, push notifications and
 * push-token upload, and checks what each step shows or starts. Each activity the app starts is
 * caught from Main's shadow and then built by hand from that captured intent, so the screen runs
 * with exactly what the app sent. Results are fed back to Main with receiveResult, as the
 * framework would deliver them on return. Push messages go straight to the messaging service as a
 * start command. The ad-free purchase flag is reset after every test, so a paid state cannot carry
 * over and let a later test leave without the ad.
 */
package com.vallador.podenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdsPushTest {
    /**
     * Rebuilt by AppHost before every test; paidUsersLeaveWithoutTheAd replaces it with a Main
     * created after the purchase flag is set.
     */
    private Main main;

    @Before
    public void startMain() throws Exception {
        main = AppHost.main();
    }

    @After
    public void unpaid() {
        // Runs even when a test fails, so the next test always starts unpaid.
        Billing.setPurchasedForTest(IntentKeys.keyIsPurchaseAdFree, false);
    }

    @Test
    public void settingsChangeTheTargetLanguage() throws Exception {
        AppHost.nav(main, R.id.nav_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
        ListPreference language = (ListPreference) fragment.findPreference(main.getString(R.string.pref_key_target_language));

        // The change listener is called by hand, as the preference screen calls it before storing
        // a choice; the value is stored only if the listener accepts "ja", so a rejection leaves
        // the stored value unchanged and the asserts below fail.
        if (language.getOnPreferenceChangeListener().onPreferenceChange(language, "ja")) {
            language.setValue("ja");
        }

        // The summary shows the language name for the chosen code, while the code itself is what
        // lands in the default shared preferences.
        assertEquals("Japanese", language.getSummary());
        assertEquals("ja", PreferenceManager.getDefaultSharedPreferences(main)
                .getString(main.getString(R.string.pref_key_target_language), null));
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        // The toolbar's up button is an ImageButton child, so clicking each such child presses it
        // without needing its id; the settings screen must then finish.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void leavingShowsTheAdAndRemoveAdsStaysUnpaid() throws Exception {
        // For an unpaid user, back does not finish Main but starts FullAdsActivity.
        main.onBackPressed();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullAdsActivity.class.getName(), intent.getComponent().getClassName());
        FullAdsActivity ads = Robolectric.buildActivity(FullAdsActivity.class, intent).setup().get();
        // The native ad arrives asynchronously; once its container shows, the app's own ad
        // container must be gone and the title must carry the advertiser's name.
        AppHost.waitFor(() -> ads.nativeAdContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ads.myAdContainer.getVisibility());
        assertEquals(ads.nativeAd.getAdvertiserName(), ads.adTitleView.getText().toString());

        ads.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.vallador.podenglish",
                shadowOf(ads).getNextStartedActivity().getDataString());

        AppHost.waitFor(() -> true); // a click is taken once per frame
        ads.findViewById(R.id.btn_remove_ad).performClick();
        assertTrue(ads.isFinishing());
        // Delivering the ad screen's own result after remove-ad with no purchase made must keep
        // Main open, leave isAdFree false and show the not-done toast.
        shadowOf(main).receiveResult(intent, shadowOf(ads).getResultCode(), shadowOf(ads).getResultIntent());
        assertFalse(Main.isAdFree);
        assertEquals(main.getString(R.string.msg_purchase_not_done), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Only a cancelled result, the plain close of the ad, makes Main finish.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void paidUsersLeaveWithoutTheAd() {
        // The flag is set before a new Main is built, so that Main sees the paid state from
        // creation; back then finishes at once and starts nothing.
        Billing.setPurchasedForTest(IntentKeys.keyIsPurchaseAdFree, true);
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushPostsANotificationThatOpensTheFeeds() throws Exception {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // data3 "A" is the code a push needs to be posted (see pushWithoutCodeAIsDropped); data1
        // becomes the notification title; data5 points at a media file on AppHost's server.
        deliverPush(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("data3", "A")
                .putExtra("data1", "New episodes").putExtra("data2", "Three new lessons")
                .putExtra("data5", AppHost.server.base + "/media/feed1.png::2"));
        AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() > 0);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episodes", shadowOf(notification).getContentTitle());
        // The intent saved in the notification's PendingIntent is what a tap would start; Main
        // built from it must open the feed list under the English podcast title.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Main opened = Robolectric.buildActivity(Main.class, tap).setup().get();
        assertNotNull(opened.getSupportFragmentManager().findFragmentByTag(EPFeedListFragment.class.getName()));
        assertEquals(main.getString(R.string.ns_menu_english_podcast), opened.getTitle());
    }

    @Test
    public void pushWithoutCodeAIsDropped() throws Exception {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        deliverPush(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("data3", "B").putExtra("data1", "x"));
        // The condition is never true, so this only lets the app run for the whole 500 before the
        // notifications are counted.
        AppHost.waitFor(() -> false, 500);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theTokenReachesTheServer() throws Exception {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The app is expected to send the Firebase token by itself; the server records each token
        // it receives in pushTokens.
        AppHost.waitFor(() -> AppHost.server.pushTokens.contains(token));
        assertTrue(AppHost.server.pushTokens.contains(token));
    }

    private static void deliverPush(Intent intent) {
        // The explicit class makes the intent reach the service; startCommand(0, 1) hands it over
        // as one start with start id 1, as the system would for a delivered message.
        intent.setClass(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }
}
