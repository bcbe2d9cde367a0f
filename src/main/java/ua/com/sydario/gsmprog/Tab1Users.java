/*
 * Shows and edits one user's settings: three extra phone numbers and four groups of nine
 * notification checkboxes, stored in two tables behind DB. onCreateView binds the widgets to
 * static fields, loads the row whose name matches the activity intent's "name" extra, and fills
 * the widgets from it. The three pick buttons start the contacts picker through the host activity,
 * so the picked contact comes back to that activity rather than to this fragment. saveDB, called
 * from elsewhere, reads the widgets back and writes the main row with the raw phone texts. It
 * writes the SMS row with marked-up phone strings built by EtChanger, and both rows get the same
 * "1"/"0" flags.
 */
package ua.com.sydario.gsmprog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * The widgets and the DB handle are static, so code outside the fragment can reach them, but they
 * always point at the views from the most recent onCreateView; saveDB must not run before a view
 * has been created, or the widget fields are still null.
 */
public class Tab1Users extends Fragment implements View.OnClickListener {

	/**
	 * Request codes go to getActivity().startActivityForResult, so the result reaches the
	 * activity's onActivityResult. The numbering is shifted by one against the buttons: open_CB2
	 * sends 1, open_CB3 sends 2, open_CB4 sends 3.
	 */
	static final int PICK_CONTACT_1=1;
	static final int PICK_CONTACT_2=2;
	static final int PICK_CONTACT_3=3;
	
	public Button openCB2, openCB3, openCB4;
	/**
	 * Shared across instances and reopened for each use; onCreateView and saveDB each open it and
	 * close it before returning.
	 */
	static DB db;
	View view;

    static final boolean LOG = false;
    public String TAG = "LogTag";

    /**
     * User key read from the launching intent in onCreateView and used as the only query argument
     * there; saveDB takes its key as a parameter instead.
     */
    String name;
    /**
     * Scratch values filled by saveDB: the userp*s fields hold EtChanger results for the SMS
     * table, the rest hold "1" or "0" per checkbox. As fields they keep their values between
     * saveDB calls.
     */
    String userp2s, userp3s, userp4s, i1_notif1s, i2_notif1s, i3_notif1s, i4_notif1s, i5_notif1s,
			lp_notif1s, money_notif1s, reboot_notif1s, pulse_notif1s, i1_notif2s, i2_notif2s, i3_notif2s,
			i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s, pulse_notif2s, i1_notif3s,
			i2_notif3s, i3_notif3s, i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s,
			pulse_notif3s, i1_notif4s, i2_notif4s, i3_notif4s, i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s,
			reboot_notif4s, pulse_notif4s;
	
