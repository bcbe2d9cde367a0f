/*
 * Loads one named record's input/output settings into a form and writes them back to two tables.
 * The form has four reaction-time fields, per-input checkboxes, a password field and nine message
 * text fields. onCreateView binds the widgets into static fields and opens DB. It then reads the
 * row whose name matches the activity intent's "name" extra through InpOutRec, copies it into the
 * widgets, and closes DB. saveDB reuses those same static widgets and db, so it must run after
 * onCreateView. It stores the widget values with InpOutUpdRec, and stores per-field values chosen
 * by EtChanger with InpOutSMSUpdRec.
 */
package ua.com.sydario.gsmprog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

public class Tab3IO extends Fragment {
    static final boolean LOG = false;
    String TAG = "Log_Tag";
    /**
     * Values bound for InpOutSMSUpdRec. The checkbox ones ("1"/"0") also go to InpOutUpdRec. These
     * are instance fields, so when InpOutRec finds no row the text ones keep the value from an
     * earlier saveDB call, or null on the first call.
     */
    String i1_rt_s,i2_rt_s,i3_rt_s,i4_rt_s,i1_ac_s,i2_ac_s,i3_ac_s,i4_ac_s,i5_ac_s,i1_rc_s,i2_rc_s,i3_rc_s,i4_rc_s,i5_rc_s,i1_as_s,i2_as_s,i3_as_s,i4_as_s,i5_as_s,i1_rs_s,i2_rs_s,i3_rs_s,i4_rs_s,i5_rs_s,i1_ii_s,i2_ii_s,i3_ii_s,i4_ii_s,i5pswrd_s,z1_alarm_s,z2_alarm_s,z3_alarm_s,z4_alarm_s,arm_s,z1_restore_s,z2_restore_s,z3_restore_s,z4_restore_s,disarm_s;

    String i5pswrd_sms,z1_alarm_sms,z2_alarm_sms,z3_alarm_sms,z4_alarm_sms,arm_sms,z1_restore_sms,z2_restore_sms,z3_restore_sms,z4_restore_sms,disarm_sms;
    /**
     * Widget references are static, so every instance shares them and they point at the views of
     * the most recent onCreateView; saveDB reads whatever those views currently show.
     */
    static EditText i1_rt,i2_rt,i3_rt,i4_rt,i5pswrd,z1_alarm,z2_alarm,z3_alarm,z4_alarm,arm,z1_restore,z2_restore,z3_restore,z4_restore,disarm;
    static CheckBox i1_ac,i2_ac,i3_ac,i4_ac,i5_ac,i1_rc,i2_rc,i3_rc,i4_rc,i5_rc,i1_as,i2_as,i3_as,i4_as,i5_as,i1_rs,i2_rs,i3_rs,i4_rs,i5_rs,i1_ii,i2_ii,i3_ii,i4_ii;
    /**
     * Created in onCreateView and opened and closed around each read or write; saveDB dereferences
     * it directly, so calling saveDB before any onCreateView throws NullPointerException.
     */
    static DB db;
    /**
     * Shared query filter, reassigned before every query in both methods, so no query runs with a
     * value left over from another call.
     */
    static String selection;
    static String[]selectionArgs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to container itself.
        View v = inflater.inflate(R.layout.input_output, container, false);
        // Each lookup overwrites the static field, so views from an earlier inflation are no
        // longer reachable through these names.
        i1_rt = v.findViewById(R.id.reaction_time_i1_et);
        i2_rt = v.findViewById(R.id.reaction_time_i2_et);
        i3_rt = v.findViewById(R.id.reaction_time_i3_et);
        i4_rt = v.findViewById(R.id.reaction_time_i4_et);
        i5pswrd = v.findViewById(R.id.password_i5_et);
        z1_alarm = v.findViewById(R.id.z1_alarm_et);
        z2_alarm = v.findViewById(R.id.z2_alarm_et);
        z3_alarm = v.findViewById(R.id.z3_alarm_et);
        z4_alarm = v.findViewById(R.id.z4_alarm_et);
        arm = v.findViewById(R.id.arm_et);
        z1_restore = v.findViewById(R.id.z1_restore_et);
        z2_restore = v.findViewById(R.id.z2_restore_et);
        z3_restore = v.findViewById(R.id.z3_restore_et);
        z4_restore = v.findViewById(R.id.z4_restore_et);
        disarm = v.findViewById(R.id.disarm_et);

