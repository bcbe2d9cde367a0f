/*
 * Shows the stored device templates in a list and manages them: a new template can be typed in or
 * prefilled from a picked contact, and a row can be opened, inspected, renamed, copied or deleted.
 * Each new or copied template is written as a set of records across the DB's tables, tied together
 * only by the template name, while a list row's _id and position are used to find it again. One DB
 * handle, opened in onCreate and closed in onDestroy, is shared by every handler and by loader 0,
 * whose forceLoad is called after each write so the list queries again. The whole database file
 * can also be copied to or from the Documents folder, falling back to a system document picker
 * when the direct copy throws, and shared through a FileProvider.
 */
package ua.com.sydario.gsmprog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Acts as its own loader callback, so the list cursor arrives through onCreateLoader and
 * onLoadFinished below rather than from a query run directly in onCreate.
 */
public class device_manage_lw extends AppCompatActivity implements LoaderCallbacks<Cursor> {

    static final boolean LOG = false;
    final String LOG_TAG = "myLogs";
    DB db;
    Button new_temp,new_temp_from_contact;
    ListView lvData;
    SimpleCursorAdapter scAdapter;
    /**
     * Request codes for startActivityForResult; PICK_CONTACT, STORAGE_DB_IN and STORAGE_DB_OUT (1,
     * 2 and 3) must stay distinct because onActivityResult routes on the code alone.
     */
    static  final int PICK_CONTACT=1;
    /**
     * Query filter shared by the copy and info handlers; each lookup sets it to match on the
     * template name before calling one of the DB record readers.
     */
    String selection = null;
    String[] selectionArgs = null;
    /**
     * Template name of the row last picked for copy or info; it is both the lookup key for every
     * table and the base of the copy's new name.
     */
    String name;
    /**
     * Row _id captured when the edit dialog opens and read back in that dialog's confirm callback
     * to choose the row to update.
     */
    String id;
    String tempPhoneNumber;
    String tempName;
    /**
     * Set to "1" for every new or edited template and overwritten with the source row's value
     * while copying; it is passed on to tabActivity as an extra.
     */
    String device_version;
    /**
     * These two codes are what openFile passes on, so the picker's result lands in the matching
     * import or export branch of onActivityResult.
     */
    static final int STORAGE_DB_IN=2;
    static final int STORAGE_DB_OUT=3;
    /**
     * Holding fields for the copy handler: it reads a template's columns into these in one phase
     * and writes them out under the new name in the next. They are instance fields, so when a
     * lookup finds no row, whatever an earlier copy left in them (or null on the first run) is
     * written instead.
     */
    String userp2s,userp3s,userp4s,
            i1_notif1s,i2_notif1s,i3_notif1s,i4_notif1s,i5_notif1s,lp_notif1s,money_notif1s,reboot_notif1s,pulse_notif1s,
            i1_notif2s,i2_notif2s,i3_notif2s,i4_notif2s,i5_notif2s,lp_notif2s,money_notif2s,reboot_notif2s,pulse_notif2s,
            i1_notif3s,i2_notif3s,i3_notif3s,i4_notif3s,i5_notif3s,lp_notif3s,money_notif3s,reboot_notif3s,pulse_notif3s,
            i1_notif4s,i2_notif4s,i3_notif4s,i4_notif4s,i5_notif4s,lp_notif4s,money_notif4s,reboot_notif4s,pulse_notif4s;

    /**
     * System-table values for the copy, read from the calltimes, workmode, poweranalise,
     * lifepulse, moneynumber, ok1mode, ok2mode, entry and exit columns.
     */
    String calltimess,workmodes,power_analise_s,lifepulses,moneynubs,ok1s,ok2s,entrys,exits;

    /**
     * Input/output-table values for the copy, one field per column read from the InpOutRec cursor.
     */
    String i1_rt_s,i2_rt_s,i3_rt_s,i4_rt_s,i1_ac_s,i2_ac_s,i3_ac_s,i4_ac_s,i5_ac_s,i1_rc_s,i2_rc_s,i3_rc_s,i4_rc_s,
            i5_rc_s,i1_as_s,i2_as_s,i3_as_s,i4_as_s,i5_as_s,i1_rs_s,i2_rs_s,i3_rs_s,i4_rs_s,i5_rs_s,i1_ii_s,i2_ii_s,i3_ii_s,
            i4_ii_s,i5pswrd_s,z1_alarm_s,z2_alarm_s,z3_alarm_s,z4_alarm_s,arm_s,z1_restore_s,z2_restore_s,z3_restore_s,z4_restore_s,disarm_s;

    /**
     * Other-text values for the copy, one field per column read from the OtherTextRec cursor.
     */
    String pulse_s,money_s,ac_fail_s,ac_restore_s,dc_fail_s,dc_restore_s,ac_fail_2_s,acc_fail_s;

