/*
 * Shows and saves one object's system settings in a tab fragment. onCreateView binds the widgets
 * to static fields, looks up the row named by the activity intent's "name" extra, and fills the
 * widgets, putting in defaults where a stored value reads as zero. saveDB must run after
 * onCreateView, because it reuses the static db and widget fields set there. It turns the widgets
 * into two forms: plain values for the settings row, and "%"-prefixed command fragments for a
 * parallel SMS row. The fragments for text fields come from EtChanger, so only a changed field
 * gets a new fragment.
 */
package ua.com.sydario.gsmprog;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

public class Tab2System extends Fragment {

    static final boolean LOG = false;              // if false - log is off

    /**
     * Scratch values filled by saveDB: workmodes, power_analise_s, ok1s and ok2s go to the
     * settings row, while calltimess, lifepulses, moneynubs, entrys and exits hold EtChanger
     * fragments for the SMS row.
     */
    String calltimess; 
    String workmodes;
    String power_analise_s;
    String lifepulses;
    String moneynubs;
    String ok1s;
    String ok2s;
    String entrys;
    String exits;
    
    /**
     * SMS-row command fragments for the switches and radio groups, such as "%101" for power
     * analysis on.
     */
    String calltimessms; 
    String workmodesms;
    String power_analise_sms;
    String lifepulsesms;
    String moneynubsms;
    String ok1sms;
    String ok2sms;
    
    /**
     * Checked radio button ids that saveDB reads to choose the codes.
     */
    int workmodei;
    int ok1i;
    int ok2i;
    
    /**
     * These are static, so each points at the views from the most recent onCreateView of this
     * fragment class, and saveDB reads the user's input from them.
     */
    public static EditText calltimes; 
    public static Switch gmonitor;
    public static Switch power_analise;
    public static EditText lifepulse;
    public static EditText moneynumb;
    public static RadioGroup ok1mode;
    public static RadioGroup ok2mode;
    public static RadioGroup workmode;
    public static EditText entry;
    public static EditText exit;
    
    /**
     * Created and opened in onCreateView and closed there again; saveDB reopens and closes this
     * same instance, so onCreateView must have run first.
     */
    static DB db; 	
    static String selection;
    static String[] selectionArgs;
    
    String TAG = "Log_Tag";
    
  
    public Tab2System() {
    }
 
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	View v = inflater.inflate(R.layout.system, container, false);

    	calltimes = (EditText) v.findViewById(R.id.call_times_et);
    	lifepulse = (EditText) v.findViewById(R.id.life_pulse_et);
        moneynumb = (EditText) v.findViewById(R.id.money_number_et);
        entry = (EditText) v.findViewById(R.id.entry_et);
        exit = (EditText) v.findViewById(R.id.exit_et);
        
        power_analise = (Switch) v.findViewById(R.id.power_analise_sw);
    	gmonitor = (Switch) v.findViewById(R.id.gmonitor_sw);

        workmode = (RadioGroup) v.findViewById(R.id.workmoderg);
    	ok1mode = (RadioGroup) v.findViewById(R.id.ok1rg);
    	ok2mode = (RadioGroup) v.findViewById(R.id.ok2rg);
    	
      
        // открываем подключение к БД
        
        db = new DB(getActivity());              

        db.open();		

        // получаем имя объекта
        
        String name = getActivity().getIntent().getStringExtra("name");

