/*
 * Stand-in for the GSM alarm device and the phone network between it and the app, for runs under
 * Robolectric. It takes what the app sends through SmsManager.getDefault(), reports each message
 * sent and delivered, keeps the device's 40 settings fields and answers as incoming SMS from its
 * own number. Whoever runs it steps it; it keeps no timer of its own.
 */
package ua.com.sydario.gsmprog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsmDevice {

    /** The last field of each of the device's four settings replies $41 to $44. */
    private static final int[] LAST_FIELD = { 15, 28, 37, 40 };
    private static final Pattern FIELD = Pattern.compile("%(\\d\\d)");

    public final String number;
    public final String version;
    /** Field NN of the device's settings is fields[NN]. */
    public final String[] fields = new String[41];
    private final List<String> answers = new ArrayList<>();

    /** number as the app stores it (international, "+..."); version "1" echoes, others say OK. */
    public GsmDevice(String number, String version, String... settings) {
        this.number = number;
        this.version = version;
        System.arraycopy(settings, 0, fields, 1, settings.length);
    }

    /** Runs until neither side has anything more to send. */
    public void step() {
        while (deliver() || answer()) {
        }
    }

    /**
     * Takes the message the app sent last: reports it sent and delivered and lets the device act
     * on it. False when nothing was waiting.
     */
    public boolean deliver() {
        ShadowSmsManager network = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sms = network.getLastSentTextMessageParams();
        if (sms == null) return false;
        network.clearLastSentTextMessageParams();
        report(sms.getSentIntent());
        report(sms.getDeliveryIntent());
        if (number.equals(sms.getDestinationAddress())) take(sms.getText());
        return true;
    }

    /** Sends the device's next answer to the app. False when it has none. */
    public boolean answer() {
        return answer(0);
    }

    /** Sends the device's answer at index, as the network keeps no order. False when there is none. */
    public boolean answer(int index) {
        if (answers.size() <= index) return false;
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] { pdu(answers.remove(index)) });
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private void take(String text) {
        if (text.equals("#")) {
            int field = 1;
            for (int part = 0; part < 4; part++) {
                StringBuilder reply = new StringBuilder("$4" + (part + 1));
                for (; field <= LAST_FIELD[part]; field++) reply.append(String.format("%%%02d", field)).append(fields[field]);
                answers.add(reply.toString());
            }
        } else if (!text.startsWith("$4")) {
            Matcher code = FIELD.matcher(text);
            boolean found = code.find();
            while (found) {
                int field = Integer.parseInt(code.group(1));
                int start = code.end();
                found = code.find();
                fields[field] = text.substring(start, found ? code.start() : text.length());
            }
            answers.add("1".equals(version) ? text : "Settings OK");
        }
    }

    private void report(PendingIntent intent) {
        if (intent == null) return;
        try {
            intent.send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU from this device's number with text in the 7-bit default alphabet. */
    private byte[] pdu(String text) {
        String digits = number.replace("+", "");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(number.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write((high << 4) | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.writeBytes(new byte[] { 0x62, 0x21, (byte) 0x81, 0x01, 0x00, 0x00, 0x00 });
        try {
            pdu.writeBytes(GsmAlphabet.stringToGsm7BitPacked(text));
        } catch (EncodeException e) {
            throw new IllegalArgumentException(e);
        }
        return pdu.toByteArray();
    }
}
