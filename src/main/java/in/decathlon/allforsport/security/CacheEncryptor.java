/*
 * Encrypts and decrypts selected fields of cached user and sports records in place, through one
 * shared AesCipher. Decryption treats a field as still plain when it matches an email, URL, phone
 * or date format, and decrypts only fields that fail that test. Encryption transforms every
 * non-null field. The single instance is created lazily under a lock through Companion.
 */
package in.decathlon.allforsport.security;

import android.util.Patterns;

import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.preferences.AppPreferences;

import java.util.List;

import timber.log.Timber;

public class CacheEncryptor {

    private static CacheEncryptor INSTANCE;
    public static final Companion COMPANION = new Companion();
    private final AesCipher cipher;

    private CacheEncryptor() {
        // The 16-byte array selects AES-128.
        cipher = new AesCipher(new byte[16]);
    }

    public static synchronized CacheEncryptor getInstance() {
        return COMPANION.getInstance();
    }

    public UserInfo decryptUserInfo(UserInfo userCache) {
        if (!AppUtils.isValidEmail(userCache.getEmail())) {
            // String.valueOf turns a failed decrypt into the text "null" rather than a null email.
            userCache.setEmail(String.valueOf(cipher.decrypt(userCache.getEmail())));
        }
        if (!AppUtils.isNullOrBlank(userCache.getProfilePicURL()) && !AppUtils.isValidUrl(userCache.getProfilePicURL())) {
            String profilePicURL = userCache.getProfilePicURL();
            if (profilePicURL != null) {
                userCache.setProfilePicURL(cipher.decrypt(profilePicURL));
            }
        }
        if (userCache.getMobileNumber() != null && !AppUtils.isValidMobileNumber(userCache.getMobileNumber())) {
            userCache.setMobileNumber(cipher.decrypt(userCache.getMobileNumber()));
        }
        // An empty date is left as it is, and encryptUserInfo skips it too.
        if (userCache.getDob() != null && !userCache.getDob().isEmpty() && !AppUtils.isValidDate(userCache.getDob())) {
            userCache.setDob(cipher.decrypt(userCache.getDob()));
        }
        return userCache;
    }

    public List<SportsData> decryptSportsData(List<? extends SportsData> sportsData) {
        for (SportsData data : sportsData) {
            // Images already shaped like web URLs count as plain, and anything else is decrypted.
            if (!Patterns.WEB_URL.matcher(data.getSportImage()).matches()) {
                data.setSportImage(cipher.decrypt(data.getSportImage()));
            }
        }
        // The list is changed in place and returned as the same object, cast to the wider element
        // type.
        return (List<SportsData>) sportsData;
    }

    public UserInfo encryptUserInfo(UserInfo userCache, AppPreferences sharedPreferences) {
        // A null email makes encrypt return null, which is stored here as the text "null".
        userCache.setEmail(String.valueOf(cipher.encrypt(userCache.getEmail())));
        sharedPreferences.setEncryptedMail(userCache.getEmail());
        Timber.i("Encrypted email " + userCache.getEmail());

        if (userCache.getProfilePicURL() != null) {
            userCache.setProfilePicURL(cipher.encrypt(userCache.getProfilePicURL()));
        }

        if (userCache.getMobileNumber() != null) {
            userCache.setMobileNumber(cipher.encrypt(userCache.getMobileNumber()));
        }

        if (userCache.getDob() != null && !userCache.getDob().isEmpty()) {
            userCache.setDob(cipher.encrypt(userCache.getDob()));
        }
        return userCache;
    }

    public List<SportsData> encryptSportsData(List<? extends SportsData> sportsData) {
        for (SportsData data : sportsData) {
            // Unlike decryption, no format test runs here, and each image is encrypted.
            data.setSportImage(cipher.encrypt(data.getSportImage()));
        }
        return (List<SportsData>) sportsData;
    }

    public static final class Companion {
        private Companion() {
        }

        public CacheEncryptor getInstance() {
            // Locks on the Companion so that two threads cannot both create an instance; the outer
            // getInstance also locks on the class.
            synchronized (this) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheEncryptor();
                }
                return INSTANCE;
            }
        }
    }
}
