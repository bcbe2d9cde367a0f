/*
 * Edits one object's settings across four fragment tabs and turns them into device messages. The
 * object's name, row id, phone and device version arrive as intent extras and are kept in fields
 * for every later step. From the options menu, Save has each tab write its widgets to the
 * database. Program saves the same way, then builds up to four SMS texts from the values pending
 * in the _sms tables and starts the screen that matches the device version. Read opens the
 * settings-read screen, and contact picks started from the users tab come back here to fill that
 * tab's phone fields.
 */
package ua.com.sydario.gsmprog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

/**
 * Settings screen of one object: the four tabs, Save, Program device and Read settings. The
 * object comes in the extras "name", "_id", "phone_number" and "device_version".
 */
public class tabActivity extends AppCompatActivity {

    static final boolean LOG = false;
    String name;
    String id;
    String phone_number;
    String device_version;
    DB db;
    /**
     * Filled by programDevice so that each of its table queries matches only rows whose name
     * equals this object's name.
     */
    String selection = null;
    String[] selectionArgs = null;

    /**
     * saveDB calls these same instances, so the pager adapter must return them and not build new
     * fragments.
     */
    Tab1Users tab1 = new Tab1Users();
    Tab2System tab2 = new Tab2System();
    Tab3IO tab3 = new Tab3IO();
    Tab4Other tab4 = new Tab4Other();
    Fragment[] tabs = { tab1, tab2, tab3, tab4 };
    /**
     * String resources for the tab titles, index for index with tabs.
     */
    int[] titles = { R.string.tab_users, R.string.tab_system, R.string.tab_io, R.string.tab_other };