        i1_ac = v.findViewById(R.id.i1_alarm_call);
        i2_ac = v.findViewById(R.id.i2_alarm_call);
        i3_ac = v.findViewById(R.id.i3_alarm_call);
        i4_ac = v.findViewById(R.id.i4_alarm_call);
        i5_ac = v.findViewById(R.id.i5_alarm_call);
        i1_rc = v.findViewById(R.id.i1_restore_call);
        i2_rc = v.findViewById(R.id.i2_restore_call);
        i3_rc = v.findViewById(R.id.i3_restore_call);
        i4_rc = v.findViewById(R.id.i4_restore_call);
        i5_rc = v.findViewById(R.id.i5_restore_call);
        i1_as = v.findViewById(R.id.i1_alarm_sms);
        i2_as = v.findViewById(R.id.i2_alarm_sms);
        i3_as = v.findViewById(R.id.i3_alarm_sms);
        i4_as = v.findViewById(R.id.i4_alarm_sms);
        i5_as = v.findViewById(R.id.i5_alarm_sms);
        i1_rs = v.findViewById(R.id.i1_restore_sms);
        i2_rs = v.findViewById(R.id.i2_restore_sms);
        i3_rs = v.findViewById(R.id.i3_restore_sms);
        i4_rs = v.findViewById(R.id.i4_restore_sms);
        i5_rs = v.findViewById(R.id.i5_restore_sms);
        i1_ii = v.findViewById(R.id.i1_inp_inverse);
        i2_ii = v.findViewById(R.id.i2_inp_inverse);
        i3_ii = v.findViewById(R.id.i3_inp_inverse);
        i4_ii = v.findViewById(R.id.i4_inp_inverse);

