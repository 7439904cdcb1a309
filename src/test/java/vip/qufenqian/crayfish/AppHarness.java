package vip.qufenqian.crayfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;
import vip.qufenqian.crayfish.function.MainActivity;
import vip.qufenqian.wifilink.R;

/** Starts the replacement server and the app's launcher activity the way the program runs. */
public final class AppHarness {

    public static ReplacementServer server;

    private AppHarness() {
    }

    /** A fresh server (new in-memory state) on the configured address. */
    public static ReplacementServer startServer() {
        if (server != null) {
            server.stop();
        }
        server = ReplacementServer.start();
        return server;
    }

    /**
     * The launcher activity from the manifest, created, started and resumed, after the host has
     * created the manifest's provider and services (bindService reaches only registered binders).
     */
    public static ActivityController<MainActivity> launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().acquireContentProviderClient("vip.qufenqian.wifilink.lifecycle-process").close();
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                Intent bind = new Intent(app, type);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                        new ComponentName(app, type), service.onBind(bind));
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            launcher.putExtras(intent);
        }
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Ends the activity (so it leaves the event bus) and the server. */
    public static void close(ActivityController<MainActivity> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        server = null;
    }

    /** Turns the main looper until the condition holds; false when it did not within the time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Like waitFor, but moves the clock on by 100 ms between tries: for timers and posted steps. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (waitFor(condition, 40)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** The title of the reward pop-up showing now, or "" when none shows. */
    public static String popupTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.popTitleTv) != null
                ? ((TextView) d.findViewById(R.id.popTitleTv)).getText().toString() : "";
    }

    /** The texts of every shown TextView under the view. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }
}
