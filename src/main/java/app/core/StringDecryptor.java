/*
 * Decrypts Base64 strings with ARCFOUR (RC4) in two stages. A fixed Base64 value is first
 * decrypted with cipherKey to give the working key, and that key then decrypts the caller's input.
 * Any failure yields an empty string, so callers cannot tell a failed decrypt from empty text.
 */
package app.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class StringDecryptor {

    static String cipherKey = "1r3ITpSIM7OTOPZl";
    static String cipherAlgorithm = "ARCFOUR";
    public static String decrypt(String planTextPart) {

        String outputStringPart = "";
        try {
            Cipher decipher = Cipher.getInstance(cipherAlgorithm);
            SecretKeySpec key = new SecretKeySpec(cipherKey.getBytes(), cipherAlgorithm);

            decipher.init(Cipher.DECRYPT_MODE, key);

            byte[] b = Base64.decode("SVN/L30fnxe8ICVjMbAkDg==", Base64.DEFAULT);

            // the embedded key is itself encrypted with cipherKey
            b = decipher.doFinal(b);
            key = new SecretKeySpec(b, cipherAlgorithm);

            decipher.init(Cipher.DECRYPT_MODE, key);
            b = decipher.doFinal(Base64.decode(planTextPart, Base64.DEFAULT));

            // new String uses the platform default charset, which is UTF-8 on Android.
            outputStringPart = new String(b);

        } catch (Exception e) {
        }
        return outputStringPart;

    }
}
