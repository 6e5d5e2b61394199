package com.dornevan.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dornevan.QuatenusBaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Local encryption of secrets at rest. {@link #RSA} encrypts with a per-alias RSA key pair kept in
 * the Android key store (or, where the platform has no key store, in the app's private
 * preferences), so only this app on this device can decrypt.
 */
public final class QCrypt {

    /** RSA (PKCS#1 v1.5) encryption with a per-alias key pair. */
    public static final Rsa RSA = new Rsa();

    private QCrypt() {
    }

    /**
     * RSA encryption; {@link #Base64} gives and takes Base64 text.
     */
    public static final class Rsa {
        /** Encryption of text to Base64. */
        @SuppressWarnings("checkstyle:MemberName")
        public final Base64Codec Base64 = new Base64Codec();

        private Rsa() {
        }
    }

    /**
     * RSA encryption of UTF-8 text to Base64.
     */
    public static final class Base64Codec {
        private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
        private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
        private static final String FALLBACK_PREFS = "qcrypt_rsa_keys";
        private static final int KEY_SIZE = 2048;

        private Base64Codec() {
        }

        /**
         * Encrypts the text with the public key of the alias (creating the pair on first use);
         * returns Base64 without line breaks.
         */
        public String encrypt(String alias, String text) throws GeneralSecurityException, java.io.IOException {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(alias));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        }

        private synchronized PublicKey publicKey(String alias) throws GeneralSecurityException, java.io.IOException {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
                keyStore.load(null);
            } catch (GeneralSecurityException e) {
                return softwarePublicKey(alias);
            }
            if (!keyStore.containsAlias(alias)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
                generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(KEY_SIZE)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build());
                generator.generateKeyPair();
            }
            return keyStore.getCertificate(alias).getPublicKey();
        }

        /**
         * Key pair kept in private preferences, for platforms without the Android key store.
         */
        private PublicKey softwarePublicKey(String alias) throws GeneralSecurityException {
            SharedPreferences prefs = QuatenusBaseApplication.get().getSharedPreferences(FALLBACK_PREFS, Context.MODE_PRIVATE);
            String publicKey = prefs.getString(alias + ".public", null);
            if (publicKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(KEY_SIZE);
                KeyPair pair = generator.generateKeyPair();
                publicKey = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), android.util.Base64.NO_WRAP);
                prefs.edit()
                        .putString(alias + ".public", publicKey)
                        .putString(alias + ".private", android.util.Base64.encodeToString(pair.getPrivate().getEncoded(), android.util.Base64.NO_WRAP))
                        .apply();
            }
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)));
        }
    }
}
