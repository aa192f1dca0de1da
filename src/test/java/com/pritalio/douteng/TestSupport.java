/*
 * Holds the helpers the Robolectric tests share: starting the backend and adding users, launching
 * activities from intents, following the activities they start, and waiting for results that
 * arrive later. Waiting advances the main looper's clock in 50 ms steps and sleeps real time
 * between steps. The app's background threads can then answer and post their replies before the
 * condition is checked again. next and mainScreen build on launch, and run is until with a
 * condition that depends only on time.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.util.ProgressDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, users, and running the app until a result shows. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, moving its clock on, while the app's own threads talk to the stand-in,
     * until the condition holds or 15 s pass. Returns whether it held.
     */
    public static boolean until(BooleanSupplier condition) {
        // The 15 s limit is wall-clock time. Each round moves looper time on by 50 ms but sleeps
        // only 20 ms, so looper time runs ahead of real time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after idling, so even a condition that already holds
            // costs one 50 ms step.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and is reported as the condition not holding.
                return false;
            }
        }
        return false;
    }

    /** Lets the app run for the given real time, moving the main looper with it. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition depends only on time, so the loop always runs for at least millis of real
        // time, rounded up to whole rounds, and keeps the looper moving throughout.
        until(() -> System.currentTimeMillis() >= end);
    }

    /** The intent that the manifest's MAIN/LAUNCHER entry names, as the system would send it. */
    public static Intent launcherIntent() {
        Context context = context();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first match. get(0) throws if the manifest declares no launcher activity in
        // this package.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component class. T is chosen by the caller, so a
            // class that does not match fails with a ClassCastException where the result is
            // assigned. setup takes the activity through create, start and resume and makes it
            // visible.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that {@code from} started, launched; or null when it started none. */
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity is handed
        // out once and a second call sees the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : TestSupport.<T>launch(intent);
    }

    /**
     * The main screen as a user meets it: launched, with the home tab's loading over (its late reply
     * would otherwise reach a tab already left).
     */
    public static MainActivity mainScreen() {
        MainActivity main = launch(new Intent(context(), MainActivity.class));
        // Waits until no ProgressDialog of the app is showing, then runs half a second more so
        // that work queued after it closes can finish.
        until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        run(500);
        return main;
    }

    /** Starts the backend stand-in (once per JVM). */
    public static void backend() {
        try {
            Backend.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new user of the stand-in, with a unique user name and mobile number and password "abc12345". */
    public static Backend.User newUser(String deviceId) {
        backend();
        // The nine random digits serve both identifiers: "user" plus the digits, and "13" plus the
        // digits, an 11-digit mobile number.
        String digits = Backend.random(9);
        return Backend.addUser("user" + digits, "13" + digits, "abc12345", deviceId);
    }

    public static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The message of the app's own dialog (DialogUtils' layout) showing, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing gives null. So does a showing dialog whose layout has
        // no tvMsg view.
        TextView msg = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tvMsg);
        return msg == null ? null : msg.getText().toString();
    }

    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into the text "null" rather than a null reference.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Checks only that an intent was started and that it names the class; extras are not compared.
     */
    public static void assertStarted(Class<?> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
