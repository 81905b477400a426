/*
 * Receives SMS Retriever broadcasts for a VerifyCodeFragment. On a successful status it counts an
 * autofill, pulls a four-digit code from the message into the code field, sets the fragment's
 * manual-input flag and records the retrieval time. Nothing happens while the fragment's activity
 * is gone or finishing, or while the fragment is not added.
 */
package app.login.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsRetrieverReceiver extends BroadcastReceiver {

    public final VerifyCodeFragment host;

    public SmsRetrieverReceiver(VerifyCodeFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host.getActivity() == null || host.getActivity().isFinishing()) {
            return;
        }

        if (host.isAdded()) {

            try {
                String action = intent.getAction();
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(action)) {
                    Bundle extras = intent.getExtras();
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    // Other status codes, such as a timeout, change nothing.
                    if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                        
                        // Counted on every successful retrieval, even when no code matches below.
                        VerifyCodeFragment.incrementAutoFillCount(host);
                        String text = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // The message must start with "<#>" or "[#]", or a mix such as "<#]". The
                        // first four digits after that are taken, so "<#> Code 4821" gives "4821"
                        // and "<#> 123456" gives "1234"; as "." skips line breaks, the digits must
                        // sit on the first line.
                        Pattern pattern = Pattern.compile("^[<\\[]#[>\\]].*?(\\d{4})");
                        String code;
                        Matcher m = pattern.matcher(text);
                        if (m.find()) {
                            code = m.group(1);
                            VerifyCodeFragment.getCodeLayout(host).setText(code);
                            VerifyCodeFragment.setManualInput(host, true);
                        }
                        // Recorded on every successful retrieval, matched or not, using the same
                        // elapsed clock as TimedFragment.
                        VerifyCodeFragment.setAutoSendEndTime(host, SystemClock.elapsedRealtime());
                    }
                }
            } catch (Exception e) {
                // Any failure, such as missing extras, is printed and the broadcast dropped.
                e.printStackTrace();
            }
        }
    }


}
