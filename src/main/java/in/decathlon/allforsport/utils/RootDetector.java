package in.decathlon.allforsport.utils;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a build signed with test keys, or a su binary or the
 * Superuser app in one of the places root tools install them.
 */
public final class RootDetector {
    public static final Companion Companion = new Companion();

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/su/bin/su"
    };

    public static final class Companion {
        private Companion() {
        }

        public boolean isDeviceRooted() {
            return hasTestKeys() || hasRootFiles();
        }

        private boolean hasTestKeys() {
            String tags = Build.TAGS;
            return tags != null && tags.contains("test-keys");
        }

        private boolean hasRootFiles() {
            for (String path : ROOT_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }
    }
}
