/*
 * Reads a device's settings over SMS. It sends "#" to the stored phone number, then waits up to
 * ten minutes for four replies tagged $41% to $44%, sending each reply back unchanged. Once all
 * four are stored, it parses them into fields and writes them through db. The countdown timer, the
 * sent and delivered receivers and the incoming-SMS receiver all share the progress bar, status
 * text and back button, and whichever ends the wait hides the bar and shows the button.
 * read_settings starts the timer and registers all three receivers that onDestroy later
 * unregisters.
 */
package ua.com.sydario.gsmprog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class read_settings extends AppCompatActivity implements View.OnClickListener {
    static final boolean LOG = false;
    String name;
    String id;
    String phone_number;
    DB db;
    Button back_to_temp;
    TextView read_TV;
    TextView sms1tv;
    TextView sms2tv;
    TextView sms3tv;
    TextView sms4tv;
    String sms_set_1;
    String sms_set_2;
    String sms_set_3;
    String sms_set_4;
    ProgressBar pb;
    /**
     * Passed unchanged to UserUpdRec and to tabActivity; nothing in this class changes it.
     */
    String device_version = "1";
    BroadcastReceiver receiver;
    String TAG = "Log_Tag";
    /**
     * These handle the results of the PendingIntents built in sendSmsMessage; read_settings
     * registers them and onDestroy unregisters them.
     */
    BroadcastReceiver sendBroadcastReceiver = new SentReceiver();
    BroadcastReceiver deliveryBroadcastReciever = new DeliverReceiver();
    // таймер обратного отсчета
    private CountDownTimer timer;
    // параметры таймера
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * 600 seconds times 1000 gives a 600000 ms wait, ten minutes, for all four replies.
     */
    private static final int SECONDS_TO_COUNTDOWN = 600;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_settings);
        // back button
        back_to_temp = (Button) findViewById(R.id.tempback);
        pb = (ProgressBar) findViewById(R.id.pb);
        read_TV =  (TextView) findViewById(R.id.rsTV);
        sms1tv =  (TextView) findViewById(R.id.firstSMSTV);
        sms2tv =  (TextView) findViewById(R.id.secondSMSTV);
        sms3tv =  (TextView) findViewById(R.id.thirdSMSTV);
        sms4tv =  (TextView) findViewById(R.id.fourthSMSTV);
        // The back button stays hidden until the wait ends in success, timeout, or a send or
        // delivery failure.
        back_to_temp.setVisibility(View.GONE);
        back_to_temp.setOnClickListener(this);
        //получаем данные из предыдущей активити
        Intent intent = getIntent();
        // These three extras are handed back unchanged to tabActivity when leaving through the
        // button or Back.
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("_id");
        phone_number = intent.getStringExtra("phone_number");

        read_settings();
    }

    public void read_settings() {
        //стартуем таймер
        showTimer(SECONDS_TO_COUNTDOWN*MILLIS_PER_SECOND);
        //Отправляем smsку
        sendSmsMessage(phone_number, "#");
        //слушаем broadcast на наличие SMS
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    try {
                        //получаем SMS
                        Object[] pdus = (Object[]) extras.get("pdus");
                        // Each PDU is decoded and checked on its own, so one broadcast can deliver
                        // several parts.
                        for (int i = 0; i < pdus.length; i++) {
                            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            //номер отправителя
                            String sender = sms.getDisplayOriginatingAddress();
                            //текст сообщения
                            String message = sms.getDisplayMessageBody();
                            //если сообщение пришло с номера
                            if (sender.equals(phone_number)) {
                                // Each matching part is kept, marked in its own TextView and sent
                                // back unchanged to the same number. The four checks are
                                // independent, so a message carrying several tags matches each
                                // one, and a repeated tag overwrites the stored text.
                                if (message.contains("$41%")) {
                                    sms_set_1 = message;
                                    read_TV.setText(R.string.wait_settings);
                                    sms1tv.setText(R.string.sms_set_1r);
                                    sendSmsMessage(phone_number, message);
                                }
                                if (message.contains("$42%")) {
                                    sms_set_2 = message;
                                    sms2tv.setText(R.string.sms_set_2r);
                                    sendSmsMessage(phone_number, message);
                                }
                                if (message.contains("$43%")) {
                                    sms_set_3 = message;
                                    sms3tv.setText(R.string.sms_set_3r);
                                    sendSmsMessage(phone_number, message);
                                }
                                if (message.contains("$44%")) {
                                    sms_set_4 = message;
                                    sms4tv.setText(R.string.sms_set_4r);
                                    sendSmsMessage(phone_number, message);
                                }
                                // Parsing runs once all four parts are in, whatever their order.
                                if (sms_set_1 != null && sms_set_2 != null && sms_set_3 != null && sms_set_4 != null) {
                                    read_TV.setText(R.string.settings_received);
                                    pb.setVisibility(View.GONE);
                                    // After a successful parse, UpdRec unregisters this receiver,
                                    // so later broadcasts are no longer delivered to it.
                                    UpdRec();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from decoding or from UpdRec's parsing ends here, such as
                        // a field shorter than the indexes read. db is closed if UpdRec had opened
                        // it, and calling onFinish directly shows the fail state without waiting
                        // for the timer.
                        if (db != null) db.close();
                        timer.cancel();
                        timer.onFinish();
                    }
                }
            }
        };
        //Регистрируем  broadcast receiver, работающий в onReceive с входступающими SMS-ками
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(receiver, filter);
        registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));

    }

    /**
     * Each stored part is split on its numbered markers: the first on $41%01 and then %02 to %15.
     * A text starting with $41%01 gives an empty element 0, and element n holds field n. The other
     * parts work the same way from fields 16, 29 and 38, so codes2[1] is field 16, codes3[1] is
     * field 29 and codes4[1] is field 38.
     */
    public void UpdRec() {
    db = new DB(this);
    db.open();
    //Парсим все СМС
    String codes[]=sms_set_1.split("\\$41%01|\\%02|\\%03|\\%04|\\%05|\\%06|\\%07|\\%08|\\%09|\\%10|\\%11|\\%12|\\%13|\\%14|\\%15");
    String codes2[]=sms_set_2.split("\\$42%16|\\%17|\\%18|\\%19|\\%20|\\%21|\\%22|\\%23|\\%24|\\%25|\\%26|\\%27|\\%28");
    String codes3[]=sms_set_3.split("\\$43%29|\\%30|\\%31|\\%32|\\%33|\\%34|\\%35|\\%36|\\%37");
    String codes4[]=sms_set_4.split("\\$44%38|\\%39|\\%40");
    //Разбиваем поля на отдельные символы
    String codes5[]=codes[4].split("(?<=\\G.{1})");
    String codes6[]=codes[5].split("(?<=\\G.{1})");
    String codes7[]=codes[6].split("(?<=\\G.{1})");
    String codes8[]=codes[7].split("(?<=\\G.{1})");
    String codes9[]=codes[14].split("(?<=\\G.{1})");
    String codes10[]=codes[15].split("(?<=\\G.{1})");
    String codes12[]=codes2[1].split("(?<=\\G.{1})");
    String codes13[]=codes2[2].split("(?<=\\G.{1})");
    String codes14[]=codes2[5].split("(?<=\\G.{1})");
    //Разбиваем поле на пары символов
    String codes15[]=codes2[6].split("(?<=\\G.{2})");
    String codes16;
    String codes17[] = new String[4];
    codes16=codes[13];
    int k = 0;
    // Field 13 is cut into pairs by hand. A length of 8 or 9 fills all four slots, with a ninth
    // character dropped. A length of 7 leaves codes17[3] null. Ten or more characters runs past
    // the four-slot array and throws into the receiver's catch.
    for (int i=0; i< codes16.length()-1; i+=2){
        codes17[k] = codes16.substring(i, i+2);
        k++;
    }
    // Each group of fields goes to two db calls with the same field arguments, a plain one and an
    // SMS one, both keyed by name and id. Only UserUpdRec also gets phone_number and
    // device_version.
    db.UserUpdRec(name, phone_number, device_version, codes[1], codes[2], codes[3],
            codes5[0], codes5[1], codes5[2], codes5[3], codes5[4], codes5[5], codes5[6],
            codes5[7], codes5[8], codes6[0], codes6[1], codes6[2], codes6[3], codes6[4],
            codes6[5], codes6[6], codes6[7], codes6[8], codes7[0], codes7[1], codes7[2],
            codes7[3], codes7[4], codes7[5], codes7[6], codes7[7], codes7[8],
            codes8[0], codes8[1], codes8[2], codes8[3], codes8[4], codes8[5], codes8[6],
            codes8[7], codes8[8], id);
    db.UserSMSUpdRec(name, codes[1], codes[2], codes[3],
            codes5[0], codes5[1], codes5[2], codes5[3], codes5[4], codes5[5], codes5[6],
            codes5[7], codes5[8], codes6[0], codes6[1], codes6[2], codes6[3], codes6[4],
            codes6[5], codes6[6], codes6[7], codes6[8], codes7[0], codes7[1], codes7[2],
            codes7[3], codes7[4], codes7[5], codes7[6], codes7[7], codes7[8],
            codes8[0], codes8[1], codes8[2], codes8[3], codes8[4], codes8[5], codes8[6],
            codes8[7], codes8[8], id);
    // Fields 08 to 12, fields 18 and 19, and the two pairs taken from field 21.
    db.SystemUpdRec(name, codes[8], codes[9], codes[10], codes[11], codes[12],
            codes2[3], codes2[4], codes15[0], codes15[1], id);
    db.SystemSMSUpdRec(name, codes[8], codes[9], codes[10], codes[11], codes[12],
            codes2[3], codes2[4], codes15[0], codes15[1], id);
    // The pairs from field 13, the characters of fields 14, 15, 16, 17 and 20, then fields 22 to
    // 28 and 29 to 32.
    db.InpOutUpdRec(name, codes17[0], codes17[1], codes17[2], codes17[3],
            codes9[0], codes9[1], codes9[2], codes9[3], codes9[4],
            codes10[0], codes10[1], codes10[2], codes10[3], codes10[4],
            codes12[0], codes12[1], codes12[2], codes12[3], codes12[4],
            codes13[0], codes13[1], codes13[2], codes13[3], codes13[4],
            codes14[0], codes14[1], codes14[2], codes14[3],
            codes2[7], codes2[8], codes2[9], codes2[10],
            codes2[11], codes2[12], codes2[13],
            codes3[1], codes3[2], codes3[3], codes3[4], id);
    db.InpOutSMSUpdRec(name, codes17[0], codes17[1], codes17[2], codes17[3],
            codes9[0], codes9[1], codes9[2], codes9[3], codes9[4],
            codes10[0], codes10[1], codes10[2], codes10[3], codes10[4],
            codes12[0], codes12[1], codes12[2], codes12[3], codes12[4],
            codes13[0], codes13[1], codes13[2], codes13[3], codes13[4],
            codes14[0], codes14[1], codes14[2], codes14[3],
            codes2[7], codes2[8], codes2[9], codes2[10],
            codes2[11], codes2[12], codes2[13],
            codes3[1], codes3[2], codes3[3], codes3[4], id);
    // Fields 33 to 37 from the third part and 38 to 40 from the fourth.
    db.OtherTextUpdRec(name, codes3[5], codes3[6], codes3[7], codes3[8], codes3[9],
            codes4[1], codes4[2],codes4[3], id);
    db.OtherTextSMSUpdRec(name, codes3[5], codes3[6], codes3[7], codes3[8], codes3[9],
            codes4[1], codes4[2],codes4[3], id);



        // On success the timer is stopped so onFinish cannot overwrite the received text. The SMS
        // receiver is nulled so onDestroy skips unregistering it a second time.
        db.close();
        timer.cancel();
        unregisterReceiver(receiver);
        receiver = null;
        back_to_temp.setVisibility(View.VISIBLE);
    }

    private void sendSmsMessage(String phoneNumber, String message) {
        // Both PendingIntents use request code 0 and fixed actions, so every send reuses the same
        // two intents, and results reach SentReceiver and DeliverReceiver through the matching
        // filters.
        PendingIntent sendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deliverIntent = PendingIntent.getBroadcast(this, 0, new Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE);
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(phoneNumber, null, message, sendingIntent, deliverIntent);
    }

    class SentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four listed error codes end the wait; any other result code does nothing.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), R.string.sms_sent,Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Toast.makeText(getBaseContext(), "2131755274, 2131755104", Toast.LENGTH_SHORT).show();
                    // A send failure stops the countdown and lets the user go back at once.
                    timer.cancel();
                    pb.setVisibility(View.GONE);
                    back_to_temp.setVisibility(View.VISIBLE);
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Toast.makeText(getBaseContext(), "2131755274, 2131755233", Toast.LENGTH_SHORT).show();
                    timer.cancel();
                    pb.setVisibility(View.GONE);
                    back_to_temp.setVisibility(View.VISIBLE);
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Toast.makeText(getBaseContext(), "2131755274, 2131755234", Toast.LENGTH_SHORT).show();
                    timer.cancel();
                    pb.setVisibility(View.GONE);
                    back_to_temp.setVisibility(View.VISIBLE);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Toast.makeText(getBaseContext(), "2131755274, 2131755255", Toast.LENGTH_SHORT).show();
                    timer.cancel();
                    pb.setVisibility(View.GONE);
                    back_to_temp.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    class DeliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RESULT_CANCELED ends the wait; other result codes are ignored.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), R.string.sms_delivered, Toast.LENGTH_SHORT).show();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getBaseContext(), R.string.sms_no_delivered, Toast.LENGTH_SHORT).show();
                    // A failed delivery also ends the wait.
                    timer.cancel();
                    pb.setVisibility(View.GONE);
                    back_to_temp.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void showTimer(int milliseconds) {
        // Cancelling any earlier timer leaves just one countdown able to fire onFinish.
        if(timer!=null){
            timer.cancel();
        }
        // создаем таймер обратного отсчета с интервалом в 1 секунду
        timer = new CountDownTimer(milliseconds, MILLIS_PER_SECOND) {
            // действие, когда время таймера опускается до 0
            public void onFinish() {
                // A timeout only changes the UI. The receivers stay registered until onDestroy, so
                // replies arriving later are still handled.
                read_TV.setText(R.string.fail);
                pb.setVisibility(View.GONE);
                back_to_temp.setVisibility(View.VISIBLE);
            }
            // действие, когда таймер отчитывает секунду
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) unregisterReceiver(receiver);
        unregisterReceiver(sendBroadcastReceiver);
        unregisterReceiver(deliveryBroadcastReciever);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tempback:
                Intent intent = new Intent(this, tabActivity.class);
                // The timer is cancelled before leaving so its onFinish cannot touch the views
                // afterwards.
                timer.cancel();
                intent.putExtra("name", name);
                intent.putExtra("_id", id);
                intent.putExtra("phone_number", phone_number);
                intent.putExtra("device_version", device_version);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * super.onBackPressed() is not called, so Back does not finish this activity; it starts
     * tabActivity with the same extras as the back button.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, tabActivity.class);
        timer.cancel();
        intent.putExtra("name", name);
        intent.putExtra("_id", id);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("device_version", device_version);
        startActivity(intent);
    }
}
