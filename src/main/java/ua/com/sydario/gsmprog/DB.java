/*
 * Stores the app's configuration in one SQLite file holding eight tables whose data columns are
 * all declared text. The tables are users, system, inpout and othertext, and each has a _sms twin
 * with an almost identical column list. A caller builds DB with a Context and calls open() to get
 * a writable connection through the inner SQLiteOpenHelper. It then uses the add, update, delete
 * and query methods, and finally calls close(). Every data method goes through the shared mDB
 * field, so open() must have run first. Rows in different tables are linked only by equal _id
 * values, which DelRec and NamePhoneUpdRec depend on when they touch all eight tables with one id.
 */
package ua.com.sydario.gsmprog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the schema as string constants, one connection in mDB, and one insert, update and query
 * method per table. The column-name constants are public so that callers can build selections and
 * read cursors by name.
 */
public class DB {

    final String LOG_TAG = "myLogs";
    static final boolean LOG = false;

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. If the
     * file has a lower version, onUpgrade runs. If the file has a higher version, the helper's
     * default onDowngrade throws. Any schema change in the create strings needs a matching step in
     * onUpgrade and a higher number here.
     */
    private static final int DB_VERSION = 2;
    /**
     * Name of the single database file that holds all eight tables. Changing it makes open()
     * create a fresh, empty file rather than reuse the existing data.
     */
    private static final String DB_NAME = "easyGSM_DB";

    //users_table
    //описание пользователей            //телефонная книга
    private static final String DB_TABLE_USER = "users";
    /**
     * Autoincrement primary key in all eight tables. DelRec and NamePhoneUpdRec treat rows with
     * the same value here as belonging together. Each table keeps its own autoincrement sequence,
     * so the ids line up only if rows are added to the tables in matching order.
     */
    public static final String COLUMN_ID = "_id";
    /**
     * Present in all eight tables. NamePhoneUpdRec writes the same name to every table for one id,
     * which keeps the copies equal.
     */
    public static final String COLUMN_NAME = "name";
    /**
     * Exists only in users, not in users_sms. For this reason UsersSMSaddRec and UserSMSUpdRec
     * take no number argument.
     */
    public static final String COLUMN_PHONE_NUMBER = "phone_number";
    /**
     * Declared text in DB_CREATE_USER, but onUpgrade adds it as INTEGER DEFAULT 0 to files from an
     * older version. Rows in an upgraded file therefore start with 0 here, while rows in a freshly
     * created file start with NULL unless a value is given. Like the phone number, this column
     * exists only in users.
     */
    public static final String COLUMN_DEVICE_VERSION = "device_version";

    /**
     * These three columns appear in both users and users_sms, between the name and the
     * notification groups.
     */
    public static final String COLUMN_USERP2 = "userp2";
    public static final String COLUMN_USERP3 = "userp3";
    public static final String COLUMN_USERP4 = "userp4";

    /**
     * The notification columns come in four groups, marked by the suffixes _1 to _4. Each group
     * holds the same nine events, which gives 36 columns in each of users and users_sms. The
     * suffix is the only difference between groups, so a new event needs four constants and four
     * entries in each create string and each user method.
     */
    public static final String COLUMN_I1_N1 = "i1_notif_1"; //уведонить если реагирует вход1
    public static final String COLUMN_I2_N1 = "i2_notif_1"; //уведонить если реагирует вход2
    public static final String COLUMN_I3_N1 = "i3_notif_1"; //уведонить если реагирует вход3
    public static final String COLUMN_I4_N1 = "i4_notif_1"; //уведонить если реагирует вход4
    public static final String COLUMN_I5_N1 = "i5_notif_1"; //уведонить если набирает код на клавиатуре
    public static final String COLUMN_LP_N1 = "lp_notif_1"; //уведонить если реагирует LifePulse
    public static final String COLUMN_MONEY_N1 = "money_notif_1"; //уведомлять о состоянии счета
    public static final String COLUMN_REBOOT_N1 = "reboot_notif_1"; //уведомлять о перезагрузке системы
    public static final String COLUMN_PULSE_N1 = "pulse_notif_1"; //уведомлять о пропадании пульса LifePulse

    /**
     * Second notification group, with the same nine events as group 1 in the same order.
     */
    public static final String COLUMN_I1_N2 = "i1_notif_2";
    public static final String COLUMN_I2_N2 = "i2_notif_2";
    public static final String COLUMN_I3_N2 = "i3_notif_2";
    public static final String COLUMN_I4_N2 = "i4_notif_2";
    public static final String COLUMN_I5_N2 = "i5_notif_2";
    public static final String COLUMN_LP_N2 = "lp_notif_2";
    public static final String COLUMN_MONEY_N2 = "money_notif_2";
    public static final String COLUMN_REBOOT_N2 = "reboot_notif_2";
    public static final String COLUMN_PULSE_N2 = "pulse_notif_2";

    /**
     * Third notification group, with the same nine events and order as the groups above.
     */
    public static final String COLUMN_I1_N3 = "i1_notif_3";
    public static final String COLUMN_I2_N3 = "i2_notif_3";
    public static final String COLUMN_I3_N3 = "i3_notif_3";
    public static final String COLUMN_I4_N3 = "i4_notif_3";
    public static final String COLUMN_I5_N3 = "i5_notif_3";
    public static final String COLUMN_LP_N3 = "lp_notif_3";
    public static final String COLUMN_MONEY_N3 = "money_notif_3";
    public static final String COLUMN_REBOOT_N3 = "reboot_notif_3";
    public static final String COLUMN_PULSE_N3 = "pulse_notif_3";

    /**
     * Fourth and last notification group. DB_CREATE_USER ends with its last column,
     * COLUMN_PULSE_N4.
     */
    public static final String COLUMN_I1_N4 = "i1_notif_4";
    public static final String COLUMN_I2_N4 = "i2_notif_4";
    public static final String COLUMN_I3_N4 = "i3_notif_4";
    public static final String COLUMN_I4_N4 = "i4_notif_4";
    public static final String COLUMN_I5_N4 = "i5_notif_4";
    public static final String COLUMN_LP_N4 = "lp_notif_4";
    public static final String COLUMN_MONEY_N4 = "money_notif_4";
    public static final String COLUMN_REBOOT_N4 = "reboot_notif_4";
    public static final String COLUMN_PULSE_N4 = "pulse_notif_4";

    /**
     * Builds the users table with 43 columns: _id, name, phone_number, device_version, userp2 to
     * userp4, and the 36 notification columns. Some fragments have no space after the comma, which
     * SQLite accepts. The insert and update methods write by column name, so this order matters
     * only to code that reads cursor columns by position rather than through getColumnIndex.
     */
    private static final String DB_CREATE_USER = "create table users("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_PHONE_NUMBER + " text, "
            + COLUMN_DEVICE_VERSION + " text, "
            + COLUMN_USERP2 + " text, "
            + COLUMN_USERP3 + " text,"
            + COLUMN_USERP4 + " text,"
            + COLUMN_I1_N1 + " text,"
            + COLUMN_I2_N1 + " text,"
            + COLUMN_I3_N1 + " text,"
            + COLUMN_I4_N1 + " text,"
            + COLUMN_I5_N1 + " text,"
            + COLUMN_LP_N1 + " text,"
            + COLUMN_MONEY_N1 + " text,"
            + COLUMN_REBOOT_N1 + " text,"
            + COLUMN_PULSE_N1 + " text,"
            + COLUMN_I1_N2 + " text,"
            + COLUMN_I2_N2 + " text,"
            + COLUMN_I3_N2 + " text,"
            + COLUMN_I4_N2 + " text,"
            + COLUMN_I5_N2 + " text,"
            + COLUMN_LP_N2 + " text,"
            + COLUMN_MONEY_N2 + " text,"
            + COLUMN_REBOOT_N2 + " text,"
            + COLUMN_PULSE_N2 + " text,"
            + COLUMN_I1_N3 + " text,"
            + COLUMN_I2_N3 + " text,"
            + COLUMN_I3_N3 + " text,"
            + COLUMN_I4_N3 + " text,"
            + COLUMN_I5_N3 + " text,"
            + COLUMN_LP_N3 + " text,"
            + COLUMN_MONEY_N3 + " text,"
            + COLUMN_REBOOT_N3 + " text,"
            + COLUMN_PULSE_N3 + " text,"
            + COLUMN_I1_N4 + " text,"
            + COLUMN_I2_N4 + " text,"
            + COLUMN_I3_N4 + " text,"
            + COLUMN_I4_N4 + " text,"
            + COLUMN_I5_N4 + " text,"
            + COLUMN_LP_N4 + " text,"
            + COLUMN_MONEY_N4 + " text,"
            + COLUMN_REBOOT_N4 + " text,"
            + COLUMN_PULSE_N4 + " text);";