        // A new DB replaces the static one on every onCreateView; it is closed again at the end of
        // this method.
        db = new DB(getActivity());
        db.open();
        final Intent intent = getActivity().getIntent();
        // The intent's "name" extra selects the row to show; saveDB expects the same name as its
        // argument to update that row.
        String name = intent.getStringExtra("name");
        selection = "name = ?";
        selectionArgs = new String[]{ name };
        Cursor c = db.InpOutRec(selection, selectionArgs);
        // With no matching row nothing is copied, and every widget keeps the state the layout
        // gives it.
        if(c.moveToFirst()){
            // getColumnIndex returns -1 for a column name absent from the cursor, and the
            // getInt/getString calls below then fail, so these names must match the columns
            // InpOutRec returns.
            int i1_rtIndex = c.getColumnIndex("i1_rt");
            int i2_rtIndex = c.getColumnIndex("i2_rt");
            int i3_rtIndex = c.getColumnIndex("i3_rt");
            int i4_rtIndex = c.getColumnIndex("i4_rt");
            int i1_acIndex = c.getColumnIndex("i1_ac");
            int i2_acIndex = c.getColumnIndex("i2_ac");
            int i3_acIndex = c.getColumnIndex("i3_ac");
            int i4_acIndex = c.getColumnIndex("i4_ac");
            int i5_acIndex = c.getColumnIndex("i5_ac");
            int i1_rcIndex = c.getColumnIndex("i1_rc");
            int i2_rcIndex = c.getColumnIndex("i2_rc");
            int i3_rcIndex = c.getColumnIndex("i3_rc");
            int i4_rcIndex = c.getColumnIndex("i4_rc");
            int i5_rcIndex = c.getColumnIndex("i5_rc");
            int i1_asIndex = c.getColumnIndex("i1_as");
            int i2_asIndex = c.getColumnIndex("i2_as");
            int i3_asIndex = c.getColumnIndex("i3_as");
            int i4_asIndex = c.getColumnIndex("i4_as");
            int i5_asIndex = c.getColumnIndex("i5_as");
            int i1_rsIndex = c.getColumnIndex("i1_rs");
            int i2_rsIndex = c.getColumnIndex("i2_rs");
            int i3_rsIndex = c.getColumnIndex("i3_rs");
            int i4_rsIndex = c.getColumnIndex("i4_rs");
            int i5_rsIndex = c.getColumnIndex("i5_rs");
            int i1_iiIndex = c.getColumnIndex("i1_ii");
            int i2_iiIndex = c.getColumnIndex("i2_ii");
            int i3_iiIndex = c.getColumnIndex("i3_ii");
            int i4_iiIndex = c.getColumnIndex("i4_ii");
            int i5passwordIndex = c.getColumnIndex("i5password");
            int z1alarmIndex = c.getColumnIndex("z1alarm");
            int z2alarmIndex = c.getColumnIndex("z2alarm");
            int z3alarmIndex = c.getColumnIndex("z3alarm");
            int z4alarmIndex = c.getColumnIndex("z4alarm");
            int armIndex = c.getColumnIndex("arm");
            int z1restoreIndex = c.getColumnIndex("z1restore");
            int z2restoreIndex = c.getColumnIndex("z2restore");
            int z3restoreIndex = c.getColumnIndex("z3restore");
            int z4restoreIndex = c.getColumnIndex("z4restore");
            int disarmIndex = c.getColumnIndex("disarm");
            // The test reads the value as a decimal number, so a stored 0, or text such as "00" that
            // reads as 0, shows "02"; any other value, such as "08", is shown as its stored text.
            if(c.getDouble(i1_rtIndex) == 0 ){
                i1_rt.setText("02");
            }else{
                i1_rt.setText( c.getString(i1_rtIndex));
            }
            if(c.getDouble(i2_rtIndex) == 0 ){
                i2_rt.setText("02");
            }else{
                i2_rt.setText( c.getString(i2_rtIndex));
            }
            if(c.getDouble(i3_rtIndex) == 0 ){
                i3_rt.setText("02");
            }else{
                i3_rt.setText( c.getString(i3_rtIndex));
            }
            if(c.getDouble(i4_rtIndex) == 0 ){
                i4_rt.setText("02");
            }else{
                i4_rt.setText( c.getString(i4_rtIndex));
            }
            // A box is checked only when its column is exactly 1; 0 or any other value leaves the
            // box as the layout set it, since nothing here unchecks it.
            if(c.getInt(i1_acIndex) == 1 ){
                i1_ac.setChecked(true);
            }
            if(c.getInt(i2_acIndex) == 1 ){
                i2_ac.setChecked(true);
            }
            if(c.getInt(i3_acIndex) == 1 ){
                i3_ac.setChecked(true);
            }
            if(c.getInt(i4_acIndex) == 1 ){
                i4_ac.setChecked(true);
            }
            if(c.getInt(i5_acIndex) == 1 ){
                i5_ac.setChecked(true);
            }
            if(c.getInt(i1_rcIndex) == 1 ){
                i1_rc.setChecked(true);
            }
            if(c.getInt(i2_rcIndex) == 1 ){
                i2_rc.setChecked(true);
            }
            if(c.getInt(i3_rcIndex) == 1 ){
                i3_rc.setChecked(true);
            }
            if(c.getInt(i4_rcIndex) == 1 ){
                i4_rc.setChecked(true);
            }
            if(c.getInt(i5_rcIndex) == 1 ){
                i5_rc.setChecked(true);
            }
            if(c.getInt(i1_asIndex) == 1 ){
                i1_as.setChecked(true);
            }
            if(c.getInt(i2_asIndex) == 1 ){
                i2_as.setChecked(true);
            }
            if(c.getInt(i3_asIndex) == 1 ){
                i3_as.setChecked(true);
            }
            if(c.getInt(i4_asIndex) == 1 ){
                i4_as.setChecked(true);
            }
            if(c.getInt(i5_asIndex) == 1 ){
                i5_as.setChecked(true);
            }
            if(c.getInt(i1_rsIndex) == 1 ){
                i1_rs.setChecked(true);
            }
            if(c.getInt(i2_rsIndex) == 1 ){
                i2_rs.setChecked(true);
            }
            if(c.getInt(i3_rsIndex) == 1 ){
                i3_rs.setChecked(true);
            }
            if(c.getInt(i4_rsIndex) == 1 ){
                i4_rs.setChecked(true);
            }
            if(c.getInt(i5_rsIndex) == 1 ){
                i5_rs.setChecked(true);
            }
            if(c.getInt(i1_iiIndex) == 1 ){
                i1_ii.setChecked(true);
            }
            if(c.getInt(i2_iiIndex) == 1 ){
                i2_ii.setChecked(true);
            }
            if(c.getInt(i3_iiIndex) == 1 ){
                i3_ii.setChecked(true);
            }
            if(c.getInt(i4_iiIndex) == 1 ){
                i4_ii.setChecked(true);
            }

            // Password and message texts are copied as stored, with no default like the one the
            // reaction times get.
            i5pswrd.setText( c.getString(i5passwordIndex));
            z1_alarm.setText( c.getString(z1alarmIndex));
            z2_alarm.setText( c.getString(z2alarmIndex));
            z3_alarm.setText( c.getString(z3alarmIndex));
            z4_alarm.setText( c.getString(z4alarmIndex));
            arm.setText( c.getString(armIndex));
            z1_restore.setText( c.getString(z1restoreIndex));
            z2_restore.setText( c.getString(z2restoreIndex));
            z3_restore.setText( c.getString(z3restoreIndex));
            z4_restore.setText( c.getString(z4restoreIndex));
            disarm.setText( c.getString(disarmIndex));
        }
        // Closed as soon as the row is copied; saveDB opens it again for its own queries.
        c.close();
        db.close();

