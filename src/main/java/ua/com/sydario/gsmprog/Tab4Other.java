/*
 * Shows eight text settings for one named entry, taken from the hosting activity's "name" extra,
 * and saves edits along with a matching set of SMS command fragments. onCreateView fills the
 * EditText fields from the row returned by db.OtherTextRec. saveDB later reads that row and the
 * row from db.OtherTextSMSRec, builds one fragment per field through EtChanger, and writes both
 * rows back. saveDB uses the static db and EditText fields, so onCreateView must have run first,
 * and saveDB acts on the views of whichever instance set them last.
 */
package ua.com.sydario.gsmprog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

@SuppressWarnings("All")
public class Tab4Other extends Fragment {

    /**
     * Static, so one instance is shared by every Tab4Other; it is created in onCreateView and
     * opened and closed around each read or write.
     */
    static DB db;
    static EditText pulse, money, ac_fail, ac_restore, dc_fail, dc_restore, ac_fail_2, acc_fail;

    String selection = null;
    String[] selectionArgs = null;
    String TAG="Log_Tag";
    /**
     * Each holds the SMS fragment computed for a field by saveDB between computing and writing.
     * When no row is found they keep their earlier values, which are null before the first
     * successful computation.
     */
    String pulse_s, money_s, ac_fail_s, ac_restore_s, dc_fail_s, dc_restore_s, ac_fail_2_s, acc_fail_s;
    static final boolean LOG = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.other_text, container, false);
        pulse = v.findViewById(R.id.pulse_et);
        money = v.findViewById(R.id.money_et);
        ac_fail = v.findViewById(R.id.ac_fail_et);
        ac_restore = v.findViewById(R.id.ac_restore_et);
        dc_fail = v.findViewById(R.id.dc_fail_et);
        dc_restore = v.findViewById(R.id.dc_restore_et);
        ac_fail_2 = v.findViewById(R.id.ac_fail_2_et);
        acc_fail = v.findViewById(R.id.acc_fail_et);

        db = new DB(getActivity());
        db.open();

        Intent in_mes = getActivity().getIntent();

        String i_name = in_mes.getStringExtra("name");
        selection = "name = ?";
        selectionArgs = new String[] {i_name };
        // Only the first matching row is used; when none matches, the fields keep the text from
        // the layout.
        Cursor cursor = db.OtherTextRec("name = ?", selectionArgs);
        if (cursor.moveToFirst()) {
            int pulse_id = cursor.getColumnIndex("pulse");
            int money_id = cursor.getColumnIndex("money");
            int ac_fail_id = cursor.getColumnIndex("acfail");
            int ac_restore_id = cursor.getColumnIndex("acrestore");
            int dc_fail_id = cursor.getColumnIndex("dcfail");
            int dc_restore_id = cursor.getColumnIndex("dcrestore");
            int ac_fail_2_id = cursor.getColumnIndex("acfail2");
            int acc_fail_id = cursor.getColumnIndex("accfail");

            pulse.setText(cursor.getString(pulse_id));
            money.setText(cursor.getString(money_id));
            ac_fail.setText(cursor.getString(ac_fail_id));
            ac_restore.setText(cursor.getString(ac_restore_id));
            dc_fail.setText(cursor.getString(dc_fail_id));
            dc_restore.setText(cursor.getString(dc_restore_id));
            ac_fail_2.setText(cursor.getString(ac_fail_2_id));
            acc_fail.setText(cursor.getString(acc_fail_id));
        }
        // Both the cursor and the connection are closed before returning, so saveDB must reopen db
        // itself.
        cursor.close();
        db.close();
        return v;
    }

    /**
     * Writes the current field texts for the given name and id, plus their SMS fragments. Each
     * fragment depends on the text stored before this save, so the stored rows are read first and
     * both updates come last. Reversing that order would make every field look unchanged and
     * repeat its old fragment.
     */
    public void saveDB(String name, String id) {
        db.open();
        selection = "name = ?";
        selectionArgs = new String[] { name };
        int pulse_id, money_id, ac_fail_id, ac_restore_id, dc_fail_id, dc_restore_id, ac_fail_2_id, acc_fail_id;
        int pulse_s_id, money_s_id, ac_fail_s_id, ac_restore_s_id, dc_fail_s_id, dc_restore_s_id, ac_fail_2_s_id, acc_fail_s_id;
        String pulse_w, money_w, ac_fail_w, ac_restore_w, dc_fail_w, dc_restore_w, ac_fail_2_w, acc_fail_w;
        String pulse_s_w, money_s_w, ac_fail_s_w, ac_restore_s_w, dc_fail_s_w, dc_restore_s_w, ac_fail_2_s_w, acc_fail_s_w;
        Cursor cursor = db.OtherTextRec("name = ?", selectionArgs);
        if (cursor.moveToFirst()) {
            pulse_id = cursor.getColumnIndex("pulse");
            money_id = cursor.getColumnIndex("money");
            ac_fail_id = cursor.getColumnIndex("acfail");
            ac_restore_id = cursor.getColumnIndex("acrestore");
            dc_fail_id = cursor.getColumnIndex("dcfail");
            dc_restore_id = cursor.getColumnIndex("dcrestore");
            ac_fail_2_id = cursor.getColumnIndex("acfail2");
            acc_fail_id = cursor.getColumnIndex("accfail");

            selection = "name = ?";
            selectionArgs = new String[] { name };
            // Fragments are computed only when both rows exist; otherwise the update calls below
            // still run with the previous fragment values.
            Cursor cursor_sms = db.OtherTextSMSRec(selection, selectionArgs);
            if (cursor_sms.moveToFirst()) {
                pulse_s_id = cursor_sms.getColumnIndex("pulse");
                money_s_id = cursor_sms.getColumnIndex("money");
                ac_fail_s_id = cursor_sms.getColumnIndex("acfail");
                ac_restore_s_id = cursor_sms.getColumnIndex("acrestore");
                dc_fail_s_id = cursor_sms.getColumnIndex("dcfail");
                dc_restore_s_id = cursor_sms.getColumnIndex("dcrestore");
                ac_fail_2_s_id = cursor_sms.getColumnIndex("acfail2");
                acc_fail_s_id = cursor_sms.getColumnIndex("accfail");

                pulse_w = cursor.getString(pulse_id);  //вот это значение считали из ДБ
                pulse_s_w = cursor_sms.getString(pulse_s_id);  //вот это значения считали из ДБ
                // Each field gets its own fixed code, from "%33" for pulse to "%40" for acc_fail,
                // which EtChanger puts in front of a changed value.
                pulse_s = EtChanger(pulse.getText().toString(), pulse_w, pulse_s_w, "%33");

                money_w = cursor.getString(money_id);
                money_s_w = cursor_sms.getString(money_s_id);
                money_s = EtChanger(money.getText().toString(), money_w, money_s_w, "%34");

                ac_fail_w = cursor.getString(ac_fail_id);
                ac_fail_s_w = cursor_sms.getString(ac_fail_s_id);
                ac_fail_s = EtChanger(ac_fail.getText().toString(), ac_fail_w, ac_fail_s_w, "%35");

                ac_restore_w = cursor.getString(ac_restore_id);
                ac_restore_s_w = cursor_sms.getString(ac_restore_s_id);
                ac_restore_s = EtChanger(ac_restore.getText().toString(), ac_restore_w, ac_restore_s_w, "%36");

                dc_fail_w = cursor.getString(dc_fail_id);
                dc_fail_s_w = cursor_sms.getString(dc_fail_s_id);
                dc_fail_s = EtChanger(dc_fail.getText().toString(), dc_fail_w, dc_fail_s_w, "%37");

                dc_restore_w = cursor.getString(dc_restore_id);
                dc_restore_s_w = cursor_sms.getString(dc_restore_s_id);
                dc_restore_s = EtChanger(dc_restore.getText().toString(), dc_restore_w, dc_restore_s_w, "%38");

                // A three-character entry is padded with a leading zero and written back to the
                // field, so the text row and the fragment both get four characters. For example,
                // "930" becomes "0930" and, if changed, "%390930"; other lengths pass unchanged.
                if (ac_fail_2.getText().length() == 3) {
                    ac_fail_2.setText("0" + ac_fail_2.getText().toString());
                }
                ac_fail_2_w = cursor.getString(ac_fail_2_id);
                ac_fail_2_s_w = cursor_sms.getString(ac_fail_2_s_id);
                ac_fail_2_s = EtChanger(ac_fail_2.getText().toString(), ac_fail_2_w, ac_fail_2_s_w, "%39");

                if (acc_fail.getText().length() == 3) {
                    acc_fail.setText("0" + acc_fail.getText().toString());
                }
                acc_fail_w = cursor.getString(acc_fail_id);
                acc_fail_s_w = cursor_sms.getString(acc_fail_s_id);
                acc_fail_s = EtChanger(acc_fail.getText().toString(), acc_fail_w, acc_fail_s_w, "%40");
            }
            cursor_sms.close();
        }
        cursor.close();
        // The text row always takes the on-screen values, including the padding applied above.
        db.OtherTextUpdRec(name, pulse.getText().toString(), money.getText().toString(),
                ac_fail.getText().toString(), ac_restore.getText().toString(), dc_fail.getText().toString(), dc_restore.getText().toString(),
                ac_fail_2.getText().toString(), acc_fail.getText().toString(), id);
        db.OtherTextSMSUpdRec(name, pulse_s, money_s, ac_fail_s, ac_restore_s, dc_fail_s, dc_restore_s,
                ac_fail_2_s, acc_fail_s, id);
        db.close();
    }

    /**
     * Returns the SMS fragment for one field. When the new text equals the stored text, the stored
     * fragment is kept, so an unchanged field repeats its earlier fragment. Otherwise the code is
     * put in front of the new text: code "%33", stored "10" and new "12" give "%3312". dbEt and
     * dbSmsEt must be non-null, because methods are called on them.
     */
    public String EtChanger(String NewEt, String dbEt, String dbSmsEt, String DataNumber) {

        String OldSmsText;
        if (dbEt.equals(NewEt)){
            OldSmsText = (dbSmsEt.isEmpty()) ? "" : dbSmsEt;
        } else {
            OldSmsText = DataNumber + NewEt;
        }
        return OldSmsText;
    }
}