    //system_table
    private static final String DB_TABLE_SYSTEM = "system";
    /**
     * Nine settings columns shared by system and system_sms. Their values are stored as plain text
     * with no checking here.
     */
    public static final String COLUMN_CALLTIMES = "calltimes";
    public static final String COLUMN_WORKMODE = "workmode";
    public static final String COLUMN_POWERANALISE = "poweranalise";
    public static final String COLUMN_LIFEPULSE = "lifepulse";
    public static final String COLUMN_MONEYNUMBER = "moneynumber";
    public static final String COLUMN_OK1MODE = "ok1mode";
    public static final String COLUMN_OK2MODE = "ok2mode";
    public static final String COLUMN_ENTRY = "entry";
    public static final String COLUMN_EXIT = "exit";

    /**
     * Creates the system table with 11 columns: _id, name and the nine settings.
     * DB_CREATE_SYSTEM_SMS repeats the same list, so a column added to one table needs the same
     * change in the other.
     */
    public static final String DB_CREATE_SYSTEM = "create table system("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_CALLTIMES + " text, "
            + COLUMN_WORKMODE + " text, "
            + COLUMN_POWERANALISE + " text, "
            + COLUMN_LIFEPULSE + " text, "
            + COLUMN_MONEYNUMBER + " text, "
            + COLUMN_OK1MODE + " text, "
            + COLUMN_OK2MODE + " text, "
            + COLUMN_ENTRY + " text, "
            + COLUMN_EXIT + " text);";

    //inpout_table
    private static final String DB_TABLE_INP_OUT = "inpout";
    /**
     * The inpout columns fall into groups per index: rt for 1 to 4; ac, rc, as and rs for 1 to 5;
     * ii for 1 to 4 plus i5password. Then come z1 to z4 alarm plus arm, and z1 to z4 restore plus
     * disarm. That makes 39 data columns, and both inpout tables use all of them.
     */
    public static final String COLUMN_I1RT = "i1_rt";
    public static final String COLUMN_I2RT = "i2_rt";
    public static final String COLUMN_I3RT = "i3_rt";
    public static final String COLUMN_I4RT = "i4_rt";
    public static final String COLUMN_I1AC = "i1_ac";
    public static final String COLUMN_I2AC = "i2_ac";
    public static final String COLUMN_I3AC = "i3_ac";
    public static final String COLUMN_I4AC = "i4_ac";
    public static final String COLUMN_I5AC = "i5_ac";
    public static final String COLUMN_I1RC = "i1_rc";
    public static final String COLUMN_I2RC = "i2_rc";
    public static final String COLUMN_I3RC = "i3_rc";
    public static final String COLUMN_I4RC = "i4_rc";
    public static final String COLUMN_I5RC = "i5_rc";
    public static final String COLUMN_I1AS = "i1_as";
    public static final String COLUMN_I2AS = "i2_as";
    public static final String COLUMN_I3AS = "i3_as";
    public static final String COLUMN_I4AS = "i4_as";
    public static final String COLUMN_I5AS = "i5_as";
    public static final String COLUMN_I1RS = "i1_rs";
    public static final String COLUMN_I2RS = "i2_rs";
    public static final String COLUMN_I3RS = "i3_rs";
    public static final String COLUMN_I4RS = "i4_rs";
    public static final String COLUMN_I5RS = "i5_rs";
    public static final String COLUMN_I1II = "i1_ii";
    public static final String COLUMN_I2II = "i2_ii";
    public static final String COLUMN_I3II = "i3_ii";
    public static final String COLUMN_I4II = "i4_ii";
    public static final String COLUMN_I5PASSWORD = "i5password";
    public static final String COLUMN_Z1ALARM = "z1alarm";
    public static final String COLUMN_Z2ALARM = "z2alarm";
    public static final String COLUMN_Z3ALARM = "z3alarm";
    public static final String COLUMN_Z4ALARM = "z4alarm";
    public static final String COLUMN_ARM = "arm";
    public static final String COLUMN_Z1RESTORE = "z1restore";
    public static final String COLUMN_Z2RESTORE = "z2restore";
    public static final String COLUMN_Z3RESTORE = "z3restore";
    public static final String COLUMN_Z4RESTORE = "z4restore";
    public static final String COLUMN_DISARM = "disarm";

    /**
     * Creates the inpout table with 41 columns, _id and name followed by the 39 listed above.
     * InpOutAddRec and InpOutUpdRec fill every one of them by name.
     */
    public static final String DB_CREATE_INP_OUT = "create table inpout("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_I1RT + " text, "
            + COLUMN_I2RT + " text, "
            + COLUMN_I3RT + " text, "
            + COLUMN_I4RT + " text, "
            + COLUMN_I1AC + " text, "
            + COLUMN_I2AC + " text, "
            + COLUMN_I3AC + " text, "
            + COLUMN_I4AC + " text, "
            + COLUMN_I5AC + " text, "
            + COLUMN_I1RC + " text, "
            + COLUMN_I2RC + " text, "
            + COLUMN_I3RC + " text, "
            + COLUMN_I4RC + " text, "
            + COLUMN_I5RC + " text, "
            + COLUMN_I1AS + " text, "
            + COLUMN_I2AS + " text, "
            + COLUMN_I3AS + " text, "
            + COLUMN_I4AS + " text, "
            + COLUMN_I5AS + " text, "
            + COLUMN_I1RS + " text, "
            + COLUMN_I2RS + " text, "
            + COLUMN_I3RS + " text, "
            + COLUMN_I4RS + " text, "
            + COLUMN_I5RS + " text, "
            + COLUMN_I1II + " text, "
            + COLUMN_I2II + " text, "
            + COLUMN_I3II + " text, "
            + COLUMN_I4II + " text, "
            + COLUMN_I5PASSWORD + " text, "
            + COLUMN_Z1ALARM + " text, "
            + COLUMN_Z2ALARM + " text, "
            + COLUMN_Z3ALARM + " text, "
            + COLUMN_Z4ALARM + " text, "
            + COLUMN_ARM + " text, "
            + COLUMN_Z1RESTORE + " text, "
            + COLUMN_Z2RESTORE + " text, "
            + COLUMN_Z3RESTORE + " text, "
            + COLUMN_Z4RESTORE + " text, "
            + COLUMN_DISARM + " text);";

    //othertext_table
    private static final String DB_TABLE_OTHER_TEXT = "othertext";
    /**
     * Eight text columns shared by othertext and othertext_sms.
     */
    public static final String COLUMN_PULSE = "pulse";
    public static final String COLUMN_MONEY = "money";
    public static final String COLUMN_ACFAIL = "acfail";
    public static final String COLUMN_ACRESTORE = "acrestore";
    public static final String COLUMN_DCFAIL = "dcfail";
    public static final String COLUMN_DCRESTORE = "dcrestore";
    public static final String COLUMN_ACFAIL2 = "acfail2";
    public static final String COLUMN_ACCFAIL = "accfail";

    /**
     * Creates the othertext table with 10 columns: _id, name and the eight text columns above.
     */
    private static final String DB_CREATE_OTHER_TEXT = "create table othertext("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_PULSE + " text, "
            + COLUMN_MONEY + " text, "
            + COLUMN_ACFAIL + " text,"
            + COLUMN_ACRESTORE + " text,"
            + COLUMN_DCFAIL + " text,"
            + COLUMN_DCRESTORE + " text,"
            + COLUMN_ACFAIL2 + " text,"
            + COLUMN_ACCFAIL + " text);";

    //inpout_sms_table
    private static final String DB_TABLE_INP_OUT_SMS = "inpout_sms";
    /**
     * Lists exactly the columns of inpout, so the same column constants and the same argument
     * order work for both tables. The two strings must be edited together to keep that true.
     */
    public static final String DB_CREATE_INP_OUT_SMS = "create table inpout_sms("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_I1RT + " text, "
            + COLUMN_I2RT + " text, "
            + COLUMN_I3RT + " text, "
            + COLUMN_I4RT + " text, "
            + COLUMN_I1AC + " text, "
            + COLUMN_I2AC + " text, "
            + COLUMN_I3AC + " text, "
            + COLUMN_I4AC + " text, "
            + COLUMN_I5AC + " text, "
            + COLUMN_I1RC + " text, "
            + COLUMN_I2RC + " text, "
            + COLUMN_I3RC + " text, "
            + COLUMN_I4RC + " text, "
            + COLUMN_I5RC + " text, "
            + COLUMN_I1AS + " text, "
            + COLUMN_I2AS + " text, "
            + COLUMN_I3AS + " text, "
            + COLUMN_I4AS + " text, "
            + COLUMN_I5AS + " text, "
            + COLUMN_I1RS + " text, "
            + COLUMN_I2RS + " text, "
            + COLUMN_I3RS + " text, "
            + COLUMN_I4RS + " text, "
            + COLUMN_I5RS + " text, "
            + COLUMN_I1II + " text, "
            + COLUMN_I2II + " text, "
            + COLUMN_I3II + " text, "
            + COLUMN_I4II + " text, "
            + COLUMN_I5PASSWORD + " text, "
            + COLUMN_Z1ALARM + " text, "
            + COLUMN_Z2ALARM + " text, "
            + COLUMN_Z3ALARM + " text, "
            + COLUMN_Z4ALARM + " text, "
            + COLUMN_ARM + " text, "
            + COLUMN_Z1RESTORE + " text, "
            + COLUMN_Z2RESTORE + " text, "
            + COLUMN_Z3RESTORE + " text, "
            + COLUMN_Z4RESTORE + " text, "
            + COLUMN_DISARM + " text);";

