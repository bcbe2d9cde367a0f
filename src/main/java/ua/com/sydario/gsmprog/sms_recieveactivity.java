/*
 * Sends a device one to four configuration SMS texts, one at a time, to a phone number taken from
 * the launching intent, and waits for the device's reply. Each send starts a three-minute
 * countdown. If the countdown runs out, the same message is sent again. A successful delivery
 * report moves the index on and sends the next message after five seconds. A reply from the same
 * number is shown on screen. If the reply contains "OK", the device's rows are read by name and
 * written back through the DB update methods, with some fields passed as empty strings. The name,
 * id and number are saved to this activity's preferences in onCreate and read back when a reply
 * arrives.
 */
package ua.com.sydario.gsmprog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Acts as its own click listener for the quit, back-to-device and back-to-list buttons.
 */
public class sms_recieveactivity extends AppCompatActivity implements View.OnClickListener {
	DB db;
	Button back_to_temp;
	Button back_to_temp_list;
	Button quit;
	String sms1, sms2, sms3, sms4;
	/**
	 * Index into SMS of the message now in flight. It is set to 0 in onCreate and raised only by
	 * DeliverReceiver after a delivered report, so a resend after a timeout repeats the same
	 * index.
	 */
	int i;
	/**
	 * Message count as text, "1" to "4". It is parsed again in DeliverReceiver to find the last
	 * index.
	 */
	String amountSMS;
	public String phonenumber;
	String id, name;
	SharedPreferences idPref, namePref, numberPref;
	ProgressBar pb;
	/**
	 * Messages in send order, sized by amountSMS.
	 */
	String SMS[];
	TextView repeatTV;
	static final boolean LOG = false;

	/**
	 * Extra keys read from the launching intent. Changing one means changing the sender of that
	 * intent too.
	 */
	public String nameSMS = "name";
	public String phoneSMS = "phone_number";
	public String smsAmount = "sms_amount";
	public String firstSMS = "first_sms";
	public String secondSMS = "second_sms";
	public String thirdSMS = "third_sms";
	public String fourthSMS = "fourth_sms";
	private CountDownTimer timer;
	/**
	 * 1 * 60 * 3 = 180 seconds. Multiplied by MILLIS_PER_SECOND this gives a 180000 ms wait per
	 * attempt.
	 */
	private final static int SECONDS_TO_COUNTDOWN = 1 * 60 * 3;
	private final static int MILLIS_PER_SECOND = 1000;

	TextView tv;
	String TAG = "My Logs";

	/**
	 * Both receivers are created once and reused for every message. They are registered in
	 * sendSmsMessage and unregistered before each later send.
	 */
	BroadcastReceiver sendBroadcastReceiver = new SentReceiver();

