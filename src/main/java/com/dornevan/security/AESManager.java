package com.dornevan.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC encryption with the app's shared passphrase, where each message carries in a header
 * what its decryption needs. Layout: {@code salt (saltLength bytes) | iv seed (ivLength bytes) |
 * ciphertext}. The key is PBKDF2-HMAC-SHA1 of the passphrase over the salt; the IV is the seed when
 * it has 16 bytes, else the first 16 bytes of its SHA-256. Both sides must use the same lengths
 * (e.g. 8/8 between payment peers, 16/16 for server settings).
 */
public final class AESManager {

    /** Passphrase shared with the server and the payment peers. */
    private static final char[] PASSPHRASE = "Dornevan.QuatenusDocs.AES.v1".toCharArray();
    private static final int PBKDF2_ITERATIONS = 1000;
    private static final int KEY_BITS = 256;
    private static final int AES_BLOCK = 16;
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AESManager() {
    }

    /**
     * Encrypts the UTF-8 bytes of the text; returns header and ciphertext.
     */
    public static byte[] encryptWithHeader(String text, int saltLength, int ivLength) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return encryptBytesWithHeader(text.getBytes(StandardCharsets.UTF_8), saltLength, ivLength);
    }

    /**
     * Encrypts the bytes; returns header and ciphertext.
     */
    public static byte[] encryptBytesWithHeader(byte[] data, int saltLength, int ivLength) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] salt = new byte[saltLength];
        byte[] ivSeed = new byte[ivLength];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(ivSeed);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(salt), new IvParameterSpec(deriveIv(ivSeed)));
        byte[] encrypted = cipher.doFinal(data);
        byte[] result = new byte[saltLength + ivLength + encrypted.length];
        System.arraycopy(salt, 0, result, 0, saltLength);
        System.arraycopy(ivSeed, 0, result, saltLength, ivLength);
        System.arraycopy(encrypted, 0, result, saltLength + ivLength, encrypted.length);
        return result;
    }

    /**
     * Decrypts header and ciphertext made by {@link #encryptBytesWithHeader} with the same
     * lengths. Input shorter than the header and one block fails with {@link BadPaddingException}.
     */
    public static byte[] decryptWithHeaderToBytes(byte[] data, int saltLength, int ivLength) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        if (data == null || data.length < saltLength + ivLength + AES_BLOCK) {
            throw new BadPaddingException("Encrypted data too short");
        }
        byte[] salt = Arrays.copyOfRange(data, 0, saltLength);
        byte[] ivSeed = Arrays.copyOfRange(data, saltLength, saltLength + ivLength);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(salt), new IvParameterSpec(deriveIv(ivSeed)));
        return cipher.doFinal(data, saltLength + ivLength, data.length - saltLength - ivLength);
    }

    /**
     * Encrypts the text and returns header and ciphertext as Base64 (no line breaks).
     */
    public static String encryptBase64WithHeader(String text, int saltLength, int ivLength) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return Base64.encodeToString(encryptWithHeader(text, saltLength, ivLength), Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 header and ciphertext made by {@link #encryptBase64WithHeader} into text.
     */
    public static String decryptBase64WithHeader(String base64, int saltLength, int ivLength) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] decrypted = decryptWithHeaderToBytes(Base64.decode(base64, Base64.NO_WRAP), saltLength, ivLength);
        return new String(decrypted, "UTF-8");
    }

    private static SecretKeySpec deriveKey(byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(PASSPHRASE, salt, PBKDF2_ITERATIONS, KEY_BITS)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    private static byte[] deriveIv(byte[] ivSeed) throws NoSuchAlgorithmException {
        if (ivSeed.length == AES_BLOCK) {
            return ivSeed;
        }
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(ivSeed), AES_BLOCK);
    }
}
