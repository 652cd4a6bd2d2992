package in.decathlon.allforsport.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever's broadcast and hands the text of a retrieved SMS to its listener.
 * LoginOTPFragment registers one while it is in front and reads the OTP from the message.
 */
public class SmsRetrieverReceiver extends BroadcastReceiver {

    private SmsListener listener;

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A timeout (no SMS within five minutes) carries no message and is ignored.
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && listener != null) {
            listener.onSmsReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }

    public interface SmsListener {
        void onSmsReceived(String message);
    }
}
