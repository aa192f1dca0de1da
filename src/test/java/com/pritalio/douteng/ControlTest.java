/*
 * Robolectric tests for ControlActivity against the backend's CarApi car state. Setup signs in
 * without the home screen by writing the session and current VIN straight into preferences. Each
 * test taps a button, reads the confirm dialog's question, confirms, then waits for the result
 * toast or dialog and checks the state field the command changed. The question a button asks
 * depends on the car status the screen reads when it opens, so askUntil retaps until that status
 * has arrived.
 */
package com.pritalio.douteng;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pritalio.douteng.activity.home.ControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Remote control: status read on open, confirm, command, waiting overlay, result. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    Backend.User user;
    String vin;
    CarApi.CarState car;

    @Before
    public void signedIn() {
        user = TestSupport.newUser("control-device");
        vin = "LDP" + Backend.random(14);
        Backend.addCar(user, vin, "小豆");
        car = CarApi.state(vin);
        // The session goes where the app reads it, under pkCode in the account preferences, and
        // currentVin picks the car to control.
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", Backend.openSession(user)).commit();
        TestSupport.context().getSharedPreferences("currentCar", 0).edit().putString("currentVin", vin).commit();
    }

    private static ControlActivity open() {
        return TestSupport.launch(new Intent(TestSupport.context(), ControlActivity.class));
    }

    /** Taps the button and returns the confirm dialog's question. */
    private static String ask(ControlActivity screen, int button) {
        screen.findViewById(button).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /** Taps the button until its question is the given one (the car's status has arrived). */
    private static void askUntil(ControlActivity screen, int button, String question) {
        assertTrue(TestSupport.until(() -> {
            // A different question means the status is not in yet; the dialog is cancelled before
            // the next tap so dialogs do not pile up.
            if (question.equals(ask(screen, button))) {
                return true;
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            return false;
        }));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    // ---- jobs ----

    @Test
    public void findCarLightGoesOnAndThenOffersToGoOff() {
        ControlActivity screen = open();
        assertEquals("控制", HomeTest.text(screen, R.id.center_title));
        assertEquals("寻车灯打开5分钟后将自动关闭,是否打开？", ask(screen, R.id.find_car));
        confirm();
        // A short run lets the command start; while it waits, the overlay and spinner show and the
        // trunk button is not clickable.
        TestSupport.run(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.find_car_supernatant).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.find_car_progressBar).getVisibility());
        assertFalse(screen.findViewById(R.id.box).isClickable());
        // The overlay ends INVISIBLE, not GONE.
        assertTrue(TestSupport.until(() -> toast("寻车灯已打开")
                && screen.findViewById(R.id.find_car_supernatant).getVisibility() == View.INVISIBLE));
        assertEquals("1", car.lampStatus);
        assertTrue(screen.findViewById(R.id.box).isClickable());

        // With the lamp now on, the same button asks to turn it off once the fresh status is read.
        askUntil(screen, R.id.find_car, "是否关闭寻车灯？");
        confirm();
        assertTrue(TestSupport.until(() -> toast("寻车灯已关闭")));
        assertEquals("0", car.lampStatus);
    }

    // ---- rules and error paths ----

    @Test
    public void doorButtonsAlwaysSendTheirOwnCommand() {
        ControlActivity screen = open();
        assertEquals("是否打开车门锁？", ask(screen, R.id.open_door));
        confirm();
        assertTrue(TestSupport.until(() -> toast("车门锁已打开")));
        assertEquals("1", car.doorStatus);
        // The close button sends its own command whatever the door's current state; it does not
        // toggle by status.
        assertEquals("是否关闭车门锁？", ask(screen, R.id.close_door));
        confirm();
        assertTrue(TestSupport.until(() -> toast("车门锁已关闭")));
        assertEquals("0", car.doorStatus);
    }

    @Test
    public void openTrunkCannotBeClosedFromHere() {
        car.trunkStatus = "1";
        ControlActivity screen = open();
        // The trunk status arrives after the screen opens, so the button is tapped until the
        // status is known and the refusal shows.
        assertTrue(TestSupport.until(() -> {
            screen.findViewById(R.id.box).performClick();
            return toast("暂不支持关闭后备箱");
        }));
    }

    @Test
    public void offlineCarSaysSoWhenTheWaitEnds() {
        Backend.findCar(user, vin).offline = true;
        ControlActivity screen = open();
        ask(screen, R.id.air_heat);
        confirm();
        assertTrue(TestSupport.until(() -> "车辆已离线".equals(HomeTest.dialogMessage())));
        // The command never reached the car, so its heating status stays "0".
        assertEquals("0", car.heatingStatus);
    }

    @Test
    public void expiredSessionShowsTheServersMessage() {
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "gone").commit();
        ControlActivity screen = open();
        ask(screen, R.id.air_cold);
        confirm();
        // The toast shows the server's expiry message unchanged.
        assertTrue(TestSupport.until(() -> toast(Backend.EXPIRED)));
        assertEquals("0", car.coldStatus);
    }
}