	BroadcastReceiver deliveryBroadcastReciever = new DeliverReceiver();
	// broadcast receiver for incoming SMS
	BroadcastReceiver receiver;
	/**
	 * Shared by the three queries in the SMS receiver. Each query resets both to "name = ?" and
	 * the current name before it runs.
	 */
	String selection = null;
	String[] selectionArgs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_recieve);

		back_to_temp = (Button) findViewById(R.id.tempback);
		back_to_temp_list = (Button) findViewById(R.id.templistback);
		quit = (Button) findViewById(R.id.quit);
		tv = (TextView) findViewById(R.id.tw);
		pb = (ProgressBar) findViewById(R.id.pb);
		repeatTV = (TextView) findViewById(R.id.repeatSMS);

		back_to_temp_list.setOnClickListener(this);
		back_to_temp.setOnClickListener(this);
		quit.setOnClickListener(this);

		Intent intent2 = getIntent();

		name = intent2.getStringExtra(nameSMS); // Получаем extra
		id = intent2.getStringExtra("_id");
		phonenumber = intent2.getStringExtra(phoneSMS);
		amountSMS = intent2.getStringExtra(smsAmount);

		// Quit stays hidden and the progress bar visible until a reply from the device's number
		// arrives.
		quit.setVisibility(View.GONE);
		pb.setVisibility(View.VISIBLE);

		// Each branch resets i to 0, reads as many message extras as the count, and starts the
		// first send. A count outside "1" to "4" leaves SMS null, and nothing is sent.
		if (amountSMS.equals("1")) {
			i = 0;

			sms1 = intent2.getStringExtra(firstSMS);

			SMS = new String[]{sms1};

			sendNextSMS();

		} else if (amountSMS.equals("2")) {
			i = 0;

			sms1 = intent2.getStringExtra(firstSMS);
			sms2 = intent2.getStringExtra(secondSMS);

			SMS = new String[]{sms1, sms2};

			sendNextSMS();

		} else if (amountSMS.equals("3")) {
			i = 0;

			sms1 = intent2.getStringExtra(firstSMS);
			sms2 = intent2.getStringExtra(secondSMS);
			sms3 = intent2.getStringExtra(thirdSMS);

			SMS = new String[]{sms1, sms2, sms3};
			sendNextSMS();

		} else if (amountSMS.equals("4")) {
			i = 0;

			sms1 = intent2.getStringExtra(firstSMS);
			sms2 = intent2.getStringExtra(secondSMS);
			sms3 = intent2.getStringExtra(thirdSMS);
			sms4 = intent2.getStringExtra(fourthSMS);

			SMS = new String[]{sms1, sms2, sms3, sms4};
			sendNextSMS();

		}

		// Saves the intent values so the SMS receiver can reload them later. These calls must come
		// after the extras are read.
		numbsaveText();
		idsaveText();
		namesaveText();

		// Handles every incoming SMS broadcast while the activity lives, not only texts from the
		// device.
		receiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					try {

						// The "pdus" extra holds the raw message parts. Each part is parsed and
						// checked on its own.
						Object[] pdusObj = (Object[]) bundle.get("pdus");
						for (int i = 0; i < pdusObj.length; i++) {

							SmsMessage s = SmsMessage.createFromPdu(
									(byte[]) pdusObj[i]);
							String sender = s.getDisplayOriginatingAddress();
							String sms = s.getDisplayMessageBody();

							// Overwrites name, phonenumber and id with the values saved in
							// onCreate. A missing key gives "".
							nameloadText();
							numbloadText();
							idloadText();

							// Exact string match, so the sender's reported format must equal the
							// stored number. For example, a number stored without a leading "+"
							// will not match one reported with it.
							if (sender.equals(phonenumber)) {
								quit.setVisibility(View.VISIBLE);
								back_to_temp.setVisibility(View.GONE);
								pb.setVisibility(View.GONE);
								tv.setText(sms);
							}
							// Only a reply from the device that contains "OK" finishes the
							// exchange. Cancelling the countdown stops the resend before the
							// stored records are rewritten.
							if (sender != null && sender.equals(phonenumber) && sms != null && sms.contains("OK")) {
								timer.cancel();
								// The database is opened here and closed after the last update.
								// The catch below closes it if any step throws.
								db = new DB(context);
								db.open();
								selection = "name = ?";
								selectionArgs = new String[]{name};
								// Only the first row matching the name is used.
								Cursor cursor = db.UserRec(selection, selectionArgs);


								if (cursor.moveToFirst()) {

									int i1_notif_1Index = cursor.getColumnIndex("i1_notif_1");
									int i2_notif_1Index = cursor.getColumnIndex("i2_notif_1");
									int i3_notif_1Index = cursor.getColumnIndex("i3_notif_1");
									int i4_notif_1Index = cursor.getColumnIndex("i4_notif_1");
									int i5_notif_1Index = cursor.getColumnIndex("i5_notif_1");
									int lp_notif_1Index = cursor.getColumnIndex("lp_notif_1");
									int money_notif_1Index = cursor.getColumnIndex("money_notif_1");
									int reboot_notif_1Index = cursor.getColumnIndex("reboot_notif_1");
									int pulse_notif_1Index = cursor.getColumnIndex("pulse_notif_1");


									int i1_notif_2Index = cursor.getColumnIndex("i1_notif_2");
									int i2_notif_2Index = cursor.getColumnIndex("i2_notif_2");
									int i3_notif_2Index = cursor.getColumnIndex("i3_notif_2");
									int i4_notif_2Index = cursor.getColumnIndex("i4_notif_2");
									int i5_notif_2Index = cursor.getColumnIndex("i5_notif_2");
									int lp_notif_2Index = cursor.getColumnIndex("lp_notif_2");
									int money_notif_2Index = cursor.getColumnIndex("money_notif_2");
									int reboot_notif_2Index = cursor.getColumnIndex("reboot_notif_2");
									int pulse_notif_2Index = cursor.getColumnIndex("pulse_notif_2");

									int i1_notif_3Index = cursor.getColumnIndex("i1_notif_3");
									int i2_notif_3Index = cursor.getColumnIndex("i2_notif_3");
									int i3_notif_3Index = cursor.getColumnIndex("i3_notif_3");
									int i4_notif_3Index = cursor.getColumnIndex("i4_notif_3");
									int i5_notif_3Index = cursor.getColumnIndex("i5_notif_3");
									int lp_notif_3Index = cursor.getColumnIndex("lp_notif_3");
									int money_notif_3Index = cursor.getColumnIndex("money_notif_3");
									int reboot_notif_3Index = cursor.getColumnIndex("reboot_notif_3");
									int pulse_notif_3Index = cursor.getColumnIndex("pulse_notif_3");


									int i1_notif_4Index = cursor.getColumnIndex("i1_notif_4");
									int i2_notif_4Index = cursor.getColumnIndex("i2_notif_4");
									int i3_notif_4Index = cursor.getColumnIndex("i3_notif_4");
									int i4_notif_4Index = cursor.getColumnIndex("i4_notif_4");
									int i5_notif_4Index = cursor.getColumnIndex("i5_notif_4");
									int lp_notif_4Index = cursor.getColumnIndex("lp_notif_4");
									int money_notif_4Index = cursor.getColumnIndex("money_notif_4");
									int reboot_notif_4Index = cursor.getColumnIndex("reboot_notif_4");
									int pulse_notif_4Index = cursor.getColumnIndex("pulse_notif_4");


									// Passes the nine notif columns of groups 1 to 4 back as read
									// from the cursor. The three arguments after the name are
									// empty strings, and the reloaded id goes last.
									db.UserSMSUpdRec(name, "", "", "", cursor.getString(i1_notif_1Index), cursor.getString(i2_notif_1Index),
											cursor.getString(i3_notif_1Index), cursor.getString(i4_notif_1Index), cursor.getString(i5_notif_1Index), cursor.getString(lp_notif_1Index),
											cursor.getString(money_notif_1Index), cursor.getString(reboot_notif_1Index), cursor.getString(pulse_notif_1Index),

											cursor.getString(i1_notif_2Index), cursor.getString(i2_notif_2Index), cursor.getString(i3_notif_2Index),
											cursor.getString(i4_notif_2Index), cursor.getString(i5_notif_2Index), cursor.getString(lp_notif_2Index),
											cursor.getString(money_notif_2Index), cursor.getString(reboot_notif_2Index), cursor.getString(pulse_notif_2Index),

											cursor.getString(i1_notif_3Index), cursor.getString(i2_notif_3Index), cursor.getString(i3_notif_3Index),
											cursor.getString(i4_notif_3Index), cursor.getString(i5_notif_3Index), cursor.getString(lp_notif_3Index),

											cursor.getString(money_notif_3Index), cursor.getString(reboot_notif_3Index), cursor.getString(pulse_notif_3Index),

											cursor.getString(i1_notif_4Index), cursor.getString(i2_notif_4Index), cursor.getString(i3_notif_4Index),
											cursor.getString(i4_notif_4Index), cursor.getString(i5_notif_4Index), cursor.getString(lp_notif_4Index),

											cursor.getString(money_notif_4Index), cursor.getString(reboot_notif_4Index), cursor.getString(pulse_notif_4Index),

											id);


								}
								cursor.close();

								selection = "name = ?";
								selectionArgs = new String[]{name};
								Cursor cursor1 = db.SystemRec(selection, selectionArgs);

								if (cursor1.moveToFirst()) {
									int workmodeIndex = cursor1.getColumnIndex("workmode");
									int analyseIndex = cursor1.getColumnIndex("poweranalise");
									int ok1modeIndex = cursor1.getColumnIndex("ok1mode");
									int ok2modeIndex = cursor1.getColumnIndex("ok2mode");


									// Passes workmode, poweranalise, ok1mode and ok2mode as read.
									// The other six slots between the name and the id get empty
									// strings.
									db.SystemSMSUpdRec(name, "", cursor1.getString(workmodeIndex), cursor1.getString(analyseIndex),
											"", "", cursor1.getString(ok1modeIndex), cursor1.getString(ok2modeIndex),
											"", "", id);

								}
								cursor1.close();
								selection = "name = ?";
								selectionArgs = new String[]{name};
								Cursor cursor2 = db.InpOutRec(selection, selectionArgs);

								// Passes 28 column values as read (rt 4, ac 5, rc 5, as 5, rs 5,
								// ii 4), then eleven empty strings before the id.
								if (cursor2.moveToFirst()) {
									int i1_rtIndex = cursor2.getColumnIndex("i1_rt");
									int i2_rtIndex = cursor2.getColumnIndex("i2_rt");
									int i3_rtIndex = cursor2.getColumnIndex("i3_rt");
									int i4_rtIndex = cursor2.getColumnIndex("i4_rt");


									int i1_acIndex = cursor2.getColumnIndex("i1_ac");
									int i2_acIndex = cursor2.getColumnIndex("i2_ac");
									int i3_acIndex = cursor2.getColumnIndex("i3_ac");
									int i4_acIndex = cursor2.getColumnIndex("i4_ac");
									int i5_acIndex = cursor2.getColumnIndex("i5_ac");

									int i1_rcIndex = cursor2.getColumnIndex("i1_rc");
									int i2_rcIndex = cursor2.getColumnIndex("i2_rc");
									int i3_rcIndex = cursor2.getColumnIndex("i3_rc");
									int i4_rcIndex = cursor2.getColumnIndex("i4_rc");
									int i5_rcIndex = cursor2.getColumnIndex("i5_rc");

									int i1_asIndex = cursor2.getColumnIndex("i1_as");
									int i2_asIndex = cursor2.getColumnIndex("i2_as");
									int i3_asIndex = cursor2.getColumnIndex("i3_as");
									int i4_asIndex = cursor2.getColumnIndex("i4_as");
									int i5_asIndex = cursor2.getColumnIndex("i5_as");

									int i1_rsIndex = cursor2.getColumnIndex("i1_rs");
									int i2_rsIndex = cursor2.getColumnIndex("i2_rs");
									int i3_rsIndex = cursor2.getColumnIndex("i3_rs");
									int i4_rsIndex = cursor2.getColumnIndex("i4_rs");
									int i5_rsIndex = cursor2.getColumnIndex("i5_rs");


									int i1_iiIndex = cursor2.getColumnIndex("i1_ii");
									int i2_iiIndex = cursor2.getColumnIndex("i2_ii");
									int i3_iiIndex = cursor2.getColumnIndex("i3_ii");
									int i4_iiIndex = cursor2.getColumnIndex("i4_ii");


									db.InpOutSMSUpdRec(name, cursor2.getString(i1_rtIndex), cursor2.getString(i2_rtIndex),
											cursor2.getString(i3_rtIndex), cursor2.getString(i4_rtIndex),

											cursor2.getString(i1_acIndex), cursor2.getString(i2_acIndex),
											cursor2.getString(i3_acIndex), cursor2.getString(i4_acIndex),
											cursor2.getString(i5_acIndex),

											cursor2.getString(i1_rcIndex), cursor2.getString(i2_rcIndex),
											cursor2.getString(i3_rcIndex), cursor2.getString(i4_rcIndex),
											cursor2.getString(i5_rcIndex),

											cursor2.getString(i1_asIndex), cursor2.getString(i2_asIndex),
											cursor2.getString(i3_asIndex), cursor2.getString(i4_asIndex),
											cursor2.getString(i5_asIndex),

											cursor2.getString(i1_rsIndex), cursor2.getString(i2_rsIndex),
											cursor2.getString(i3_rsIndex), cursor2.getString(i4_rsIndex),
											cursor2.getString(i5_rsIndex),

											cursor2.getString(i1_iiIndex), cursor2.getString(i2_iiIndex),
											cursor2.getString(i3_iiIndex), cursor2.getString(i4_iiIndex),
											"", "", "", "", "", "", "", "", "", "", "", id);

								}
								cursor2.close();

								// Runs without a query first. It passes eight empty strings
								// between the name and the id.
								db.OtherTextSMSUpdRec(name, "", "", "", "", "", "", "", "", id);


								db.close();
							}

						}
					} catch (Exception e) {
						// Any failure in parsing or the database work is dropped without a
						// message. Only the connection is closed.
						if (db != null) db.close();
					}
				}

			}
		};
		// Registered for the activity's whole lifetime and unregistered in onDestroy.
		IntentFilter ifilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		registerReceiver(receiver, ifilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending countdown so that no resend fires after the activity is gone. The
		// send and delivery receivers may already be unregistered, so exceptions from those two
		// calls are only printed.
		timer.cancel();
		unregisterReceiver(receiver);
		try {
			unregisterReceiver(sendBroadcastReceiver);
			unregisterReceiver(deliveryBroadcastReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each button first cancels the countdown, so leaving this screen stops any automatic resend.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.quit:

				timer.cancel();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.quit));
				alertDialogBuilder
						.setMessage(getResources().getString(R.string.exit_ok))
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Закрываем Activity

								Intent i = new Intent(sms_recieveactivity.this, first_screen.class);
								// CLEAR_TOP drops activities above an existing first_screen in the
								// task. The finish extra is left for first_screen to read.
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								i.putExtra("finish", true);
								startActivity(i);
							}
						});
				alertDialogBuilder
						.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alertD = alertDialogBuilder.create();
				alertD.show();

				break;
			case R.id.tempback:

				timer.cancel();

				// Returns to tabActivity with the same name, id and number extras it needs.
				Intent intent1 = new Intent(this, tabActivity.class);
				intent1.putExtra("name", name); // Передаем  в extra
				intent1.putExtra("_id", id);
				intent1.putExtra("phone_number", phonenumber);
				startActivity(intent1);

				break;
			case R.id.templistback:

				timer.cancel();
				startActivity(new Intent(this, device_manage_lw.class));
				break;
			default:
				break;
		}

	}

	// send sms
	private void sendSmsMessage(String phoneNumber, String message) {
		// Starts the 180-second countdown before sending. If no delivery report arrives, onFinish
		// resends SMS[i].
		Toast.makeText(getBaseContext(), " SMS[" + i + "] = " +
				SMS[i], Toast.LENGTH_SHORT).show();
		showTimer(SECONDS_TO_COUNTDOWN * MILLIS_PER_SECOND);

		// Both PendingIntents use request code 0 and carry no extras. The receivers therefore
		// learn which message was sent only from the field i.
		PendingIntent piSend = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
		PendingIntent piDelivered = PendingIntent.getBroadcast(this, 0, new
				Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE);


		// Paired with the unregister calls at the start of sendNextSMS and sendSMS5sec.
		// Registering the same receiver twice without them would stack registrations.
		registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));


		registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));


		SmsManager smsManager = SmsManager.getDefault();
		// Passing null as the service centre uses the default one. The two PendingIntents fire the
		// SMS_SENT and SMS_DELIVERED broadcasts.
		smsManager.sendTextMessage(phoneNumber, null, message, piSend, piDelivered);

	}

	/**
	 * Keeps at most one countdown: any earlier one is cancelled and replaced. When it finishes,
	 * sendNextSMS sends SMS[i]. That is the same message after a 180-second timeout, or the next
	 * one after the 5-second pause that follows a delivery.
	 */
	private void showTimer(int countdownMillis) {
		if (timer != null) {

			timer.cancel();

		}
		timer = new CountDownTimer(countdownMillis, MILLIS_PER_SECOND) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left. For example, 179500 ms / 1000 displays 179.
				repeatTV.setText(getString(R.string.sms_send_time) + millisUntilFinished / MILLIS_PER_SECOND);
			}

			@Override
			public void onFinish() {
				sendNextSMS();
			}
		}.start();
	}

	/**
	 * Unregisters both receivers before sendSmsMessage registers them again. On the first call
	 * they are not registered, so unregisterReceiver throws, and the catch only prints it.
	 */
	public void sendNextSMS() {
		try {


			unregisterReceiver(sendBroadcastReceiver);
			// отрегестрировали ресиверы
			unregisterReceiver(deliveryBroadcastReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendSmsMessage(phonenumber, SMS[i]);
	}

	/**
	 * Does not send anything itself. It frees the receivers and starts a 5-second countdown whose
	 * onFinish sends SMS[i], already raised by DeliverReceiver.
	 */
	public void sendSMS5sec() {


		try {
			unregisterReceiver(sendBroadcastReceiver);
			// отрегестрировали ресиверы
			unregisterReceiver(deliveryBroadcastReciever);
		} catch (Exception e) {
			e.printStackTrace();
		}


		showTimer(5 * MILLIS_PER_SECOND);
	}


	/**
	 * A success result only shows a toast and leaves the countdown running for the delivery
	 * report. Each of the four listed errors cancels the countdown, so no resend follows, and
	 * shows the reason. Any other code does nothing.
	 */
	class SentReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int resultCode = getResultCode();

			switch (resultCode)
			{
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), R.string.sms_sent,
							Toast.LENGTH_SHORT).show();
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.generic_fail));
					break;

				case SmsManager.RESULT_ERROR_RADIO_OFF:
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.radio_off));
					break;

				case SmsManager.RESULT_ERROR_NULL_PDU:
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.null_pdu));
					break;

				case SmsManager.RESULT_ERROR_NO_SERVICE:
					timer.cancel();
					repeatTV.setText("SMS " + getString(R.string.sms_not_sent) + ", " + getString(R.string.no_service));
					break;
			}


		}

	}

	/**
	 * Worked example with amountSMS "3": delivery at i=0 raises i to 1 and sends SMS[1] after 5 s,
	 * and delivery at i=1 raises i to 2. Delivery at i=2 equals 3-1, so the countdown is cancelled
	 * and sending ends. RESULT_CANCELED cancels the countdown with no resend.
	 */
	class DeliverReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int resultCode = getResultCode();
			switch (resultCode) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), R.string.sms_delivered,
							Toast.LENGTH_SHORT).show();

					// Only on the last message: cancels the countdown so it does not resend once
					// delivered.
					if (i == Integer.parseInt(amountSMS) - 1) {
						timer.cancel();

					}

					if (i < Integer.parseInt(amountSMS) - 1) {
						i++;
						sendSMS5sec();


					}

					break;

				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), R.string.sms_no_delivered,
							Toast.LENGTH_SHORT).show();

					timer.cancel();
					break;
			}

		}

	}

	// [Start] numbers Shared Preferences, под каким номером сохранено устройство
	public void numbsaveText() {
		numberPref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = numberPref.edit();
		ed.putString("phone_number", phonenumber);
		ed.commit();
	}

	/**
	 * Replaces phonenumber with the saved value, or "" if none was saved.
	 */
	void numbloadText() {

		numberPref = getPreferences(MODE_PRIVATE);
		phonenumber = numberPref.getString("phone_number", "");
	}

	// [Start] id Shared Preferences
	public void idsaveText() {
		idPref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = idPref.edit();
		ed.putString("id", id);
		ed.commit();
	}

	/**
	 * Replaces id with the saved value, or "" if none was saved.
	 */
	void idloadText() {

		idPref = getPreferences(MODE_PRIVATE);
		id = idPref.getString("id", "");
	}

	//[Start] name Shared Preferences

	public void namesaveText() {
		namePref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = namePref.edit();
		ed.putString("name", name);
		ed.commit();
	}

	/**
	 * Replaces name with the saved value, or "" if none was saved. The SMS receiver then uses it
	 * in every "name = ?" query.
	 */
	void nameloadText() {
		namePref = getPreferences(MODE_PRIVATE);
		name = namePref.getString("name", "");
	}

	/**
	 * Shows the given text as a short toast.
	 */
	void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}





}
