/*
 * Encrypts text with AES under a key taken from the MD5 digest of a password, and returns the
 * ciphertext as upper-case hex.
 */
package com.teldero.main.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption before sending: AES (ECB, PKCS5) with the MD5 of the master password as key,
 * written as upper-case hex.
 */
public class TelderoSimpleCrypto {

    public static final String masterPassword = "teldero";

    public static String Encrypt(String text, String password) {
        try {
            // MD5 gives 16 bytes, so the key is always AES-128.
            byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : encrypted) {
                // Each byte becomes two hex digits, negative bytes included. PKCS5 padding rounds
                // up to 16-byte blocks, so 5 bytes of text give 16 bytes and 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text or password, comes out as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
