/*
 * Shows one of four pages of settings for a named object and fills their widgets from a stored
 * record. A caller builds each page with newInstance, which puts the page index in the fragment's
 * argument bundle; onCreate reads it back, and onCreateView uses it to inflate the users, system,
 * input/output or other-text layout. Each page runs the same steps in order: bind its widgets to
 * fields, create and open a DB, get a cursor for the row whose name equals the hosting activity's
 * "name" intent extra, copy the first row into the widgets, then close the cursor and the DB. On
 * the users page a text listener keeps the public userp2s string in step with the second phone
 * field.
 */
package ua.com.sydario.gsmprog;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

/**
 * One class serves all four pages, but an instance binds only the widgets of the page it was built
 * for, so the fields of the other three pages stay null in that instance and must not be touched
 * from outside without checking the page.
 */
public class PageFragment extends Fragment {
    /**
     * Bundle key written by newInstance and read by onCreate; both must use this same constant or
     * the page index is lost.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Selects the layout in onCreateView: 0 users, 1 system, 2 input/output, 3 other texts; any
     * other value leaves the returned view null.
     */
    int pageNumber;

    final String LOG_TAG = "myLogs";
     /**
      * Replaced by a new instance in every onCreateView call and closed before that call returns,
      * so after view creation this field points to a closed object.
      */
     DB db;
    /**
     * Together with selectionArgs, set again in every case to the same "name = ?" filter; kept as
     * fields but only read inside the call that set them.
     */
    String selection = null;
    String[] selectionArgs = null;

    // создаем переменные для всех редактируемых полей и чекбоксов
    EditText calltimes, lifepulse, moneynumb, entry, exit;
    /**
     * Bound only on the system page (page 1); power_analise mirrors the poweranalise column,
     * gmonitor the first character of workmode.
     */
    Switch power_analise, gmonitor;
    RadioGroup workmode, ok1mode, ok2mode;

    EditText userp2, userp3, userp4;
    /**
     * Four groups of nine checkboxes, one group per suffix _1 to _4; each widget maps to the
     * cursor column with exactly the same name, so renaming one side breaks the fill on page 0.
     */
    CheckBox i1_notif_1, i2_notif_1, i3_notif_1, i4_notif_1, i5_notif_1;
    CheckBox lp_notif_1, money_notif_1, reboot_notif_1, pulse_notif_1;
    CheckBox i1_notif_2, i2_notif_2, i3_notif_2, i4_notif_2, i5_notif_2;
    CheckBox lp_notif_2, money_notif_2, reboot_notif_2, pulse_notif_2;
    CheckBox i1_notif_3, i2_notif_3, i3_notif_3, i4_notif_3, i5_notif_3;
    CheckBox lp_notif_3, money_notif_3, reboot_notif_3, pulse_notif_3;
    CheckBox i1_notif_4, i2_notif_4, i3_notif_4, i4_notif_4, i5_notif_4;
    CheckBox lp_notif_4, money_notif_4, reboot_notif_4, pulse_notif_4;
    /**
     * Stays null until the second phone field is edited after the page is built; the initial fill
     * from the cursor happens before the listener exists and so never sets it.
     */
    public String userp2s;
    /**
     * Bound on page 0 but no click listener is attached in this class.
     */
    Button userCB2,userCB3,userCB4;

    /**
     * Page 2 text fields: four reaction times get a "02" fallback when the stored value reads as
     * zero, while the password and the zone, arm and disarm texts are copied as stored with no
     * fallback.
     */
    EditText i1_rt, i2_rt, i3_rt, i4_rt,
             i5pswrd, z1_alarm, z2_alarm, z3_alarm, z4_alarm, arm,
             z1_restore, z2_restore, z3_restore, z4_restore, disarm;

    CheckBox i1_ac, i2_ac, i3_ac, i4_ac, i5_ac;
    CheckBox i1_rc, i2_rc, i3_rc, i4_rc, i5_rc;
    CheckBox i1_as, i2_as, i3_as, i4_as, i5_as;
    CheckBox i1_rs, i2_rs, i3_rs, i4_rs, i5_rs;
    /**
     * Only four inverse checkboxes exist, unlike the five-wide call and SMS rows above, and the
     * fill reads only the columns i1_ii to i4_ii.
     */
    CheckBox i1_ii, i2_ii, i3_ii, i4_ii;

    EditText pulse, money, ac_fail, ac_restore, dc_fail, dc_restore, ac_fail_2, acc_fail;

