/*
 * Robolectric tests of the screens that send settings to a device and read them back. GsmDevice
 * plays the device at the far end, by phone number and version, and the tests advance the main
 * looper's clock to reach resend, pause and timeout timers. Version "1" objects are programmed
 * through new_receive_activity and others through sms_recieveactivity, while read_settings fetches
 * every field and stores it. Screens built through a controller are destroyed by leave, which then
 * checks that nothing more is sent and that no receivers remain registered.
 */
package ua.com.sydario.gsmprog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.sydario.gsmprog.App.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmsScreensTest {

    /**
     * The same ids tabActivity gives its Program and Read menu items.
     */
    private static final int PROGRAM = 1, READ = 2;

    /** A new object whose user 2 and user 4 money flags differ, programmed from its settings. */
    private tabActivity programmed(String version) throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        // newObject always opens the settings with version "1"; for any other version the screen
        // is built again from the same intent with that version swapped in.
        if (!version.equals("1")) {
            tabs = Robolectric.buildActivity(tabActivity.class, tabs.getIntent().putExtra("device_version", version)).setup().get();
            idle();
        }
        // The tab widgets are static, so they are reached through the classes: user 2's money flag
        // goes on, user 2 gets a new phone and pulse gets a text, then Program saves and sends.
        Tab1Users.money_notif_2.setChecked(true);
        Tab1Users.userp2.setText("+380000000002");
        Tab4Other.pulse.setText("BEAT");
        menu(tabs, PROGRAM);
        return tabs;
    }

    /** The screen the given one started, kept so that a test can end it. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Leaves the screen: from then on it sends nothing and nothing of it still listens. */
    private static void leave(ActivityController<?> screen) {
        SmsManager network = SmsManager.getDefault();
        screen.destroy();
        // The last send is cleared after destroy, so any message seen after the four-minute wait,
        // longer than the three-minute resend, came from a timer that outlived the screen.
        shadowOf(network).clearLastSentTextMessageParams();
        pass(Duration.ofMinutes(4));
        assertNull(shadowOf(network).getLastSentTextMessageParams());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    private void assertNothingPending() {
        // After a full run the changed text fields in the _sms rows are no longer pending, and the
        // flag columns hold plain digits.
        assertEquals("", value("users_sms", "Shop", "userp2"));
        assertEquals("1", value("users_sms", "Shop", "money_notif_2"));
        assertEquals("0", value("users_sms", "Shop", "money_notif_4"));
        assertEquals("", value("othertext_sms", "Shop", "pulse"));
    }

    @Test
    public void version1DeviceIsProgrammedMessageByMessageToTheEnd() throws Exception {
        GsmDevice device = new GsmDevice("+380000000001", "1");
        new_receive_activity screen = next(programmed("1"), new_receive_activity.class);
        device.deliver();
        // smsIndex stays at 0 after delivery alone and moves to 1 only on the device's answer.
        assertEquals(0, screen.smsIndex);
        device.answer();
        assertEquals(1, screen.smsIndex);
        device.step();
        assertEquals(screen.getString(R.string.program_end), text(screen, R.id.tw));
        assertTrue(shown(screen, R.id.quit));
        assertFalse(shown(screen, R.id.tempback));
        assertEquals("+380000000002", device.fields[1]);
        // Field 5 holds user 2's nine flags in the order i1 to i5, lp, money, reboot, pulse, so
        // only the seventh, money, is 1.
        assertEquals("000000100", device.fields[5]);
        assertEquals("BEAT", device.fields[33]);
        assertNothingPending();
    }

    @Test
    public void aMessageWithNoEchoIsSentAgainAfterThreeMinutesUntilTheScreenIsLeft() throws Exception {
        ActivityController<new_receive_activity> screen = started(programmed("1"), new_receive_activity.class);
        SmsManager network = SmsManager.getDefault();
        new GsmDevice("+380000000001", "1").deliver();
        // With no echo, nothing is resent at 179 s, but by 181 s the first message has gone out
        // again.
        pass(Duration.ofSeconds(179));
        assertNull(shadowOf(network).getLastSentTextMessageParams());
        pass(Duration.ofSeconds(2));
        assertEquals(screen.get().SMS[0], shadowOf(network).getLastSentTextMessageParams().getText());
        // Three receivers are registered while the screen is live, and leave checks that all of
        // them are gone.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        leave(screen);
    }

    @Test
    public void olderDeviceGetsAnUndeliveredMessageAgainAndThenTheNextOneUntilTheScreenIsLeft() throws Exception {
        ActivityController<sms_recieveactivity> screen = started(programmed("0"), sms_recieveactivity.class);
        // 181 s pass with nothing delivered, so the first message goes again; the delivery that
        // follows moves the index to 1.
        pass(Duration.ofSeconds(181));
        new GsmDevice("+380000000001", "0").deliver();
        assertEquals(1, screen.get().i);
        leave(screen);
    }

    @Test
    public void olderDeviceGetsTheNextMessageFiveSecondsAfterDeliveryAndOkEndsIt() throws Exception {
        GsmDevice device = new GsmDevice("+380000000001", "0");
        sms_recieveactivity screen = next(programmed("0"), sms_recieveactivity.class);
        // Three of the four message slots have content here, so the screen is told to expect
        // three.
        assertEquals("3", screen.amountSMS);
        device.deliver();
        pass(Duration.ofSeconds(4));
        // No next message 4 s after a delivery, but one at 5 s; meanwhile the user-2 phone in
        // users_sms keeps its code, so it stays pending until the device answers.
        assertFalse(device.deliver());
        pass(Duration.ofSeconds(1));
        assertTrue(device.deliver());
        pass(Duration.ofSeconds(5));
        assertTrue(device.deliver());
        assertEquals("%01+380000000002", value("users_sms", "Shop", "userp2"));
        device.answer();
        assertEquals("Settings OK", text(screen, R.id.tw));
        assertTrue(shown(screen, R.id.quit));
        assertEquals("+380000000002", device.fields[1]);
        assertEquals("000000100", device.fields[5]);
        assertEquals("BEAT", device.fields[33]);
        assertNothingPending();
    }

    @Test
    public void backToObjectBackToListAndQuit() throws Exception {
        tabActivity tabs = programmed("1");
        new_receive_activity screen = next(tabs, new_receive_activity.class);
        // tempback reopens the object's settings with name and version; templistback opens the
        // object list.
        click(screen, R.id.tempback);
        tabActivity back = next(screen, tabActivity.class);
        assertEquals("Shop", back.getIntent().getStringExtra("name"));
        assertEquals("1", back.getIntent().getStringExtra("device_version"));
        click(screen, R.id.templistback);
        next(screen, device_manage_lw.class);

        new GsmDevice("+380000000001", "1").step();
        click(screen, R.id.quit);
        press(AlertDialog.BUTTON_POSITIVE);
        Intent quit = shadowOf(screen).getNextStartedActivity();
        // Quit, confirmed with yes, starts first_screen with an intent that makes it finish at
        // once.
        assertTrue(Robolectric.buildActivity(first_screen.class, quit).setup().get().isFinishing());

        // The older screen is built straight from a one-message intent, to check its two back
        // buttons as well.
        sms_recieveactivity older = Robolectric.buildActivity(sms_recieveactivity.class, tabs.getIntent()
                .putExtra("sms_amount", "1").putExtra("first_sms", "%0800")).setup().get();
        click(older, R.id.tempback);
        assertEquals("Shop", next(older, tabActivity.class).getIntent().getStringExtra("name"));
        click(older, R.id.templistback);
        next(older, device_manage_lw.class);
    }

    @Test
    public void readSettingsStoresEveryFieldTheDeviceHolds() throws Exception {
        // Forty values, one for each field from 01 to 40 in order, that GsmDevice holds and
        // reports.
        String[] settings = { "+380000000002", "+380000000003", "+380000000004",
                "100000001", "010000010", "001000100", "000101000", "5", "11", "1", "24", "*101#",
                "01020304", "10000", "01000", "00100", "00010", "3", "4", "1001", "3040", "4321",
                "FIRE", "DOOR", "WINDOW", "GAS", "ON", "FIRE OK", "DOOR OK", "WINDOW OK", "GAS OK", "OFF",
                "BEAT", "CASH", "NO AC", "AC OK", "LOW DC", "DC OK", "12.0", "11.0" };
        GsmDevice device = new GsmDevice("+380000000001", "1", settings);
        tabActivity tabs = newObject("Shop", "+380000000001");
        menu(tabs, READ);
        read_settings read = next(tabs, read_settings.class);
        device.deliver();
        // the network keeps no order: the last of the four replies comes first
        device.answer(3);
        device.step();
        assertEquals(read.getString(R.string.settings_received), text(read, R.id.rsTV));
        assertTrue(shown(read, R.id.tempback));
        // Expected rows, some in the main tables and some in the _sms ones: field 21 "3040" splits
        // into entry 30 and exit 40, field 13 "01020304" into four two-digit values, and field 4
        // "100000001" sets user 1's i1 and pulse flags.
        String[][] stored = {
                { "users", "userp2", "+380000000002" }, { "users_sms", "userp4", "+380000000004" },
                { "users", "i1_notif_1", "1" }, { "users", "pulse_notif_1", "1" }, { "users", "i2_notif_2", "1" },
                { "users", "reboot_notif_2", "1" }, { "users_sms", "money_notif_3", "1" }, { "users", "lp_notif_4", "1" },
                { "users", "i5_notif_4", "0" }, { "system", "calltimes", "5" }, { "system", "workmode", "11" },
                { "system_sms", "poweranalise", "1" }, { "system", "lifepulse", "24" }, { "system", "moneynumber", "*101#" },
                { "system", "ok1mode", "3" }, { "system", "ok2mode", "4" }, { "system", "entry", "30" }, { "system", "exit", "40" },
                { "inpout", "i1_rt", "01" }, { "inpout_sms", "i4_rt", "04" }, { "inpout", "i1_ac", "1" }, { "inpout", "i2_rc", "1" },
                { "inpout", "i3_as", "1" }, { "inpout", "i4_rs", "1" }, { "inpout", "i1_ii", "1" }, { "inpout", "i4_ii", "1" },
                { "inpout", "i5password", "4321" }, { "inpout", "z1alarm", "FIRE" }, { "inpout", "arm", "ON" },
                { "inpout", "z1restore", "FIRE OK" }, { "inpout", "z2restore", "DOOR OK" }, { "inpout_sms", "disarm", "OFF" },
                { "othertext", "pulse", "BEAT" }, { "othertext", "dcfail", "LOW DC" }, { "othertext", "dcrestore", "DC OK" },
                { "othertext", "acfail2", "12.0" }, { "othertext_sms", "accfail", "11.0" }, { "users", "device_version", "1" },
        };
        for (String[] field : stored) assertEquals(field[0] + "." + field[1], field[2], value(field[0], "Shop", field[1]));

        click(read, R.id.tempback);
        assertEquals("Shop", next(read, tabActivity.class).getIntent().getStringExtra("name"));
    }

    @Test
    public void readSettingsOffersBackAtOnceWhenTheRequestFailsAndStopsListeningWhenLeft() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        menu(tabs, READ);
        ActivityController<read_settings> screen = started(tabs, read_settings.class);
        // The read request's sent intent is fired with a no-service error, as the radio reports a
        // failed send.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
        idle();
        // A failed send hides the progress bar and offers back straight away.
        assertFalse(shown(screen.get(), R.id.pb));
        assertTrue(shown(screen.get(), R.id.tempback));
        leave(screen);
    }

    @Test
    public void readSettingsFailsAfterTenMinutesOfSilence() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        menu(tabs, READ);
        read_settings read = next(tabs, read_settings.class);
        // Nine minutes without a reply still shows no back button; at ten the fail text and the
        // back button appear.
        pass(Duration.ofMinutes(9));
        assertFalse(shown(read, R.id.tempback));
        pass(Duration.ofMinutes(1));
        assertEquals(read.getString(R.string.fail), text(read, R.id.rsTV));
        assertTrue(shown(read, R.id.tempback));
    }
}