    //system_sms_table
    private static final String DB_TABLE_SYSTEM_SMS = "system_sms";
    /**
     * Same column list as DB_CREATE_SYSTEM, so SystemSMSaddRec and SystemaddRec fill identical
     * sets of columns.
     */
    public static final String DB_CREATE_SYSTEM_SMS = "create table system_sms("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_CALLTIMES + " text, "
            + COLUMN_WORKMODE + " text, "
            + COLUMN_POWERANALISE + " text, "
            + COLUMN_LIFEPULSE + " text, "
            + COLUMN_MONEYNUMBER + " text, "
            + COLUMN_OK1MODE + " text, "
            + COLUMN_OK2MODE + " text, "
            + COLUMN_ENTRY + " text, "
            + COLUMN_EXIT + " text);";

    //users_sms_table
    private static final String DB_TABLE_USER_SMS = "users_sms";
    /**
     * Creates users_sms with 41 columns: the users list without phone_number and device_version.
     * Passing either of those names in ContentValues for this table would make the insert or
     * update fail.
     */
    private static final String DB_CREATE_USER_SMS = "create table users_sms("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_USERP2 + " text, "
            + COLUMN_USERP3 + " text,"
            + COLUMN_USERP4 + " text,"
            + COLUMN_I1_N1 + " text,"
            + COLUMN_I2_N1 + " text,"
            + COLUMN_I3_N1 + " text,"
            + COLUMN_I4_N1 + " text,"
            + COLUMN_I5_N1 + " text,"
            + COLUMN_LP_N1 + " text,"
            + COLUMN_MONEY_N1 + " text,"
            + COLUMN_REBOOT_N1 + " text,"
            + COLUMN_PULSE_N1 + " text,"
            + COLUMN_I1_N2 + " text,"
            + COLUMN_I2_N2 + " text,"
            + COLUMN_I3_N2 + " text,"
            + COLUMN_I4_N2 + " text,"
            + COLUMN_I5_N2 + " text,"
            + COLUMN_LP_N2 + " text,"
            + COLUMN_MONEY_N2 + " text,"
            + COLUMN_REBOOT_N2 + " text,"
            + COLUMN_PULSE_N2 + " text,"
            + COLUMN_I1_N3 + " text,"
            + COLUMN_I2_N3 + " text,"
            + COLUMN_I3_N3 + " text,"
            + COLUMN_I4_N3 + " text,"
            + COLUMN_I5_N3 + " text,"
            + COLUMN_LP_N3 + " text,"
            + COLUMN_MONEY_N3 + " text,"
            + COLUMN_REBOOT_N3 + " text,"
            + COLUMN_PULSE_N3 + " text,"
            + COLUMN_I1_N4 + " text,"
            + COLUMN_I2_N4 + " text,"
            + COLUMN_I3_N4 + " text,"
            + COLUMN_I4_N4 + " text,"
            + COLUMN_I5_N4 + " text,"
            + COLUMN_LP_N4 + " text,"
            + COLUMN_MONEY_N4 + " text,"
            + COLUMN_REBOOT_N4 + " text,"
            + COLUMN_PULSE_N4 + " text);";

    //othertext_sms_table
    private static final String DB_TABLE_OTHER_TEXT_SMS = "othertext_sms";
    /**
     * Same ten columns as DB_CREATE_OTHER_TEXT, in the same order.
     */
    private static final String DB_CREATE_OTHER_TEXT_SMS = "create table othertext_sms("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_NAME + " text, "
            + COLUMN_PULSE + " text, "
            + COLUMN_MONEY + " text, "
            + COLUMN_ACFAIL + " text,"
            + COLUMN_ACRESTORE + " text,"
            + COLUMN_DCFAIL + " text,"
            + COLUMN_DCRESTORE + " text,"
            + COLUMN_ACFAIL2 + " text,"
            + COLUMN_ACCFAIL + " text);";

    /**
     * Context handed to DBHelper on each open() call. It is held for the whole life of this
     * object.
     */
    private final Context mCtx;
    /**
     * Null until open() runs. Every add, update, delete and query method dereferences it, so
     * calling any of them earlier throws NullPointerException. After close() it still refers to
     * the closed database, and using it then throws IllegalStateException.
     */
    public SQLiteDatabase mDB;
    /**
     * Created again on every open() call. The previous helper is replaced without being closed, so
     * close() should come before calling open() again.
     */
    public DBHelper mDBHelper;

    /**
     * Each query method has parameters with these same names, and inside those methods the
     * parameters hide these fields.
     */
    String selection = null;
    String[] selectionArgs = null;

    /**
     * Connects the schema constants to SQLiteOpenHelper. The helper calls onCreate when the file
     * does not exist yet, and onUpgrade when the stored version is below DB_VERSION. In both cases
     * it runs the hook inside its own transaction.
     */
    private class DBHelper extends SQLiteOpenHelper {

        /**
         * Passing a null factory makes queries return the platform's default cursor type. The name
         * and version come from DB_NAME and DB_VERSION in open().
         */
        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs only when the file is new, so it must create all eight tables at the current
         * schema. A new install never passes through onUpgrade. If any execSQL throws, the
         * helper's transaction rolls back and the file keeps no half-made schema.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE_USER);
            db.execSQL(DB_CREATE_SYSTEM);
            db.execSQL(DB_CREATE_INP_OUT);
            db.execSQL(DB_CREATE_OTHER_TEXT);
            db.execSQL(DB_CREATE_USER_SMS);
            db.execSQL(DB_CREATE_SYSTEM_SMS);
            db.execSQL(DB_CREATE_INP_OUT_SMS);
            db.execSQL(DB_CREATE_OTHER_TEXT_SMS);
        }

        /**
         * Runs when an existing file has a lower stored version, which with DB_VERSION at 2 means
         * a file at version 1. It does not look at oldVersion or newVersion.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds device_version to the existing users table, and SQLite gives every existing row
            // the default 0. SQLite rejects adding a column that already exists, so this statement
            // succeeds only on files created without it. users_sms is not touched.
            db.execSQL("ALTER TABLE " + DB_TABLE_USER + " ADD COLUMN " + COLUMN_DEVICE_VERSION +
                    " INTEGER DEFAULT 0");
        }
    }


    /**
     * Only stores the context. No database file is opened or created until open() is called.
     */
    public DB(Context context) {
        mCtx = context;
    }

    // открыть подключение
    public void open() {
        // A fresh helper for each call, configured with this class's file name and version number.
        mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);
        // The first call on a device creates the file and runs onCreate. On an older file it runs
        // onUpgrade before returning. Either can take time or throw SQLiteException if the file
        // cannot be opened or the schema statements fail.
        mDB = mDBHelper.getWritableDatabase();
    }

    // закрыть подключение
    public void close() {
        // Closing the helper also closes the connection in mDB. The null check lets close() run
        // before open() without throwing.
        if (mDBHelper!=null) mDBHelper.close();
    }

//выборка данных-полностью

    // получить все данные из таблицы users
    public Cursor getUserData() {

        // Null arguments select every column and every row of users with no ordering clause, so
        // row order is whatever SQLite returns. The caller owns the cursor and must close it.
        Cursor c = mDB.query(DB_TABLE_USER, null, null, null, null, null, null);
        return c;
    }

    // получить все данные из таблицы system
    public Cursor getSystemData() {

        // Returns every row and column of system, unordered. The caller closes the cursor.
        Cursor c = mDB.query(DB_TABLE_SYSTEM, null, null, null, null, null, null);
        return c;
    }
    // получить все данные из таблицы inpout
    public Cursor getInputOutputData() {

        // Returns every row and column of inpout, unordered. The caller closes the cursor.
        Cursor c = mDB.query(DB_TABLE_INP_OUT, null, null, null, null, null, null);
        return c;
    }
    // получить все данные из таблицы othertext
    public Cursor getOtherTextData() {

        // Returns every row and column of othertext, unordered. The caller closes the cursor.
        Cursor c = mDB.query(DB_TABLE_OTHER_TEXT, null, null, null, null, null, null);
        return c;
    }