    /**
     * The same name serves the app-private database file (getDatabasePath, deleteDatabase) and the
     * copy in the Documents folder that export writes, import reads and send shares.
     */
    private static final String SAMPLE_DB_NAME = "easyGSM_DB";
    /**
     * Options menu item ids; they need only be unique within the options menu, so reusing 0 to 3
     * for the context menu ids below does not clash.
     */
    private static final int EXPORT_DB=0;
    private static final int IMPORT_DB=1;
    private static final int DELETE_DB=2;
    private static final int SEND_DB=3;
    /**
     * Context menu ids for long-pressed list rows, dispatched in onContextItemSelected.
     */
    private static final int CM_INFO_ID=0;
    private static final int CM_COPY_ID=1;
    private static final int CM_DELETE_ID=2;
    private static final int CM_EDIT_ID=3;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The third argument sets the order, giving export, import, delete and send from top to
        // bottom.
        menu.add(0, EXPORT_DB, 0,getResources().getString(R.string.exportDB));
        menu.add(0, IMPORT_DB, 1,getResources().getString(R.string.importDB));
        menu.add(0, DELETE_DB, 2,getResources().getString(R.string.deleteAllDB));
        menu.add(0, SEND_DB, 3,"Send Database");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case EXPORT_DB:
                Toast.makeText(this,getResources().getString(R.string.exporting),Toast.LENGTH_SHORT).show();
                exportDB();
                break;
            case IMPORT_DB:
                Toast.makeText(this,getResources().getString(R.string.importing),Toast.LENGTH_SHORT).show();
                // forceLoad runs as soon as importDB returns; when the direct copy failed and the
                // picker was launched instead, this reload still shows the old data, and the list
                // is refreshed again from onActivityResult once a file is picked.
                importDB();
                getSupportLoaderManager().getLoader(0).forceLoad();
                break;
            case SEND_DB:
                sendDB();
                break;
            case DELETE_DB:
                // Deleting the whole database asks for confirmation first; the negative button
                // only cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.delDBAtention);
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The database file is removed, then db.open() runs before forceLoad
                            // so the loader's query goes through a handle opened again after the
                            // deletion.
                            deleteDB();
                            db.open();
                            getSupportLoaderManager().getLoader(0).forceLoad();

                        }
                    });

                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The DB is opened before the loader is set up because MyCursorLoader queries through this
     * same handle.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_manage_lw);

        db = new DB(this);
        db.open();

        new_temp = (Button)findViewById(R.id.new_temp);
        new_temp.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // false means no prefill; the phone field shows a sample hint instead.
                createAlertDialog(false,null,null);
            }
        });

        new_temp_from_contact=(Button)findViewById(R.id.new_temp_from_contacts);
        new_temp_from_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picked contact's URI comes back in onActivityResult under PICK_CONTACT.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        });
        // Only the name column is bound into each row's TextView; SimpleCursorAdapter also needs
        // an _id column in the cursor, and that value is what the context menu later reports as
        // acmi.id.
        String[] from = { "name" };
        int[] to = { R.id.tvText };

        // Created with a null cursor; onLoadFinished supplies the real one once the loader
        // delivers.
        scAdapter = new SimpleCursorAdapter(this, R.layout.item, null, from, to, 0);

        lvData = (ListView) findViewById(R.id.listView);
        lvData.setAdapter(scAdapter);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(lvData);

        try {
            // Loader 0 is the single loader that every handler refreshes through
            // getLoader(0).forceLoad(); any exception from initLoader is swallowed here.
            getSupportLoaderManager().initLoader(0, null, this);
        } catch (Exception ex) {
        }

        getSupportLoaderManager().getLoader(0).isStarted();


        // A fresh cursor from getUserData is moved to the clicked index, so the row read matches
        // the list only while both cursors come from the same query order. Its name, _id, phone
        // number and device version go to tabActivity as string extras, and the cursor is closed
        // before the new screen starts.
        lvData.setOnItemClickListener((parent, view, position, id) -> {

                Cursor cursor = db.getUserData();
                cursor.moveToPosition(position);
                Intent intent = new Intent(device_manage_lw.this, tabActivity.class);

                intent.putExtra("name", cursor.getString(cursor.getColumnIndex("name")));
                intent.putExtra("_id", cursor.getString(cursor.getColumnIndex("_id")));
                intent.putExtra("phone_number", cursor.getString(cursor.getColumnIndex("phone_number")));
                intent.putExtra("device_version", cursor.getString(cursor.getColumnIndex("device_version")));
                cursor.close();

                startActivity(intent);
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Dispatches on the request code; each branch acts only on RESULT_OK, so a cancelled
        // picker or contact chooser changes nothing.
        switch (reqCode) {
            // Export fallback: the app's database file is copied byte for byte into the document
            // the user picked, which is opened for writing through a file descriptor.
            case STORAGE_DB_OUT:
                if (resultCode == RESULT_OK) {
                    File sdb = getDatabasePath(SAMPLE_DB_NAME);
                    try {
                        ParcelFileDescriptor pfd=getContentResolver().openFileDescriptor(data.getData(),"w");
                        FileDescriptor f=pfd.getFileDescriptor();
                        FileChannel src = new FileInputStream(sdb).getChannel();
                        FileChannel dst = new FileOutputStream(f).getChannel();
                        // transferFrom starting at position 0 for src.size() bytes copies the
                        // whole file in one call; both channels are closed before the descriptor
                        // itself.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        pfd.close();
                        Toast.makeText(this,getResources().getString(R.string.exported),Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this,e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                    }

                }
                break;

            // Import fallback: the open handle is closed before its file is overwritten with the
            // picked document, then reopened and the list reloaded whether or not the copy
            // succeeded.
            case STORAGE_DB_IN:
                if (resultCode == RESULT_OK) {
                    File sdb = getDatabasePath(SAMPLE_DB_NAME);
                    db.close();
                    try {
                        ParcelFileDescriptor pfd=getContentResolver().openFileDescriptor(data.getData(),"r");
                        FileDescriptor f=pfd.getFileDescriptor();
                        FileChannel src = new FileInputStream(f).getChannel();
                        FileChannel dst = new FileOutputStream(sdb).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        pfd.close();
                        Toast.makeText(this,getResources().getString(R.string.imported),Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this,e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                    }
                    // Outside the try block, so the handle is reopened even after a failed copy.
                    db.open();
                    getSupportLoaderManager().getLoader(0).forceLoad();
                }
                break;

            // Reads the chosen contact and, when it has a phone number, opens the new-template
            // dialog prefilled with its name and first number.
            case PICK_CONTACT: {
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                    // moveToNext from the initial position -1 lands on the first row; only that
                    // one contact is used.
                    if (cursor.getCount() > 0 && cursor.moveToNext()) {
                        String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));           //получили Id контакта
                        String contactname = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));//получили имя контакта
                        // HAS_PHONE_NUMBER is read as a string such as "0" or "1" and parsed
                        // before the check; a contact with no number opens no dialog at all.
                        int hasPhoneNumber = Integer.parseInt(
                                cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)));
                        if (hasPhoneNumber > 0) {
                            // Looks up the phone rows belonging to that contact id and takes the
                            // first one.
                            Cursor phoneCursor = getContentResolver().query(
                                    Phone.CONTENT_URI,null,Phone.CONTACT_ID + " = ?",new String[] { contactId }, null);
                            phoneCursor.moveToFirst();
                            String contactPhone = phoneCursor.getString(
                                    phoneCursor.getColumnIndex(Phone.NUMBER));
                            // Removes whitespace and both round brackets but keeps every other
                            // character, e.g. "+38 (050) 123 45 67" becomes "+380501234567", while
                            // a dash as in "050-123" stays in place.
                            contactPhone =contactPhone.replaceAll("\\s+|\\(|\\)","");  //удалили все скобочки и пробелы с номера
                            phoneCursor.close();

                            // true makes the dialog fill both fields with the contact's name and
                            // the cleaned number.
                            createAlertDialog(true,contactname,contactPhone);
                        }
                    }
                    cursor.close();
                }
            }
        }

    }
    /**
     * Builds the new-template dialog with a name field above a phone field, both prefilled when
     * action is true. On confirm it requires both fields, inserts default records under the
     * entered name into eight tables, asks for a list reload and opens tabActivity on the new
     * template.
     */
    private void createAlertDialog(Boolean action, String tempName_contact, String tempPhone_contact){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_obj);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView onTheTextView = new TextView(this);
        TextView onTheTextView2 = new TextView(this);
        final EditText input = new EditText(this);
        final EditText input2=new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        // Runs on each change to the phone field: returning "" drops the incoming text, returning
        // null keeps it unchanged.
        input.setFilters(new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end,
                                       Spanned dst, int dstart, int dend) {

                // A single typed character is dropped when it occurs anywhere in this string; a
                // longer pasted chunk is dropped only when the whole chunk occurs in it as one
                // run. An empty src, as on deletion, also matches and returns "", which still lets
                // the deletion through.
                if(src != null && "~#^|$%*!@/()-'\":;,?{}=!$^';,?×÷<>{}€£¥₩%~`¤♡♥_|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★▪:-);-):-D:-(:'(:O .".contains("" + src)){
                    return "";
                }
                StringBuilder sb = new StringBuilder(src);
                // Any chunk holding a space is dropped as a whole, so pasting "050 123" inserts
                // nothing at all.
                if (sb.toString().contains(" ")) {
                    return "";
                }


                return null;
            }
        }});

        onTheTextView.setText(R.string.enter_phone_number);
        onTheTextView2.setText(R.string.obj_name);
        onTheTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        onTheTextView2.setTextAppearance(this, android.R.style.TextAppearance_Medium);

        // action is a boxed Boolean and is unboxed here, so it must not be null; both callers pass
        // a literal.
        if(action){
            input2.setText(tempName_contact);
            input.setText(tempPhone_contact);
        }
        else{
            input.setHint("+380000000000");
        }

        // Order of addView fixes the layout: name label, name field, phone label, phone field.
        ll.addView(onTheTextView2);
        ll.addView(input2);
        ll.addView(onTheTextView);
        ll.addView(input);

        builder.setView(ll);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // AlertDialog buttons dismiss the dialog after this handler runs, so a failed check shows
        // its toast and the entered text is discarded.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The phone is checked before the name, so with both fields empty only the phone
                // toast appears.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    Toast.makeText(device_manage_lw.this,getResources().getString(R.string.need_number),Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(input2.getText().toString())) {
                    Toast.makeText(device_manage_lw.this,getResources().getString(R.string.need_temp_name),Toast.LENGTH_SHORT).show();
                } else {

                    device_version="1";
                    // The users insert returns the new row id as a long, which becomes the _id
                    // extra for tabActivity. The other inserts receive no id and are linked to
                    // this one only by the name string in their first argument, which is how the
                    // copy and info handlers find them later.
                    String newId = Long.toString(db.UsersaddRec(input2.getText().toString(),input.getText().toString(),device_version,"+000000000000",
                            "+000000000000","+000000000000","0","0","0","0","0","0",
                            "0","0","0","0","0","0",
                            "0","0","0","0","0","0",
                            "0","0","0","0","0","0",
                            "0","0","0","0","0","0",
                            "0","0","0","0","0","0"));

                    // Each companion table gets a row of fixed defaults; the SMS-side users and
                    // system records start with empty strings in place of the values the plain
                    // records hold.
                    db.UsersSMSaddRec(input2.getText().toString(), "", "","",
                            "0","0","0","0","0",
                            "0","0","0","0","0",
                            "0","0","0","0","0",
                            "0","0","0","0","0",
                            "0","0","0","0","0",
                            "0","0","0","0","0",
                            "0","0","0","0","0","0");

                    db.SystemaddRec(input2.getText().toString(),"3","","",
                            "12","*111#","0",
                            "1","20","20");

                    db.SystemSMSaddRec(input2.getText().toString(),"","",
                            "","","","","",
                            "","");

                    // The input/output defaults end with "1234" followed by ten zone and arm event
                    // texts; the SMS record below keeps the same leading values but leaves those
                    // final eleven slots empty.
                    db.InpOutAddRec(input2.getText().toString(),"02","02",
                            "02","02","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","1234","Z1 ALARM","Z2 ALARM",
                            "Z3 ALARM","Z4 ALARM","ARM","Z1 RESTORE",
                            "Z2 RESTORE","Z3 RESTORE","Z4 RESTORE","DISARM");

                    db.InpOutSMSAddRec(input2.getText().toString(),"02","02",
                            "02","02","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","0",
                            "0","0","0","","","",
                            "","","","","",
                            "","","");

                    db.OtherTextaddRec(input2.getText().toString(),"PULSE","MONEY",
                            "AC FAIL","AC RESTORE","ACC DISCHARGE","ACC OK","11.8",
                            "10.5");

                    db.OtherTextSMSaddRec(input2.getText().toString(),"","",
                            "","","","","","");
                    // The reload is requested before leaving for tabActivity, so returning to this
                    // screen shows the new row.
                    getSupportLoaderManager().getLoader(0).forceLoad();

                    // The extras mirror those sent by the list item click, with the id taken from
                    // the insert rather than from a cursor.
                    Intent intent = new Intent(device_manage_lw.this, tabActivity.class);

                    intent.putExtra("name", input2.getText().toString());
                    intent.putExtra("phone_number", input.getText().toString());
                    intent.putExtra("_id", newId);
                    intent.putExtra("device_version", device_version);
                    startActivity(intent);

                }
            }
        });
        builder.show();
    }

    /**
     * All four items share order 0, so they appear in the order they are added: info, edit, copy,
     * delete.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, CM_INFO_ID, 0, getResources().getString(R.string.info));
        menu.add(0, CM_EDIT_ID, 0, getResources().getString(R.string.edit));
        menu.add(0, CM_COPY_ID, 0, getResources().getString(R.string.copy));
        menu.add(0, CM_DELETE_ID, 0, getResources().getString(R.string.delete));
    }

    /**
     * Each action finds its row either by acmi.id, the row's _id, or by acmi.position applied to a
     * fresh getUserData cursor.
     */
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case CM_DELETE_ID:
                AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) item.getMenuInfo();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.del_temp);
                // The row's _id is copied into a final local before the dialog shows, because the
                // confirm callback runs later.
                final long del_id = acmi.id;
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes the record by its _id, then reloads the list.
                        db.DelRec(del_id);
                        getSupportLoaderManager().getLoader(0).forceLoad();
                    }
                });
                builder.show();
                break;
            // Copies a template in three phases: find its name by list position, read every column
            // from the users, system, input/output and other-text tables into the holding fields,
            // then insert all of them again under the name plus the temp_copy suffix.
            case CM_COPY_ID:
                db.open();
                acmi = (AdapterContextMenuInfo) item.getMenuInfo();
                long _id=acmi.id;
                Cursor cursor = db.getUserData();
                cursor.moveToPosition(acmi.position);
                name = cursor.getString(cursor.getColumnIndex("name"));
                // Every reader is filtered on name = ?; when several templates share a name,
                // moveToFirst takes the first match.
                selection = "name = ?";
                selectionArgs = new String[] { name };
                Cursor cursor_user=db.UserRec(selection, selectionArgs);

                // Column indexes are looked up by name, so the order of columns in the table does
                // not matter for this read.
                if (cursor_user.moveToFirst()) {
                    int deve_ver_1 = cursor_user.getColumnIndex("device_version");
                    int userp2_1 = cursor_user.getColumnIndex("userp2");
                    int userp3_1 = cursor_user.getColumnIndex("userp3");
                    int userp4_1 = cursor_user.getColumnIndex("userp4");
                    int i1_1 = cursor_user.getColumnIndex("i1_notif_1");
                    int i2_1 = cursor_user.getColumnIndex("i2_notif_1");
                    int i3_1 = cursor_user.getColumnIndex("i3_notif_1");
                    int i4_1 = cursor_user.getColumnIndex("i4_notif_1");
                    int i5_1 = cursor_user.getColumnIndex("i5_notif_1");
                    int lp_1 = cursor_user.getColumnIndex("lp_notif_1");
                    int m_1 = cursor_user.getColumnIndex("money_notif_1");
                    int reb_1 = cursor_user.getColumnIndex("reboot_notif_1");
                    int p_1= cursor_user.getColumnIndex("pulse_notif_1");

                    int i1_2 = cursor_user.getColumnIndex("i1_notif_2");
                    int i2_2 = cursor_user.getColumnIndex("i2_notif_2");
                    int i3_2 = cursor_user.getColumnIndex("i3_notif_2");
                    int i4_2= cursor_user.getColumnIndex("i4_notif_2");
                    int i5_2 = cursor_user.getColumnIndex("i5_notif_2");
                    int lp_2 = cursor_user.getColumnIndex("lp_notif_2");
                    int m_2 = cursor_user.getColumnIndex("money_notif_2");
                    int reb_2= cursor_user.getColumnIndex("reboot_notif_2");
                    int p_2= cursor_user.getColumnIndex("pulse_notif_2");

                    int i1_3 = cursor_user.getColumnIndex("i1_notif_3");
                    int i2_3 = cursor_user.getColumnIndex("i2_notif_3");
                    int i3_3 = cursor_user.getColumnIndex("i3_notif_3");
                    int i4_3= cursor_user.getColumnIndex("i4_notif_3");
                    int i5_3 = cursor_user.getColumnIndex("i5_notif_3");
                    int lp_3= cursor_user.getColumnIndex("lp_notif_3");
                    int m_3= cursor_user.getColumnIndex("money_notif_3");
                    int reb_3= cursor_user.getColumnIndex("reboot_notif_3");
                    int p_3= cursor_user.getColumnIndex("pulse_notif_3");

                    int i1_4= cursor_user.getColumnIndex("i1_notif_4");
                    int i2_4= cursor_user.getColumnIndex("i2_notif_4");
                    int i3_4= cursor_user.getColumnIndex("i3_notif_4");
                    int i4_4= cursor_user.getColumnIndex("i4_notif_4");
                    int i5_4= cursor_user.getColumnIndex("i5_notif_4");
                    int lp_4= cursor_user.getColumnIndex("lp_notif_4");
                    int m_4= cursor_user.getColumnIndex("money_notif_4");
                    int reb_4= cursor_user.getColumnIndex("reboot_notif_4");
                    int p_4= cursor_user.getColumnIndex("pulse_notif_4");

                    device_version=cursor_user.getString(deve_ver_1);
                    userp2s=cursor_user.getString(userp2_1);
                    userp3s=cursor_user.getString(userp3_1);
                    userp4s=cursor_user.getString(userp4_1);
                    i1_notif1s=cursor_user.getString(i1_1);
                    i2_notif1s=cursor_user.getString(i2_1);
                    i3_notif1s=cursor_user.getString(i3_1);
                    i4_notif1s=cursor_user.getString(i4_1);
                    i5_notif1s=cursor_user.getString(i5_1);
                    lp_notif1s=cursor_user.getString(lp_1);
                    money_notif1s=cursor_user.getString(m_1);
                    reboot_notif1s=cursor_user.getString(reb_1);
                    pulse_notif1s=cursor_user.getString(p_1);

                    i1_notif2s=cursor_user.getString(i1_2);
                    i2_notif2s=cursor_user.getString(i2_2);
                    i3_notif2s=cursor_user.getString(i3_2);
                    i4_notif2s=cursor_user.getString(i4_2);
                    i5_notif2s=cursor_user.getString(i5_2);
                    lp_notif2s=cursor_user.getString(lp_2);
                    money_notif2s=cursor_user.getString(m_2);
                    reboot_notif2s=cursor_user.getString(reb_2);
                    pulse_notif2s=cursor_user.getString(p_2);
                    i1_notif3s=cursor_user.getString(i1_3);
                    i2_notif3s=cursor_user.getString(i2_3);
                    i3_notif3s=cursor_user.getString(i3_3);
                    i4_notif3s=cursor_user.getString(i4_3);
                    i5_notif3s=cursor_user.getString(i5_3);
                    lp_notif3s=cursor_user.getString(lp_3);
                    money_notif3s=cursor_user.getString(m_3);
                    reboot_notif3s=cursor_user.getString(reb_3);
                    pulse_notif3s=cursor_user.getString(p_3);

                    i1_notif4s=cursor_user.getString(i1_4);
                    i2_notif4s=cursor_user.getString(i2_4);
                    i3_notif4s=cursor_user.getString(i3_4);
                    i4_notif4s=cursor_user.getString(i4_4);
                    i5_notif4s=cursor_user.getString(i5_4);
                    lp_notif4s=cursor_user.getString(lp_4);
                    money_notif4s= cursor_user.getString(m_4);
                        reboot_notif4s=cursor_user.getString(reb_4);
                    pulse_notif4s=cursor_user.getString(p_4);
                }
                selection = "name = ?";
                selectionArgs = new String[] { name };


                // Same name filter, now against the system table.
                Cursor cursor_s=db.SystemRec(selection, selectionArgs);
                if (cursor_s.moveToFirst()) {
                    int calltime = cursor_s.getColumnIndex("calltimes");
                    int workmode = cursor_s.getColumnIndex("workmode");
                    int power_analise = cursor_s.getColumnIndex("poweranalise");
                    int lifepulse = cursor_s.getColumnIndex("lifepulse");
                    int moneynumber = cursor_s.getColumnIndex("moneynumber");
                    int ok1mode = cursor_s.getColumnIndex("ok1mode");
                    int ok2mode = cursor_s.getColumnIndex("ok2mode");
                    int entryIndex = cursor_s.getColumnIndex("entry");
                    int exitIndex = cursor_s.getColumnIndex("exit");

                    calltimess=cursor_s.getString(calltime);
                    workmodes=cursor_s.getString(workmode);
                    power_analise_s=cursor_s.getString(power_analise);
                    lifepulses=cursor_s.getString(lifepulse);
                    moneynubs=cursor_s.getString(moneynumber);
                    ok1s=cursor_s.getString(ok1mode);
                    ok2s=cursor_s.getString(ok2mode);
                    entrys=cursor_s.getString(entryIndex);
                    exits=cursor_s.getString(exitIndex);
                }
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Same name filter against the input/output table; its four rt and ii columns and
                // five ac, rc, as and rs columns are read one by one.
                Cursor cursor_inpout=db.InpOutRec(selection, selectionArgs);
                if (cursor_inpout.moveToFirst()) {
                    int i1_rt=cursor_inpout.getColumnIndex("i1_rt");
                    int i2_rt=cursor_inpout.getColumnIndex("i2_rt");
                    int i3_rt=cursor_inpout.getColumnIndex("i3_rt");
                    int i4_rt=cursor_inpout.getColumnIndex("i4_rt");

                    int i1_ac=cursor_inpout.getColumnIndex("i1_ac");
                    int i2_ac=cursor_inpout.getColumnIndex("i2_ac");
                    int i3_ac=cursor_inpout.getColumnIndex("i3_ac");
                    int i4_ac=cursor_inpout.getColumnIndex("i4_ac");
                    int i5_ac=cursor_inpout.getColumnIndex("i5_ac");

                    int i1_rc=cursor_inpout.getColumnIndex("i1_rc");
                    int i2_rc=cursor_inpout.getColumnIndex("i2_rc");
                    int i3_rc=cursor_inpout.getColumnIndex("i3_rc");
                    int i4_rc=cursor_inpout.getColumnIndex("i4_rc");
                    int i5_rc=cursor_inpout.getColumnIndex("i5_rc");

                    int i1_as= cursor_inpout.getColumnIndex("i1_as");
                    int i2_as= cursor_inpout.getColumnIndex("i2_as");
                    int i3_as= cursor_inpout.getColumnIndex("i3_as");
                    int i4_as= cursor_inpout.getColumnIndex("i4_as");
                    int i5_as= cursor_inpout.getColumnIndex("i5_as");

                    int i1_rs= cursor_inpout.getColumnIndex("i1_rs");
                    int i2_rs= cursor_inpout.getColumnIndex("i2_rs");
                    int i3_rs= cursor_inpout.getColumnIndex("i3_rs");
                    int i4_rs= cursor_inpout.getColumnIndex("i4_rs");
                    int i5_rs= cursor_inpout.getColumnIndex("i5_rs");

                    int i1_ii=cursor_inpout.getColumnIndex("i1_ii");
                    int i2_ii=cursor_inpout.getColumnIndex("i2_ii");
                    int i3_ii=cursor_inpout.getColumnIndex("i3_ii");
                    int i4_ii=cursor_inpout.getColumnIndex("i4_ii");

                    int i5pswrd=cursor_inpout.getColumnIndex("i5password");
                    int z1_alarm=cursor_inpout.getColumnIndex("z1alarm");
                    int z2_alarm=cursor_inpout.getColumnIndex("z2alarm");
                    int z3_alarm=cursor_inpout.getColumnIndex("z3alarm");
                    int z4_alarm=cursor_inpout.getColumnIndex("z4alarm");
                    int arm=cursor_inpout.getColumnIndex("arm");
                    int z1_restore=cursor_inpout.getColumnIndex("z1restore");
                    int z2_restore=cursor_inpout.getColumnIndex("z2restore");
                    int z3_restore=cursor_inpout.getColumnIndex("z3restore");
                    int z4_restore=cursor_inpout.getColumnIndex("z4restore");
                    int disarm=cursor_inpout.getColumnIndex("disarm");

                    i1_rt_s=cursor_inpout.getString(i1_rt);
                    i2_rt_s=cursor_inpout.getString(i2_rt);
                   i3_rt_s=cursor_inpout.getString(i3_rt);
                    i4_rt_s=cursor_inpout.getString(i4_rt);

                    i1_ac_s=cursor_inpout.getString(i1_ac);
                    i2_ac_s=cursor_inpout.getString(i2_ac);
                    i3_ac_s=cursor_inpout.getString(i3_ac);
                    i4_ac_s=cursor_inpout.getString(i4_ac);
                    i5_ac_s=cursor_inpout.getString(i5_ac);

                    i1_rc_s=cursor_inpout.getString(i1_rc);
                    i2_rc_s=cursor_inpout.getString(i2_rc);
                    i3_rc_s=cursor_inpout.getString(i3_rc);
                    i4_rc_s=cursor_inpout.getString(i4_rc);
                    i5_rc_s=cursor_inpout.getString(i5_rc);

                    i1_as_s=cursor_inpout.getString(i1_as);
                    i2_as_s=cursor_inpout.getString(i2_as);
                    i3_as_s=cursor_inpout.getString(i3_as);
                    i4_as_s=cursor_inpout.getString(i4_as);
                    i5_as_s=cursor_inpout.getString(i5_as);

                    i1_rs_s=cursor_inpout.getString(i1_rs);
                    i2_rs_s=cursor_inpout.getString(i2_rs);
                    i3_rs_s=cursor_inpout.getString(i3_rs);
                    i4_rs_s=cursor_inpout.getString(i4_rs);
                    i5_rs_s=cursor_inpout.getString(i5_rs);

                    i1_ii_s=cursor_inpout.getString(i1_ii);
                    i2_ii_s=cursor_inpout.getString(i2_ii);
                    i3_ii_s=cursor_inpout.getString(i3_ii);
                    i4_ii_s=cursor_inpout.getString(i4_ii);

                    i5pswrd_s=cursor_inpout.getString(i5pswrd);
                    z1_alarm_s=cursor_inpout.getString(z1_alarm);
                    z2_alarm_s=cursor_inpout.getString(z2_alarm);
                    z3_alarm_s=cursor_inpout.getString(z3_alarm);
                    z4_alarm_s=cursor_inpout.getString(z4_alarm);
                    arm_s=cursor_inpout.getString(arm);
                    z1_restore_s=cursor_inpout.getString(z1_restore);
                    z2_restore_s=cursor_inpout.getString(z2_restore);
                    z3_restore_s=cursor_inpout.getString(z3_restore);
                    z4_restore_s=cursor_inpout.getString(z4_restore);
                    disarm_s=cursor_inpout.getString(disarm);
                }
                selection = "name = ?";
                selectionArgs = new String[] { name };

                // Same name filter against the other-text table.
                Cursor cursor_othertext=db.OtherTextRec(selection, selectionArgs);

                if (cursor_othertext.moveToFirst()) {
                    int pulses=cursor_othertext.getColumnIndex("pulse");
                    int moneys=cursor_othertext.getColumnIndex("money");
                    int ac_fails=cursor_othertext.getColumnIndex("acfail");
                    int ac_restores=cursor_othertext.getColumnIndex("acrestore");
                    int dc_fails=cursor_othertext.getColumnIndex("dcfail");
                    int dc_restores=cursor_othertext.getColumnIndex("dcrestore");
                    int ac_fail_2s=cursor_othertext.getColumnIndex("acfail2");
                    int acc_fails=cursor_othertext.getColumnIndex("accfail");

                    pulse_s=cursor_othertext.getString(pulses);
                    money_s=cursor_othertext.getString(moneys);
                    ac_fail_s=cursor_othertext.getString(ac_fails);
                    ac_restore_s=cursor_othertext.getString(ac_restores);
                    dc_fail_s=cursor_othertext.getString(dc_fails);
                    dc_restore_s=cursor_othertext.getString(dc_restores);
                    ac_fail_2_s=cursor_othertext.getString(ac_fail_2s);
                    acc_fail_s=cursor_othertext.getString(acc_fails);
                }
                // All five cursors are closed before the inserts, since the values now live in the
                // holding fields.
                cursor.close();
                cursor_user.close();
                cursor_s.close();
                cursor_inpout.close();
                cursor_othertext.close();

                // The copy gets the placeholder phone "+000000000000" instead of the source
                // number, while the device version and every other user column are carried over.
                db.UsersaddRec(name+getResources().getString(R.string.temp_copy),"+000000000000",device_version,userp2s,
                        userp3s,userp4s,i1_notif1s,i2_notif1s,i3_notif1s,i4_notif1s,i5_notif1s,lp_notif1s,money_notif1s,reboot_notif1s,pulse_notif1s,
                        i1_notif2s,i2_notif2s,i3_notif2s,i4_notif2s,i5_notif2s,lp_notif2s,money_notif2s,reboot_notif2s,pulse_notif2s,
                        i1_notif3s,i2_notif3s,i3_notif3s,i4_notif3s,i5_notif3s,lp_notif3s,money_notif3s,reboot_notif3s,pulse_notif3s,
                        i1_notif4s,i2_notif4s,i3_notif4s,i4_notif4s,i5_notif4s,lp_notif4s,money_notif4s,reboot_notif4s,pulse_notif4s);

                // The SMS records store certain copied values behind a fixed %NN prefix, e.g. a
                // userp2 of "5" is written as "%015"; the notification values pass through
                // unprefixed.
                db.UsersSMSaddRec(name+getResources().getString(R.string.temp_copy),"%01"+userp2s,"%02"+userp3s,
                        "%03"+userp4s,i1_notif1s,i2_notif1s,i3_notif1s,i4_notif1s,i5_notif1s,lp_notif1s,money_notif1s,reboot_notif1s,pulse_notif1s,
                        i1_notif2s,i2_notif2s,i3_notif2s,i4_notif2s,i5_notif2s,lp_notif2s,money_notif2s,reboot_notif2s,pulse_notif2s,
                        i1_notif3s,i2_notif3s,i3_notif3s,i4_notif3s,i5_notif3s,lp_notif3s,money_notif3s,reboot_notif3s,pulse_notif3s,
                        i1_notif4s,i2_notif4s,i3_notif4s,i4_notif4s,i5_notif4s,lp_notif4s,money_notif4s,reboot_notif4s,pulse_notif4s);

                db.SystemaddRec(name+getResources().getString(R.string.temp_copy),calltimess,workmodes,power_analise_s,
                        lifepulses,moneynubs,ok1s,ok2s,entrys,exits);

                // Here calltimes through ok2mode take the prefixes %08 to %12, %18 and %19, while
                // entry and exit are copied with none.
                db.SystemSMSaddRec(name+getResources().getString(R.string.temp_copy),"%08"+calltimess,"%09"+workmodes,
                        "%10"+power_analise_s,"%11"+lifepulses,"%12"+moneynubs,"%18"+ok1s,"%19"+ok2s,entrys,exits);

                db.InpOutAddRec(name+getResources().getString(R.string.temp_copy),i1_rt_s,i2_rt_s,i3_rt_s,
                        i4_rt_s,i1_ac_s,i2_ac_s,i3_ac_s,i4_ac_s,i5_ac_s,i1_rc_s,i2_rc_s,i3_rc_s,i4_rc_s,i5_rc_s,
                        i1_as_s,i2_as_s,i3_as_s,i4_as_s,i5_as_s,i1_rs_s,i2_rs_s,i3_rs_s,i4_rs_s,i5_rs_s,i1_ii_s,i2_ii_s,
                        i3_ii_s,i4_ii_s,i5pswrd_s,z1_alarm_s,z2_alarm_s,z3_alarm_s,z4_alarm_s,arm_s,
                        z1_restore_s,z2_restore_s,z3_restore_s,z4_restore_s,disarm_s);

                // Only the last eleven values, from the i5 password through disarm, take the %22
                // to %32 prefixes; the rest are copied as read.
                db.InpOutSMSAddRec(name+getResources().getString(R.string.temp_copy),i1_rt_s,i2_rt_s,i3_rt_s,
                        i4_rt_s,i1_ac_s,i2_ac_s,i3_ac_s,i4_ac_s,i5_ac_s,i1_rc_s,i2_rc_s,i3_rc_s,i4_rc_s,i5_rc_s,
                        i1_as_s,i2_as_s,i3_as_s,i4_as_s,i5_as_s,i1_rs_s,i2_rs_s,i3_rs_s,i4_rs_s,i5_rs_s,i1_ii_s,i2_ii_s,
                        i3_ii_s,i4_ii_s,"%22"+i5pswrd_s,"%23"+z1_alarm_s,"%24"+z2_alarm_s,"%25"+z3_alarm_s,
                        "%26"+z4_alarm_s,"%27"+arm_s,"%28"+z1_restore_s,"%29"+z2_restore_s,"%30"+z3_restore_s,
                        "%31"+z4_restore_s,"%32"+disarm_s);

                db.OtherTextaddRec(name+getResources().getString(R.string.temp_copy),pulse_s,
                        money_s,ac_fail_s,ac_restore_s,dc_fail_s,dc_restore_s,ac_fail_2_s,acc_fail_s);

                // All eight other-text values take the prefixes %33 to %40 in column order.
                db.OtherTextSMSaddRec(name+getResources().getString(R.string.temp_copy),"%33"+pulse_s,"%34"+money_s,
                        "%35"+ac_fail_s,"%36"+ac_restore_s,"%37"+dc_fail_s,"%38"+dc_restore_s,
                        "%39"+ac_fail_2_s,"%40"+acc_fail_s);

                // db.open() runs before the reload, as in the other write paths.
                db.open();
                getSupportLoaderManager().getLoader(0).forceLoad();

                break;
            case CM_EDIT_ID:
                db.open();
                acmi = (AdapterContextMenuInfo) item.getMenuInfo();
                cursor = db.getUserData();
                cursor.moveToPosition(acmi.position);
                // The _id goes into the field rather than a local because the confirm callback
                // reads it back as device_manage_lw.this.id.
                id = cursor.getString(cursor.getColumnIndex("_id"));

                final String name_hint = cursor.getString(cursor.getColumnIndex("name"));
                final String phone_hint = cursor.getString(cursor.getColumnIndex("phone_number"));
                String device_versions = cursor.getString(cursor.getColumnIndex("device_version"));
                cursor.close();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(R.string.new_obj);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                TextView onTheTextView = new TextView(this);
                TextView onTheTextView2 = new TextView(this);
                final EditText input = new EditText(this);
                final EditText input2=new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                onTheTextView.setText(R.string.enter_phone_number);
                onTheTextView2.setText(R.string.obj_name);
                onTheTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                onTheTextView2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                // Current values are set as hints, not as text, so an untouched field reads as
                // empty and the confirm step falls back to the hint; the phone input filter used
                // for new templates is not applied here.
                input.setHint(phone_hint);
                input2.setHint(name_hint);
                ll.addView(onTheTextView2);
                ll.addView(input2);
                ll.addView(onTheTextView);
                ll.addView(input);

                builder2.setView(ll);

                builder2.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder2.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Empty fields are refilled with the old name or phone, so confirming
                        // without typing rewrites the row with its current values.
                        if (TextUtils.isEmpty(input.getText().toString())) {
                            input.setText(phone_hint);
                        }
                        if (TextUtils.isEmpty(input2.getText().toString())) {
                            input2.setText(name_hint);
                        }
                        // Editing also resets the device version to "1" whatever it was before.
                        device_version = "1";
                        db.open();
                        // Updates the name, phone and version of the row whose _id was captured
                        // when the menu item was chosen.
                        db.NamePhoneUpdRec(input2.getText().toString(), input.getText().toString(),
                                device_version, device_manage_lw.this.id);
                        db.close();
                        db.open();
                        getSupportLoaderManager().getLoader(0).forceLoad();
                    }
                });
                builder2.show();

                break;
            // Reads the name at the long-pressed position, looks up the users record by that name
            // and shows its name and phone in a dialog with a single confirm button; nothing is
            // shown when no record matches.
            case CM_INFO_ID:
                db.open();
                acmi = (AdapterContextMenuInfo) item.getMenuInfo();
                _id = acmi.id;
                cursor = db.getUserData();
                cursor.moveToPosition(acmi.position);
                name = cursor.getString(cursor.getColumnIndex("name"));
                cursor.close();
                selection = "name = ?";
                selectionArgs = new String[] { name };
                Cursor cursors = db.UserRec(selection, selectionArgs);

                if (cursors.moveToFirst()) {
                    int index_phone_number = cursors.getColumnIndex("phone_number");
                    int index_device_version = cursors.getColumnIndex("device_version");
                    String cur_tel = cursors.getString(index_phone_number);
                    String cur_dev = cursors.getString(index_device_version);

                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                    builder3.setTitle(R.string.new_obj);
                    LinearLayout layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    TextView telephone = new TextView(this);
                    TextView temperature_name=new TextView(this);
                    TextView temperature_name_inf = new TextView(this);
                    TextView telephone_inf = new TextView(this);
                    temperature_name_inf.setText(R.string.temp_name_inf);
                    temperature_name_inf.setTextSize(20);
                    temperature_name.setText(name);
                    temperature_name.setTextSize(15);
                    telephone_inf.setText(R.string.phone_numb_inf);
                    telephone_inf.setTextSize(20);
                    telephone.setText(cur_tel);
                    telephone.setTextSize(15);
                    layout.addView(temperature_name_inf);
                    layout.addView(temperature_name);
                    layout.addView(telephone_inf);
                    layout.addView(telephone);


                    builder3.setView(layout);
                    builder3.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder3.show();
                }
                cursors.close();
        }

        return super.onContextItemSelected(item);
    }
    /**
     * deleteDatabase returns false when nothing was removed, and then no toast appears.
     */
    private void deleteDB(){
        if(deleteDatabase(SAMPLE_DB_NAME))
        Toast.makeText(this,getResources().getString(R.string.deleted),Toast.LENGTH_LONG).show();
    }
    /**
     * Launches the system document picker with ACTION_OPEN_DOCUMENT, any MIME type and only
     * openable items, setting the Documents path as the intent data; which is the request code
     * that tells onActivityResult whether to import or export.
     */
    private void openFile(int which){
        Uri uri= Uri.parse(Environment.getExternalStorageDirectory()+"/Documents/");
        Intent intent;
            intent=new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setDataAndType(uri,"*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, which);

    }
    /**
     * Tries a direct copy of the database file to the Documents folder on external storage first;
     * if opening or copying throws IOException, it asks the user to pick a document instead and
     * the copy continues in onActivityResult under STORAGE_DB_OUT.
     */
    private void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        File sdb = getDatabasePath(SAMPLE_DB_NAME);
        // FileOutputStream replaces any file already at this path rather than appending to it.
        File shareDB = new File(sd, "/Documents/" + SAMPLE_DB_NAME);
        try {
            FileChannel src = new FileInputStream(sdb).getChannel();
            FileChannel dst = new FileOutputStream(shareDB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            Toast.makeText(this,getResources().getString(R.string.exported),Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            openFile(STORAGE_DB_OUT);
        }
    }
    /**
     * Closes the handle before overwriting its file and reopens it afterwards in every case. On
     * IOException, such as a missing Documents copy, the picker is launched with STORAGE_DB_IN;
     * the handle is reopened at once, and the picked file is copied later in onActivityResult,
     * which closes the handle again first.
     */
    private void importDB() {
        File sd = Environment.getExternalStorageDirectory();
        File shareDB = new File(sd, "/Documents/" + SAMPLE_DB_NAME);
        File sdb = getDatabasePath(SAMPLE_DB_NAME);
        db.close();
        try {
            FileChannel src = new FileInputStream(shareDB).getChannel();
            FileChannel dst = new FileOutputStream(sdb).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            Toast.makeText(this,getResources().getString(R.string.imported),Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            openFile(STORAGE_DB_IN);

        }
        db.open();

    }

    /**
     * Shares the Documents copy that exportDB writes, so an export must have produced that file
     * first; the content URI comes from FileProvider under the app's authority, and the read grant
     * lets the receiving app open it.
     */
    private void sendDB(){

        File sdb = new File(Environment.getExternalStorageDirectory().getPath()+
                "/Documents/" + SAMPLE_DB_NAME);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "ua.com.sydario.gsmprog.fileprovider", sdb));
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(sendIntent);

    }

    /**
     * Closes the handle opened in onCreate, after which no handler or loader query here may use
     * it.
     */
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; it queries through
     * the DB handle passed to its constructor.
     */
    static class MyCursorLoader extends CursorLoader {

        DB db;

        public MyCursorLoader(Context context, DB db) {
            super(context);
            this.db = db;
        }
        /**
         * Runs off the main thread and returns getUserData's cursor; it registers no content
         * observer, so the list only changes when a handler calls forceLoad.
         */
        @Override
        public Cursor loadInBackground() {
            return db.getUserData();
        }
    }
    /**
     * Called by initLoader for id 0; the bundle argument is not used.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new MyCursorLoader(this, db);
    }
    /**
     * swapCursor hands the new cursor to the adapter without closing the previous one; the
     * inherited CursorLoader delivery step closes the old cursor.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        scAdapter.swapCursor(cursor);
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {


    }

    /**
     * Back starts first_screen instead of calling super, so this activity is not finished and
     * stays in the back stack beneath it.
     */
    @Override
    public void onBackPressed() {
            Intent intent = new Intent(device_manage_lw.this,first_screen.class);
            startActivity(intent);
    }

}
