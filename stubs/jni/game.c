/* Stand-in for the native game library libgame.so (the Cocos2d-x game is not rebuilt here): each
 * native method of com.mellano.Swordsman360.GetMessage calls the same-named static method of
 * game.NativeGame. */
#include <jni.h>

static jclass game(JNIEnv *env) {
	return (*env)->FindClass(env, "game/NativeGame");
}

static jmethodID method(JNIEnv *env, const char *name, const char *signature) {
	return (*env)->GetStaticMethodID(env, game(env), name, signature);
}

#define NATIVE(name) JNICALL Java_com_mellano_Swordsman360_GetMessage_##name

#define INT_CALL(name) \
	JNIEXPORT jint NATIVE(name)(JNIEnv *env, jclass caller) { \
		return (*env)->CallStaticIntMethod(env, game(env), method(env, #name, "()I")); \
	}

INT_CALL(gameUpdateAction)
INT_CALL(gameLoginOK)
INT_CALL(getLocalCount)
INT_CALL(getLocalBeginTime)
INT_CALL(getLocalEndTime)

JNIEXPORT void NATIVE(sdkloginOK)(JNIEnv *env, jclass caller) {
	(*env)->CallStaticVoidMethod(env, game(env), method(env, "sdkloginOK", "()V"));
}

JNIEXPORT jint NATIVE(getLocalSeconds)(JNIEnv *env, jclass caller, jint index) {
	return (*env)->CallStaticIntMethod(env, game(env), method(env, "getLocalSeconds", "(I)I"), index);
}

JNIEXPORT jstring NATIVE(getLocalContents)(JNIEnv *env, jclass caller, jint index) {
	return (jstring) (*env)->CallStaticObjectMethod(env, game(env),
			method(env, "getLocalContents", "(I)Ljava/lang/String;"), index);
}
