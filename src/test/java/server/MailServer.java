/*
 * A local SMTP server for runs of the app (the PIN reset mail): GreenMail (test scope) on
 * 127.0.0.1, printing every mail it receives. The tests start their own GreenMail instead.
 */
package server;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

/**
 * Starts SMTP on 127.0.0.1 at the port given as the first argument (default 3025) and prints the
 * recipients, subject and body of each mail as it arrives, until the process is stopped.
 */
public class MailServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3025;
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        System.out.println("SMTP server at 127.0.0.1:" + greenMail.getSmtp().getPort());
        int seen = 0;
        while (true) {
            if (greenMail.waitForIncomingEmail(60_000, seen + 1)) {
                MimeMessage[] messages = greenMail.getReceivedMessages();
                for (; seen < messages.length; seen++) {
                    MimeMessage message = messages[seen];
                    System.out.println("Mail to " + Arrays.toString(message.getAllRecipients())
                            + ": " + message.getSubject() + "\n" + GreenMailUtil.getBody(message));
                }
            }
        }
    }
}
