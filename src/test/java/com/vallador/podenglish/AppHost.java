package com.vallador.podenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import mediastore.MediaStoreProvider;
import podserver.PodServer;

/**
 * Plays the system's part for the app under Robolectric: starts the stand-in server and the media
 * store, creates the services that the app binds or starts and hands them their commands.
 */
final class AppHost {
    static PodServer server;
    static ActivityController<Main> mainC;
    private static final Map<Class<?>, Service> services = new HashMap<>();
    /** What launch() ran; close() ends it, so no player's sync timer ticks on into a later test. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Starts a new server (nothing kept from an earlier test; the same port, as Constants.SOUND_URL
     * keeps the first) and the player service that Main binds.
     */
    static String start() throws Exception {
        int port = 0;
        if (server != null) {
            server.stop();
            port = URI.create(server.base).getPort();
        }
        server = PodServer.start(port);
        System.setProperty("podenglish.server", server.base);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A click taken in an earlier test waits for a frame that never came: a new test is a new frame.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        services.clear();
        service(ExoService.class);
        return server.base;
    }

    /** Closes what launch() ran in this test. */
    static void close() {
        for (ActivityController<?> controller : launched) {
            controller.close();
        }
        launched.clear();
    }

    /** Starts the server, then the app. */
    static Main main() throws Exception {
        start();
        mainC = Robolectric.buildActivity(Main.class).setup();
        return mainC.get();
    }

    /** Picks the drawer entry. */
    static void nav(Main main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** The activity's fragment of the class, or null. */
    static <T> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Lays the view out at width x height. */
    static <T extends View> T layout(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** Lays the list out so its rows exist, and returns the row at i. */
    static View row(RecyclerView list, int i) {
        return layout(list, 4000, 9000).findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view under root that shows text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** Taps episode i of home section s; returns what it started. */
    static IntentForResult tap(Main main, int s, int i) throws Exception {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > s);
        row((RecyclerView) row(home, s).findViewById(R.id.recycler_view_list), i).performClick();
        return started(main);
    }

    /** What the activity last started for a result (Robolectric lists it with the plain starts too). */
    static IntentForResult started(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Clicks as a user does: ButterKnife takes one click per frame, so the frame passes. */
    static void click(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
    }

    /** Taps an audio episode at home and runs the player it starts. */
    static ActivityController<ExoPlayer> player(Main main, int s, int i) throws Exception {
        return launch(ExoPlayer.class, tap(main, s, i).intent);
    }

    /** The settings' target language. */
    static void language(String lang) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_target_language), lang).commit();
    }

    /** Moves the main looper's clock on. */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    static <T extends Service> T service(Class<T> cls) {
        T service = (T) services.get(cls);
        if (service == null) {
            Application app = RuntimeEnvironment.getApplication();
            service = Robolectric.buildService(cls).create().get();
            services.put(cls, service);
            // ExoService is the one service the app binds, with or without an action.
            IBinder binder = service.onBind(new Intent(app, cls));
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), binder);
            }
        }
        return service;
    }

    /** Runs an activity's start as the system does: its service commands before it shows. */
    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) throws Exception {
        deliverCommands();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start();
        deliverCommands();
        launched.add(controller);
        return controller.postCreate(null).resume().visible();
    }

    /** Hands each service the commands started since, in order. */
    static void deliverCommands() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getAction() == null) {
                continue; // a bindService call: the app's commands all carry an action
            }
            Service service = service(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class));
            service.onStartCommand(intent, 0, 1);
            if (shadowOf(service).isStoppedBySelf()) {
                service.onDestroy();
                services.remove(service.getClass());
            }
        }
    }

    /** Runs the main looper and the services until done holds; answers arrive on OkHttp's threads. */
    static void waitFor(BooleanSupplier done) throws Exception {
        waitFor(done, 10000);
    }

    static void waitFor(BooleanSupplier done, int maxMillis) throws Exception {
        for (int i = 0; i < maxMillis / 20 && !done.getAsBoolean(); i++) {
            deliverCommands();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        deliverCommands();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
