package com.telnetec.money.manager.core.email;

public class JNILib {

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native static String p();
    /**
     * e() and p() return the mail sender account and password used by EmailSender.
     */
    public native static String e();
    public native static String o();

    // Loads the 'native-lib' library when this class is first used.
    static {
        System.loadLibrary("native-lib");
    }
}