//таблица users
   public long UsersaddRec(String sName, String sNumber, String sVersion, String sUserP2,String sUserP3,String sUserP4,
                            String sI1_N1, String sI2_N1, String sI3_N1, String sI4_N1, String sI5_N1,
                            String sLP_N1,String sMoney_N1,String sReboot_N1,String sPulse_N1,
                            String sI1_N2, String sI2_N2, String sI3_N2, String sI4_N2, String sI5_N2,
                            String sLP_N2,String sMoney_N2,String sReboot_N2,String sPulse_N2,
                   String sI1_N3, String sI2_N3, String sI3_N3, String sI4_N3, String sI5_N3,
                   String sLP_N3,String sMoney_N3,String sReboot_N3,String sPulse_N3,
                   String sI1_N4, String sI2_N4, String sI3_N4, String sI4_N4, String sI5_N4,
                   String sLP_N4,String sMoney_N4,String sReboot_N4,String sPulse_N4) {

        // Takes one argument for each of the 42 non-key columns of users, with the notification
        // groups in order 1 to 4. Each value is put under its column name, so a mistake in
        // argument order silently stores values in the wrong column. A null argument is stored as
        // SQL NULL. _id is not set, so SQLite assigns the next autoincrement value.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PHONE_NUMBER, sNumber);
        cv.put(COLUMN_DEVICE_VERSION, sVersion);
        cv.put(COLUMN_USERP2, sUserP2);
        cv.put(COLUMN_USERP3, sUserP3);
        cv.put(COLUMN_USERP4, sUserP4);
        cv.put(COLUMN_I1_N1, sI1_N1);
        cv.put(COLUMN_I2_N1, sI2_N1);
        cv.put(COLUMN_I3_N1, sI3_N1);
        cv.put(COLUMN_I4_N1, sI4_N1);
        cv.put(COLUMN_I5_N1, sI5_N1);
        cv.put(COLUMN_LP_N1, sLP_N1);
        cv.put(COLUMN_MONEY_N1, sMoney_N1);
        cv.put(COLUMN_REBOOT_N1, sReboot_N1);
        cv.put(COLUMN_PULSE_N1, sPulse_N1);
        cv.put(COLUMN_I1_N2, sI1_N2);
        cv.put(COLUMN_I2_N2, sI2_N2);
        cv.put(COLUMN_I3_N2, sI3_N2);
        cv.put(COLUMN_I4_N2, sI4_N2);
        cv.put(COLUMN_I5_N2, sI5_N2);
        cv.put(COLUMN_LP_N2, sLP_N2);
        cv.put(COLUMN_MONEY_N2, sMoney_N2);
        cv.put(COLUMN_REBOOT_N2, sReboot_N2);
        cv.put(COLUMN_PULSE_N2, sPulse_N2);
        cv.put(COLUMN_I1_N3, sI1_N3);
        cv.put(COLUMN_I2_N3, sI2_N3);
        cv.put(COLUMN_I3_N3, sI3_N3);
        cv.put(COLUMN_I4_N3, sI4_N3);
        cv.put(COLUMN_I5_N3, sI5_N3);
        cv.put(COLUMN_LP_N3, sLP_N3);
        cv.put(COLUMN_MONEY_N3, sMoney_N3);
        cv.put(COLUMN_REBOOT_N3, sReboot_N3);
        cv.put(COLUMN_PULSE_N3, sPulse_N3);
        cv.put(COLUMN_I1_N4, sI1_N4);
        cv.put(COLUMN_I2_N4, sI2_N4);
        cv.put(COLUMN_I3_N4, sI3_N4);
        cv.put(COLUMN_I4_N4, sI4_N4);
        cv.put(COLUMN_I5_N4, sI5_N4);
        cv.put(COLUMN_LP_N4, sLP_N4);
        cv.put(COLUMN_MONEY_N4, sMoney_N4);
        cv.put(COLUMN_REBOOT_N4, sReboot_N4);
        cv.put(COLUMN_PULSE_N4, sPulse_N4);


        // Returns the new row's _id, or -1 if SQLite rejected the insert. A caller can then use
        // that id with the other tables, DelRec or UserUpdRec. No other add method in this class
        // reports the id.
        return mDB.insert(DB_TABLE_USER, null, cv);
    }

//таблица users_sms
    public void UsersSMSaddRec(String sName, String sUserP2,String sUserP3,String sUserP4,
                           String sI1_N1, String sI2_N1, String sI3_N1, String sI4_N1, String sI5_N1,
                           String sLP_N1,String sMoney_N1,String sReboot_N1,String sPulse_N1,
                           String sI1_N2, String sI2_N2, String sI3_N2, String sI4_N2, String sI5_N2,
                           String sLP_N2,String sMoney_N2,String sReboot_N2,String sPulse_N2,
                           String sI1_N3, String sI2_N3, String sI3_N3, String sI4_N3, String sI5_N3,
                           String sLP_N3,String sMoney_N3,String sReboot_N3,String sPulse_N3,
                           String sI1_N4, String sI2_N4, String sI3_N4, String sI4_N4, String sI5_N4,
                           String sLP_N4,String sMoney_N4,String sReboot_N4,String sPulse_N4) {

        // Fills users_sms with the same values as UsersaddRec, except number and version, which
        // this table lacks. The new _id comes from users_sms's own sequence and matches the users
        // row only if both tables have received inserts in step.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_USERP2, sUserP2);
        cv.put(COLUMN_USERP3, sUserP3);
        cv.put(COLUMN_USERP4, sUserP4);
        cv.put(COLUMN_I1_N1, sI1_N1);
        cv.put(COLUMN_I2_N1, sI2_N1);
        cv.put(COLUMN_I3_N1, sI3_N1);
        cv.put(COLUMN_I4_N1, sI4_N1);
        cv.put(COLUMN_I5_N1, sI5_N1);
        cv.put(COLUMN_LP_N1, sLP_N1);
        cv.put(COLUMN_MONEY_N1, sMoney_N1);
        cv.put(COLUMN_REBOOT_N1, sReboot_N1);
        cv.put(COLUMN_PULSE_N1, sPulse_N1);
        cv.put(COLUMN_I1_N2, sI1_N2);
        cv.put(COLUMN_I2_N2, sI2_N2);
        cv.put(COLUMN_I3_N2, sI3_N2);
        cv.put(COLUMN_I4_N2, sI4_N2);
        cv.put(COLUMN_I5_N2, sI5_N2);
        cv.put(COLUMN_LP_N2, sLP_N2);
        cv.put(COLUMN_MONEY_N2, sMoney_N2);
        cv.put(COLUMN_REBOOT_N2, sReboot_N2);
        cv.put(COLUMN_PULSE_N2, sPulse_N2);
        cv.put(COLUMN_I1_N3, sI1_N3);
        cv.put(COLUMN_I2_N3, sI2_N3);
        cv.put(COLUMN_I3_N3, sI3_N3);
        cv.put(COLUMN_I4_N3, sI4_N3);
        cv.put(COLUMN_I5_N3, sI5_N3);
        cv.put(COLUMN_LP_N3, sLP_N3);
        cv.put(COLUMN_MONEY_N3, sMoney_N3);
        cv.put(COLUMN_REBOOT_N3, sReboot_N3);
        cv.put(COLUMN_PULSE_N3, sPulse_N3);
        cv.put(COLUMN_I1_N4, sI1_N4);
        cv.put(COLUMN_I2_N4, sI2_N4);
        cv.put(COLUMN_I3_N4, sI3_N4);
        cv.put(COLUMN_I4_N4, sI4_N4);
        cv.put(COLUMN_I5_N4, sI5_N4);
        cv.put(COLUMN_LP_N4, sLP_N4);
        cv.put(COLUMN_MONEY_N4, sMoney_N4);
        cv.put(COLUMN_REBOOT_N4, sReboot_N4);
        cv.put(COLUMN_PULSE_N4, sPulse_N4);


        // The row id or -1 that insert returns is dropped, so the caller cannot tell here whether
        // the insert succeeded.
        mDB.insert(DB_TABLE_USER_SMS, null, cv);
    }