	    // Rows are matched by object name; saveDB rebuilds the same selection because these are
	    // shared static fields.
	    selection = "name = ?";
        selectionArgs = new String[]{ name };  
        // получаем запись в курсоре по имени
        Cursor c = db.SystemRec(selection, selectionArgs);
        // если запись получена
        if (c.moveToFirst()) {
 
        	// Column positions are looked up once by name and reused for every read below.
        	final int calltimesIndex = c.getColumnIndex("calltimes"); 
        	final int workmodeIndex = c.getColumnIndex("workmode"); 
        	final int power_analiseIndex = c.getColumnIndex("poweranalise"); 
        	final int lifepulseIndex = c.getColumnIndex("lifepulse");
        	final int moneynumberIndex = c.getColumnIndex("moneynumber");
        	final int ok1modeIndex = c.getColumnIndex("ok1mode");
        	final int ok2modeIndex = c.getColumnIndex("ok2mode");
        	final int entryIndex = c.getColumnIndex("entry");
        	final int exitIndex = c.getColumnIndex("exit");

    		// A stored value that reads as 0 counts as unset, so the widget shows a default
    		// instead, here 3 calls.
    		if (c.getDouble(calltimesIndex) == 0) calltimes.setText("3");
	        	    	else
    		calltimes.setText(c.getString(calltimesIndex));

    		// Same rule with a default of 12.
    		if (c.getDouble(lifepulseIndex) == 0) lifepulse.setText("12");
        	    	else
    		lifepulse.setText(c.getString(lifepulseIndex));

    		// Compared as text rather than as a number: the stored "0" means unset, and "*111#" is
    		// shown instead.
    		if ("0".equals(c.getString(moneynumberIndex))) moneynumb.setText("*111#");
        	    	else
    		moneynumb.setText(c.getString(moneynumberIndex));
    		
    		// Entry and exit both default to 20 when their stored value reads as 0.
    		if (c.getDouble(entryIndex) == 0) entry.setText("20");
        	    	else
    		entry.setText(c.getString(entryIndex));
    		
    		if (c.getDouble(exitIndex) == 0) exit.setText("20");
        	    	else
    		exit.setText(c.getString(exitIndex));
    		
   	        // анализ питания
    		if (c.getInt(power_analiseIndex) == 0)
    			power_analise.setChecked(false);
    		else
    			power_analise.setChecked(true);
    		
   	        // режим заданный конфигурацией
    		if (c.getString(workmodeIndex).length() != 2) {
    			// A workmode that is not exactly two characters, such as an empty string, gives
    			// monitoring off and free work.
    			gmonitor.setChecked(false);
    			workmode.check(R.id.free_work);
    		}
    		else 
    		{
    		// мониторинг GSM сети
    			if (c.getString(workmodeIndex).charAt(0) == '1')
    				gmonitor.setChecked(true);
    			else
    				gmonitor.setChecked(false);
    		// основной режим
    			if (c.getString(workmodeIndex).charAt(1) == '0') {
    				// The second character picks the main mode: '0' free work, '1' daily alarm,
    				// '2' pc16out. For example "12" checks pc16out with monitoring on. Any other
    				// character leaves the group as the layout set it.
    				workmode.check(R.id.free_work);
    			} else if (c.getString(workmodeIndex).charAt(1) == '1') {
    				workmode.check(R.id.daily_alarm);
    			} else if (c.getString(workmodeIndex).charAt(1) == '2') {
    				workmode.check(R.id.pc16out);
       			}	
    		}
   	        // режим работы первого выходного канала
    		if (c.getInt(ok1modeIndex) == 0) {
    			// The first channel stores 0 to 4 for mono, bistable, indication, LED and output
    			// signal; any other value leaves the group unchanged.
    			ok1mode.check(R.id.ok1mono);
    		} else if (c.getInt(ok1modeIndex) == 1) {
    			ok1mode.check(R.id.ok1bistab);
    		} else if (c.getInt(ok1modeIndex) == 2) {
    			ok1mode.check(R.id.ok1indication);
    		} else if (c.getInt(ok1modeIndex) == 3) {
    			ok1mode.check(R.id.ok1led);
    		} else if (c.getInt(ok1modeIndex) == 4) {
    			ok1mode.check(R.id.ok1outsignal);
    		}
   	        // режим работы второго выходного канала
    		if (c.getInt(ok2modeIndex) == 0) {
    			// The second channel uses the same 0 to 4 mapping as the first.
    			ok2mode.check(R.id.ok2mono);
    		} else if (c.getInt(ok2modeIndex) == 1) {
    			ok2mode.check(R.id.ok2bistab);
    		} else if (c.getInt(ok2modeIndex) == 2) {
    			ok2mode.check(R.id.ok2indication);
    		} else if (c.getInt(ok2modeIndex) == 3) {
    			ok2mode.check(R.id.ok2led);
    		} else if (c.getInt(ok2modeIndex) == 4) {
    			ok2mode.check(R.id.ok2outsignal);
    		}

	   	     }
	        // Both are closed once the widgets are filled, so saveDB has to reopen db.
	        c.close();
	        db.close();

