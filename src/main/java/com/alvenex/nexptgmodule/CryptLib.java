package com.alvenex.nexptgmodule;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    public final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    public final byte[] key = new byte[16];
    public final byte[] iv  = new byte[16];

    public final String transform(String plainTextOrBase64EncodedString, String key, int encryptionMode, String initVector)
            throws InvalidKeyException,
            UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException {


        int keySize = key.getBytes("UTF-8").length;
        // Create key and AES cipher
        int keyLength = key.getBytes("UTF-8").length;
        if (keyLength > this.key.length) {
            // truncating the key if it is larger than needed.
            keySize = this.key.length;
        }

        int ivLength = initVector.getBytes("UTF-8").length;
        if (ivLength > this.iv.length) {
            // truncating the IV if it is larger than needed.
            ivLength = this.iv.length;
        }

        Arrays.fill(this.key, (byte) 0);
        System.arraycopy(key.getBytes("UTF-8"), 0, this.key, 0, keySize); // Copy key bytes into the key buffer

        Arrays.fill(this.iv, (byte) 0);
        System.arraycopy(initVector.getBytes("UTF-8"), 0, this.iv, 0, ivLength); // Copy initVector bytes into the IV buffer
        SecretKeySpec keySpec = new SecretKeySpec(this.key, "AES");

        /*
        Setting up the IvParameterSpec (wrapper class)
         */

        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);

        /*
        Encrypt (mode 1) or decrypt (mode 2) depending on the requested mode
         */
        String encryptedTextOrPlainText = "";
        if (encryptionMode == 1) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            byte[] encryptedTextBytes = cipher.doFinal(plainTextOrBase64EncodedString.getBytes("UTF-8"));
            encryptedTextOrPlainText = Base64.encodeToString(encryptedTextBytes, 2);
        }

        if (encryptionMode == 2) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] plainTextBytes = cipher.doFinal(Base64.decode(plainTextOrBase64EncodedString.getBytes("UTF-8"), 2));
            encryptedTextOrPlainText = new String(plainTextBytes);
        }

        return encryptedTextOrPlainText;
    }
    /**
     * Method to decrypt a text using key & IV that are passed as parameters
     *
     * @param base64EncodedText The Base64 encoded text to decrypt.
     * @param key               key; at most its first 16 bytes are used
     * @param initVector        initialisation vector; at most its first 16 bytes are used
     * @return Base64 decoded respective original String.
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String decrypt(
            String base64EncodedText,
            String key,
            String initVector
    ) throws InvalidKeyException,
            UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException {
        return this.transform(base64EncodedText, key, 2, initVector);
    }

    /**
     * Method to encrypt a text using key & IV that are passed as parameters
     *
     * @param plainText  The Plain text that needs to be encrypted
     * @param key        key; at most its first 16 bytes are used
     * @param initVector initialization vector; at most its first 16 bytes are used
     * @return Respective Encoded String. Encoded using Base64.encodeToString()
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public String encrypt(
            String plainText,
            String key,
            String initVector
    ) throws InvalidKeyException,
            UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException,
            BadPaddingException {
        return this.transform(plainText, key, 1, initVector);

    }

    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }
}