//таблица system
    public void SystemaddRec(String sName, String sCallTimes,String sWorkMode,String sPowerAnalise,
                             String sLifePulse, String sMoneyNumber,String sOK1Mode,String sOK2Mode,
                             String sEntry,String sExit) {

        // Puts name plus the nine settings into one new system row. Any null argument is stored as
        // NULL.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_CALLTIMES, sCallTimes);
        cv.put(COLUMN_WORKMODE, sWorkMode);
        cv.put(COLUMN_POWERANALISE, sPowerAnalise);
        cv.put(COLUMN_LIFEPULSE, sLifePulse);
        cv.put(COLUMN_MONEYNUMBER, sMoneyNumber);
        cv.put(COLUMN_OK1MODE, sOK1Mode);
        cv.put(COLUMN_OK2MODE, sOK2Mode);
        cv.put(COLUMN_ENTRY, sEntry);
        cv.put(COLUMN_EXIT, sExit);


        // The result of insert is not returned. The new _id can be read back through SystemRec.
        mDB.insert(DB_TABLE_SYSTEM, null, cv);
    }
//таблица system_sms
    public void SystemSMSaddRec(String sName, String sCallTimes,String sWorkMode,String sPowerAnalise,
                             String sLifePulse, String sMoneyNumber,String sOK1Mode,String sOK2Mode,
                             String sEntry,String sExit) {

        // Same ten arguments and columns as SystemaddRec, written to system_sms instead of system.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_CALLTIMES, sCallTimes);
        cv.put(COLUMN_WORKMODE, sWorkMode);
        cv.put(COLUMN_POWERANALISE, sPowerAnalise);
        cv.put(COLUMN_LIFEPULSE, sLifePulse);
        cv.put(COLUMN_MONEYNUMBER, sMoneyNumber);
        cv.put(COLUMN_OK1MODE, sOK1Mode);
        cv.put(COLUMN_OK2MODE, sOK2Mode);
        cv.put(COLUMN_ENTRY, sEntry);
        cv.put(COLUMN_EXIT, sExit);


        // The result of insert is dropped, as in the other void add methods.
        mDB.insert(DB_TABLE_SYSTEM_SMS, null, cv);
    }

//таблица inpout
   public void InpOutAddRec(String sName, String sI1RT, String sI2RT, String sI3RT, String sI4RT,
       String sI1AC, String sI2AC, String sI3AC, String sI4AC,String sI5AC,
       String sI1RC, String sI2RC, String sI3RC, String sI4RC,String sI5RC,
       String sI1AS, String sI2AS, String sI3AS, String sI4AS,String sI5AS,
       String sI1RS, String sI2RS, String sI3RS, String sI4RS,String sI5RS,
       String sI1II, String sI2II, String sI3II, String sI4II,String sI5Password,
       String sZ1Alarm, String sZ2Alarm, String sZ3Alarm, String sZ4Alarm,String sArm,
       String sZ1Restore, String sZ2Restore, String sZ3Restore, String sZ4Restore,String sDisarm) {

        // Takes name plus 39 values in the order the inpout columns are declared, running from rt
        // through disarm. Each value is matched to its column by name, so swapped arguments of the
        // same String type go undetected.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_I1RT, sI1RT);
        cv.put(COLUMN_I2RT, sI2RT);
        cv.put(COLUMN_I3RT, sI3RT);
        cv.put(COLUMN_I4RT, sI4RT);
        cv.put(COLUMN_I1AC, sI1AC);
        cv.put(COLUMN_I2AC, sI2AC);
        cv.put(COLUMN_I3AC, sI3AC);
        cv.put(COLUMN_I4AC, sI4AC);
        cv.put(COLUMN_I5AC, sI5AC);
        cv.put(COLUMN_I1RC, sI1RC);
        cv.put(COLUMN_I2RC, sI2RC);
        cv.put(COLUMN_I3RC, sI3RC);
        cv.put(COLUMN_I4RC, sI4RC);
        cv.put(COLUMN_I5RC, sI5RC);
        cv.put(COLUMN_I1AS, sI1AS);
        cv.put(COLUMN_I2AS, sI2AS);
        cv.put(COLUMN_I3AS, sI3AS);
        cv.put(COLUMN_I4AS, sI4AS);
        cv.put(COLUMN_I5AS, sI5AS);
        cv.put(COLUMN_I1RS, sI1RS);
        cv.put(COLUMN_I2RS, sI2RS);
        cv.put(COLUMN_I3RS, sI3RS);
        cv.put(COLUMN_I4RS, sI4RS);
        cv.put(COLUMN_I5RS, sI5RS);
        cv.put(COLUMN_I1II, sI1II);
        cv.put(COLUMN_I2II, sI2II);
        cv.put(COLUMN_I3II, sI3II);
        cv.put(COLUMN_I4II, sI4II);
        cv.put(COLUMN_I5PASSWORD, sI5Password);
        cv.put(COLUMN_Z1ALARM, sZ1Alarm);
        cv.put(COLUMN_Z2ALARM, sZ2Alarm);
        cv.put(COLUMN_Z3ALARM, sZ3Alarm);
        cv.put(COLUMN_Z4ALARM, sZ4Alarm);
        cv.put(COLUMN_ARM, sArm);
        cv.put(COLUMN_Z1RESTORE, sZ1Restore);
        cv.put(COLUMN_Z2RESTORE, sZ2Restore);
        cv.put(COLUMN_Z3RESTORE, sZ3Restore);
        cv.put(COLUMN_Z4RESTORE, sZ4Restore);
        cv.put(COLUMN_DISARM, sDisarm);


        // The result of insert is dropped. The row gets the next autoincrement _id in inpout.
        mDB.insert(DB_TABLE_INP_OUT, null, cv);
    }
    //таблица inpout_sms
    public void InpOutSMSAddRec(String sName, String sI1RT, String sI2RT, String sI3RT, String sI4RT,
                             String sI1AC, String sI2AC, String sI3AC, String sI4AC,String sI5AC,
                             String sI1RC, String sI2RC, String sI3RC, String sI4RC,String sI5RC,
                             String sI1AS, String sI2AS, String sI3AS, String sI4AS,String sI5AS,
                             String sI1RS, String sI2RS, String sI3RS, String sI4RS,String sI5RS,
                             String sI1II, String sI2II, String sI3II, String sI4II,String sI5Password,
                             String sZ1Alarm, String sZ2Alarm, String sZ3Alarm, String sZ4Alarm,String sArm,
                             String sZ1Restore, String sZ2Restore, String sZ3Restore, String sZ4Restore,String sDisarm) {

        // Same 40 arguments and column mapping as InpOutAddRec, written to inpout_sms.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_I1RT, sI1RT);
        cv.put(COLUMN_I2RT, sI2RT);
        cv.put(COLUMN_I3RT, sI3RT);
        cv.put(COLUMN_I4RT, sI4RT);
        cv.put(COLUMN_I1AC, sI1AC);
        cv.put(COLUMN_I2AC, sI2AC);
        cv.put(COLUMN_I3AC, sI3AC);
        cv.put(COLUMN_I4AC, sI4AC);
        cv.put(COLUMN_I5AC, sI5AC);
        cv.put(COLUMN_I1RC, sI1RC);
        cv.put(COLUMN_I2RC, sI2RC);
        cv.put(COLUMN_I3RC, sI3RC);
        cv.put(COLUMN_I4RC, sI4RC);
        cv.put(COLUMN_I5RC, sI5RC);
        cv.put(COLUMN_I1AS, sI1AS);
        cv.put(COLUMN_I2AS, sI2AS);
        cv.put(COLUMN_I3AS, sI3AS);
        cv.put(COLUMN_I4AS, sI4AS);
        cv.put(COLUMN_I5AS, sI5AS);
        cv.put(COLUMN_I1RS, sI1RS);
        cv.put(COLUMN_I2RS, sI2RS);
        cv.put(COLUMN_I3RS, sI3RS);
        cv.put(COLUMN_I4RS, sI4RS);
        cv.put(COLUMN_I5RS, sI5RS);
        cv.put(COLUMN_I1II, sI1II);
        cv.put(COLUMN_I2II, sI2II);
        cv.put(COLUMN_I3II, sI3II);
        cv.put(COLUMN_I4II, sI4II);
        cv.put(COLUMN_I5PASSWORD, sI5Password);
        cv.put(COLUMN_Z1ALARM, sZ1Alarm);
        cv.put(COLUMN_Z2ALARM, sZ2Alarm);
        cv.put(COLUMN_Z3ALARM, sZ3Alarm);
        cv.put(COLUMN_Z4ALARM, sZ4Alarm);
        cv.put(COLUMN_ARM, sArm);
        cv.put(COLUMN_Z1RESTORE, sZ1Restore);
        cv.put(COLUMN_Z2RESTORE, sZ2Restore);
        cv.put(COLUMN_Z3RESTORE, sZ3Restore);
        cv.put(COLUMN_Z4RESTORE, sZ4Restore);
        cv.put(COLUMN_DISARM, sDisarm);


        // The result of insert is dropped. The _id comes from inpout_sms's own sequence.
        mDB.insert(DB_TABLE_INP_OUT_SMS, null, cv);
    }

