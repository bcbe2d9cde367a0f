/*
 * Sends one to four SMS commands to a device's number, one at a time, and moves to the next only
 * when the device sends the current text back from that number. onCreate reads the number, count
 * and texts from the launching intent, sends the first text and registers three receivers:
 * incoming SMS, sent status and delivery status. Each send restarts a three-minute CountDownTimer
 * that resends the same text when it runs out, unless a send or delivery failure, a button press
 * or the final echo cancels it. smsIndex, smsNumber and timer are shared by the receivers, the
 * timer and the click handler. After the last echo, smsRecUpdate rewrites this device's stored
 * rows, blanking some fields and copying the rest back.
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
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Acts as the click listener for all three buttons; onClick dispatches on the view id.
 */
public class new_receive_activity extends AppCompatActivity implements View.OnClickListener {

	static final boolean LOG = false;
	String name;
	String phonenumber;
	String id;
	String amountSMS;
	String device_version;
	SharedPreferences namePref;
	SharedPreferences numberPref;
	SharedPreferences idPref;
	Button back_to_temp;
	Button back_to_temp_list;
	Button quit;
	TextView tv;
	ProgressBar pb;
	TextView repeatTV;
	TextView firstSMSTV;
	TextView secondSMSTV;
	TextView thirdSMSTV;
	TextView fourthSMSTV;

	/**
	 * One-based number of the message being sent, set in sendSMS and used only in status text.
	 */
	int smsNumber;

	public String nameSMS = "name";
	public String phoneSMS = "phone_number";
	public String smsAmount = "sms_amount";
	public String device_ver = "device_version";
	public String firstSMS = "first_sms";
	public String secondSMS = "second_sms";
	public String thirdSMS = "third_sms";
	public String fourthSMS = "fourth_sms";

	String sms1;
	String sms2;
	String sms3;
	String sms4;

	/**
	 * Holds the texts in send order, filled in onCreate from one to four intent extras; its length
	 * equals the count in amountSMS.
	 */
	String SMS[];
	/**
	 * Zero-based index into SMS of the message awaiting its echo; it only goes up, one step per
	 * matched reply.
	 */
	int smsIndex;

	// Milliseconds in one second
	private static final int MILLIS_PER_SECOND = 1000;
	// Time to wait for the device's reply before resending, 3 minutes
	private static final int SECONDS_TO_COUNTDOWN = 180;

	// The countdown timer used to wait until the device echoes the sent SMS back
	private CountDownTimer timer;

	BroadcastReceiver receiver;

	String TAG = "My Logs";

