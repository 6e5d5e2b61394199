package com.dornevan.crypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts credentials handed to web forms, so the server can read them back: AES-256/CBC with
 * the key shared with the server and a random IV; the result is Base64 of {@code iv | ciphertext}.
 */
public final class QuatenusCrypt {

    /** Secret shared with the server; the AES key is its SHA-256. */
    private static final String SHARED_SECRET = "Dornevan.QuatenusDocs.Credentials.v1";
    private static final int IV_LENGTH = 16;

    private static volatile QuatenusCrypt sInstance;

    private final SecretKeySpec mKey;
    private final SecureRandom mRandom = new SecureRandom();

    private QuatenusCrypt() {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(SHARED_SECRET.getBytes("UTF-8"));
            mKey = new SecretKeySpec(key, "AES");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException("SHA-256/UTF-8 unavailable", e);
        }
    }

    /**
     * The shared instance.
     */
    public static QuatenusCrypt getInstance() {
        if (sInstance == null) {
            synchronized (QuatenusCrypt.class) {
                if (sInstance == null) {
                    sInstance = new QuatenusCrypt();
                }
            }
        }
        return sInstance;
    }

    /**
     * Encrypts the UTF-8 text; returns Base64 (no line breaks) of IV and ciphertext. Null gives
     * null.
     */
    public String encrypt(String text) throws IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException {
        if (text == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        mRandom.nextBytes(iv);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES/CBC unavailable", e);
        }
        cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