	public static EditText userp2, userp3, userp4;
	/**
	 * The suffix _1 to _4 selects a group and matches the column suffix in the DB rows, so
	 * i3_notif_2 is loaded from and saved to column "i3_notif_2". Each group has the same nine
	 * flags.
	 */
	public static CheckBox i1_notif_1, i2_notif_1, i3_notif_1, i4_notif_1, i5_notif_1,
			lp_notif_1, money_notif_1, reboot_notif_1, pulse_notif_1, 
			i1_notif_2, i2_notif_2, i3_notif_2, i4_notif_2, i5_notif_2,
			lp_notif_2, money_notif_2, reboot_notif_2, pulse_notif_2,
			i1_notif_3, i2_notif_3, i3_notif_3, i4_notif_3, i5_notif_3,
			lp_notif_3, money_notif_3, reboot_notif_3, pulse_notif_3,
			i1_notif_4, i2_notif_4, i3_notif_4, i4_notif_4, i5_notif_4,
			lp_notif_4, money_notif_4, reboot_notif_4, pulse_notif_4;
	/**
	 * Query parameters are shared statics and are rewritten right before every query, so their
	 * value between calls is only whatever the last query left.
	 */
	static String selection;
	static String[] selectionArgs;
			
	
	/**
	 * Widgets must be bound before the DB read below, because the load step writes straight into
	 * them.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.users, container, false);
		
		openCB2 = view.findViewById(R.id.open_CB2);
		openCB3 = view.findViewById(R.id.open_CB3);
		openCB4 = view.findViewById(R.id.open_CB4);
		
		openCB2.setOnClickListener(this);
		openCB3.setOnClickListener(this);
		openCB4.setOnClickListener(this);
		
		userp2 = view.findViewById(R.id.user_phone_2_et);
		userp3 = view.findViewById(R.id.user_phone_3_et);
		userp4 = view.findViewById(R.id.user_phone_4_et);
		
		i1_notif_1 = view.findViewById(R.id.i1_notification_1);
		i2_notif_1 = view.findViewById(R.id.i2_notification_1);
		i3_notif_1 = view.findViewById(R.id.i3_notification_1);
		i4_notif_1 = view.findViewById(R.id.i4_notification_1);
		i5_notif_1 = view.findViewById(R.id.i5_notification_1);
		lp_notif_1 = view.findViewById(R.id.LP_notification_1);
		money_notif_1 = view.findViewById(R.id.money_notification_1);
		reboot_notif_1 = view.findViewById(R.id.reboot_notification_1);
		pulse_notif_1 = view.findViewById(R.id.pulse_notification_1);
		
		i1_notif_2 = view.findViewById(R.id.i1_notification_2);
		i2_notif_2 = view.findViewById(R.id.i2_notification_2);
		i3_notif_2 = view.findViewById(R.id.i3_notification_2);
		i4_notif_2 = view.findViewById(R.id.i4_notification_2);
		i5_notif_2 = view.findViewById(R.id.i5_notification_2);
		lp_notif_2 = view.findViewById(R.id.LP_notification_2);
		money_notif_2 = view.findViewById(R.id.money_notification_2);
		reboot_notif_2 = view.findViewById(R.id.reboot_notification_2);
		pulse_notif_2 = view.findViewById(R.id.pulse_notification_2);
		
		i1_notif_3 = view.findViewById(R.id.i1_notification_3);
		i2_notif_3 = view.findViewById(R.id.i2_notification_3);
		i3_notif_3 = view.findViewById(R.id.i3_notification_3);
		i4_notif_3 = view.findViewById(R.id.i4_notification_3);
		i5_notif_3 = view.findViewById(R.id.i5_notification_3);
		lp_notif_3 = view.findViewById(R.id.LP_notification_3);
		money_notif_3 = view.findViewById(R.id.money_notification_3);
		reboot_notif_3 = view.findViewById(R.id.reboot_notification_3);
		pulse_notif_3 = view.findViewById(R.id.pulse_notification_3); 
		
		i1_notif_4 = view.findViewById(R.id.i1_notification_4);
		i2_notif_4 = view.findViewById(R.id.i2_notification_4);
		i3_notif_4 = view.findViewById(R.id.i3_notification_4);
		i4_notif_4 = view.findViewById(R.id.i4_notification_4);
		i5_notif_4 = view.findViewById(R.id.i5_notification_4);
		lp_notif_4 = view.findViewById(R.id.LP_notification_4);
		money_notif_4 = view.findViewById(R.id.money_notification_4);
		reboot_notif_4 = view.findViewById(R.id.reboot_notification_4);
		pulse_notif_4 = view.findViewById(R.id.pulse_notification_4);

		// A fresh DB object is created on every view creation and replaces the static one that
		// saveDB later reuses.
		db = new DB(getActivity());
		db.open();
		name = getActivity().getIntent().getStringExtra("name");
        selection = "name = ?";
        selectionArgs = new String[]{name};
        // Only the first matching row is used; if several rows share the name, the rest are
        // ignored.
        Cursor c = db.UserRec(selection, selectionArgs);
        
        // With no matching row nothing is filled, and every widget keeps the default from the
        // layout.
        if (c.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int userp2Col = c.getColumnIndex("userp2");
            // Column indexes are looked up by name, so the query behind UserRec must return all
            // these columns under exactly these names.
            int userp3Col = c.getColumnIndex("userp3");
            int userp4Col = c.getColumnIndex("userp4");
            
            int i1_notif_1Col = c.getColumnIndex("i1_notif_1");
            int i2_notif_1Col = c.getColumnIndex("i2_notif_1");
            int i3_notif_1Col = c.getColumnIndex("i3_notif_1");
            int i4_notif_1Col = c.getColumnIndex("i4_notif_1");
            int i5_notif_1Col = c.getColumnIndex("i5_notif_1");
            int lp_notif_1Col = c.getColumnIndex("lp_notif_1");
            int money_notif_1Col = c.getColumnIndex("money_notif_1");
            int reboot_notif_1Col = c.getColumnIndex("reboot_notif_1");
            int pulse_notif_1Col = c.getColumnIndex("pulse_notif_1");
            
            int i1_notif_2Col = c.getColumnIndex("i1_notif_2");
            int i2_notif_2Col = c.getColumnIndex("i2_notif_2");
            int i3_notif_2Col = c.getColumnIndex("i3_notif_2");
            int i4_notif_2Col = c.getColumnIndex("i4_notif_2");
            int i5_notif_2Col = c.getColumnIndex("i5_notif_2");
            int lp_notif_2Col = c.getColumnIndex("lp_notif_2");
            int money_notif_2Col = c.getColumnIndex("money_notif_2");
            int reboot_notif_2Col = c.getColumnIndex("reboot_notif_2");
            int pulse_notif_2Col = c.getColumnIndex("pulse_notif_2");
            
            int i1_notif_3Col = c.getColumnIndex("i1_notif_3");
            int i2_notif_3Col = c.getColumnIndex("i2_notif_3");
            int i3_notif_3Col = c.getColumnIndex("i3_notif_3");
            int i4_notif_3Col = c.getColumnIndex("i4_notif_3");
            int i5_notif_3Col = c.getColumnIndex("i5_notif_3");
            int lp_notif_3Col = c.getColumnIndex("lp_notif_3");
            int money_notif_3Col = c.getColumnIndex("money_notif_3");
            int reboot_notif_3Col = c.getColumnIndex("reboot_notif_3");
            int pulse_notif_3Col = c.getColumnIndex("pulse_notif_3");
            
            int i1_notif_4Col = c.getColumnIndex("i1_notif_4");
            int i2_notif_4Col = c.getColumnIndex("i2_notif_4");
            int i3_notif_4Col = c.getColumnIndex("i3_notif_4");
            int i4_notif_4Col = c.getColumnIndex("i4_notif_4");
            int i5_notif_4Col = c.getColumnIndex("i5_notif_4");
            int lp_notif_4Col = c.getColumnIndex("lp_notif_4");
            int money_notif_4Col = c.getColumnIndex("money_notif_4");
            int reboot_notif_4Col = c.getColumnIndex("reboot_notif_4");
            int pulse_notif_4Col = c.getColumnIndex("pulse_notif_4");

            // если номер не прописан, то автоматом проставляется "+000000000000"
            if (c.getDouble(userp2Col) == 0 ) {
            	// The phone column is read as a decimal number only to test for "no number": a
            	// null, empty or 0 value reads as 0 and gets the placeholder. Any other value is
            	// shown as its stored text.
            	userp2.setText("+000000000000");
            } else userp2.setText(c.getString(userp2Col));
            
            
            if (c.getDouble(userp3Col) == 0 ) {
            	userp3.setText("+000000000000");
            } else userp3.setText(c.getString(userp3Col));
                  
            
            if (c.getDouble(userp4Col) == 0 ) {
            	userp4.setText("+000000000000");
            } else userp4.setText(c.getString(userp4Col));

            // A box is only ever set to checked here, never cleared; any value other than 1 leaves
            // the layout default in place.
            if (c.getInt(i1_notif_1Col) == 1 ) {
            	i1_notif_1.setChecked(true);
              };

            if (c.getInt(i2_notif_1Col) == 1 ) {
            	i2_notif_1.setChecked(true);
              };

            if (c.getInt(i3_notif_1Col) == 1 ) {
            	i3_notif_1.setChecked(true);
              };

            if (c.getInt(i4_notif_1Col) == 1 ) {
            	i4_notif_1.setChecked(true);
              };

            if (c.getInt(i5_notif_1Col) == 1 ) {
            	i5_notif_1.setChecked(true);
              };

            if (c.getInt(lp_notif_1Col) == 1 ) {
            	lp_notif_1.setChecked(true);
              };
              
            if (c.getInt(money_notif_1Col) == 1 ) {
                  money_notif_1.setChecked(true);
                };

            if (c.getInt(reboot_notif_1Col) == 1 ) {
                  reboot_notif_1.setChecked(true);
                }; 
                
            if (c.getInt(pulse_notif_1Col) == 1 ) {
                  pulse_notif_1.setChecked(true);
                }; 

                
            // Same rule for group 2, read from the _2 columns.
            if (c.getInt(i1_notif_2Col) == 1 ) {
                  i1_notif_2.setChecked(true);
                };
                
            if (c.getInt(i2_notif_2Col) == 1 ) {
                  i2_notif_2.setChecked(true);
                };
                
            if (c.getInt(i3_notif_2Col) == 1 ) {
                  i3_notif_2.setChecked(true);
                };
                
            if (c.getInt(i4_notif_2Col) == 1 ) {
                  i4_notif_2.setChecked(true);
                };
                
            if (c.getInt(i5_notif_2Col) == 1 ) {
                  i5_notif_2.setChecked(true);
                };
                
            if (c.getInt(lp_notif_2Col) == 1 ) {
                  lp_notif_2.setChecked(true);
                };
                
            if (c.getInt(money_notif_2Col) == 1 ) {
                  money_notif_2.setChecked(true);
                };
                
            if (c.getInt(reboot_notif_2Col) == 1 ) {
                  reboot_notif_2.setChecked(true);
                };
                
            if (c.getInt(pulse_notif_2Col) == 1 ) {
                  pulse_notif_2.setChecked(true);
                }; 

                
            // Same rule for group 3, read from the _3 columns.
            if (c.getInt(i1_notif_3Col) == 1 ) {
                  i1_notif_3.setChecked(true);
                };
                
            if (c.getInt(i2_notif_3Col) == 1 ) {
                  i2_notif_3.setChecked(true);
                };
                
            if (c.getInt(i3_notif_3Col) == 1 ) {
                  i3_notif_3.setChecked(true);
                };
                
            if (c.getInt(i4_notif_3Col) == 1 ) {
                  i4_notif_3.setChecked(true);
                };
                
            if (c.getInt(i5_notif_3Col) == 1 ) {
                  i5_notif_3.setChecked(true);
                };
                
            if (c.getInt(lp_notif_3Col) == 1 ) {
                  lp_notif_3.setChecked(true);
                };
                
            if (c.getInt(money_notif_3Col) == 1 ) {
                  money_notif_3.setChecked(true);
                };
                
            if (c.getInt(reboot_notif_3Col) == 1 ) {
                  reboot_notif_3.setChecked(true);
                };
                
            if (c.getInt(pulse_notif_3Col) == 1 ) {
                  pulse_notif_3.setChecked(true);
                }; 

                
            // Same rule for group 4, read from the _4 columns.
            if (c.getInt(i1_notif_4Col) == 1 ) {
                  i1_notif_4.setChecked(true);
                };
                
            if (c.getInt(i2_notif_4Col) == 1 ) {
                  i2_notif_4.setChecked(true);
                };
                
            if (c.getInt(i3_notif_4Col) == 1 ) {
                  i3_notif_4.setChecked(true);
                };
                
            if (c.getInt(i4_notif_4Col) == 1 ) {
                  i4_notif_4.setChecked(true);
                };
                
            if (c.getInt(i5_notif_4Col) == 1 ) {
                  i5_notif_4.setChecked(true);
                };
                
            if (c.getInt(lp_notif_4Col) == 1 ) {
                  lp_notif_4.setChecked(true);
                };
                
            if (c.getInt(money_notif_4Col) == 1 ) {
                  money_notif_4.setChecked(true);
                };
                
            if (c.getInt(reboot_notif_4Col) == 1 ) {
                  reboot_notif_4.setChecked(true);
                };
                
            if (c.getInt(pulse_notif_4Col) == 1 ) {
                  pulse_notif_4.setChecked(true);
                }; 
        }
        	// Closed whether or not a row matched, so saveDB has to call open again before it
        	// queries.
        	c.close();
        	db.close();
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
		// open_CB2 belongs to user_phone_2_et but sends PICK_CONTACT_1.
		case R.id.open_CB2:
		Intent pickContactIntent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		getActivity().startActivityForResult(pickContactIntent2, PICK_CONTACT_1);
			break;
		case R.id.open_CB3:
		Intent pickContactIntent3 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

			getActivity().startActivityForResult(pickContactIntent3, PICK_CONTACT_2);
			break;
		case R.id.open_CB4:
		Intent pickContactIntent4 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			getActivity().startActivityForResult(pickContactIntent4, PICK_CONTACT_3);
			break;
		}
		
	}

	/**
	 * user selects the rows to read and update. version, number and id are only passed through,
	 * and UserUpdRec gets number before version.
	 */
	public void saveDB (String user, String version, String number, String id) {
		db.open();
	
		selection = "name = ?";
		selectionArgs = new String[]{user};
        // UserSMSRec reads the SMS-side row, whose stored phones may carry the "%0n" prefix;
        // UserRec below reads the main row with the plain phones.
        Cursor cur = db.UserSMSRec(selection, selectionArgs);
		
		// The phone strings for the SMS table are only recomputed when both rows exist. Otherwise
		// userp2s..userp4s keep the previous call's values, or stay null on the first call, and
		// are still sent to UserSMSUpdRec.
		if (cur.moveToFirst()) {
			
		    int userp2sCol = cur.getColumnIndex("userp2");
		    int userp3sCol = cur.getColumnIndex("userp3");
		    int userp4sCol = cur.getColumnIndex("userp4");

			selection = "name = ?";
			selectionArgs = new String[]{user};
	        // Queried inside the first branch so that both cursors are positioned on their rows
	        // when EtChanger compares them.
	        Cursor cur1 = db.UserRec(selection, selectionArgs);
	        
	        if (cur1.moveToFirst()) {

			    int userp2Col = cur1.getColumnIndex("userp2");
			    int userp3Col = cur1.getColumnIndex("userp3");
			    int userp4Col = cur1.getColumnIndex("userp4");

			
            // Compares what is now in the field with the plain phone from the main row and falls
            // back to the SMS-row value when unchanged; "%01" marks phone 2, "%02" phone 3 and
            // "%03" phone 4.
            userp2s = EtChanger(userp2.getText().toString(), cur1.getString(userp2Col),
            		cur.getString(userp2sCol),"%01");
            
            userp3s = EtChanger(userp3.getText().toString(), cur1.getString(userp3Col),
            		cur.getString(userp3sCol),"%02");
            
            userp4s = EtChanger(userp4.getText().toString(), cur1.getString(userp4Col),
            		cur.getString(userp4sCol),"%03");
            
	        }
	        cur1.close();
		}
		cur.close();

        // Every flag is written out as "1" or "0", unlike loading, so an unchecked box does clear
        // its column on save.
        if (i1_notif_1.isChecked()) {i1_notif1s = "1";} else	{ i1_notif1s = "0";};
        if (i2_notif_1.isChecked()) {i2_notif1s = "1";} else	{ i2_notif1s = "0";};
        if (i3_notif_1.isChecked()) {i3_notif1s = "1";} else	{ i3_notif1s = "0";};
        if (i4_notif_1.isChecked()) {i4_notif1s = "1";} else	{ i4_notif1s = "0";};
        if (i5_notif_1.isChecked()) {i5_notif1s = "1";} else	{ i5_notif1s = "0";};
        if (lp_notif_1.isChecked()) {lp_notif1s = "1";} else	{ lp_notif1s = "0";};
        if (money_notif_1.isChecked()) {money_notif1s = "1";} else	{ money_notif1s = "0";};
        if (reboot_notif_1.isChecked()) {reboot_notif1s = "1";} else	{ reboot_notif1s = "0";};
        if (pulse_notif_1.isChecked()) {pulse_notif1s = "1";} else	{ pulse_notif1s = "0";};

        if (i1_notif_2.isChecked()) {i1_notif2s = "1";} else	{ i1_notif2s = "0";};
        if (i2_notif_2.isChecked()) {i2_notif2s = "1";} else	{ i2_notif2s = "0";};
        if (i3_notif_2.isChecked()) {i3_notif2s = "1";} else	{ i3_notif2s = "0";};
        if (i4_notif_2.isChecked()) {i4_notif2s = "1";} else	{ i4_notif2s = "0";};
        if (i5_notif_2.isChecked()) {i5_notif2s = "1";} else	{ i5_notif2s = "0";};
        if (lp_notif_2.isChecked()) {lp_notif2s = "1";} else	{ lp_notif2s = "0";};
        if (money_notif_2.isChecked()) {money_notif2s = "1";} else	{ money_notif2s = "0";};
        if (reboot_notif_2.isChecked()) {reboot_notif2s = "1";} else	{ reboot_notif2s = "0";};
        if (pulse_notif_2.isChecked()) {pulse_notif2s = "1";} else	{ pulse_notif2s = "0";};

        if (i1_notif_3.isChecked()) {i1_notif3s = "1";} else	{ i1_notif3s = "0";};
        if (i2_notif_3.isChecked()) {i2_notif3s = "1";} else	{ i2_notif3s = "0";};
        if (i3_notif_3.isChecked()) {i3_notif3s = "1";} else	{ i3_notif3s = "0";};
        if (i4_notif_3.isChecked()) {i4_notif3s = "1";} else	{ i4_notif3s = "0";};
        if (i5_notif_3.isChecked()) {i5_notif3s = "1";} else	{ i5_notif3s = "0";};
        if (lp_notif_3.isChecked()) {lp_notif3s = "1";} else	{ lp_notif3s = "0";};
        if (money_notif_3.isChecked()) {money_notif3s = "1";} else	{ money_notif3s = "0";};
        if (reboot_notif_3.isChecked()) {reboot_notif3s = "1";} else	{ reboot_notif3s = "0";};
        if (pulse_notif_3.isChecked()) {pulse_notif3s = "1";} else	{ pulse_notif3s = "0";};

        if (i1_notif_4.isChecked()) {i1_notif4s = "1";} else	{ i1_notif4s = "0";};
        if (i2_notif_4.isChecked()) {i2_notif4s = "1";} else	{ i2_notif4s = "0";};
        if (i3_notif_4.isChecked()) {i3_notif4s = "1";} else	{ i3_notif4s = "0";};
        if (i4_notif_4.isChecked()) {i4_notif4s = "1";} else	{ i4_notif4s = "0";};
        if (i5_notif_4.isChecked()) {i5_notif4s = "1";} else	{ i5_notif4s = "0";};
        if (lp_notif_4.isChecked()) {lp_notif4s = "1";} else	{ lp_notif4s = "0";};
        if (money_notif_4.isChecked()) {money_notif4s = "1";} else	{ money_notif4s = "0";};
        if (reboot_notif_4.isChecked()) {reboot_notif4s = "1";} else	{ reboot_notif4s = "0";};
        if (pulse_notif_4.isChecked()) {pulse_notif4s = "1";} else	{ pulse_notif4s = "0";};

		// The main row gets the edit texts exactly as typed, without any "%0n" prefix, so on the
		// next saveDB they become the reference EtChanger compares against.
		db.UserUpdRec(user,number,version,userp2.getText().toString(),
				userp3.getText().toString(),
				userp4.getText().toString(),				
				i1_notif1s, i2_notif1s, 
				i3_notif1s, i4_notif1s, i5_notif1s, lp_notif1s, money_notif1s, reboot_notif1s, pulse_notif1s, 
				i1_notif2s, i2_notif2s, i3_notif2s, i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s, pulse_notif2s,
				i1_notif3s, i2_notif3s, i3_notif3s, i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s, pulse_notif3s, 
				i1_notif4s, i2_notif4s, i3_notif4s, i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s, reboot_notif4s, pulse_notif4s, id);
		
		// The SMS row gets the same flag strings as the main row, but phones as decided by
		// EtChanger rather than the raw edit texts.
		db.UserSMSUpdRec(user,userp2s,userp3s,userp4s,i1_notif1s, i2_notif1s, i3_notif1s, i4_notif1s, i5_notif1s,
				lp_notif1s, money_notif1s, reboot_notif1s, pulse_notif1s, i1_notif2s, i2_notif2s, i3_notif2s,
				i4_notif2s, i5_notif2s, lp_notif2s, money_notif2s, reboot_notif2s, pulse_notif2s, i1_notif3s,
				i2_notif3s, i3_notif3s, i4_notif3s, i5_notif3s, lp_notif3s, money_notif3s, reboot_notif3s,
				pulse_notif3s, i1_notif4s, i2_notif4s, i3_notif4s, i4_notif4s, i5_notif4s, lp_notif4s, money_notif4s,
				reboot_notif4s, pulse_notif4s, id);
		
        // Closed after both updates so the next onCreateView or saveDB starts from a closed handle
        // and opens it again.
        db.close();
		
		}

/**
 * Chooses the phone string for the SMS table. ets is the current field text, rec the plain value
 * from the main row, cur the value from the SMS row and index the prefix. A null rec or cur counts
 * as empty, as it does when the tab is loaded. Example: ets "+111", rec "+111", cur
 * "%01+111" gives "%01+111" unchanged. With ets "+222" instead it gives "%01+222".
 */
public String EtChanger(String ets, String rec, String cur, String index) {

	String res = null;
	if (rec == null) rec = "";
	if (cur == null) cur = "";
      
    if( rec.equals (ets) ) {
    // Unchanged field: the stored SMS value is returned as is, and an empty one stays empty.
    res = (cur.isEmpty()) ? "" : cur;
    } else {
    // Changed field: the prefix is glued in front of the new text with no separator, so "%02" plus
    // "+333" becomes "%02+333".
    res = index + ets;
    }
	return res;
}

}