	/**
	 * Both status receivers are registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver sendBroadcastReceiver = new SentReceiver();
	BroadcastReceiver deliveryBroadcastReciever = new DeliverReceiver();

	DB db;

	/**
	 * Reset to the same name filter before each query in smsRecUpdate.
	 */
	String selection = null;
	String [] selectionArgs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_recieve);
		// находим элементы
		back_to_temp = (Button) findViewById(R.id.tempback);
		back_to_temp_list = (Button) findViewById(R.id.templistback);
		quit = (Button) findViewById(R.id.quit);
		tv = (TextView) findViewById(R.id.tw);
		pb = (ProgressBar) findViewById(R.id.pb);
		repeatTV = (TextView) findViewById(R.id.repeatSMS);
		firstSMSTV = (TextView) findViewById(R.id.firstSMSTV);
		secondSMSTV = (TextView) findViewById(R.id.secondSMSTV);
		thirdSMSTV = (TextView) findViewById(R.id.thirdSMSTV);
		fourthSMSTV = (TextView) findViewById(R.id.fourthSMSTV);

		back_to_temp.setVisibility(View.VISIBLE);

		// присваиваем обработчик кнопкам
		back_to_temp.setOnClickListener(this);
		back_to_temp_list.setOnClickListener(this);
		quit.setOnClickListener(this);
		// Quit and the four SMS labels stay hidden; quit appears only once every message has been
		// echoed.
		quit.setVisibility(View.GONE);
		firstSMSTV.setVisibility(View.GONE);
		secondSMSTV.setVisibility(View.GONE);
		thirdSMSTV.setVisibility(View.GONE);
		fourthSMSTV.setVisibility(View.GONE);
		Intent intent = getIntent();

		name = intent.getStringExtra(nameSMS);
		id = intent.getStringExtra("_id");
		phonenumber = intent.getStringExtra(phoneSMS);
		amountSMS = intent.getStringExtra(smsAmount);
		device_version = intent.getStringExtra(device_ver);

		// Собираем SMS в зависимости от их количества и отправляем первую
		if (amountSMS.equals("1")) {
			smsIndex = 0;
			sms1 = intent.getStringExtra(firstSMS);
			SMS = new String[]{sms1};
			sendSMS(phonenumber, SMS[smsIndex]);

		} else if (amountSMS.equals("2")) {
			smsIndex = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			SMS = new String[] {sms1, sms2};
			sendSMS(phonenumber, SMS[smsIndex]);

		} else if (amountSMS.equals("3")) {
			smsIndex = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			sms3 = intent.getStringExtra(thirdSMS);
			SMS = new String[] {sms1, sms2, sms3};
			sendSMS(phonenumber, SMS[smsIndex]);

		} else if (amountSMS.equals("4")) {
			smsIndex = 0;
			sms1 = intent.getStringExtra(firstSMS);
			sms2 = intent.getStringExtra(secondSMS);
			sms3 = intent.getStringExtra(thirdSMS);
			sms4 = intent.getStringExtra(fourthSMS);
			SMS = new String[] {sms1, sms2, sms3, sms4};
			sendSMS(phonenumber, SMS[smsIndex]);
		}

		// Инициализируем BroadcastReceiver
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Reads each PDU in the received broadcast and checks it against the message now
				// awaited.
				String number = ""; // номер отправителя
				String message = ""; // тело сообщения

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					try {
						Object[] pdu_objects = (Object[]) bundle.get("pdus");
						for (int i = 0; i < pdu_objects.length; i++) {
							SmsMessage current_message = SmsMessage
									.createFromPdu((byte[]) pdu_objects[i]);
							number = current_message.getDisplayOriginatingAddress();
							message = current_message.getDisplayMessageBody();
							// Both sender and body must equal the stored number and the current
							// text exactly, so any difference in the text or number format means
							// no match and the timer keeps running.
							if (phonenumber.equals(number) && message.equals(SMS[smsIndex])) {
								// Last message echoed, e.g. amountSMS "3" and smsIndex 2: stop
								// resending, mark the programming done and save the device's
								// records.
								if (smsIndex == Integer.parseInt(amountSMS) - 1) {
									timer.cancel();
									tv.setText(R.string.program_end);
									repeatTV.setVisibility(View.GONE);
									// The database is opened with the receiver's context only for
									// the update and closed straight after it.
									db = new DB(context);
									db.open();
									smsRecUpdate();
									db.close();

									quit.setVisibility(View.VISIBLE);
									back_to_temp.setVisibility(View.GONE);
									pb.setVisibility(View.GONE);
								}
								// This check runs after the last-message check, so one echo either
								// finishes or advances, never both. With amountSMS "2" and
								// smsIndex 0, the first test (0 == 1) fails, this one passes, the
								// index becomes 1 and SMS[1] is sent.
								if (smsIndex < Integer.parseInt(amountSMS) - 1) {
									tv.setText(R.string.device_programming);
									timer.cancel();
									smsIndex = smsIndex + 1;
									sendSMS(phonenumber, SMS[smsIndex]);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		};

		// Registered at run time, so replies are only seen while this activity exists.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(receiver, filter);
		registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));
		registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a pending resend from firing after the screen is gone.
		timer.cancel();
		unregisterReceiver(receiver);
		unregisterReceiver(sendBroadcastReceiver);
		unregisterReceiver(deliveryBroadcastReciever);
	}

	// Послать SMS
	public void sendSMS(String phoneNumber, String smsMsg) {
		// Example: smsIndex 0 gives smsNumber 1, shown as "SMS[1]".
		smsNumber = smsIndex + 1;
		repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_sending));
		// Waits 1000 × 180 = 180000 ms; showTimer replaces any running countdown, so each send
		// gets a fresh three minutes.
		showTimer(MILLIS_PER_SECOND * SECONDS_TO_COUNTDOWN);
		// Every send uses the same action and request code 0, so the status broadcasts do not say
		// which message they belong to; the receivers label them with the current smsNumber.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				"SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE);
		SmsManager sms = SmsManager.getDefault();
		// Sent as a single-part text with a null service centre, so the default one is used.
		sms.sendTextMessage(phoneNumber, null, smsMsg, sentPI, deliveredPI);
	}

	@Override
	public void onClick(View v) {
		// Every branch cancels the timer before leaving, so no resend fires while another screen
		// is shown.
		switch (v.getId()) {
			case R.id.quit:
				// The timer is cancelled before the dialog appears, and choosing No does not
				// restart it.
				timer.cancel();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.quit));
				builder.setMessage(getResources().getString(R.string.exit_ok));
				builder.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(new_receive_activity.this, first_screen.class);
								// Clears the activities above first_screen in the task and passes
								// finish as true to it.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("finish", true);
								startActivity(intent);
							}
						});
				builder.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				builder.show();
				break;
			case R.id.tempback:
				// Returns to tabActivity with the same device extras this screen was started with.
				Intent intent = new Intent(this, tabActivity.class);
				timer.cancel();
				intent.putExtra("name", name);
				intent.putExtra("_id", id);
				intent.putExtra("phone_number", phonenumber);
				intent.putExtra("device_version", device_version);
				startActivity(intent);
				break;
			case R.id.templistback:
				timer.cancel();
				startActivity(new Intent(this, device_manage_lw.class));
				break;
		}
	}

	// проверить базу и обновить запись
	public void smsRecUpdate() {
		// Each of the three tables is read by name and updated only when a row is found, with id
		// passed to every update; OtherTextSMSUpdRec runs whether or not rows were found.
		selection = "name = ?";
		selectionArgs = new String[]{ name };
		Cursor u = db.UserRec(selection, selectionArgs);
		if (u.moveToFirst()) {
			int i1_notif_1 = u.getColumnIndex("i1_notif_1");
			int i2_notif_1 = u.getColumnIndex("i2_notif_1");
			int i3_notif_1 = u.getColumnIndex("i3_notif_1");
			int i4_notif_1 = u.getColumnIndex("i4_notif_1");
			int i5_notif_1 = u.getColumnIndex("i5_notif_1");
			int lp_notif_1 = u.getColumnIndex("lp_notif_1");
			int money_notif_1 = u.getColumnIndex("money_notif_1");
			int reboot_notif_1 = u.getColumnIndex("reboot_notif_1");
			int pulse_notif_1 = u.getColumnIndex("pulse_notif_1");

			int i1_notif_2 = u.getColumnIndex("i1_notif_2");
			int i2_notif_2 = u.getColumnIndex("i2_notif_2");
			int i3_notif_2 = u.getColumnIndex("i3_notif_2");
			int i4_notif_2 = u.getColumnIndex("i4_notif_2");
			int i5_notif_2 = u.getColumnIndex("i5_notif_2");
			int lp_notif_2 = u.getColumnIndex("lp_notif_2");
			int money_notif_2 = u.getColumnIndex("money_notif_2");
			int reboot_notif_2 = u.getColumnIndex("reboot_notif_2");
			int pulse_notif_2 = u.getColumnIndex("pulse_notif_2");

			int i1_notif_3 = u.getColumnIndex("i1_notif_3");
			int i2_notif_3 = u.getColumnIndex("i2_notif_3");
			int i3_notif_3 = u.getColumnIndex("i3_notif_3");
			int i4_notif_3 = u.getColumnIndex("i4_notif_3");
			int i5_notif_3 = u.getColumnIndex("i5_notif_3");
			int lp_notif_3 = u.getColumnIndex("lp_notif_3");
			int money_notif_3 = u.getColumnIndex("money_notif_3");
			int reboot_notif_3 = u.getColumnIndex("reboot_notif_3");
			int pulse_notif_3 = u.getColumnIndex("pulse_notif_3");

			int i1_notif_4 = u.getColumnIndex("i1_notif_4");
			int i2_notif_4 = u.getColumnIndex("i2_notif_4");
			int i3_notif_4 = u.getColumnIndex("i3_notif_4");
			int i4_notif_4 = u.getColumnIndex("i4_notif_4");
			int i5_notif_4 = u.getColumnIndex("i5_notif_4");
			int lp_notif_4 = u.getColumnIndex("lp_notif_4");
			int money_notif_4 = u.getColumnIndex("money_notif_4");
			int reboot_notif_4 = u.getColumnIndex("reboot_notif_4");
			int pulse_notif_4 = u.getColumnIndex("pulse_notif_4");

			// The three fields after the name are blanked; the 36 notification columns, nine for
			// each of four groups, are copied back unchanged.
			db.UserSMSUpdRec(name, "", "", "", u.getString(i1_notif_1),
					u.getString(i2_notif_1), u.getString(i3_notif_1), u.getString(i4_notif_1),
					u.getString(i5_notif_1), u.getString(lp_notif_1), u.getString(money_notif_1),
					u.getString(reboot_notif_1), u.getString(pulse_notif_1),
					u.getString(i1_notif_2), u.getString(i2_notif_2), u.getString(i3_notif_2),
					u.getString(i4_notif_2), u.getString(i5_notif_2), u.getString(lp_notif_2),
					u.getString(money_notif_2), u.getString(reboot_notif_2), u.getString(pulse_notif_2),
					u.getString(i1_notif_3), u.getString(i2_notif_3), u.getString(i3_notif_3),
					u.getString(i4_notif_3), u.getString(i5_notif_3), u.getString(lp_notif_3),
					u.getString(money_notif_3), u.getString(reboot_notif_3), u.getString(pulse_notif_3),
					u.getString(i1_notif_4), u.getString(i2_notif_4), u.getString(i3_notif_4),
					u.getString(i4_notif_4), u.getString(i5_notif_4), u.getString(lp_notif_4),
					u.getString(money_notif_4), u.getString(reboot_notif_4), u.getString(pulse_notif_4),
					id);
		}
		u.close();

		selection = "name = ?";
		selectionArgs = new String[]{ name };
		Cursor system = db.SystemRec(selection, selectionArgs);
		if (system.moveToFirst()) {
			int workmode = system.getColumnIndex("workmode");
			int poweranalise = system.getColumnIndex("poweranalise");
			int ok1mode = system.getColumnIndex("ok1mode");
			int ok2mode = system.getColumnIndex("ok2mode");

			// Blanks the fields at the "" positions and writes workmode, poweranalise, ok1mode and
			// ok2mode back as read.
			db.SystemSMSUpdRec(name, "", system.getString(workmode), system.getString(poweranalise),
					"", "", system.getString(ok1mode), system.getString(ok2mode),
					"", "", id);
		}
		system.close();

		selection = "name = ?";
		selectionArgs = new String[]{ name };
		Cursor ci = db.InpOutRec(selection, selectionArgs);
		if (ci.moveToFirst()) {
			int i1_rt = ci.getColumnIndex("i1_rt");
			int i2_rt = ci.getColumnIndex("i2_rt");
			int i3_rt = ci.getColumnIndex("i3_rt");
			int i4_rt = ci.getColumnIndex("i4_rt");

			int ai1_ac = ci.getColumnIndex("i1_ac");
			int ai2_ac = ci.getColumnIndex("i2_ac");
			int ai3_ac = ci.getColumnIndex("i3_ac");
			int ai4_ac = ci.getColumnIndex("i4_ac");
			int ai5_ac = ci.getColumnIndex("i5_ac");

			int ai1_rc = ci.getColumnIndex("i1_rc");
			int ai2_rc = ci.getColumnIndex("i2_rc");
			int ai3_rc = ci.getColumnIndex("i3_rc");
			int ai4_rc = ci.getColumnIndex("i4_rc");
			int ai5_rc = ci.getColumnIndex("i5_rc");

			int ai1_as = ci.getColumnIndex("i1_as");
			int ai2_as = ci.getColumnIndex("i2_as");
			int ai3_as = ci.getColumnIndex("i3_as");
			int ai4_as = ci.getColumnIndex("i4_as");
			int ai5_as = ci.getColumnIndex("i5_as");

			int ai1_rs = ci.getColumnIndex("i1_rs");
			int ai2_rs = ci.getColumnIndex("i2_rs");
			int ai3_rs = ci.getColumnIndex("i3_rs");
			int ai4_rs = ci.getColumnIndex("i4_rs");
			int ai5_rs = ci.getColumnIndex("i5_rs");

			int i1_ii = ci.getColumnIndex("i1_ii");
			int i2_ii = ci.getColumnIndex("i2_ii");
			int i3_ii = ci.getColumnIndex("i3_ii");
			int i4_ii = ci.getColumnIndex("i4_ii");

			// Copies back the 28 input and output columns read above, then blanks the remaining 11
			// fields.
			db.InpOutSMSUpdRec(name, ci.getString(i1_rt), ci.getString(i2_rt),
					ci.getString(i3_rt), ci.getString(i4_rt), ci.getString(ai1_ac),
					ci.getString(ai2_ac), ci.getString(ai3_ac), ci.getString(ai4_ac),
					ci.getString(ai5_ac), ci.getString(ai1_rc), ci.getString(ai2_rc),
					ci.getString(ai3_rc), ci.getString(ai4_rc), ci.getString(ai5_rc),
					ci.getString(ai1_as), ci.getString(ai2_as), ci.getString(ai3_as),
					ci.getString(ai4_as), ci.getString(ai5_as), ci.getString(ai1_rs),
					ci.getString(ai2_rs), ci.getString(ai3_rs), ci.getString(ai4_rs),
					ci.getString(ai5_rs), ci.getString(i1_ii), ci.getString(i2_ii),
					ci.getString(i3_ii), ci.getString(i4_ii), "", "", "", "",
					"", "", "", "", "", "", "", id);
		}
		ci.close();

		// Blanks all eight text fields for this device.
		db.OtherTextSMSUpdRec(name, "", "", "", "", "", "", "", "", id);
	}

	// Resends the current SMS if no reply arrives in time
	private void showTimer(int ms) {
		// Cancelling first keeps a single countdown running, so only one resend is pending at a
		// time.
		if(timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(ms, MILLIS_PER_SECOND) {
			// Ticks are ignored; only the finish matters.
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				Toast.makeText(getBaseContext(), R.string.sms_no_delivered, Toast.LENGTH_SHORT).show();
				// sendSMS calls showTimer again, so an unanswered message is resent every three
				// minutes until something cancels the timer.
				sendSMS(phonenumber, SMS[smsIndex]);
			}
		}.start();
	}

	/**
	 * Reports the radio send result for the latest message; each failure code cancels the timer,
	 * so a failed send is not retried automatically, and codes not listed here change nothing.
	 */
	class SentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The result code is the one set when the system fired the sentPI PendingIntent.
			switch (getResultCode()) {

				case Activity.RESULT_OK:
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_sent));
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					timer.cancel();
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.generic_fail));
					break;

				case SmsManager.RESULT_ERROR_NO_SERVICE:
					timer.cancel();
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.no_service));
					break;

				case SmsManager.RESULT_ERROR_RADIO_OFF:
					timer.cancel();
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.radio_off));
					break;

				case SmsManager.RESULT_ERROR_NULL_PDU:
					timer.cancel();
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_not_sent) + ", " + getString(R.string.null_pdu));
					break;
			}
		}
	}

	/**
	 * Reports the delivery result; RESULT_CANCELED stops the resend countdown, and a success
	 * leaves it running until the echo arrives.
	 */
	class DeliverReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_delivered));
					break;
				case Activity.RESULT_CANCELED:
					timer.cancel();
					repeatTV.setText("SMS[" + smsNumber + "] " + getString(R.string.sms_no_delivered));
					break;
			}
		}
	}
}
