/*
 * Sends a plain-text email through BackgroundMail and passes the result to a listener that the
 * caller supplies. The recipient comes from the "recovery_mail" preference. The body is the
 * mail_content string, a space, then the caller's content. The values returned by JNILib.e() and
 * JNILib.p() are used as the login.
 */
package com.telnetec.money.manager.core.email;

import android.content.Context;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

public class EmailSender {
    private static final String TAG = EmailSender.class.getSimpleName();

    public interface EmailSenderListener {
        public void onSuccess();

        public void onFail();
    }

    /**
     * The listener must not be null, because both callbacks call it without a check. The recipient
     * is read again on every call, so a changed preference takes effect on the next send.
     */
    public static void send(final Context context, String content, final EmailSenderListener listener) {
        String sender = JNILib.e();
        String password = JNILib.p();
        String mailTo = SharedPreferenceUtil.getInstance().getString("recovery_mail");

        BackgroundMail.newBuilder(context)
                .withUsername(sender)
                .withPassword(password)
                .withMailTo(mailTo)
                .withType("text/plain")
                .withSubject(context.getString(R.string.mail_title))
                .withBody(context.getString(R.string.mail_content) + " " + content)
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                })
                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                    @Override
                    public void onFail() {
                        listener.onFail();
                    }
                })
                .send();
    }
}
