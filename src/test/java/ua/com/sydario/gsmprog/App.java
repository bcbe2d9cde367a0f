/*
 * Helpers that drive the app the way a user would under Robolectric, plus direct database reads
 * and writes for checking the results. Every UI action is followed by draining the main looper, so
 * posted work has run before the test looks. The database helpers each open their own DB on the
 * application context and close it before returning.
 */
package ua.com.sydario.gsmprog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** What the tests do as a user would, through the app's own screens. */
class App {

    /**
     * The eight tables that hold one row per object; tests loop over them to check that an add,
     * copy, rename or delete reached every table.
     */
    static final String[] TABLES = { "users", "system", "inpout", "othertext",
            "users_sms", "system_sms", "inpout_sms", "othertext_sms" };

    static void idle() {
        // Runs everything due on the main looper now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(Duration time) {
        // Moves the main looper's clock forward by time and runs what becomes due, which is how
        // tests reach timers.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    /** The activity the given one started, as it comes up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next started intent off the queue, so each call consumes one start; setup then
        // runs the new activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /** The object list once its loader has shown the given number of rows. */
    static device_manage_lw list(int rows) throws InterruptedException {
        device_manage_lw list = Robolectric.buildActivity(device_manage_lw.class).setup().get();
        return rows(list, rows);
    }

    static device_manage_lw rows(device_manage_lw list, int rows) throws InterruptedException {
        ListView view = list.findViewById(R.id.listView);
        // Up to 500 rounds of a 10 ms sleep plus a looper drain, about five seconds, give loading
        // off the main thread time to reach the expected count before the assert.
        for (int i = 0; i < 500 && view.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, view.getAdapter().getCount());
        return list;
    }

    /** The name and phone fields of the object dialog. */
    static EditText field(int index) {
        // Index 0 maps to child 1 of the latest dialog's view, and any other index maps to child
        // 3.
        return (EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(index == 0 ? 1 : 3);
    }

    /** New object through the list's dialog; returns the settings screen it opens. */
    static tabActivity newObject(String name, String phone) throws InterruptedException {
        // The list is opened expecting as many rows as users holds, so objects added earlier are
        // accounted for.
        return newObject(list(count("users")), name, phone);
    }

    static tabActivity newObject(device_manage_lw list, String name, String phone) {
        click(list, R.id.new_temp);
        field(0).setText(name);
        field(1).setText(phone);
        press(AlertDialog.BUTTON_POSITIVE);
        return next(list, tabActivity.class);
    }

    static int count(String table) {
        DB db = db();
        // try-with-resources closes the cursor, and finally closes the database even when the
        // query throws.
        try (Cursor c = db.mDB.query(table, null, null, null, null, null, null)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    /** One column of the object's row in a table, null when there is no row. */
    static String value(String table, String name, String column) {
        DB db = db();
        try (Cursor c = db.mDB.query(table, null, "name = ?", new String[] { name }, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        } finally {
            db.close();
        }
    }

    static void set(String table, String name, String column, String value) {
        DB db = db();
        // Table and column are spliced into the SQL text; only value and name are bound.
        db.mDB.execSQL("update " + table + " set " + column + " = ? where name = ?", new Object[] { value, name });
        db.close();
    }

    static DB db() {
        DB db = new DB(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