    /**
     * The page index goes through the argument bundle rather than a constructor parameter because
     * the framework keeps a fragment's arguments when it recreates the fragment with its
     * no-argument constructor; pages built without this factory have no arguments.
     */
    static PageFragment newInstance(int page) {
        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment made without an argument bundle, so this line
        // needs newInstance or an equal bundle; a bundle without the key yields 0 and so the users
        // page.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    // пара "имя - значение", в списках отображается имя
    class work{
        /**
         * A plain holder: both strings are stored as given, null included, with no check.
         */
        public work(String name, String dem) {
            this.name = name;
            this.dem = dem;
        }
        /**
         * Only name is shown, so two entries with equal names and different dem values cannot be
         * told apart by their text.
         */
        public String toString(){
            return name;
        }
        /**
         * Public and mutable, so code holding an instance can change either value after
         * construction.
         */
        public String name, dem;
    }
    /**
     * Builds a fresh view from the layout on every call and fills it from the stored record;
     * nothing from an earlier call is reused, and the cursor and DB opened here are closed before
     * returning in every case 0 to 3.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        switch (pageNumber) {
            case 0:
        // добываем данные из базы данных по выбранному объекту
                view = inflater.inflate(R.layout.users, null);

                // Phone fields of users 2 to 4; user 1 has no field on this page.
                userp2 = (EditText) view.findViewById(R.id.user_phone_2_et);
                userp3 = (EditText) view.findViewById(R.id.user_phone_3_et);
                userp4 = (EditText) view.findViewById(R.id.user_phone_4_et);

                userCB2 = (Button) view.findViewById(R.id.open_CB2);
                userCB3 = (Button) view.findViewById(R.id.open_CB3);
                userCB4 = (Button) view.findViewById(R.id.open_CB4);

                // Row 1 of the notification grid; the same nine widgets repeat for rows 2, 3 and 4
                // below with the matching suffix.
                i1_notif_1 = (CheckBox) view.findViewById(R.id.i1_notification_1);
                i2_notif_1 = (CheckBox) view.findViewById(R.id.i2_notification_1);
                i3_notif_1 = (CheckBox) view.findViewById(R.id.i3_notification_1);
                i4_notif_1 = (CheckBox) view.findViewById(R.id.i4_notification_1);
                i5_notif_1 = (CheckBox) view.findViewById(R.id.i5_notification_1);
                lp_notif_1 = (CheckBox) view.findViewById(R.id.LP_notification_1);
                money_notif_1 = (CheckBox) view.findViewById(R.id.money_notification_1);
                reboot_notif_1 = (CheckBox) view.findViewById(R.id.reboot_notification_1);
                pulse_notif_1 = (CheckBox) view.findViewById(R.id.pulse_notification_1);

                i1_notif_2 = (CheckBox) view.findViewById(R.id.i1_notification_2);
                i2_notif_2 = (CheckBox) view.findViewById(R.id.i2_notification_2);
                i3_notif_2 = (CheckBox) view.findViewById(R.id.i3_notification_2);
                i4_notif_2 = (CheckBox) view.findViewById(R.id.i4_notification_2);
                i5_notif_2 = (CheckBox) view.findViewById(R.id.i5_notification_2);
                lp_notif_2 = (CheckBox) view.findViewById(R.id.LP_notification_2);
                money_notif_2 = (CheckBox) view.findViewById(R.id.money_notification_2);
                reboot_notif_2 = (CheckBox) view.findViewById(R.id.reboot_notification_2);
                pulse_notif_2 = (CheckBox) view.findViewById(R.id.pulse_notification_2);

                i1_notif_3 = (CheckBox) view.findViewById(R.id.i1_notification_3);
                i2_notif_3 = (CheckBox) view.findViewById(R.id.i2_notification_3);
                i3_notif_3 = (CheckBox) view.findViewById(R.id.i3_notification_3);
                i4_notif_3 = (CheckBox) view.findViewById(R.id.i4_notification_3);
                i5_notif_3 = (CheckBox) view.findViewById(R.id.i5_notification_3);
                lp_notif_3 = (CheckBox) view.findViewById(R.id.LP_notification_3);
                money_notif_3 = (CheckBox) view.findViewById(R.id.money_notification_3);
                reboot_notif_3 = (CheckBox) view.findViewById(R.id.reboot_notification_3);
                pulse_notif_3 = (CheckBox) view.findViewById(R.id.pulse_notification_3);

                i1_notif_4 = (CheckBox) view.findViewById(R.id.i1_notification_4);
                i2_notif_4 = (CheckBox) view.findViewById(R.id.i2_notification_4);
                i3_notif_4 = (CheckBox) view.findViewById(R.id.i3_notification_4);
                i4_notif_4 = (CheckBox) view.findViewById(R.id.i4_notification_4);
                i5_notif_4 = (CheckBox) view.findViewById(R.id.i5_notification_4);
                lp_notif_4 = (CheckBox) view.findViewById(R.id.LP_notification_4);
                money_notif_4 = (CheckBox) view.findViewById(R.id.money_notification_4);
                reboot_notif_4 = (CheckBox) view.findViewById(R.id.reboot_notification_4);
                pulse_notif_4 = (CheckBox) view.findViewById(R.id.pulse_notification_4);

                // Opened here and closed at the end of this case, after the cursor is closed.
                db = new DB(getActivity());
                db.open();

                // The object name comes from the hosting activity's intent, so all four pages look
                // up the same record key and show data of one object.
                String name = getActivity().getIntent().getStringExtra("name");
                // The name is passed as a bound argument for the "?" placeholder instead of being
                // pasted into the filter text.
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Rows for page 0 come from UserRec; the other pages call SystemRec, InpOutRec and
                // OtherTextRec with the same filter.
                Cursor cursor = db.UserRec(selection, selectionArgs);

                // Only the first matching row is read even if several share the name; with no
                // match the widgets keep whatever the layout gives them.
                if (cursor.moveToFirst()) {

                    // получаем номера колонок по их именам из созданной таблицы
                    int userp2Index = cursor.getColumnIndex("userp2");
                    // Each name must be a column of the returned cursor: getColumnIndex gives -1
                    // for an unknown column, and reading at -1 fails.
                    int userp3Index = cursor.getColumnIndex("userp3");
                    int userp4Index = cursor.getColumnIndex("userp4");
                    int i1_notif_1_Index = cursor.getColumnIndex("i1_notif_1");
                    int i2_notif_1_Index = cursor.getColumnIndex("i2_notif_1");
                    int i3_notif_1_Index = cursor.getColumnIndex("i3_notif_1");
                    int i4_notif_1_Index = cursor.getColumnIndex("i4_notif_1");
                    int i5_notif_1_Index = cursor.getColumnIndex("i5_notif_1");
                    int lp_notif_1_Index = cursor.getColumnIndex("lp_notif_1");
                    int money_notif_1_Index = cursor.getColumnIndex("money_notif_1");
                    int reboot_notif_1_Index = cursor.getColumnIndex("reboot_notif_1");
                    int pulse_notif_1_Index = cursor.getColumnIndex("pulse_notif_1");
                    int i1_notif_2_Index = cursor.getColumnIndex("i1_notif_2");
                    int i2_notif_2_Index = cursor.getColumnIndex("i2_notif_2");
                    int i3_notif_2_Index = cursor.getColumnIndex("i3_notif_2");
                    int i4_notif_2_Index = cursor.getColumnIndex("i4_notif_2");
                    int i5_notif_2_Index = cursor.getColumnIndex("i5_notif_2");
                    int lp_notif_2_Index = cursor.getColumnIndex("lp_notif_2");
                    int money_notif_2_Index = cursor.getColumnIndex("money_notif_2");
                    int reboot_notif_2_Index = cursor.getColumnIndex("reboot_notif_2");
                    int pulse_notif_2_Index = cursor.getColumnIndex("pulse_notif_2");
                    int i1_notif_3_Index = cursor.getColumnIndex("i1_notif_3");
                    int i2_notif_3_Index = cursor.getColumnIndex("i2_notif_3");
                    int i3_notif_3_Index = cursor.getColumnIndex("i3_notif_3");
                    int i4_notif_3_Index = cursor.getColumnIndex("i4_notif_3");
                    int i5_notif_3_Index = cursor.getColumnIndex("i5_notif_3");
                    int lp_notif_3_Index = cursor.getColumnIndex("lp_notif_3");
                    int money_notif_3_Index = cursor.getColumnIndex("money_notif_3");
                    int reboot_notif_3_Index = cursor.getColumnIndex("reboot_notif_3");
                    int pulse_notif_3_Index = cursor.getColumnIndex("pulse_notif_3");
                    int i1_notif_4_Index = cursor.getColumnIndex("i1_notif_4");
                    int i2_notif_4_Index = cursor.getColumnIndex("i2_notif_4");
                    int i3_notif_4_Index = cursor.getColumnIndex("i3_notif_4");
                    int i4_notif_4_Index = cursor.getColumnIndex("i4_notif_4");
                    int i5_notif_4_Index = cursor.getColumnIndex("i5_notif_4");
                    int lp_notif_4_Index = cursor.getColumnIndex("lp_notif_4");
                    int money_notif_4_Index = cursor.getColumnIndex("money_notif_4");
                    int reboot_notif_4_Index = cursor.getColumnIndex("reboot_notif_4");
                    int pulse_notif_4_Index = cursor.getColumnIndex("pulse_notif_4");

                    // The phone column is first read as an integer only to test for zero; when it
                    // reads as 0 a placeholder of a plus sign and twelve zeros is shown, otherwise
                    // the stored text is shown as it is.
                    if (cursor.getInt(userp2Index) == 0) {
                        userp2.setText("+000000000000");
                    }
                    else {
                        userp2.setText(cursor.getString(userp2Index));
                    }

                    if (cursor.getInt(userp3Index) == 0) {
                        userp3.setText("+000000000000");
                    }
                    else {
                        userp3.setText(cursor.getString(userp3Index));
                    }

                    if (cursor.getInt(userp4Index) == 0) {
                        userp4.setText("+000000000000");
                    }
                    else {
                        userp4.setText(cursor.getString(userp4Index));
                    }

                    // A checkbox is only ever switched on here: the value 1 checks it, while 0 or
                    // any other number leaves the state the layout gave it.
                    if (cursor.getInt(i1_notif_1_Index) == 1) {i1_notif_1.setChecked(true);}
                    if (cursor.getInt(i2_notif_1_Index) == 1) {i2_notif_1.setChecked(true);}
                    if (cursor.getInt(i3_notif_1_Index) == 1) {i3_notif_1.setChecked(true);}
                    if (cursor.getInt(i4_notif_1_Index) == 1) {i4_notif_1.setChecked(true);}
                    if (cursor.getInt(i5_notif_1_Index) == 1) {i5_notif_1.setChecked(true);}
                    if (cursor.getInt(lp_notif_1_Index) == 1) {lp_notif_1.setChecked(true);}
                    if (cursor.getInt(money_notif_1_Index) == 1) {money_notif_1.setChecked(true);}
                    if (cursor.getInt(reboot_notif_1_Index) == 1) {reboot_notif_1.setChecked(true);}
                    if (cursor.getInt(pulse_notif_1_Index) == 1) {pulse_notif_1.setChecked(true);}
                    if (cursor.getInt(i1_notif_2_Index) == 1) {i1_notif_2.setChecked(true);}
                    if (cursor.getInt(i2_notif_2_Index) == 1) {i2_notif_2.setChecked(true);}
                    if (cursor.getInt(i3_notif_2_Index) == 1) {i3_notif_2.setChecked(true);}
                    if (cursor.getInt(i4_notif_2_Index) == 1) {i4_notif_2.setChecked(true);}
                    if (cursor.getInt(i5_notif_2_Index) == 1) {i5_notif_2.setChecked(true);}
                    if (cursor.getInt(lp_notif_2_Index) == 1) {lp_notif_2.setChecked(true);}
                    if (cursor.getInt(money_notif_2_Index) == 1) {money_notif_2.setChecked(true);}
                    if (cursor.getInt(reboot_notif_2_Index) == 1) {reboot_notif_2.setChecked(true);}
                    if (cursor.getInt(pulse_notif_2_Index) == 1) {pulse_notif_2.setChecked(true);}
                    if (cursor.getInt(i1_notif_3_Index) == 1) {i1_notif_3.setChecked(true);}
                    if (cursor.getInt(i2_notif_3_Index) == 1) {i2_notif_3.setChecked(true);}
                    if (cursor.getInt(i3_notif_3_Index) == 1) {i3_notif_3.setChecked(true);}
                    if (cursor.getInt(i4_notif_3_Index) == 1) {i4_notif_3.setChecked(true);}
                    if (cursor.getInt(i5_notif_3_Index) == 1) {i5_notif_3.setChecked(true);}
                    if (cursor.getInt(lp_notif_3_Index) == 1) {lp_notif_3.setChecked(true);}
                    if (cursor.getInt(money_notif_3_Index) == 1) {money_notif_3.setChecked(true);}
                    if (cursor.getInt(reboot_notif_3_Index) == 1) {reboot_notif_3.setChecked(true);}
                    if (cursor.getInt(pulse_notif_3_Index) == 1) {pulse_notif_3.setChecked(true);}
                    if (cursor.getInt(i1_notif_4_Index) == 1) {i1_notif_4.setChecked(true);}
                    if (cursor.getInt(i2_notif_4_Index) == 1) {i2_notif_4.setChecked(true);}
                    if (cursor.getInt(i3_notif_4_Index) == 1) {i3_notif_4.setChecked(true);}
                    if (cursor.getInt(i4_notif_4_Index) == 1) {i4_notif_4.setChecked(true);}
                    if (cursor.getInt(i5_notif_4_Index) == 1) {i5_notif_4.setChecked(true);}
                    if (cursor.getInt(lp_notif_4_Index) == 1) {lp_notif_4.setChecked(true);}
                    if (cursor.getInt(money_notif_4_Index) == 1) {money_notif_4.setChecked(true);}
                    if (cursor.getInt(reboot_notif_4_Index) == 1) {reboot_notif_4.setChecked(true);}
                    if (cursor.getInt(pulse_notif_4_Index) == 1) {pulse_notif_4.setChecked(true);}
                }

                // при изменении телефона второго пользователя формируем строку для отправки
                userp2.addTextChangedListener(new TextWatcher() {
                    // Only afterTextChanged does work; the two other callbacks are required by the
                    // interface and left empty.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Registered after the fill above, so loading the stored phone does not run
                    // this; every later edit, including each single keystroke, rebuilds userp2s
                    // from the whole field text.
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The string is the prefix "01", the full field text and a trailing "%";
                        // for example, field text "+123" gives "01+123%", and an empty field gives
                        // "01%".
                        userp2s = "01"+userp2.getText().toString()+"%";
                    }
                });

                // Closing after the listener is attached is fine for it, since the listener reads
                // only the EditText and not the cursor.
                cursor.close();
                db.close();

                break;

            case 1:
                // Page 1: call count, life pulse, money number, entry and exit times, two switches
                // and three radio groups.
                view = inflater.inflate(R.layout.system, null);

                calltimes = (EditText) view.findViewById(R.id.call_times_et);
                lifepulse = (EditText) view.findViewById(R.id.life_pulse_et);
                moneynumb = (EditText) view.findViewById(R.id.money_number_et);

                entry = (EditText) view.findViewById(R.id.entry_et);
                exit = (EditText) view.findViewById(R.id.exit_et);

                // Switch values are set from the cursor below; they keep no link to the stored row
                // afterwards.
                power_analise = (Switch) view.findViewById(R.id.power_analise_sw);
                gmonitor = (Switch) view.findViewById(R.id.gmonitor_sw);

                workmode = (RadioGroup) view.findViewById(R.id.workmoderg);
                ok1mode = (RadioGroup) view.findViewById(R.id.ok1rg);
                ok2mode = (RadioGroup) view.findViewById(R.id.ok2rg);

                // Испольуем DB для доступа к данным
                db = new DB(getActivity());
                // A new DB is made for this page; the one from case 0 is never used here because
                // each instance runs only one case.
                db.open();

// разбираем строку для выборки записи из базы
                name = getActivity().getIntent().getStringExtra("name");
                // name and cursor were declared in case 0; the whole switch body is one scope, so
                // this case reuses them by assignment and must assign them before reading, since
                // case 0's assignments do not run on this path.
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Same filter as page 0, applied through SystemRec instead of UserRec.
                cursor = db.SystemRec(selection, selectionArgs);

                // With no matching row, every widget of this page keeps its layout state,
                // including unselected radio groups.
                if (cursor.moveToFirst()) {

                    // получаем номера колонок по их именам из созданной таблицы
                    int calltimesIndex = cursor.getColumnIndex("calltimes");
                    // Nine columns are read; a missing one makes getColumnIndex return -1 and the
                    // later read fail.
                    int workmodeIndex = cursor.getColumnIndex("workmode");
                    int poweranaliseIndex = cursor.getColumnIndex("poweranalise");
                    int lifepulseIndex = cursor.getColumnIndex("lifepulse");
                    int moneynumberIndex = cursor.getColumnIndex("moneynumber");
                    int ok1modeIndex = cursor.getColumnIndex("ok1mode");
                    int ok2modeIndex = cursor.getColumnIndex("ok2mode");
                    int entryIndex = cursor.getColumnIndex("entry");
                    int exitIndex = cursor.getColumnIndex("exit");

                    // calltimes, lifepulse, entry and exit each fall back to a fixed text when the
                    // stored value reads as integer 0: "3", "12", "20" and "20"; any other value
                    // is shown as stored text.
                    if (cursor.getInt(calltimesIndex) == 0) {
                        calltimes.setText("3");
                    }
                    else {
                        calltimes.setText(cursor.getString(calltimesIndex));
                    }

                    if (cursor.getInt(lifepulseIndex) == 0) {
                        lifepulse.setText("12");
                    }
                    else {
                        lifepulse.setText(cursor.getString(lifepulseIndex));
                    }

                    // Tested as the exact string "0" instead of through getInt, so only that text
                    // gets the "*111#" fallback; any other stored text, digits or not, is shown
                    // unchanged.
                    if ("0".equals(cursor.getString(moneynumberIndex))) {
                        moneynumb.setText("*111#");
                    }
                    else {
                        moneynumb.setText(cursor.getString(moneynumberIndex));
                    }

                    if (cursor.getInt(entryIndex) == 0) {
                        entry.setText("20");
                    }
                    else {
                        entry.setText(cursor.getString(entryIndex));
                    }

                    if (cursor.getInt(exitIndex) == 0) {
                        exit.setText("20");
                    }
                    else {
                        exit.setText(cursor.getString(exitIndex));
                    }

                    // Any nonzero stored value turns the switch on; only 0 turns it off.
                    if (cursor.getInt(poweranaliseIndex) == 0){
                        power_analise.setChecked(false);
                    }
                    else power_analise.setChecked(true);

                    // workmode is read as a two-character string; any other length sets gmonitor
                    // off and selects free_work. For "12" the first character '1' turns gmonitor
                    // on and the second '2' selects pc16out; for "01" gmonitor is off and
                    // daily_alarm is selected.
                    if (cursor.getString(workmodeIndex).length() != 2){
                        gmonitor.setChecked(false);
                        workmode.check(R.id.free_work);
                    }
                    else {
                        // Only the character '1' turns gmonitor on; every other first character
                        // turns it off.
                        if (cursor.getString(workmodeIndex).charAt(0) == '1'){
                            gmonitor.setChecked(true);
                        } else gmonitor.setChecked(false);
                        // The second character picks the mode: '0' free_work, '1' daily_alarm, '2'
                        // pc16out; any other character leaves the radio group as the layout set
                        // it.
                        if (cursor.getString(workmodeIndex).charAt(1) == '0'){
                            workmode.check(R.id.free_work);
                        } else if (cursor.getString(workmodeIndex).charAt(1) == '1'){
                            workmode.check(R.id.daily_alarm);
                        } else if (cursor.getString(workmodeIndex).charAt(1) == '2'){
                            workmode.check(R.id.pc16out);
                        }
                    }

                    // ok1mode values 0 to 4 select mono, bistab, indication, led and outsignal in
                    // that order; any other value leaves the group without a change.
                    if (cursor.getInt(ok1modeIndex) == 0) {
                        ok1mode.check(R.id.ok1mono);
                    }
                    else if (cursor.getInt(ok1modeIndex) == 1) {
                        ok1mode.check(R.id.ok1bistab);
                    }
                    else if (cursor.getInt(ok1modeIndex) == 2) {
                        ok1mode.check(R.id.ok1indication);
                    }
                    else if (cursor.getInt(ok1modeIndex) == 3) {
                        ok1mode.check(R.id.ok1led);
                    }
                    else if (cursor.getInt(ok1modeIndex) == 4) {
                        ok1mode.check(R.id.ok1outsignal);
                    }

                    // Same mapping as ok1mode but from the ok2mode column into the second group;
                    // the two outputs are set independently.
                    if (cursor.getInt(ok2modeIndex) == 0) {
                        ok2mode.check(R.id.ok2mono);
                    }
                    else if (cursor.getInt(ok2modeIndex) == 1) {
                        ok2mode.check(R.id.ok2bistab);
                    }
                    else if (cursor.getInt(ok2modeIndex) == 2) {
                        ok2mode.check(R.id.ok2indication);
                    }
                    else if (cursor.getInt(ok2modeIndex) == 3) {
                        ok2mode.check(R.id.ok2led);
                    }
                    else if (cursor.getInt(ok2modeIndex) == 4) {
                        ok2mode.check(R.id.ok2outsignal);
                    }
                    }

                // Closed in the same order as page 0: cursor first, then the DB.
                cursor.close();
                db.close();

                break;

            case 2:
                // Page 2: per-input reaction times and notification checkboxes, the password for
                // input 5, and the zone alarm, restore, arm and disarm texts.
                view = inflater.inflate(R.layout.input_output, null);

                // Reaction-time fields exist for inputs 1 to 4 only; input 5 has a password field
                // instead.
                i1_rt = (EditText) view.findViewById(R.id.reaction_time_i1_et);
                i2_rt = (EditText) view.findViewById(R.id.reaction_time_i2_et);
                i3_rt = (EditText) view.findViewById(R.id.reaction_time_i3_et);
                i4_rt = (EditText) view.findViewById(R.id.reaction_time_i4_et);
                i5pswrd = (EditText) view.findViewById(R.id.password_i5_et);
                z1_alarm = (EditText) view.findViewById(R.id.z1_alarm_et);
                z2_alarm = (EditText) view.findViewById(R.id.z2_alarm_et);
                z3_alarm = (EditText) view.findViewById(R.id.z3_alarm_et);
                z4_alarm = (EditText) view.findViewById(R.id.z4_alarm_et);
                arm = (EditText) view.findViewById(R.id.arm_et);
                z1_restore = (EditText) view.findViewById(R.id.z1_restore_et);
                z2_restore = (EditText) view.findViewById(R.id.z2_restore_et);
                z3_restore = (EditText) view.findViewById(R.id.z3_restore_et);
                z4_restore = (EditText) view.findViewById(R.id.z4_restore_et);
                disarm = (EditText) view.findViewById(R.id.disarm_et);

                // Five rows of checkboxes follow, one per kind (alarm call, restore call, alarm
                // SMS, restore SMS, inverse), each bound by id to a field with the same suffix as
                // its cursor column.
                i1_ac = (CheckBox) view.findViewById(R.id.i1_alarm_call);
                i2_ac = (CheckBox) view.findViewById(R.id.i2_alarm_call);
                i3_ac = (CheckBox) view.findViewById(R.id.i3_alarm_call);
                i4_ac = (CheckBox) view.findViewById(R.id.i4_alarm_call);
                i5_ac = (CheckBox) view.findViewById(R.id.i5_alarm_call);

                i1_rc = (CheckBox) view.findViewById(R.id.i1_restore_call);
                i2_rc = (CheckBox) view.findViewById(R.id.i2_restore_call);
                i3_rc = (CheckBox) view.findViewById(R.id.i3_restore_call);
                i4_rc = (CheckBox) view.findViewById(R.id.i4_restore_call);
                i5_rc = (CheckBox) view.findViewById(R.id.i5_restore_call);

                i1_as = (CheckBox) view.findViewById(R.id.i1_alarm_sms);
                i2_as = (CheckBox) view.findViewById(R.id.i2_alarm_sms);
                i3_as = (CheckBox) view.findViewById(R.id.i3_alarm_sms);
                i4_as = (CheckBox) view.findViewById(R.id.i4_alarm_sms);
                i5_as = (CheckBox) view.findViewById(R.id.i5_alarm_sms);

                i1_rs = (CheckBox) view.findViewById(R.id.i1_restore_sms);
                i2_rs = (CheckBox) view.findViewById(R.id.i2_restore_sms);
                i3_rs = (CheckBox) view.findViewById(R.id.i3_restore_sms);
                i4_rs = (CheckBox) view.findViewById(R.id.i4_restore_sms);
                i5_rs = (CheckBox) view.findViewById(R.id.i5_restore_sms);

                i1_ii = (CheckBox) view.findViewById(R.id.i1_inp_inverse);
                i2_ii = (CheckBox) view.findViewById(R.id.i2_inp_inverse);
                i3_ii = (CheckBox) view.findViewById(R.id.i3_inp_inverse);
                i4_ii = (CheckBox) view.findViewById(R.id.i4_inp_inverse);

                // Испольуем DB для доступа к данным
                db = new DB(getActivity());
                // Opened for this page only and closed after the cursor at the end of the case.
                db.open();

// разбираем строку для выборки записи из базы
                name = getActivity().getIntent().getStringExtra("name");
                // Same name filter as the other pages, rebuilt from the intent extra.
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Page 2 reads its row through InpOutRec.
                cursor = db.InpOutRec( selection, selectionArgs);

                // Only the first matching row is used; with none, all fields keep their layout
                // state.
                if (cursor.moveToFirst()) {

                    // получаем номера колонок по их именам из созданной таблицы
                    int i1_rt_Index = cursor.getColumnIndex("i1_rt");
                    // All 39 column names here must exist in the cursor, or the reads below fail
                    // on index -1.
                    int i2_rt_Index = cursor.getColumnIndex("i2_rt");
                    int i3_rt_Index = cursor.getColumnIndex("i3_rt");
                    int i4_rt_Index = cursor.getColumnIndex("i4_rt");
                    int i1_ac_Index = cursor.getColumnIndex("i1_ac");
                    int i2_ac_Index = cursor.getColumnIndex("i2_ac");
                    int i3_ac_Index = cursor.getColumnIndex("i3_ac");
                    int i4_ac_Index = cursor.getColumnIndex("i4_ac");
                    int i5_ac_Index = cursor.getColumnIndex("i5_ac");
                    int i1_rc_Index = cursor.getColumnIndex("i1_rc");
                    int i2_rc_Index = cursor.getColumnIndex("i2_rc");
                    int i3_rc_Index = cursor.getColumnIndex("i3_rc");
                    int i4_rc_Index = cursor.getColumnIndex("i4_rc");
                    int i5_rc_Index = cursor.getColumnIndex("i5_rc");
                    int i1_as_Index = cursor.getColumnIndex("i1_as");
                    int i2_as_Index = cursor.getColumnIndex("i2_as");
                    int i3_as_Index = cursor.getColumnIndex("i3_as");
                    int i4_as_Index = cursor.getColumnIndex("i4_as");
                    int i5_as_Index = cursor.getColumnIndex("i5_as");
                    int i1_rs_Index = cursor.getColumnIndex("i1_rs");
                    int i2_rs_Index = cursor.getColumnIndex("i2_rs");
                    int i3_rs_Index = cursor.getColumnIndex("i3_rs");
                    int i4_rs_Index = cursor.getColumnIndex("i4_rs");
                    int i5_rs_Index = cursor.getColumnIndex("i5_rs");
                    int i1_ii_Index = cursor.getColumnIndex("i1_ii");
                    int i2_ii_Index = cursor.getColumnIndex("i2_ii");
                    int i3_ii_Index = cursor.getColumnIndex("i3_ii");
                    int i4_ii_Index = cursor.getColumnIndex("i4_ii");
                    int i5password_Index = cursor.getColumnIndex("i5password");
                    int z1alarm_Index = cursor.getColumnIndex("z1alarm");
                    int z2alarm_Index = cursor.getColumnIndex("z2alarm");
                    int z3alarm_Index = cursor.getColumnIndex("z3alarm");
                    int z4alarm_Index = cursor.getColumnIndex("z4alarm");
                    int arm_Index = cursor.getColumnIndex("arm");
                    int z1restore_Index = cursor.getColumnIndex("z1restore");
                    int z2restore_Index = cursor.getColumnIndex("z2restore");
                    int z3restore_Index = cursor.getColumnIndex("z3restore");
                    int z4restore_Index = cursor.getColumnIndex("z4restore");
                    int disarm_Index = cursor.getColumnIndex("disarm");


                    // Each reaction time falls back to "02" when the stored value reads as integer
                    // 0; a stored "05" reads as 5 and is shown as "05".
                    if (cursor.getInt(i1_rt_Index) == 0) {
                        i1_rt.setText("02");
                    }
                    else {
                        i1_rt.setText(cursor.getString(i1_rt_Index));
                    }

                    if (cursor.getInt(i2_rt_Index) == 0) {
                        i2_rt.setText("02");
                    }
                    else {
                        i2_rt.setText(cursor.getString(i2_rt_Index));
                    }

                    if (cursor.getInt(i3_rt_Index) == 0) {
                        i3_rt.setText("02");
                    }
                    else {
                        i3_rt.setText(cursor.getString(i3_rt_Index));
                    }

                    if (cursor.getInt(i4_rt_Index) == 0) {
                        i4_rt.setText("02");
                    }
                    else {
                        i4_rt.setText(cursor.getString(i4_rt_Index));
                    }

                    // As on page 0, 1 switches a checkbox on and every other value leaves its
                    // initial state.
                    if (cursor.getInt(i1_ac_Index) == 1) i1_ac.setChecked(true);

                    if (cursor.getInt(i2_ac_Index) == 1) i2_ac.setChecked(true);

                    if (cursor.getInt(i3_ac_Index) == 1) i3_ac.setChecked(true);

                    if (cursor.getInt(i4_ac_Index) == 1) i4_ac.setChecked(true);

                    if (cursor.getInt(i5_ac_Index) == 1) i5_ac.setChecked(true);

                    if (cursor.getInt(i1_rc_Index) == 1) i1_rc.setChecked(true);

                    if (cursor.getInt(i2_rc_Index) == 1) i2_rc.setChecked(true);

                    if (cursor.getInt(i3_rc_Index) == 1) i3_rc.setChecked(true);

                    if (cursor.getInt(i4_rc_Index) == 1) i4_rc.setChecked(true);

                    if (cursor.getInt(i5_rc_Index) == 1) i5_rc.setChecked(true);

                    if (cursor.getInt(i1_as_Index) == 1) i1_as.setChecked(true);

                    if (cursor.getInt(i2_as_Index) == 1) i2_as.setChecked(true);

                    if (cursor.getInt(i3_as_Index) == 1) i3_as.setChecked(true);

                    if (cursor.getInt(i4_as_Index) == 1) i4_as.setChecked(true);

                    if (cursor.getInt(i5_as_Index) == 1) i5_as.setChecked(true);

                    if (cursor.getInt(i1_rs_Index) == 1) i1_rs.setChecked(true);

                    if (cursor.getInt(i2_rs_Index) == 1) i2_rs.setChecked(true);

                    if (cursor.getInt(i3_rs_Index) == 1) i3_rs.setChecked(true);

                    if (cursor.getInt(i4_rs_Index) == 1) i4_rs.setChecked(true);

                    if (cursor.getInt(i5_rs_Index) == 1) i5_rs.setChecked(true);

                    // Only four inverse flags are read, matching the four inverse checkboxes bound
                    // above.
                    if (cursor.getInt(i1_ii_Index) == 1) i1_ii.setChecked(true);

                    if (cursor.getInt(i2_ii_Index) == 1) i2_ii.setChecked(true);

                    if (cursor.getInt(i3_ii_Index) == 1) i3_ii.setChecked(true);

                    if (cursor.getInt(i4_ii_Index) == 1) i4_ii.setChecked(true);

                    // These texts are copied as stored with no fallback value, unlike the reaction
                    // times above.
                    i5pswrd.setText(cursor.getString(i5password_Index));
                    z1_alarm.setText(cursor.getString(z1alarm_Index));
                    z2_alarm.setText(cursor.getString(z2alarm_Index));
                    z3_alarm.setText(cursor.getString(z3alarm_Index));
                    z4_alarm.setText(cursor.getString(z4alarm_Index));
                    arm.setText(cursor.getString(arm_Index));
                    z1_restore.setText(cursor.getString(z1restore_Index));
                    z2_restore.setText(cursor.getString(z2restore_Index));
                    z3_restore.setText(cursor.getString(z3restore_Index));
                    z4_restore.setText(cursor.getString(z4restore_Index));
                    disarm.setText(cursor.getString(disarm_Index));
                }
                // Closed before the view is returned; the widgets hold copies of the values, not
                // the cursor.
                cursor.close();
                db.close();
                break;

            case 3:
                // Page 3: texts for pulse and money and for the AC, DC and ACC fail and restore
                // events.
                view = inflater.inflate(R.layout.other_text, null);
                // findViewById is generic here, so the EditText type comes from the assigned field
                // and no cast is written.
                pulse = view.findViewById(R.id.pulse_et);
                money = view.findViewById(R.id.money_et);

                ac_fail = view.findViewById(R.id.ac_fail_et);
                ac_restore = view.findViewById(R.id.ac_restore_et);
                dc_fail = view.findViewById(R.id.dc_fail_et);
                dc_restore = view.findViewById(R.id.dc_restore_et);
                ac_fail_2 = view.findViewById(R.id.ac_fail_2_et);
                acc_fail = view.findViewById(R.id.acc_fail_et);

                // Испольуем DB для доступа к данным
                db = new DB(getActivity());
                // A fresh DB for this page, closed at the end of this case.
                db.open();

                // разбираем строку для выборки записи из базы
                name = getActivity().getIntent().getStringExtra("name");
                // The same name filter again, since this case cannot rely on the values set in
                // another case.
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Page 3 reads its row through OtherTextRec.
                cursor = db.OtherTextRec(selection, selectionArgs);

                // With no matching row all eight fields keep the layout's text.
                if (cursor.moveToFirst()) {

                    // Eight columns are read, two for pulse and money and six for the fail and
                    // restore texts.
                    int pulseIndex = cursor.getColumnIndex("pulse");
                    int moneyIndex = cursor.getColumnIndex("money");

                    int acfailIndex = cursor.getColumnIndex("acfail");
                    int acrestoreIndex = cursor.getColumnIndex("acrestore");
                    int dcfailIndex = cursor.getColumnIndex("dcfail");
                    int dcrestoreIndex = cursor.getColumnIndex("dcrestore");
                    int acfail2Index = cursor.getColumnIndex("acfail2");
                    int accfailIndex = cursor.getColumnIndex("accfail");

                    // Every text on this page is copied as stored; unlike pages 0 to 2 there is no
                    // fallback for zero.
                    pulse.setText(cursor.getString(pulseIndex));
                    money.setText(cursor.getString(moneyIndex));

                    ac_fail.setText(cursor.getString(acfailIndex));
                    ac_restore.setText(cursor.getString(acrestoreIndex));
                    dc_fail.setText(cursor.getString(dcfailIndex));
                    dc_restore.setText(cursor.getString(dcrestoreIndex));
                    ac_fail_2.setText(cursor.getString(acfail2Index));
                    acc_fail.setText(cursor.getString(accfailIndex));
                }
                // Closing order matches the other pages: cursor, then DB.
                cursor.close();
                db.close();
                break;
        }
    // null when pageNumber is outside 0 to 3, since no case sets the view.
    return view;
    }
}