//таблица othertext
   public void OtherTextaddRec(String sName, String sPulse, String sMoney,String sAcFail,
                               String sAcRestore,String sDcFail,String sDcRestore,
                               String sAcFail2,String sAcCFail) {

        // Puts name plus the eight text fields into a new othertext row. A null argument becomes
        // NULL in that column.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PULSE, sPulse);
        cv.put(COLUMN_MONEY, sMoney);
        cv.put(COLUMN_ACFAIL, sAcFail);
        cv.put(COLUMN_ACRESTORE, sAcRestore);
        cv.put(COLUMN_DCFAIL, sDcFail);
        cv.put(COLUMN_DCRESTORE, sDcRestore);
        cv.put(COLUMN_ACFAIL2, sAcFail2);
        cv.put(COLUMN_ACCFAIL, sAcCFail);

        // The result of insert is dropped.
        mDB.insert(DB_TABLE_OTHER_TEXT, null, cv);
    }
    //таблица othertext_sms
    public void OtherTextSMSaddRec(String sName, String sPulse, String sMoney,String sAcFail,
                               String sAcRestore,String sDcFail,String sDcRestore,
                               String sAcFail2,String sAcCFail) {

        // Same nine arguments and mapping as OtherTextaddRec, written to othertext_sms.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PULSE, sPulse);
        cv.put(COLUMN_MONEY, sMoney);
        cv.put(COLUMN_ACFAIL, sAcFail);
        cv.put(COLUMN_ACRESTORE, sAcRestore);
        cv.put(COLUMN_DCFAIL, sDcFail);
        cv.put(COLUMN_DCRESTORE, sDcRestore);
        cv.put(COLUMN_ACFAIL2, sAcFail2);
        cv.put(COLUMN_ACCFAIL, sAcCFail);

        // The result of insert is dropped. The _id comes from othertext_sms's own sequence.
        mDB.insert(DB_TABLE_OTHER_TEXT_SMS, null, cv);
    }

//удаление записи по Id
    public void DelRec(long id) {
        // Deletes the row with this id from each of the eight tables in turn. For example, id 7
        // gives the where clause "_id = 7" for every delete. A table with no such row is left
        // unchanged. The deletes do not share a transaction, so an exception partway through keeps
        // the earlier deletions. With AUTOINCREMENT, a deleted id is never handed out again in
        // that table.
        mDB.delete(DB_TABLE_USER, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_SYSTEM, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_INP_OUT, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_OTHER_TEXT, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_USER_SMS, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_SYSTEM_SMS, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_INP_OUT_SMS, COLUMN_ID + " = " + id, null);
        mDB.delete(DB_TABLE_OTHER_TEXT_SMS, COLUMN_ID + " = " + id, null);
    }
//обновление таблицы users_table
    public void UserUpdRec(String sName, String sNumber, String sVersion,String sUserP2,String sUserP3,String sUserP4,
                           String sI1_N1, String sI2_N1, String sI3_N1, String sI4_N1, String sI5_N1,
                           String sLP_N1,String sMoney_N1,String sReboot_N1,String sPulse_N1,
                           String sI1_N2, String sI2_N2, String sI3_N2, String sI4_N2, String sI5_N2,
                           String sLP_N2,String sMoney_N2,String sReboot_N2,String sPulse_N2,
                           String sI1_N3, String sI2_N3, String sI3_N3, String sI4_N3, String sI5_N3,
                           String sLP_N3,String sMoney_N3,String sReboot_N3,String sPulse_N3,
                           String sI1_N4, String sI2_N4, String sI3_N4, String sI4_N4, String sI5_N4,
                           String sLP_N4,String sMoney_N4,String sReboot_N4,String sPulse_N4,
                           String id) {
        // Overwrites all 42 non-key columns of one users row. A null argument clears that column
        // to NULL rather than leaving it unchanged. id is the _id as a string and is placed
        // directly into the where clause.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PHONE_NUMBER, sNumber);
        cv.put(COLUMN_DEVICE_VERSION, sVersion);
        cv.put(COLUMN_USERP2, sUserP2);
        cv.put(COLUMN_USERP3, sUserP3);
        cv.put(COLUMN_USERP4, sUserP4);
        cv.put(COLUMN_I1_N1, sI1_N1);
        cv.put(COLUMN_I2_N1, sI2_N1);
        cv.put(COLUMN_I3_N1, sI3_N1);
        cv.put(COLUMN_I4_N1, sI4_N1);
        cv.put(COLUMN_I5_N1, sI5_N1);
        cv.put(COLUMN_LP_N1, sLP_N1);
        cv.put(COLUMN_MONEY_N1, sMoney_N1);
        cv.put(COLUMN_REBOOT_N1, sReboot_N1);
        cv.put(COLUMN_PULSE_N1, sPulse_N1);
        cv.put(COLUMN_I1_N2, sI1_N2);
        cv.put(COLUMN_I2_N2, sI2_N2);
        cv.put(COLUMN_I3_N2, sI3_N2);
        cv.put(COLUMN_I4_N2, sI4_N2);
        cv.put(COLUMN_I5_N2, sI5_N2);
        cv.put(COLUMN_LP_N2, sLP_N2);
        cv.put(COLUMN_MONEY_N2, sMoney_N2);
        cv.put(COLUMN_REBOOT_N2, sReboot_N2);
        cv.put(COLUMN_PULSE_N2, sPulse_N2);
        cv.put(COLUMN_I1_N3, sI1_N3);
        cv.put(COLUMN_I2_N3, sI2_N3);
        cv.put(COLUMN_I3_N3, sI3_N3);
        cv.put(COLUMN_I4_N3, sI4_N3);
        cv.put(COLUMN_I5_N3, sI5_N3);
        cv.put(COLUMN_LP_N3, sLP_N3);
        cv.put(COLUMN_MONEY_N3, sMoney_N3);
        cv.put(COLUMN_REBOOT_N3, sReboot_N3);
        cv.put(COLUMN_PULSE_N3, sPulse_N3);
        cv.put(COLUMN_I1_N4, sI1_N4);
        cv.put(COLUMN_I2_N4, sI2_N4);
        cv.put(COLUMN_I3_N4, sI3_N4);
        cv.put(COLUMN_I4_N4, sI4_N4);
        cv.put(COLUMN_I5_N4, sI5_N4);
        cv.put(COLUMN_LP_N4, sLP_N4);
        cv.put(COLUMN_MONEY_N4, sMoney_N4);
        cv.put(COLUMN_REBOOT_N4, sReboot_N4);
        cv.put(COLUMN_PULSE_N4, sPulse_N4);

        // For id "5" the clause is "_id = 5", and the result is one row or none. A missing row
        // makes this a no-op; nothing is inserted. The count of updated rows that update returns
        // is dropped.
        mDB.update(DB_TABLE_USER, cv, COLUMN_ID + " = " + id, null);
    }
    //обновление таблицы users_sms_table
    public void UserSMSUpdRec(String sName, String sUserP2,String sUserP3,String sUserP4,
                           String sI1_N1, String sI2_N1, String sI3_N1, String sI4_N1, String sI5_N1,
                           String sLP_N1,String sMoney_N1,String sReboot_N1,String sPulse_N1,
                           String sI1_N2, String sI2_N2, String sI3_N2, String sI4_N2, String sI5_N2,
                           String sLP_N2,String sMoney_N2,String sReboot_N2,String sPulse_N2,
                           String sI1_N3, String sI2_N3, String sI3_N3, String sI4_N3, String sI5_N3,
                           String sLP_N3,String sMoney_N3,String sReboot_N3,String sPulse_N3,
                           String sI1_N4, String sI2_N4, String sI3_N4, String sI4_N4, String sI5_N4,
                           String sLP_N4,String sMoney_N4,String sReboot_N4,String sPulse_N4,
                           String id) {
        // Overwrites the 40 non-key columns of one users_sms row. As with UserUpdRec, null
        // arguments write NULL.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_USERP2, sUserP2);
        cv.put(COLUMN_USERP3, sUserP3);
        cv.put(COLUMN_USERP4, sUserP4);
        cv.put(COLUMN_I1_N1, sI1_N1);
        cv.put(COLUMN_I2_N1, sI2_N1);
        cv.put(COLUMN_I3_N1, sI3_N1);
        cv.put(COLUMN_I4_N1, sI4_N1);
        cv.put(COLUMN_I5_N1, sI5_N1);
        cv.put(COLUMN_LP_N1, sLP_N1);
        cv.put(COLUMN_MONEY_N1, sMoney_N1);
        cv.put(COLUMN_REBOOT_N1, sReboot_N1);
        cv.put(COLUMN_PULSE_N1, sPulse_N1);
        cv.put(COLUMN_I1_N2, sI1_N2);
        cv.put(COLUMN_I2_N2, sI2_N2);
        cv.put(COLUMN_I3_N2, sI3_N2);
        cv.put(COLUMN_I4_N2, sI4_N2);
        cv.put(COLUMN_I5_N2, sI5_N2);
        cv.put(COLUMN_LP_N2, sLP_N2);
        cv.put(COLUMN_MONEY_N2, sMoney_N2);
        cv.put(COLUMN_REBOOT_N2, sReboot_N2);
        cv.put(COLUMN_PULSE_N2, sPulse_N2);
        cv.put(COLUMN_I1_N3, sI1_N3);
        cv.put(COLUMN_I2_N3, sI2_N3);
        cv.put(COLUMN_I3_N3, sI3_N3);
        cv.put(COLUMN_I4_N3, sI4_N3);
        cv.put(COLUMN_I5_N3, sI5_N3);
        cv.put(COLUMN_LP_N3, sLP_N3);
        cv.put(COLUMN_MONEY_N3, sMoney_N3);
        cv.put(COLUMN_REBOOT_N3, sReboot_N3);
        cv.put(COLUMN_PULSE_N3, sPulse_N3);
        cv.put(COLUMN_I1_N4, sI1_N4);
        cv.put(COLUMN_I2_N4, sI2_N4);
        cv.put(COLUMN_I3_N4, sI3_N4);
        cv.put(COLUMN_I4_N4, sI4_N4);
        cv.put(COLUMN_I5_N4, sI5_N4);
        cv.put(COLUMN_LP_N4, sLP_N4);
        cv.put(COLUMN_MONEY_N4, sMoney_N4);
        cv.put(COLUMN_REBOOT_N4, sReboot_N4);
        cv.put(COLUMN_PULSE_N4, sPulse_N4);

        // Matches the row by the given id. An id with no row updates nothing and gives no signal
        // back.
        mDB.update(DB_TABLE_USER_SMS, cv, COLUMN_ID + " = " + id, null);
    }

