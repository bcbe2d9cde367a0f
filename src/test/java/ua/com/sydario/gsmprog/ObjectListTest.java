/*
 * Robolectric tests of the object list screen. They cover adding an object through its dialog,
 * typed in or picked from a contact; showing, editing, copying and deleting it; and the options
 * menu's delete, export, import and send of the whole database. Each check acts through the
 * screen, then reads the tables directly with App's helpers to see that all eight tables changed
 * together. Context-menu items are reached through longPress, and options items by their position
 * in the menu.
 */
package ua.com.sydario.gsmprog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.sydario.gsmprog.App.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ObjectListTest {

    /**
     * Stands in for choosing a context-menu item on a list row: the fake menu item carries menu
     * info with that position and the adapter's id for it, as a long press would; in these tests
     * item 0 shows info, 1 copies, 2 deletes and 3 edits.
     */
    private void longPress(device_manage_lw list, int item, int position) {
        long id = ((ListView) list.findViewById(R.id.listView)).getAdapter().getItemId(position);
        list.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public ContextMenuInfo getMenuInfo() {
                return new AdapterContextMenuInfo(null, position, id);
            }
        });
        idle();
    }

    @Test
    public void listShowsObjectsByNameAndBackReturnsToStart() throws Exception {
        newObject("Shop", "+380000000001");
        newObject("Home", "+380000000002");
        device_manage_lw list = list(2);
        ListView view = list.findViewById(R.id.listView);
        // The adapter's row 1 is built with getView and its text checked; the second object added
        // shows there.
        assertEquals("Home", ((TextView) view.getAdapter().getView(1, null, view).findViewById(R.id.tvText)).getText().toString());
        list.onBackPressed();
        // Back from the list starts first_screen.
        next(list, first_screen.class);
    }

    @Test
    public void newObjectAddsAllEightRowsAndOpensItsSettings() throws Exception {
        device_manage_lw list = list(0);
        tabActivity tabs = newObject(list, "Shop", "+380000000001");
        // A new object gets exactly one row in each of the eight tables and version "1" by
        // default, and the settings screen receives name, phone and version as extras.
        for (String table : TABLES) assertEquals(table, 1, count(table));
        assertEquals("1", value("users", "Shop", "device_version"));
        assertEquals("Shop", tabs.getIntent().getStringExtra("name"));
        assertEquals("+380000000001", tabs.getIntent().getStringExtra("phone_number"));
        assertEquals("1", tabs.getIntent().getStringExtra("device_version"));
        tabs.onBackPressed();
        // Coming back from the settings screen leaves one row in the list.
        rows(list, 1);
    }

    @Test
    public void newObjectWantsPhoneAndName() throws Exception {
        device_manage_lw list = list(0);
        click(list, R.id.new_temp);
        field(0).setText("Shop");
        // With only a name the need_number toast shows; the second dialog gets only a phone, so
        // need_temp_name shows; neither creates a row or starts a screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.need_number), ShadowToast.getTextOfLatestToast());
        click(list, R.id.new_temp);
        field(1).setText("+380000000001");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.need_temp_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("users"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void newObjectFromContactFillsTheDialog() throws Exception {
        // A fake contacts provider under the contacts authority answers the pick; its stored
        // number contains spaces and parentheses.
        ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, "com.android.contacts");
        Uri shop = contacts.add("Shop", "+38 (050) 123 45 67");
        device_manage_lw list = list(0);
        click(list, R.id.new_temp_from_contacts);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result goes back to the list, which must fill the dialog's name field, and its
        // phone field with spaces and parentheses removed.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shop));
        idle();
        assertEquals("Shop", field(0).getText().toString());
        assertEquals("+380501234567", field(1).getText().toString());
    }

    @Test
    public void infoShowsNameAndPhone() throws Exception {
        newObject("Shop", "+380000000001");
        device_manage_lw list = list(1);
        longPress(list, 0, 0);
        ViewGroup info = (ViewGroup) shadowOf(dialog()).getView();
        // Children 1 and 3 of the info dialog show name and phone, the same positions the edit
        // dialog's fields use.
        assertEquals("Shop", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals("+380000000001", ((TextView) info.getChildAt(3)).getText().toString());
    }

    @Test
    public void editKeepsWhatIsLeftEmptyAndRenamesAllEightRows() throws Exception {
        newObject("Shop", "+380000000001");
        device_manage_lw list = list(1);
        longPress(list, 3, 0);
        // The first edit sets only the phone, and the name stays Shop; the second sets only the
        // name, renaming the object while the phone set before is kept.
        field(1).setText("+380000000009");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("+380000000009", value("users", "Shop", "phone_number"));
        longPress(list, 3, 0);
        field(0).setText("Home");
        press(AlertDialog.BUTTON_POSITIVE);
        for (String table : TABLES) assertEquals(table, "Home", value(table, "Home", "name"));
        assertEquals("+380000000009", value("users", "Home", "phone_number"));
    }

    @Test
    public void copyAddsAllEightRowsWithEverySettingToSend() throws Exception {
        newObject("Shop", "+380000000001");
        device_manage_lw list = list(1);
        longPress(list, 1, 0);
        rows(list, 2);
        // A copy is named after the source plus the temp_copy string.
        String copy = "Shop" + list.getString(R.string.temp_copy);
        for (String table : TABLES) assertEquals(table, copy, value(table, copy, "name"));
        // Each copied _sms value starts with its field code, so every setting counts as pending;
        // accfail, for example, carries "%40", the code programDevice expects for field 40.
        assertEquals("%01+000000000000", value("users_sms", copy, "userp2"));
        assertEquals("%083", value("system_sms", copy, "calltimes"));
        assertEquals("%23Z1 ALARM", value("inpout_sms", copy, "z1alarm"));
        assertEquals("%40" + "10.5", value("othertext_sms", copy, "accfail"));
    }

    @Test
    public void deleteAfterYesRemovesAllEightRows() throws Exception {
        newObject("Shop", "+380000000001");
        newObject("Home", "+380000000002");
        device_manage_lw list = list(2);
        longPress(list, 2, 0);
        // Row 0 is Shop; yes on the confirm dialog deletes it from all eight tables and leaves
        // Home.
        press(AlertDialog.BUTTON_POSITIVE);
        rows(list, 1);
        for (String table : TABLES) assertNull(table, value(table, "Shop", "name"));
        assertEquals("Home", value("inpout_sms", "Home", "name"));
    }

    @Test
    public void deleteDatabaseAfterYes() throws Exception {
        newObject("Shop", "+380000000001");
        device_manage_lw list = list(1);
        menu(list, 2);
        // No keeps the database; only yes empties it.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, count("users"));
        menu(list, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        rows(list, 0);
        assertEquals(0, count("users"));
    }

    @Test
    public void exportThenImportBringsTheListBack() throws Exception {
        // First round: a Documents folder on external storage exists, so export and import use it
        // directly and start no picker.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents").mkdirs());
        newObject("Shop", "+380000000001");
        device_manage_lw list = list(1);
        menu(list, 0);
        assertEquals(list.getString(R.string.exported), ShadowToast.getTextOfLatestToast());
        longPress(list, 2, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        rows(list, 0);
        menu(list, 1);
        assertEquals(list.getString(R.string.imported), ShadowToast.getTextOfLatestToast());
        rows(list, 1);
        assertEquals("+380000000001", value("users", "Shop", "phone_number"));

        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        // Second round: with the folder gone, export and import each start a picker, and the
        // picked URI is answered by Picked, which maps it to easyGSM_DB in the cache directory.
        assertTrue(new File(documents, "easyGSM_DB").delete() && documents.delete());
        Robolectric.setupContentProvider(Picked.class, "picked");
        Intent picked = new Intent().setData(Uri.parse("content://picked/easyGSM_DB"));
        menu(list, 0);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(list.getString(R.string.exported), ShadowToast.getTextOfLatestToast());
        // The exported file is opened read-only to show that it is a database holding the Shop
        // row.
        File copyFile = new File(list.getCacheDir(), "easyGSM_DB");
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(copyFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = copy.query("users", null, "name = ?", new String[] { "Shop" }, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        longPress(list, 2, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        rows(list, 0);
        menu(list, 1);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(list.getString(R.string.imported), ShadowToast.getTextOfLatestToast());
        rows(list, 1);
        assertEquals("+380000000001", value("users", "Shop", "phone_number"));
    }

    /** A document provider that hands out each picked document as a file in the cache. */
    public static class Picked extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's last segment names a file in the cache directory, opened in the requested
            // mode; the remaining overrides are the minimum a ContentProvider needs.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sendDatabaseSharesItThroughTheFileProvider() throws Exception {
        device_manage_lw list = list(0);
        menu(list, 3);
        // Sending the database starts ACTION_SEND with a content URI from the app's file provider,
        // with read permission granted.
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ua.com.sydario.gsmprog.fileprovider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
