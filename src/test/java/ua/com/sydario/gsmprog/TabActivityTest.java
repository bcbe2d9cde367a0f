/*
 * Robolectric tests for tabActivity, the four-tab editor of one stored object's settings. Rows are
 * seeded and read back by table, object name and field through helpers imported from App. The tab
 * widgets are read and set through the static fields of Tab1Users to Tab4Other. Save writes each
 * value to its main table and a %NN-prefixed fragment to the matching "_sms" table. Program
 * gathers these fragments into numbered SMS extras and passes them to the sending screen, which
 * depends on the device version.
 */
package ua.com.sydario.gsmprog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.sydario.gsmprog.App.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    /**
     * Positions in the options menu passed to menu(); the tests assume the order save, program,
     * read.
     */
    private static final int SAVE = 0, PROGRAM = 1, READ = 2;

    @Test
    public void opensTheStoredValuesInFourTabs() throws Exception {
        newObject("Shop", "+380000000001");
        set("users", "Shop", "userp3", "+380000000003");
        set("users", "Shop", "money_notif_2", "1");
        set("system", "Shop", "workmode", "12");
        set("inpout", "Shop", "i4_ii", "1");
        set("othertext", "Shop", "acfail", "NO POWER");
        newObject("Home", "+380000000002");
        device_manage_lw list = list(2);
        // Position 0 is Shop, the object created first.
        shadowOf((android.widget.ListView) list.findViewById(R.id.listView)).performItemClick(0);
        tabActivity tabs = next(list, tabActivity.class);
        assertEquals("Shop", tabs.getIntent().getStringExtra("name"));
        assertEquals("+380000000003", Tab1Users.userp3.getText().toString());
        assertTrue(Tab1Users.money_notif_2.isChecked());
        // workmode "12" splits into digits: the first turns gmonitor on, and the second selects
        // pc16out. In the codes test, 0 selects free_work, 1 selects daily_alarm and 2 selects
        // pc16out.
        assertTrue(Tab2System.gmonitor.isChecked());
        assertEquals(R.id.pc16out, Tab2System.workmode.getCheckedRadioButtonId());
        // z1_alarm was never stored, so this is the text the tab shows by default.
        assertEquals("Z1 ALARM", Tab3IO.z1_alarm.getText().toString());
        assertTrue(Tab3IO.i4_ii.isChecked());
        assertEquals("NO POWER", Tab4Other.ac_fail.getText().toString());
    }

    @Test
    public void storedZerosShowDefaults() throws Exception {
        newObject("Shop", "+380000000001");
        set("users", "Shop", "userp2", "0");
        set("system", "Shop", "calltimes", "0");
        set("system", "Shop", "moneynumber", "0");
        set("system", "Shop", "workmode", "1");
        set("inpout", "Shop", "i2_rt", "00");
        newObject("Home", "+380000000002");
        tabActivity tabs = Robolectric.buildActivity(tabActivity.class,
                new Intent().putExtra("name", "Shop")).setup().get();
        // Lets work posted during setup finish before the static tab widgets are read.
        idle();
        // A stored "0" is read as unset, and each field falls back to its default. userp2 gets
        // "+000000000000", calltimes gets "3", moneynumber gets "*111#", and workmode "1" gives
        // free_work with gmonitor off. i2_rt "00" gives "02".
        assertEquals("+000000000000", Tab1Users.userp2.getText().toString());
        assertEquals("3", Tab2System.calltimes.getText().toString());
        assertEquals("*111#", Tab2System.moneynumb.getText().toString());
        assertEquals(R.id.free_work, Tab2System.workmode.getCheckedRadioButtonId());
        assertFalse(Tab2System.gmonitor.isChecked());
        assertEquals("02", Tab3IO.i2_rt.getText().toString());
    }

    @Test
    public void saveWritesMainRowsAndWhatIsToBeSent() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        Tab1Users.userp2.setText("+380000000002");
        Tab1Users.pulse_notif_3.setChecked(true);
        Tab2System.lifepulse.setText("24");
        Tab3IO.arm.setText("ON");
        Tab4Other.money.setText("CASH");
        set("users_sms", "Shop", "userp3", null);
        set("users", "Shop", "userp4", null);
        // A null userp4 is saved as the zero number. Each "_sms" row gets its field code before
        // the value: userp2 is %01, lifepulse %11, arm %27 and money %34. The flag pulse_notif_3
        // is stored as a bare "1".
        menu(tabs, SAVE);
        assertEquals(tabs.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("+380000000002", value("users", "Shop", "userp2"));
        assertEquals("+000000000000", value("users", "Shop", "userp4"));
        assertEquals("%01+380000000002", value("users_sms", "Shop", "userp2"));
        assertEquals("1", value("users_sms", "Shop", "pulse_notif_3"));
        assertEquals("1", value("users", "Shop", "device_version"));
        assertEquals("24", value("system", "Shop", "lifepulse"));
        assertEquals("%1124", value("system_sms", "Shop", "lifepulse"));
        assertEquals("%27ON", value("inpout_sms", "Shop", "arm"));
        assertEquals("CASH", value("othertext", "Shop", "money"));
        assertEquals("%34CASH", value("othertext_sms", "Shop", "money"));
        // unchanged fields stay unsent, changed ones keep their fragment on the next save
        assertEquals("", value("users_sms", "Shop", "userp3"));
        assertEquals("", value("othertext_sms", "Shop", "pulse"));
        // Setting arm to the text it already holds still keeps "%27ON", and earlier fragments
        // survive a second save. disarm was never edited, so it stays "".
        Tab3IO.arm.setText("ON");
        menu(tabs, SAVE);
        assertEquals("%27ON", value("inpout_sms", "Shop", "arm"));
        assertEquals("%1124", value("system_sms", "Shop", "lifepulse"));
        assertEquals("%01+380000000002", value("users_sms", "Shop", "userp2"));
        assertEquals("", value("inpout_sms", "Shop", "disarm"));
        // values that start with 0 come back as stored
        Tab1Users.userp4.setText("0971234567");
        Tab2System.lifepulse.setText("9");
        Tab3IO.i1_rt.setText("8");
        menu(tabs, SAVE);
        device_manage_lw list = list(1);
        shadowOf((android.widget.ListView) list.findViewById(R.id.listView)).performItemClick(0);
        next(list, tabActivity.class);
        assertEquals("0971234567", Tab1Users.userp4.getText().toString());
        assertEquals("09", Tab2System.lifepulse.getText().toString());
        assertEquals("08", Tab3IO.i1_rt.getText().toString());
    }

    @Test
    public void workModeAndOutputModeCodes() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        // Columns: the gmonitor and power_analise flag, the work mode, ok1 and ok2 radio ids, the
        // expected workmode code, then the ok1 and ok2 fragments. For example, the flag "1" with
        // daily_alarm gives "11", sent as "%0911" with "%101". ok1mono gives "%180" and ok2bistab
        // gives "%191".
        String[][] cases = {
                { "0", "" + R.id.free_work, "" + R.id.ok1led, "" + R.id.ok2outsignal, "00", "%183", "%194" },
                { "1", "" + R.id.daily_alarm, "" + R.id.ok1mono, "" + R.id.ok2bistab, "11", "%180", "%191" },
                { "0", "" + R.id.pc16out, "" + R.id.ok1indication, "" + R.id.ok2led, "02", "%182", "%193" },
        };
        for (String[] c : cases) {
            // All cases reuse one activity, so each save overwrites the previous case's rows.
            Tab2System.gmonitor.setChecked(c[0].equals("1"));
            Tab2System.workmode.check(Integer.parseInt(c[1]));
            Tab2System.ok1mode.check(Integer.parseInt(c[2]));
            Tab2System.ok2mode.check(Integer.parseInt(c[3]));
            Tab2System.power_analise.setChecked(c[0].equals("1"));
            menu(tabs, SAVE);
            assertEquals(c[4], value("system", "Shop", "workmode"));
            assertEquals("%09" + c[4], value("system_sms", "Shop", "workmode"));
            assertEquals("%10" + c[0], value("system_sms", "Shop", "poweranalise"));
            assertEquals(c[5], value("system_sms", "Shop", "ok1mode"));
            assertEquals(c[6], value("system_sms", "Shop", "ok2mode"));
        }
    }

    @Test
    public void programBuildsTheMessagesForAVersion1Device() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        Tab1Users.i1_notif_1.setChecked(true);
        Tab2System.lifepulse.setText("24");
        menu(tabs, PROGRAM);
        Intent sms = shadowOf(tabs).getNextStartedActivity();
        assertEquals(new_receive_activity.class.getName(), sms.getComponent().getClassName());
        // Field 04 starts with 1 because i1_notif_1 is checked. %1124 carries lifepulse, and %13
        // holds four "02" defaults. Fields %16 to %20 go into the second message, which makes two
        // in all.
        assertEquals("%04100000000%05000000000%06000000000%07000000000%0900%100%1124%1302020202%1400000%1500000",
                sms.getStringExtra("first_sms"));
        assertEquals("%1600000%1700000%180%191%200000", sms.getStringExtra("second_sms"));
        assertEquals("2", sms.getStringExtra("sms_amount"));
        assertEquals("+380000000001", sms.getStringExtra("phone_number"));
    }

    @Test
    public void programSendsOnlyPendingTextsAndLeavesEmptyMessagesOut() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        set("inpout_sms", "Shop", "z1alarm", "Z1 ALARM");
        Tab3IO.i1_rt.setText("5");
        Tab2System.entry.setText("30");
        Tab4Other.ac_fail_2.setText("12.0");
        menu(tabs, PROGRAM);
        Intent sms = shadowOf(tabs).getNextStartedActivity();
        // i1_rt "5" is padded, so field 13 starts with "05". entry "30" adds "%213020" to the
        // second message. ac_fail_2 fills a third message with "%3912.0", which raises sms_amount
        // to 3.
        assertTrue(sms.getStringExtra("first_sms").contains("%1305020202%14"));
        assertEquals("%1600000%1700000%180%191%200000%213020", sms.getStringExtra("second_sms"));
        assertEquals("%3912.0", sms.getStringExtra("third_sms"));
        assertEquals("3", sms.getStringExtra("sms_amount"));
        // Program also stores the padded value in inpout_sms.
        assertEquals("05", value("inpout_sms", "Shop", "i1_rt"));
    }

    @Test
    public void programOpensTheOlderDevicesScreen() throws Exception {
        newObject("Shop", "+380000000001");
        // device_version "0" makes Program open sms_recieveactivity instead of
        // new_receive_activity.
        tabActivity tabs = Robolectric.buildActivity(tabActivity.class, new Intent()
                .putExtra("name", "Shop").putExtra("_id", "1").putExtra("phone_number", "+380000000001")
                .putExtra("device_version", "0")).setup().get();
        idle();
        menu(tabs, PROGRAM);
        assertEquals(sms_recieveactivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readSettingsOpensTheReadScreen() throws Exception {
        tabActivity tabs = newObject("Shop", "+380000000001");
        menu(tabs, READ);
        // Read passes the object's name, _id and phone number on to read_settings.
        read_settings read = next(tabs, read_settings.class);
        assertEquals("Shop", read.getIntent().getStringExtra("name"));
        assertEquals("1", read.getIntent().getStringExtra("_id"));
        assertEquals("+380000000001", read.getIntent().getStringExtra("phone_number"));
    }

    @Test
    public void contactPickFillsTheUserPhoneOfItsButton() throws Exception {
        ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, "com.android.contacts");
        // ContactsStub gives contacts ids in the order they are added, so Guard is 1 and Owner is
        // 2.
        contacts.add("Guard", "+38 050 111 22 33");
        Uri owner = contacts.add("Owner", "+38 (067) 444-55-66");
        tabActivity tabs = newObject("Shop", "+380000000001");
        click(tabs, R.id.open_CB3);
        Intent pick = shadowOf(tabs).getNextStartedActivityForResult().intent;
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(owner));
        idle();
        // Spaces and parentheses are dropped from the picked number but the hyphens stay, so "+38
        // (067) 444-55-66" becomes "+38067444-55-66". Only userp3, the field tied to open_CB3,
        // changes.
        assertEquals("+38067444-55-66", Tab1Users.userp3.getText().toString());
        assertEquals("+000000000000", Tab1Users.userp2.getText().toString());
        assertEquals("+000000000000", Tab1Users.userp4.getText().toString());
    }
}
