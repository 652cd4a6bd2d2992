/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. A random IV is packed in
 * front of the cipher text and the result is Base64-encoded. decrypt mirrors this by splitting off
 * the first 16 bytes as the IV. Both methods log failures and return null rather than throw.
 */
package in.decathlon.allforsport.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public final class AesCipher {

    public static final Companion COMPANION = new Companion();

    private SecretKeySpec secretKey;

    public AesCipher(byte[] secretKeySalt) {
        try {
            // Without key bytes, the key is a 16-byte MD5 digest, giving AES-128. Otherwise the
            // bytes are used as given, and a length other than 16, 24 or 32 makes each encrypt and
            // decrypt return null.
            secretKey = secretKeySalt == null
                    ? new SecretKeySpec(MessageDigest
                    .getInstance("MD5")
                    .digest("".getBytes(StandardCharsets.UTF_8)), "AES")
                    : new SecretKeySpec(secretKeySalt, "AES");
        } catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException is rethrown unchecked, so the constructor declares no
            // checked exception.
            throw AesCipher.<RuntimeException>sneakyThrow(e);
        }
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV on each call makes equal inputs give different outputs.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));

            // The IV is prepended to the cipher text
            return Base64.encodeToString(COMPANION.concat(iv, cipherText), Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public String decrypt(String encryptedData) {
        try {
            byte[] decodeData = Base64.decode(encryptedData, Base64.NO_WRAP);

            // If fewer than 16 bytes are decoded, the second copy throws, so null is returned.
            byte[] iv = Arrays.copyOfRange(decodeData, 0, 16);
            byte[] cipherText = Arrays.copyOfRange(decodeData, 16, decodeData.length);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        private byte[] concat(byte[] a, byte[] b) {
            byte[] concatArray = new byte[a.length + b.length];
            for (int i = 0; i < concatArray.length; i++) {
                // Example: a 16-byte IV and 32 cipher bytes give 48 bytes, and index 20 reads
                // b[4].
                concatArray[i] = (i < a.length) ? a[i] : b[i - a.length];
            }
            return concatArray;
        }
    }
}