//Обновление таблицы users
    public void NamePhoneUpdRec(String sName, String sNumber, String sVersion,String id) {
        // Uses two separate value sets. cv carries name, number and version for users only,
        // because users_sms lacks the last two. cv1 carries just the name for the other seven
        // tables.
        ContentValues cv = new ContentValues();
        ContentValues cv1 = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PHONE_NUMBER, sNumber);
        cv.put(COLUMN_DEVICE_VERSION, sVersion);

        // Writes cv to the users row whose _id equals id.
        mDB.update(DB_TABLE_USER, cv, COLUMN_ID + " = " + id, null);

        //синхронизация других таблиц
        cv1.put(COLUMN_NAME, sName);
        // The same cv1 and where clause are used for the seven remaining tables, and update does
        // not change cv1. Any table that has no row with this id is left unchanged, so names stay
        // in step only where the ids line up.
        mDB.update(DB_TABLE_USER_SMS, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_SYSTEM, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_SYSTEM_SMS, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_INP_OUT, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_INP_OUT_SMS, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_OTHER_TEXT, cv1, COLUMN_ID + " = " + id, null);
        mDB.update(DB_TABLE_OTHER_TEXT_SMS, cv1, COLUMN_ID + " = " + id, null);
    }

//Обновление таблицы system
   public void SystemUpdRec(String sName, String sCallTimes,String sWorkMode,String sPowerAnalise,
                            String sLifePulse, String sMoneyNumber,String sOK1Mode,String sOK2Mode,
                            String sEntry,String sExit,String id) {
        // Overwrites name and all nine settings of one system row. A null argument writes NULL to
        // that column.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_CALLTIMES, sCallTimes);
        cv.put(COLUMN_WORKMODE, sWorkMode);
        cv.put(COLUMN_POWERANALISE, sPowerAnalise);
        cv.put(COLUMN_LIFEPULSE, sLifePulse);
        cv.put(COLUMN_MONEYNUMBER, sMoneyNumber);
        cv.put(COLUMN_OK1MODE, sOK1Mode);
        cv.put(COLUMN_OK2MODE, sOK2Mode);
        cv.put(COLUMN_ENTRY, sEntry);
        cv.put(COLUMN_EXIT, sExit);

        // Matches the row by id as in the other update methods. A missing row means nothing
        // changes.
        mDB.update(DB_TABLE_SYSTEM, cv, COLUMN_ID + " = " + id, null);
    }
    //Обновление таблицы system_sms
    public void SystemSMSUpdRec(String sName, String sCallTimes,String sWorkMode,String sPowerAnalise,
                             String sLifePulse, String sMoneyNumber,String sOK1Mode,String sOK2Mode,
                             String sEntry,String sExit,String id) {
        // Same arguments and columns as SystemUpdRec, applied to system_sms.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_CALLTIMES, sCallTimes);
        cv.put(COLUMN_WORKMODE, sWorkMode);
        cv.put(COLUMN_POWERANALISE, sPowerAnalise);
        cv.put(COLUMN_LIFEPULSE, sLifePulse);
        cv.put(COLUMN_MONEYNUMBER, sMoneyNumber);
        cv.put(COLUMN_OK1MODE, sOK1Mode);
        cv.put(COLUMN_OK2MODE, sOK2Mode);
        cv.put(COLUMN_ENTRY, sEntry);
        cv.put(COLUMN_EXIT, sExit);

        // A missing id updates no rows and raises no error.
        mDB.update(DB_TABLE_SYSTEM_SMS, cv, COLUMN_ID + " = " + id, null);
    }

