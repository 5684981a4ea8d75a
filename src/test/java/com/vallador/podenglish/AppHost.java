package com.vallador.podenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import podserver.PodServer;

/**
 * Plays the system's part for the app under Robolectric: starts the stand-in server, creates the
 * services that the app binds or starts and hands them their commands.
 */
final class AppHost {
    static PodServer server;
    private static final Map<Class<?>, Service> services = new HashMap<>();

    /** Starts the server and the player service that Main binds. */
    static String start() throws Exception {
        if (server == null) {
            server = PodServer.start(0);
        }
        System.setProperty("podenglish.server", server.base);
        // A click taken in an earlier test waits for a frame that never came: a new test is a new frame.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        services.clear();
        service(ExoService.class);
        return server.base;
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
