#include <jni.h>
#include "photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor.h"

/* Clamps to 0..255 and rounds to nearest. */
static int clampf(float v) {
    if (v <= 0.0f) return 0;
    if (v >= 255.0f) return 255;
    return (int) (v + 0.5f);
}

static int clampi(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

#define A(p) ((unsigned int) (p) & 0xFF000000u)
#define R(p) (((p) >> 16) & 0xFF)
#define G(p) (((p) >> 8) & 0xFF)
#define B(p) ((p) & 0xFF)

static jint pack(jint p, int r, int g, int b) {
    return (jint) (A(p) | ((unsigned int) r << 16) | ((unsigned int) g << 8) | (unsigned int) b);
}

JNIEXPORT void JNICALL Java_photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor_doBrightness
        (JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    int n = width * height;
    for (int i = 0; i < n; i++) {
        jint p = px[i];
        px[i] = pack(p, clampi(R(p) + value), clampi(G(p) + value), clampi(B(p) + value));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor_doContrast
        (JNIEnv *env, jclass cls, jintArray pixels, jfloat value, jint width, jint height) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    int n = width * height;
    for (int i = 0; i < n; i++) {
        jint p = px[i];
        px[i] = pack(p, clampf((R(p) - 128) * value + 128),
                clampf((G(p) - 128) * value + 128), clampf((B(p) - 128) * value + 128));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor_doSaturation
        (JNIEnv *env, jclass cls, jintArray pixels, jfloat level, jint width, jint height) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    int n = width * height;
    for (int i = 0; i < n; i++) {
        jint p = px[i];
        int r = R(p), g = G(p), b = B(p);
        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
        px[i] = pack(p, clampf(lum + (r - lum) * level), clampf(lum + (g - lum) * level),
                clampf(lum + (b - lum) * level));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor_doColorOverlay
        (JNIEnv *env, jclass cls, jintArray pixels, jint depth, jfloat red, jfloat green,
         jfloat blue, jint width, jint height) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    int n = width * height;
    for (int i = 0; i < n; i++) {
        jint p = px[i];
        px[i] = pack(p, clampf(R(p) + depth * red), clampf(G(p) + depth * green),
                clampf(B(p) + depth * blue));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_photo_vdoapps_thuglifephotoeditor_rana_photofilters_NativeImageProcessor_applyRGBCurve
        (JNIEnv *env, jclass cls, jintArray pixels, jintArray rgb, jint width, jint height) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *curve = (*env)->GetIntArrayElements(env, rgb, NULL);
    int n = width * height;
    for (int i = 0; i < n; i++) {
        jint p = px[i];
        px[i] = pack(p, clampi(curve[R(p)]), clampi(curve[G(p)]), clampi(curve[B(p)]));
    }
    (*env)->ReleaseIntArrayElements(env, rgb, curve, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}
