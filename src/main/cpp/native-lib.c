/*
 * The app's native library "native-lib" (loaded by core/email/JNILib.java).
 * e() and p() give the mail sender account and password. Neither is written here: both are read
 * from the environment variables MONEY_MAIL_SENDER and MONEY_MAIL_PASSWORD, and an unset variable
 * gives "". o() is declared in JNILib but never called, so it has no implementation.
 */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_telnetec_money_manager_core_email_JNILib_e(JNIEnv *env, jclass clazz) {
    return env_string(env, "MONEY_MAIL_SENDER");
}

JNIEXPORT jstring JNICALL
Java_com_telnetec_money_manager_core_email_JNILib_p(JNIEnv *env, jclass clazz) {
    return env_string(env, "MONEY_MAIL_PASSWORD");
}
