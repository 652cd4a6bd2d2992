/*
 * Stand-in for the native library "exported-generic-keys" that Repository loads for its API keys.
 * The real library is not in the tree and its keys stay hidden; this one returns the keys of the
 * backend stand-in in stubs/backend (BackendStub), Base64-encoded where Repository decodes them.
 */
#include <jni.h>

#define KEY_FUNCTION(name, value) \
    JNIEXPORT jstring JNICALL Java_in_decathlon_allforsport_common_repo_Repository_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

/* Basic auth of the OAuth client: "stub-client:stub-secret" */
KEY_FUNCTION(getIndiaAppsProdToken, "Basic c3R1Yi1jbGllbnQ6c3R1Yi1zZWNyZXQ=")
/* Base64 of "stub-platform-key" */
KEY_FUNCTION(getIndiaAppsReleaseXAPIKey, "c3R1Yi1wbGF0Zm9ybS1rZXk=")
/* Base64 of "stub-public-key" */
KEY_FUNCTION(getIndiaPlatformReleasePublicKey, "c3R1Yi1wdWJsaWMta2V5")
KEY_FUNCTION(getNebulaProdXapikey, "stub-nebula-key")