    	 return v;
    }

    // сохранение данных в БД
    
    public void saveDB (String name, String id) {

        // открываем подключение к БД
        db.open();

	    // Nothing is written unless an SMS row exists for this name; without one, saveDB only
	    // closes the cursor and the database.
	    selection = "name = ?";
        selectionArgs  = new String[]{ name }; 
        Cursor sms = db.SystemSMSRec(selection, selectionArgs);
        if (sms.moveToFirst()) {
        	
        	selection = "name = ?";
            selectionArgs = new String[]{ name }; 
            // The current settings row is the baseline that EtChanger compares the widget text
            // against, to tell which text fields changed.
            Cursor curfile = db.SystemRec(selection, selectionArgs);
            if (curfile.moveToFirst()) {
	       	     
		    	 final int calltimesSMSIndex = sms.getColumnIndex("calltimes");
		    	 final int lifepulseSMSIndex = sms.getColumnIndex("lifepulse");
		    	 final int moneynumbSMSIndex = sms.getColumnIndex("moneynumber");
		    	 final int entrySMSIndex = sms.getColumnIndex("entry");
		    	 final int exitSMSIndex = sms.getColumnIndex("exit");

		    	 final int calltimesCurfileIndex = curfile.getColumnIndex("calltimes");
		    	 final int lifepulseCurfileIndex = curfile.getColumnIndex("lifepulse");
		    	 final int moneynumbCurfileIndex = curfile.getColumnIndex("moneynumber");
		    	 final int entryCurfileIndex = curfile.getColumnIndex("entry");
		    	 final int exitCurfileIndex = curfile.getColumnIndex("exit");

		    	 // Call count fragment: with old "3" and new "5" this gives "%085"; if the value
		    	 // is unchanged, the saved SMS fragment is kept.
		    	 calltimess = EtChanger (calltimes.getText().toString(),
		    			 				curfile.getString(calltimesCurfileIndex),
		    			 				sms.getString(calltimesSMSIndex),
		    			 				"%08");
		    	 
		    	 // A one-character life pulse gets a leading zero, so "5" becomes "05". The padded
		    	 // text is then shown, compared and saved.
		    	 if (lifepulse.getText().length() == 1)
		    		 lifepulse.setText(new String ("0" + lifepulse.getText().toString()));
	
		    	 lifepulses = EtChanger (lifepulse.getText().toString(),
		    			 				curfile.getString(lifepulseCurfileIndex),
		    			 				sms.getString(lifepulseSMSIndex),
											"%11");
				
		    	 moneynubs = EtChanger (moneynumb.getText().toString(),
		    			 				curfile.getString(moneynumbCurfileIndex),
		    			 				sms.getString(moneynumbSMSIndex),
											"%12");
				
		    	 // Entry and exit use an empty prefix, so a changed value is sent bare, for
		    	 // example "25".
		    	 entrys = EtChanger (entry.getText().toString(),
		    			 				curfile.getString(entryCurfileIndex),
		    			 				sms.getString(entrySMSIndex),
											"");
	
				exits = EtChanger (exit.getText().toString(),
						curfile.getString(exitCurfileIndex),
						sms.getString(exitSMSIndex),
											"");
            }
            // Only the widgets are read from here on, so this cursor is closed once the text
            // fragments are built.
            curfile.close();
	
		        // The SMS code is "%10" followed by the same digit that is stored.
		        if (power_analise.isChecked()) {
		        	power_analise_s = "1";
		        	power_analise_sms = "%101";
		        } else		  {      		                  	        	                  
		        	power_analise_s = "0";
		        	power_analise_sms = "%100";
		        }
		        
	
				 // Each SMS code is "%09" plus the two-character stored workmode: the monitoring
				 // digit, then the main mode. For example, daily alarm with monitoring gives "11"
				 // and "%0911", which matches the decoding in onCreateView.
				 workmodei = workmode.getCheckedRadioButtonId();								   
			    if (workmodei == R.id.free_work) 
		        	{
		        		if (gmonitor.isChecked())
		        		{
		        			workmodes = "10";
		        			workmodesms = "%0910";
		        		} 
		        		else  
		        		{	
		        			workmodes = "00";
		        			workmodesms = "%0900";
		        		}
		        	}
		        if (workmodei == R.id.daily_alarm) 
		        	{
		        		if (gmonitor.isChecked())
		        		{
		        			workmodes = "11";
		        			workmodesms = "%0911";
		        		} 
		        		else  
		        		{
		        			workmodes = "01";
		        			workmodesms = "%0901";
		        		}
		        	}
		        if (workmodei == R.id.pc16out) 
		        	{
		        		if (gmonitor.isChecked())
		        		{
		        			workmodes = "12";
		        			workmodesms = "%0912";
		        		} 
		        		else  
		        		{
		        			workmodes = "02";
		        			workmodesms = "%0902";
		        		}
		        	}
		        
			    
			    // Channel one codes are "%18" plus the stored digit 0 to 4, the reverse of the
			    // mapping in onCreateView.
			    ok1i = ok1mode.getCheckedRadioButtonId();
				if (ok1i == R.id.ok1mono) {
		        	ok1s = "0";
		        	ok1sms = "%180";
		        } else if (ok1i == R.id.ok1bistab) { 
		        	ok1s = "1";
		        	ok1sms = "%181";
		        }  else if (ok1i == R.id.ok1indication) { 
		        	ok1s = "2";
		        	ok1sms = "%182";
		        }  else if (ok1i == R.id.ok1led) { 
		        	ok1s = "3";
		        	ok1sms = "%183";
		        }  else if (ok1i == R.id.ok1outsignal) { 
		        	ok1s = "4";
		        	ok1sms = "%184";
		        } 
	          
			    // Channel two uses the same digits with the prefix "%19".
			    ok2i = ok2mode.getCheckedRadioButtonId();
	    		if (ok2i == R.id.ok2mono) {
	            	ok2s = "0";
	            	ok2sms = "%190";
	            } else if (ok2i == R.id.ok2bistab) { 
	            	ok2s = "1";
	            	ok2sms = "%191";
	            }  else if (ok2i == R.id.ok2indication) { 
	            	ok2s = "2";
	            	ok2sms = "%192";
	            }  else if (ok2i == R.id.ok2led) { 
	            	ok2s = "3";
	            	ok2sms = "%193";
	            }  else if (ok2i == R.id.ok2outsignal) { 
	            	ok2s = "4";
	            	ok2sms = "%194";
	            } 
		        
		        
		    	 // The settings row gets the plain widget text, including the padded life pulse,
		    	 // and the SMS row below gets the fragments; both calls take the same name and id.
		    	 db.SystemUpdRec	 (name,
		    			 			calltimes.getText().toString(),
					        		workmodes,
					        		power_analise_s,
					        		lifepulse.getText().toString(),
					        		moneynumb.getText().toString(),
					        		ok1s,
					        		ok2s,
					        		entry.getText().toString(),
					        		exit.getText().toString(),
		        					id);
		    	 db.SystemSMSUpdRec( name,
		    			 			calltimess,
		    			 			workmodesms,
		    			 			power_analise_sms,
		    			 			lifepulses,
		    			 			moneynubs,
		    			 			ok1sms,
		    			 			ok2sms,
		    			 			entrys,
		    			 			exits,
		        					id);
         }
        
        // The SMS cursor stays open through both updates and is closed here, just before the
        // database.
        sms.close();
        db.close();
    }
    
    /**
     * Builds one SMS fragment for a text field. If newSt equals the stored oldSt, the saved
     * fragment smsSt is kept; if it changed, the result is pref followed by the new text. For
     * example, newSt "20", oldSt "20" and smsSt "" return "", while newSt "30" with pref "%08"
     * returns "%0830". oldSt and smsSt must not be null, since equals and isEmpty are called on
     * them.
     */
    public String EtChanger (String newSt, String oldSt, String smsSt, String pref) {
		
    	String change = new String("");
    	
		if(oldSt.equals(newSt)) {
			if (smsSt.isEmpty()) 
				change = "";
			else
				change = smsSt;
		}
		else change = (pref + newSt);
		
		return (change); 
	}


}
