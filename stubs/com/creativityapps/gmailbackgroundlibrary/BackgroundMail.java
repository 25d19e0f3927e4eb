/*
 * A small working replacement of the Gmail background mail library, written here from its callers
 * because no registry serves that library.
 */
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail over SMTP with JavaMail on a background thread, then runs the success or fail
 * callback on the main thread. The SMTP server is set by the Java system properties
 * "backgroundmail.smtp.host" (default smtp.gmail.com) and "backgroundmail.smtp.port" (default 465,
 * the only port that uses SSL). It logs in only when the username is not empty.
 */
public class BackgroundMail {

    private String mUsername = "";
    private String mPassword = "";
    private String mMailTo = "";
    private String mType = "text/plain";
    private String mSubject = "";
    private String mBody = "";
    private OnSuccessCallback mOnSuccessCallback;
    private OnFailCallback mOnFailCallback;

    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private BackgroundMail() {
    }

    /** The context is taken for the library's signature; sending does not need it. */
    public static BackgroundMail newBuilder(Context context) {
        // The context is ignored here, so sending shows nothing on screen and only the callbacks
        // report the outcome. The library's builder also takes a context, which it can use to show
        // a progress dialog and messages while it sends.
        return new BackgroundMail();
    }

    public BackgroundMail withUsername(String username) {
        mUsername = username;
        return this;
    }

    public BackgroundMail withPassword(String password) {
        mPassword = password;
        return this;
    }

    public BackgroundMail withMailTo(String mailTo) {
        mMailTo = mailTo;
        return this;
    }

    public BackgroundMail withType(String type) {
        mType = type;
        return this;
    }

    public BackgroundMail withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public BackgroundMail withBody(String body) {
        mBody = body;
        return this;
    }

    public BackgroundMail withOnSuccessCallback(OnSuccessCallback callback) {
        mOnSuccessCallback = callback;
        return this;
    }

    public BackgroundMail withOnFailCallback(OnFailCallback callback) {
        mOnFailCallback = callback;
        return this;
    }

    public void send() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    sendMail();
                    sent = true;
                } catch (MessagingException | RuntimeException e) {
                    e.printStackTrace();
                    sent = false;
                }
                final boolean success = sent;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success && mOnSuccessCallback != null) {
                            mOnSuccessCallback.onSuccess();
                        } else if (!success && mOnFailCallback != null) {
                            mOnFailCallback.onFail();
                        }
                    }
                });
            }
        }, "BackgroundMail").start();
    }

    private void sendMail() throws MessagingException {
        String host = System.getProperty("backgroundmail.smtp.host", "smtp.gmail.com");
        String port = System.getProperty("backgroundmail.smtp.port", "465");
        boolean login = mUsername != null && !mUsername.isEmpty();

        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.auth", String.valueOf(login));
        properties.put("mail.smtp.ssl.enable", String.valueOf("465".equals(port)));

        Session session;
        if (login) {
            session = Session.getInstance(properties, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(mUsername, mPassword);
                }
            });
        } else {
            session = Session.getInstance(properties);
        }

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(login ? mUsername : "noreply@localhost"));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mMailTo));
        message.setSubject(mSubject, "UTF-8");
        message.setContent(mBody, mType + "; charset=UTF-8");
        Transport.send(message);
    }
}
