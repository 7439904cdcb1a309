/*
 * Runs the app in Robolectric for a set number of seconds. Once per simulated second it prints the
 * texts showing on the main activity, any activities that activity started, and the latest toast.
 * The number of seconds comes from the seconds system property and defaults to 5.
 */
package vip.qufenqian.crayfish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vip.qufenqian.crayfish.function.MainActivity;

/**
 * Starts the program: the replacement server, then the launcher activity in Robolectric, its host
 * here. Runs only when selected: mvn -q test -Dtest=AppLauncher [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() {
        AppHarness.startServer();
        MainActivity activity = AppHarness.launch(null).get();
        int seconds = Integer.getInteger("seconds", 5);
        for (int i = 1; i <= seconds; i++) {
            // The condition never holds, so this spends a real second turning the main looper and
            // lets background work such as server replies land; idleFor then moves the simulated
            // clock so timers fire.
            AppHarness.waitFor(() -> false, 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("--- " + i + " s: " + activity.getClass().getSimpleName() + " shows: "
                    + AppHarness.shownTexts(activity));
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("    opened: " + (next.getComponent() != null
                        ? next.getComponent().getShortClassName() : next.getAction()));
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        AppHarness.server.stop();
    }
}