    /**
     * Menu item ids, which onOptionsItemSelected switches on.
     */
    private static final int SAVE = 0;
    private static final int PROGRAM = 1;
    private static final int READ = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_activity);

        Intent intent = getIntent();
        // These four extras identify the object everywhere below, and a missing one stays null; a
        // null device_version later sends programming to the older screen, because
        // "1".equals(null) is false.
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("_id");
        phone_number = intent.getStringExtra("phone_number");
        device_version = intent.getStringExtra("device_version");

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // every tab keeps its view, because saveDB reads the widgets of all four
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance, so positions 0 to 3 give the users, system, I/O and
                // other tabs.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getString(titles[position]);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item's order value equals its id, so the items appear as Save, Program, Read.
        menu.add(0, SAVE, 0, getResources().getString(R.string.save));
        menu.add(0, PROGRAM, 1, getResources().getString(R.string.program));
        menu.add(0, READ, 2, getResources().getString(R.string.read));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case SAVE:
                saveDB();
                Toast.makeText(this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
                break;
            case PROGRAM:
                // Saves first, so that programDevice, which reads only the database, works from
                // what the tabs show now.
                saveDB();
                programDevice();
                break;
            case READ:
                // The read screen gets name, id and phone, but not the device version.
                Intent intent = new Intent(this, read_settings.class);
                intent.putExtra("name", name);
                intent.putExtra("_id", id);
                intent.putExtra("phone_number", phone_number);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveDB() {
        // Only the users tab also receives the device version and phone.
        tab1.saveDB(name, device_version, phone_number, id);
        tab2.saveDB(name, id);
        tab3.saveDB(name, id);
        tab4.saveDB(name, id);
    }

    /**
     * Builds the messages from the _sms rows, field NN at sms[NN]: SMS 1 holds fields 01 to 15,
     * SMS 2 16 to 28, SMS 3 29 to 37 and SMS 4 38 to 40, as the device groups its own replies.
     */
    public void programDevice() {
        // Index NN holds field NN, so slot 0 is never filled; every slot starts as "" so that a
        // field with no row, or with nothing pending, adds nothing to its message.
        String[] sms = new String[41];
        Arrays.fill(sms, "");
        db = new DB(this);
        db.open();
        selection = "name = ?";
        selectionArgs = new String[] { name };

        // Each table adds fields only when it has a row for this name, and only its first row is
        // used.
        Cursor u = db.UserSMSRec(selection, selectionArgs);
        if (u.moveToFirst()) {
            sms[1] = pending(u, "userp2", "%01");
            sms[2] = pending(u, "userp3", "%02");
            sms[3] = pending(u, "userp4", "%03");
            // Fields 04 to 07, one per user: n = 1 gives sms[4] = "%04" followed by that user's
            // nine notification columns in order, skipping null columns; these fields are added
            // whenever the row exists, whether pending or not.
            for (int n = 1; n <= 4; n++) {
                sms[3 + n] = "%0" + (3 + n) + join(u, "i1_notif_" + n, "i2_notif_" + n, "i3_notif_" + n,
                        "i4_notif_" + n, "i5_notif_" + n, "lp_notif_" + n, "money_notif_" + n,
                        "reboot_notif_" + n, "pulse_notif_" + n);
            }
        }
        Cursor s = db.SystemSMSRec(selection, selectionArgs);
        if (s.moveToFirst()) {
            sms[8] = pending(s, "calltimes", "%08");
            sms[9] = pending(s, "workmode", "%09");
            sms[10] = pending(s, "poweranalise", "%10");
            sms[11] = pending(s, "lifepulse", "%11");
            sms[12] = pending(s, "moneynumber", "%12");
            sms[18] = pending(s, "ok1mode", "%18");
            sms[19] = pending(s, "ok2mode", "%19");
            // entry and exit go together, as the main row holds them
            if (!join(s, "entry", "exit").isEmpty()) {
                Cursor system = db.SystemRec(selection, selectionArgs);
                if (system.moveToFirst()) sms[21] = "%21" + join(system, "entry", "exit");
                system.close();
            }
        }
        Cursor io = db.InpOutSMSRec(selection, selectionArgs);
        if (io.moveToFirst()) {
            // Field 13 joins four values; fields 14 to 17 each join one group across five inputs,
            // for example g = 2 gives "%16" followed by i1_as to i5_as; field 20 joins four
            // values.
            sms[13] = "%13" + join(io, "i1_rt", "i2_rt", "i3_rt", "i4_rt");
            String[] groups = { "_ac", "_rc", "_as", "_rs" };
            for (int g = 0; g < 4; g++) {
                sms[14 + g] = "%" + (14 + g) + join(io, "i1" + groups[g], "i2" + groups[g], "i3" + groups[g],
                        "i4" + groups[g], "i5" + groups[g]);
            }
            sms[20] = "%20" + join(io, "i1_ii", "i2_ii", "i3_ii", "i4_ii");
            String[] texts = { "i5password", "z1alarm", "z2alarm", "z3alarm", "z4alarm", "arm",
                    "z1restore", "z2restore", "z3restore", "z4restore", "disarm" };
            // Eleven texts take codes %22 to %32; z1alarm, at t = 1, is pending only while it
            // starts with "%23".
            for (int t = 0; t < texts.length; t++) sms[22 + t] = pending(io, texts[t], "%" + (22 + t));
        }
        Cursor o = db.OtherTextSMSRec(selection, selectionArgs);
        if (o.moveToFirst()) {
            String[] texts = { "pulse", "money", "acfail", "acrestore", "dcfail", "dcrestore", "acfail2", "accfail" };
            // Eight texts fill fields 33 to 40, so accfail at t = 7 uses code "%40".
            for (int t = 0; t < texts.length; t++) sms[33 + t] = pending(o, texts[t], "%" + (33 + t));
        }
        // Closed after all reads, including cursors of tables that had no row.
        u.close();
        s.close();
        io.close();
        o.close();
        db.close();

        // Inclusive last field of each message; field keeps counting across iterations, so each
        // message starts where the previous one ended.
        int[] last = { 15, 28, 37, 40 };
        String[] keys = { "first_sms", "second_sms", "third_sms", "fourth_sms" };
        // Only version "1" gets new_receive_activity; any other value, null included, gets
        // sms_recieveactivity.
        Intent intent = new Intent(this, "1".equals(device_version) ? new_receive_activity.class : sms_recieveactivity.class);
        int amount = 0;
        int field = 1;
        for (int m = 0; m < 4; m++) {
            StringBuilder text = new StringBuilder();
            for (; field <= last[m]; field++) text.append(sms[field]);
            // Empty messages are skipped and later ones move down: if message 2 is empty and
            // message 3 is not, message 3 goes out as "second_sms" and amount ends one lower.
            if (text.length() > 0) intent.putExtra(keys[amount++], text.toString());
        }
        intent.putExtra("name", name);
        intent.putExtra("_id", id);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("device_version", device_version);
        // Sent as a string; it counts only the messages actually attached.
        intent.putExtra("sms_amount", Integer.toString(amount));
        startActivity(intent);
    }

    /** A text field is pending only while it holds its code; anything else is already sent. */
    private String pending(Cursor c, String column, String code) {
        String value = c.getString(c.getColumnIndex(column));
        // A null column and a value without the code both give "", so the field adds nothing.
        return value != null && value.startsWith(code) ? value : "";
    }

    private String join(Cursor c, String... columns) {
        StringBuilder res = new StringBuilder();
        for (String column : columns) {
            // Values are concatenated in argument order, and a null column adds nothing, so the
            // result is "" only when every value is null or empty.
            String value = c.getString(c.getColumnIndex(column));
            if (value != null) res.append(value);
        }
        return res.toString();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Index reqCode - 1 picks the target field once the range check below has passed.
        EditText[] phones = { Tab1Users.userp2, Tab1Users.userp3, Tab1Users.userp4 };
        // Only successful picks whose code lies in the Tab1Users pick range are handled; anything
        // else returns without touching the fields.
        if (resultCode != RESULT_OK || reqCode < Tab1Users.PICK_CONTACT_1 || reqCode > Tab1Users.PICK_CONTACT_3) return;

        Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
        // HAS_PHONE_NUMBER is read as text and parsed, and only contacts with at least one number
        // go on to the phone lookup.
        if (cursor.moveToFirst() && Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
            Cursor phoneCursor = getContentResolver().query(
                    Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
            // Only the first of the contact's numbers is used.
            if (phoneCursor.moveToFirst()) {
                String contactPhone = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                // Whitespace and parentheses are stripped, so "+38 (050) 123 45 67" becomes
                // "+380501234567".
                phones[reqCode - 1].setText(contactPhone.replaceAll("\\s+|\\(|\\)", ""));
            }
            phoneCursor.close();
        }
        cursor.close();
    }
}