//обновление таблицы inpout
   public void InpOutUpdRec(String sName, String sI1RT, String sI2RT, String sI3RT, String sI4RT,
    String sI1AC, String sI2AC, String sI3AC, String sI4AC,String sI5AC,
    String sI1RC, String sI2RC, String sI3RC, String sI4RC,String sI5RC,
    String sI1AS, String sI2AS, String sI3AS, String sI4AS,String sI5AS,
    String sI1RS, String sI2RS, String sI3RS, String sI4RS,String sI5RS,
    String sI1II, String sI2II, String sI3II, String sI4II,String sI5Password,
    String sZ1Alarm, String sZ2Alarm, String sZ3Alarm, String sZ4Alarm,String sArm,
    String sZ1Restore, String sZ2Restore, String sZ3Restore, String sZ4Restore,String sDisarm,String id) {
        // Overwrites name and all 39 inpout columns of one row in the declared order. A null
        // argument clears that column. The last parameter is the _id.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_I1RT, sI1RT);
        cv.put(COLUMN_I2RT, sI2RT);
        cv.put(COLUMN_I3RT, sI3RT);
        cv.put(COLUMN_I4RT, sI4RT);
        cv.put(COLUMN_I1AC, sI1AC);
        cv.put(COLUMN_I2AC, sI2AC);
        cv.put(COLUMN_I3AC, sI3AC);
        cv.put(COLUMN_I4AC, sI4AC);
        cv.put(COLUMN_I5AC, sI5AC);
        cv.put(COLUMN_I1RC, sI1RC);
        cv.put(COLUMN_I2RC, sI2RC);
        cv.put(COLUMN_I3RC, sI3RC);
        cv.put(COLUMN_I4RC, sI4RC);
        cv.put(COLUMN_I5RC, sI5RC);
        cv.put(COLUMN_I1AS, sI1AS);
        cv.put(COLUMN_I2AS, sI2AS);
        cv.put(COLUMN_I3AS, sI3AS);
        cv.put(COLUMN_I4AS, sI4AS);
        cv.put(COLUMN_I5AS, sI5AS);
        cv.put(COLUMN_I1RS, sI1RS);
        cv.put(COLUMN_I2RS, sI2RS);
        cv.put(COLUMN_I3RS, sI3RS);
        cv.put(COLUMN_I4RS, sI4RS);
        cv.put(COLUMN_I5RS, sI5RS);
        cv.put(COLUMN_I1II, sI1II);
        cv.put(COLUMN_I2II, sI2II);
        cv.put(COLUMN_I3II, sI3II);
        cv.put(COLUMN_I4II, sI4II);
        cv.put(COLUMN_I5PASSWORD, sI5Password);
        cv.put(COLUMN_Z1ALARM, sZ1Alarm);
        cv.put(COLUMN_Z2ALARM, sZ2Alarm);
        cv.put(COLUMN_Z3ALARM, sZ3Alarm);
        cv.put(COLUMN_Z4ALARM, sZ4Alarm);
        cv.put(COLUMN_ARM, sArm);
        cv.put(COLUMN_Z1RESTORE, sZ1Restore);
        cv.put(COLUMN_Z2RESTORE, sZ2Restore);
        cv.put(COLUMN_Z3RESTORE, sZ3Restore);
        cv.put(COLUMN_Z4RESTORE, sZ4Restore);
        cv.put(COLUMN_DISARM, sDisarm);

        // The number of rows updated is dropped, so a wrong id goes unnoticed.
        mDB.update(DB_TABLE_INP_OUT, cv, COLUMN_ID + " = " + id, null);
    }
    //обновление таблицы inpout_sms
    public void InpOutSMSUpdRec(String sName, String sI1RT, String sI2RT, String sI3RT, String sI4RT,
                             String sI1AC, String sI2AC, String sI3AC, String sI4AC,String sI5AC,
                             String sI1RC, String sI2RC, String sI3RC, String sI4RC,String sI5RC,
                             String sI1AS, String sI2AS, String sI3AS, String sI4AS,String sI5AS,
                             String sI1RS, String sI2RS, String sI3RS, String sI4RS,String sI5RS,
                             String sI1II, String sI2II, String sI3II, String sI4II,String sI5Password,
                             String sZ1Alarm, String sZ2Alarm, String sZ3Alarm, String sZ4Alarm,String sArm,
                             String sZ1Restore, String sZ2Restore, String sZ3Restore, String sZ4Restore,String sDisarm,String id) {
        // Same 41 arguments and mapping as InpOutUpdRec, applied to inpout_sms.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_I1RT, sI1RT);
        cv.put(COLUMN_I2RT, sI2RT);
        cv.put(COLUMN_I3RT, sI3RT);
        cv.put(COLUMN_I4RT, sI4RT);
        cv.put(COLUMN_I1AC, sI1AC);
        cv.put(COLUMN_I2AC, sI2AC);
        cv.put(COLUMN_I3AC, sI3AC);
        cv.put(COLUMN_I4AC, sI4AC);
        cv.put(COLUMN_I5AC, sI5AC);
        cv.put(COLUMN_I1RC, sI1RC);
        cv.put(COLUMN_I2RC, sI2RC);
        cv.put(COLUMN_I3RC, sI3RC);
        cv.put(COLUMN_I4RC, sI4RC);
        cv.put(COLUMN_I5RC, sI5RC);
        cv.put(COLUMN_I1AS, sI1AS);
        cv.put(COLUMN_I2AS, sI2AS);
        cv.put(COLUMN_I3AS, sI3AS);
        cv.put(COLUMN_I4AS, sI4AS);
        cv.put(COLUMN_I5AS, sI5AS);
        cv.put(COLUMN_I1RS, sI1RS);
        cv.put(COLUMN_I2RS, sI2RS);
        cv.put(COLUMN_I3RS, sI3RS);
        cv.put(COLUMN_I4RS, sI4RS);
        cv.put(COLUMN_I5RS, sI5RS);
        cv.put(COLUMN_I1II, sI1II);
        cv.put(COLUMN_I2II, sI2II);
        cv.put(COLUMN_I3II, sI3II);
        cv.put(COLUMN_I4II, sI4II);
        cv.put(COLUMN_I5PASSWORD, sI5Password);
        cv.put(COLUMN_Z1ALARM, sZ1Alarm);
        cv.put(COLUMN_Z2ALARM, sZ2Alarm);
        cv.put(COLUMN_Z3ALARM, sZ3Alarm);
        cv.put(COLUMN_Z4ALARM, sZ4Alarm);
        cv.put(COLUMN_ARM, sArm);
        cv.put(COLUMN_Z1RESTORE, sZ1Restore);
        cv.put(COLUMN_Z2RESTORE, sZ2Restore);
        cv.put(COLUMN_Z3RESTORE, sZ3Restore);
        cv.put(COLUMN_Z4RESTORE, sZ4Restore);
        cv.put(COLUMN_DISARM, sDisarm);

        // Matches the inpout_sms row by id. A missing id updates nothing.
        mDB.update(DB_TABLE_INP_OUT_SMS, cv, COLUMN_ID + " = " + id, null);
    }
//обновление таблицы othertext_table
    public void OtherTextUpdRec(String sName, String sPulse, String sMoney,String sAcFail,
                                String sAcRestore,String sDcFail,String sDcRestore,
                                String sAcFail2,String sAcCFail,String id) {
        // Overwrites name and the eight text fields of one othertext row. A null argument writes
        // NULL.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PULSE, sPulse);
        cv.put(COLUMN_MONEY, sMoney);
        cv.put(COLUMN_ACFAIL, sAcFail);
        cv.put(COLUMN_ACRESTORE, sAcRestore);
        cv.put(COLUMN_DCFAIL, sDcFail);
        cv.put(COLUMN_DCRESTORE, sDcRestore);
        cv.put(COLUMN_ACFAIL2, sAcFail2);
        cv.put(COLUMN_ACCFAIL, sAcCFail);

        // A missing id leaves the table unchanged.
        mDB.update(DB_TABLE_OTHER_TEXT, cv, COLUMN_ID + " = " + id, null);
    }
    //обновление таблицы othertext_sms_table
    public void OtherTextSMSUpdRec(String sName, String sPulse, String sMoney,String sAcFail,
                                String sAcRestore,String sDcFail,String sDcRestore,
                                String sAcFail2,String sAcCFail,String id) {
        // Same arguments as OtherTextUpdRec, applied to othertext_sms.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, sName);
        cv.put(COLUMN_PULSE, sPulse);
        cv.put(COLUMN_MONEY, sMoney);
        cv.put(COLUMN_ACFAIL, sAcFail);
        cv.put(COLUMN_ACRESTORE, sAcRestore);
        cv.put(COLUMN_DCFAIL, sDcFail);
        cv.put(COLUMN_DCRESTORE, sDcRestore);
        cv.put(COLUMN_ACFAIL2, sAcFail2);
        cv.put(COLUMN_ACCFAIL, sAcCFail);

        // Matches the othertext_sms row by id, with the clause built in the same way as the other
        // updates.
        mDB.update(DB_TABLE_OTHER_TEXT_SMS, cv, COLUMN_ID + " = " + id, null);
    }



//выборка данных из таблицы users_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
   public Cursor UserRec(String selection, String[] selectionArgs) {
        // Passes selection through as the WHERE clause without its keyword. Each ? in it is bound
        // in turn to an entry of selectionArgs as a string. For example, "_id = ?" with {"3"}
        // returns the row with _id 3. If the number of ? marks does not match the array length,
        // the query fails. All columns are returned and the caller closes the cursor.
        Cursor c =
                mDB.query(DB_TABLE_USER, null, selection, selectionArgs, null, null, null);
        return c;
    }

//выборка данных из таблицы system_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
  public Cursor SystemRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to system. The result has all 11 columns.
        Cursor c =
                mDB.query(DB_TABLE_SYSTEM, null, selection, selectionArgs, null, null, null);
        return c;
    }

//выборка данных из таблицы inpout_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
    public Cursor InpOutRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to inpout. The result has all 41 columns.
        Cursor c =
                mDB.query(DB_TABLE_INP_OUT, null, selection, selectionArgs, null, null, null);
        return c;
    }

//выборка данных из таблицы other_text_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
   public Cursor OtherTextRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to othertext. The result has all 10 columns.
        Cursor c =
                mDB.query(DB_TABLE_OTHER_TEXT, null, selection, selectionArgs, null, null, null);
        return c;
    }

    //выборка данных из таблицы users_sms_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
    public Cursor UserSMSRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to users_sms. The cursor has no phone_number or
        // device_version column, so getColumnIndex returns -1 for those names.
        Cursor c =
                mDB.query(DB_TABLE_USER_SMS, null, selection, selectionArgs, null, null, null);
        return c;
    }
    //выборка данных из таблицы system_sms_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
    public Cursor SystemSMSRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to system_sms.
        Cursor c =
                mDB.query(DB_TABLE_SYSTEM_SMS, null, selection, selectionArgs, null, null, null);
        return c;
    }
    //выборка данных из таблицы inpout_sms_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
    public Cursor InpOutSMSRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to inpout_sms.
        Cursor c =
                mDB.query(DB_TABLE_INP_OUT_SMS, null, selection, selectionArgs, null, null, null);
        return c;
    }
    //выборка данных из таблицы other_text_sms_table по условию string selection = null,
    //string[] selectionArgs = null;
//для выборки всех пользователей ставим оба условия в null
    public Cursor OtherTextSMSRec(String selection, String[] selectionArgs) {
        // Same selection rules as UserRec, applied to othertext_sms. Null for both arguments
        // returns every row.
        Cursor c =
                mDB.query(DB_TABLE_OTHER_TEXT_SMS, null, selection, selectionArgs, null, null, null);
        return c;
    }

}
