/*
 * Manages one RSA key pair under a fixed alias in the Android keystore. It generates the pair for
 * SHA-256 PKCS#1 signing, checks for it, deletes it, exports the public key from its certificate
 * and signs text with the private key. Every call loads the keystore afresh, so no state is held
 * in this class. Failures are printed and swallowed, or turned into false or null.
 */
package app.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;

/**
 * An RSA key pair kept in the AndroidKeyStore. The public key is registered with the server, and the
 * private key signs a request's plain_text. The public key and the signature go out as Base64
 * (NO_WRAP) text.
 */
public class RsaKeyUtil {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "aimRsaKey";

    private static KeyStore keyStore() throws GeneralSecurityException, IOException {
        // load(null) must run before the keystore is used, because the AndroidKeyStore provider
        // takes no stream or password.
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }

    public static void generateRsaKeyPair(Context context) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
            // The key allows only SHA-256 digests with PKCS#1 v1.5 padding, so only a matching
            // algorithm such as SHA256withRSA can sign with it.
            generator.initialize(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setKeySize(2048)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .build());
            generator.generateKeyPair();
        } catch (Exception e) {
            // The error is not rethrown, so the caller cannot tell from this call whether a key
            // exists; isContainsRsaKey can check.
            e.printStackTrace();
        }
    }

    public static void deleteRsaKey(Context context) {
        try {
            keyStore().deleteEntry(ALIAS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContainsRsaKey() {
        try {
            // Any keystore error is reported as no key.
            return keyStore().containsAlias(ALIAS);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when there is no key.
     */
    public static String getPublicKey() {
        try {
            Certificate certificate = keyStore().getCertificate(ALIAS);
            if (certificate == null) return null;
            // The public key is read from the certificate the keystore creates with the pair.
            // getEncoded gives its X.509 SubjectPublicKeyInfo bytes.
            return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fingerprint login registers and checks the same RSA public key.
     */
    public static String getFingerPublicKey() {
        return getPublicKey();
    }

    public static PrivateKey getPrivateKeyFromKeyStore() throws GeneralSecurityException, IOException {
        // The null password fits the AndroidKeyStore. The result is null when no entry exists
        // under the alias.
        return (PrivateKey) keyStore().getKey(ALIAS, null);
    }

    /**
     * Signs with SHA256withRSA.
     */
    public static String makeSignature(PrivateKey privateKey, String plainText) throws GeneralSecurityException {
        // plainText is hashed as UTF-8 bytes, so a verifier must encode the same text the same
        // way. A null plainText throws NullPointerException.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
