/*
 * Stand-in for the game's native library (libcocos2dcpp), the C++ side that cannot be had here.
 * payBackAction prints what the game receives; nativeInit and nativeRelease stand for the
 * recorder's native side of net.qualeren.sdk.shareplus.SharePlus. It prints through Java's
 * System.out, so its lines keep their order with the Java side's.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int recorder_started = 0;

static void println(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID field = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, field);
	jclass stream = (*env)->GetObjectClass(env, out);
	jmethodID method = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	jstring line = (*env)->NewStringUTF(env, text);
	(*env)->CallVoidMethod(env, out, method, line);
}

static const char *chars(JNIEnv *env, jstring s)
{
	return s == NULL ? "null" : (*env)->GetStringUTFChars(env, s, NULL);
}

JNIEXPORT void JNICALL Java_com_dalvorio_Utils_Utils_payBackAction(JNIEnv *env, jclass cls, jstring code, jstring billing)
{
	const char *c = chars(env, code);
	const char *b = chars(env, billing);
	size_t size = strlen(c) + strlen(b) + 32;
	char *text = malloc(size);
	snprintf(text, size, "game: payBackAction(%s,%s)", c, b);
	println(env, text);
	free(text);
	if (code != NULL) (*env)->ReleaseStringUTFChars(env, code, c);
	if (billing != NULL) (*env)->ReleaseStringUTFChars(env, billing, b);
}

/* The native recorder registers the result listeners, the add-on's action listener and the update check. */
JNIEXPORT void JNICALL Java_net_qualeren_sdk_shareplus_SharePlus_nativeInit(JNIEnv *env, jclass cls)
{
	static const int events[] = { 0x208, 0x207, 69, 70 };
	jmethodID post = (*env)->GetStaticMethodID(env, cls, "postEventFromNative", "(IIILjava/lang/Object;)V");
	recorder_started = 1;
	println(env, "native: recorder initialised");
	for (int i = 0; i < 4; i++) {
		(*env)->CallStaticVoidMethod(env, cls, post, events[i], 0, 0, NULL);
	}
}

JNIEXPORT void JNICALL Java_net_qualeren_sdk_shareplus_SharePlus_nativeRelease(JNIEnv *env, jclass cls)
{
	println(env, recorder_started ? "native: recorder released" : "native: recorder not running");
	recorder_started = 0;
}