        return v;
    }

    /**
     * Reads the InpOutSMSRec row (c) and the InpOutRec row (c1) for name. It builds the text
     * values for the SMS-side table, then updates both tables with the same name and id.
     * Nothing is written unless c has a row.
     */
    public void saveDB( String name, String id ){
        db.open();
        selection = "name = ?";
        selectionArgs = new String[]{ name };
        Cursor c = db.InpOutSMSRec(selection, selectionArgs);
        // Without a row from InpOutSMSRec the method only closes db, so even the plain
        // InpOutUpdRec write is skipped.
        if(c.moveToFirst()){
            int i1_rt_smsIndex = c.getColumnIndex("i1_rt");
            int i2_rt_smsIndex = c.getColumnIndex("i2_rt");
            int i3_rt_smsIndex = c.getColumnIndex("i3_rt");
            int i4_rt_smsIndex = c.getColumnIndex("i4_rt");
            int i5pswrd_smsIndex = c.getColumnIndex("i5password");
            int z1_alarm_smsIndex = c.getColumnIndex("z1alarm");
            int z2_alarm_smsIndex = c.getColumnIndex("z2alarm");
            int z3_alarm_smsIndex =c.getColumnIndex("z3alarm");
            int z4_alarm_smsIndex = c.getColumnIndex("z4alarm");
            int arm_smsIndex = c.getColumnIndex("arm");
            int z1_restore_smsIndex = c.getColumnIndex("z1restore");
            int z2_restore_smsIndex = c.getColumnIndex("z2restore");
            int z3_restore_smsIndex = c.getColumnIndex("z3restore");
            int z4_restore_smsIndex = c.getColumnIndex("z4restore");
            int disarm_smsIndex = c.getColumnIndex("disarm");
            selection = "name = ?";
            selectionArgs = new String[]{ name };
            Cursor c1 = db.InpOutRec(selection, selectionArgs);
            // If InpOutRec has no row, every EtChanger call is skipped and the text _s fields
            // passed to InpOutSMSUpdRec keep their earlier values.
            if( c1.moveToFirst() ){
                int i1_rtIndex = c1.getColumnIndex("i1_rt");
                int i2_rtIndex = c1.getColumnIndex("i2_rt");
                int i3_rtIndex = c1.getColumnIndex("i3_rt");
                int i4_rtIndex = c1.getColumnIndex("i4_rt");
                int i5pswrdIndex = c1.getColumnIndex("i5password");
                int z1_alarmIndex = c1.getColumnIndex("z1alarm");
                int z2_alarmIndex = c1.getColumnIndex("z2alarm");
                int z3_alarmIndex =c1.getColumnIndex("z3alarm");
                int z4_alarmIndex = c1.getColumnIndex("z4alarm");
                int armIndex = c1.getColumnIndex("arm");
                int z1_restoreIndex = c1.getColumnIndex("z1restore");
                int z2_restoreIndex = c1.getColumnIndex("z2restore");
                int z3_restoreIndex = c1.getColumnIndex("z3restore");
                int z4_restoreIndex = c1.getColumnIndex("z4restore");
                int disarmIndex = c1.getColumnIndex("disarm");
                // Pads a one-digit time before EtChanger, e.g. "5" becomes "05", so both tables
                // get the padded text and the device receives two digits per input.
                if (i1_rt.getText().length() == 1) {i1_rt.setText("0" + i1_rt.getText().toString());}
                if (i2_rt.getText().length() == 1) {i2_rt.setText("0" + i2_rt.getText().toString());}
                if (i3_rt.getText().length() == 1) {i3_rt.setText("0" + i3_rt.getText().toString());}
                if (i4_rt.getText().length() == 1) {i4_rt.setText("0" + i4_rt.getText().toString());}
                // Column indexes of each table are read from the other table's cursor
                i1_rt_s = EtChanger(i1_rt.getText().toString(),         c1.getString(i1_rt_smsIndex),        c.getString(i1_rtIndex),        "");
                // Here the saved argument is taken from c1 (the InpOutRec row) and the sms
                // argument from c (the InpOutSMSRec row). Reaction times pass an empty prefix, so
                // a changed value becomes the bare typed text.
                i2_rt_s = EtChanger(i2_rt.getText().toString(),         c1.getString(i2_rt_smsIndex),        c.getString(i2_rtIndex),        "");
                i3_rt_s = EtChanger(i3_rt.getText().toString(),         c1.getString(i3_rt_smsIndex),        c.getString(i3_rtIndex),        "");
                i4_rt_s = EtChanger(i4_rt.getText().toString(),         c1.getString(i4_rt_smsIndex),        c.getString(i4_rtIndex),        "");
                // Each field passes its own prefix, which EtChanger places before the typed text
                // only when that text differs from the saved value.
                i5pswrd_s = EtChanger(i5pswrd.getText().toString(),     c1.getString(i5pswrd_smsIndex),      c.getString(i5pswrdIndex),         "%22");
                z1_alarm_s = EtChanger(z1_alarm.getText().toString(),   c1.getString(z1_alarm_smsIndex),     c.getString(z1_alarmIndex),        "%23");
                z2_alarm_s = EtChanger(z2_alarm.getText().toString(),   c1.getString(z2_alarm_smsIndex),     c.getString(z2_alarmIndex),        "%24");
                z3_alarm_s = EtChanger(z3_alarm.getText().toString(),   c1.getString(z3_alarm_smsIndex),     c.getString(z3_alarmIndex),        "%25");
                z4_alarm_s = EtChanger(z4_alarm.getText().toString(),   c1.getString(z4_alarm_smsIndex),     c.getString(z4_alarmIndex),        "%26");
                arm_s = EtChanger(arm.getText().toString(),             c1.getString(arm_smsIndex),          c.getString(armIndex),             "%27");
                z1_restore_s = EtChanger(z1_restore.getText().toString(),c1.getString(z1_restore_smsIndex),  c.getString(z1_restoreIndex),      "%28");
                z2_restore_s = EtChanger(z2_restore.getText().toString(),c1.getString(z2_restore_smsIndex),  c.getString(z2_restoreIndex),      "%29");
                z3_restore_s = EtChanger(z3_restore.getText().toString(),c1.getString(z3_restore_smsIndex),  c.getString(z3_restoreIndex),      "%30");
                z4_restore_s = EtChanger(z4_restore.getText().toString(),c1.getString(z4_restore_smsIndex),  c.getString(z4_restoreIndex),      "%31");
                disarm_s = EtChanger(disarm.getText().toString(),       c1.getString(disarm_smsIndex),       c.getString(disarmIndex),          "%32");
            }
            c1.close();
            // Checkboxes are not compared with saved values; each becomes "1" or "0" from its
            // current state, and the same string is sent to both update calls.
            if (i1_ac.isChecked()) { i1_ac_s = "1";} else { i1_ac_s = "0";}
            if (i2_ac.isChecked()) { i2_ac_s = "1";} else { i2_ac_s = "0";}
            if (i3_ac.isChecked()) { i3_ac_s = "1";} else { i3_ac_s = "0";}
            if (i4_ac.isChecked()) { i4_ac_s = "1";} else { i4_ac_s = "0";}
            if (i5_ac.isChecked()) { i5_ac_s = "1";} else { i5_ac_s = "0";}
            if (i1_rc.isChecked()) { i1_rc_s = "1";} else { i1_rc_s = "0";}
            if (i2_rc.isChecked()) { i2_rc_s = "1";} else { i2_rc_s = "0";}
            if (i3_rc.isChecked()) { i3_rc_s = "1";} else { i3_rc_s = "0";}
            if (i4_rc.isChecked()) { i4_rc_s = "1";} else { i4_rc_s = "0";}
            if (i5_rc.isChecked()) { i5_rc_s = "1";} else { i5_rc_s = "0";}
            if (i1_as.isChecked()) { i1_as_s = "1";} else { i1_as_s = "0";}
            if (i2_as.isChecked()) { i2_as_s = "1";} else { i2_as_s = "0";}
            if (i3_as.isChecked()) { i3_as_s = "1";} else { i3_as_s = "0";}
            if (i4_as.isChecked()) { i4_as_s = "1";} else { i4_as_s = "0";}
            if (i5_as.isChecked()) { i5_as_s = "1";} else { i5_as_s = "0";}
            if (i1_rs.isChecked()) { i1_rs_s = "1";} else { i1_rs_s = "0";}
            if (i2_rs.isChecked()) { i2_rs_s = "1";} else { i2_rs_s = "0";}
            if (i3_rs.isChecked()) { i3_rs_s = "1";} else { i3_rs_s = "0";}
            if (i4_rs.isChecked()) { i4_rs_s = "1";} else { i4_rs_s = "0";}
            if (i5_rs.isChecked()) { i5_rs_s = "1";} else { i5_rs_s = "0";}
            if (i1_ii.isChecked()) { i1_ii_s = "1";} else { i1_ii_s = "0";}
            if (i2_ii.isChecked()) { i2_ii_s = "1";} else { i2_ii_s = "0";}
            if (i3_ii.isChecked()) { i3_ii_s = "1";} else { i3_ii_s = "0";}
            if (i4_ii.isChecked()) { i4_ii_s = "1";} else { i4_ii_s = "0";}
            // Receives the form exactly as it now stands, including the reaction times just padded
            // to two characters, together with id.
            db.InpOutUpdRec(name,
                    i1_rt.getText().toString(), i2_rt.getText().toString(), i3_rt.getText().toString(), i4_rt.getText().toString(),
                    i1_ac_s, i2_ac_s, i3_ac_s, i4_ac_s, i5_ac_s,
                    i1_rc_s, i2_rc_s, i3_rc_s, i4_rc_s, i5_rc_s,
                    i1_as_s, i2_as_s, i3_as_s, i4_as_s, i5_as_s,
                    i1_rs_s, i2_rs_s, i3_rs_s, i4_rs_s, i5_rs_s,
                    i1_ii_s, i2_ii_s, i3_ii_s, i4_ii_s,
                    i5pswrd.getText().toString(),
                    z1_alarm.getText().toString(), z2_alarm.getText().toString(), z3_alarm.getText().toString(), z4_alarm.getText().toString(), arm.getText().toString(),
                    z1_restore.getText().toString(), z2_restore.getText().toString(), z3_restore.getText().toString(), z4_restore.getText().toString(),
                    disarm.getText().toString(),
                    id);
            // Receives EtChanger's results for the text fields. An untouched field keeps its
            // pending SMS-side value, or "" when there is none; an edited one gets its prefix plus
            // the new text.
            db.InpOutSMSUpdRec(name,
                    i1_rt_s, i2_rt_s, i3_rt_s, i4_rt_s,
                    i1_ac_s, i2_ac_s, i3_ac_s, i4_ac_s, i5_ac_s,
                    i1_rc_s, i2_rc_s, i3_rc_s, i4_rc_s, i5_rc_s,
                    i1_as_s, i2_as_s, i3_as_s, i4_as_s, i5_as_s,
                    i1_rs_s, i2_rs_s, i3_rs_s, i4_rs_s, i5_rs_s,
                    i1_ii_s, i2_ii_s, i3_ii_s, i4_ii_s,
                    i5pswrd_s, z1_alarm_s, z2_alarm_s, z3_alarm_s, z4_alarm_s, arm_s,
                    z1_restore_s, z2_restore_s, z3_restore_s, z4_restore_s, disarm_s,
                    id);
        }
        // Runs whether or not the SMS-side row was found, so db is closed on every path through
        // this method.
        c.close();
        db.close();
    }
    /**
     * Chooses one field's value for the SMS-side table. When input equals saved it returns sms
     * unchanged; otherwise it returns prefix followed by input. saved and sms must be non-null,
     * because equals and isEmpty are called on them. Example: input "12", saved "10", prefix "%23"
     * gives "%2312"; input "10", saved "10", sms "" gives "".
     */
    public String EtChanger( String input, String saved, String sms, String prefix){
        String result;
        if(saved.equals(input)) { // Если сохраненное значение не отличается от значения в поле ввода
            // То проверяем имеется ли значение
            if (sms.isEmpty()) {// Если нет, то ничего не меняем
                // Both branches of this check yield the same text as sms; the empty case simply
                // returns a literal.
                result = "";
            } else { // Иначе ничего не делаем.
                result = sms;
            }
        }else{ // соответственно , если значения отличаются, то засшиваем значение из поля ввода
            // The comparison is exact and case-sensitive, so added spaces count as a change. An
            // empty input that differs from saved still returns the prefix alone, e.g. input ""
            // with saved "10" gives just prefix.
            result = prefix + input;
        }
        return result;
    }
}
