/*
 * Stand-in for the LAME native library the app ships: a JNI shim over Debian's libmp3lame.
 * It gives com.vallador.podenglish.lame.SimpleLame its four natives; one encoder at a time,
 * as the app uses it. Built by the Maven build (pom.xml) into target/native/libmp3lame.so.
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

JNIEXPORT void JNICALL Java_com_vallador_podenglish_lame_SimpleLame_init(JNIEnv *env, jclass cls,
        jint inSampleRate, jint outChannels, jint outSampleRate, jint outBitrate, jint quality,
        jstring id3tag) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, outChannels);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_brate(lame, outBitrate);
    lame_set_quality(lame, quality);
    id3tag_init(lame);
    if (id3tag != NULL) {
        const char *title = (*env)->GetStringUTFChars(env, id3tag, NULL);
        id3tag_set_title(lame, title);
        (*env)->ReleaseStringUTFChars(env, id3tag, title);
    }
    lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_vallador_podenglish_lame_SimpleLame_encode(JNIEnv *env, jclass cls,
        jshortArray left, jshortArray right, jint samples, jbyteArray mp3buf) {
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_buffer(lame, l, r, samples, (unsigned char *) out, size);
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_vallador_podenglish_lame_SimpleLame_flush(JNIEnv *env, jclass cls,
        jbyteArray mp3buf) {
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_flush(lame, (unsigned char *) out, size);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT void JNICALL Java_com_vallador_podenglish_lame_SimpleLame_close(JNIEnv *env, jclass cls) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}
