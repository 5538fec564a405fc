/*
 * The "keys" library: the server endpoints that SplashActivity copies into AppConstants and the
 * database key of DataBaseHelper. The published values are not known here; each endpoint is a
 * path of the backend stand-in (stubs/server) under the base address that the setting
 * REWARDAPP_SERVER names (default http://127.0.0.1:8080), and the key is the setting
 * REWARDAPP_DB_KEY.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring endpoint(JNIEnv *env, const char *path) {
    const char *base = getenv("REWARDAPP_SERVER");
    char url[512];
    snprintf(url, sizeof url, "%s%s", base && *base ? base : "http://127.0.0.1:8080", path);
    return (*env)->NewStringUTF(env, url);
}

#define URL(name, path) \
    JNIEXPORT jstring JNICALL Java_com_norrivio_rewardapp_activity_SplashActivity_##name(JNIEnv *env, jobject self) { \
        return endpoint(env, path); \
    }

URL(getURLREGNEW, "/register")
URL(getURLGETSERVERDATE, "/server_date")
URL(getURLUPDATETOTALPOINTS, "/add_points")
URL(getURLGETCONTENT, "/content")
URL(getURLUPDATEUSERINFO, "/update_user")
URL(getURLVALIDATEREFERRAL, "/validate_referral")
URL(getURLAllREFERRALS, "/referrals")
URL(getURLLAUNCHAPI, "/launch")
URL(getURLTOPPOINTHOLDER, "/top_point_holders")
URL(getURLFILEUPLOAD, "/upload")

JNIEXPORT jstring JNICALL Java_com_norrivio_rewardapp_database_DataBaseHelper_getDBKEY(JNIEnv *env, jobject self) {
    const char *key = getenv("REWARDAPP_DB_KEY");
    return (*env)->NewStringUTF(env, key ? key : "");
}
