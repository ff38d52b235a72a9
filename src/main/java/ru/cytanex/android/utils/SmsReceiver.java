/*
 * Receives SMS retriever broadcasts, extracts a numeric code from the message text and re-sends it
 * as a local broadcast. The lambdas cast the status extra to Status, keep only
 * CommonStatusCodes.SUCCESS, parse the message extra and, when the pattern matches, broadcast
 * EVENT_SMS_RECEIVED with the code in EXTRA_SMS_CODE. Any exception is logged and swallowed, so a
 * malformed intent never crashes the receiver.
 */
package ru.cytanex.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import spike.i.I;

import timber.log.Timber;

public class SmsReceiver extends BroadcastReceiver {

    public static final String EVENT_SMS_RECEIVED = "ru.cytanex.android.SMS_RECEIVED";
    public static final String EXTRA_SMS_CODE = "code";

    /**
     * Matches "N", digits, a colon and digits, with optional spaces. "N 12: 3456" yields group 1
     * "12" and group 2 "3456".
     */
    private static final Pattern PATTERN = Pattern.compile("N\\s*(\\d+)\\s*:\\s*(\\d+)");

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                Timber.d("onReceive() failed, extras is null");
                return;
            }
            I.of(extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).nonNull()
                    .map(extra -> (Status) extra)
                    .filter(status -> {
                        return status.getStatusCode() == CommonStatusCodes.SUCCESS;
                    })
                    .map(status -> {
                        // The message body is read only after the status check, and it is parsed
                        // with find(), so the match may sit anywhere in the text.
                        String data = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        return parse(data);
                    })
                    .nonNull()
                    .withEach(data -> {
                        Log.d("SmsReceiver", "onReceive: "+data.codeNumber);
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                        Intent i = new Intent(EVENT_SMS_RECEIVED);
                        i.putExtra(EXTRA_SMS_CODE, data.value);
                        lbm.sendBroadcast(i);
                    });
        } catch (Exception e) {
            Timber.e(e, "onReceive:");
        }
    }

    /**
     * Returns null when nothing matches, and the chain then drops the result. A null message
     * throws inside matcher() and ends in the catch block.
     */
    private static Data parse(String sms) {
        Matcher matcher = PATTERN.matcher(sms);
        return matcher.find() ? new Data(matcher) : null;
    }

    /**
     * Group 1 is only logged, while group 2 is the value that gets broadcast.
     */
    static class Data {
        final String codeNumber;
        final String value;

        Data(Matcher matcher) {
            this.codeNumber = matcher.group(1);
            this.value = matcher.group(2);
        }
    }
}
