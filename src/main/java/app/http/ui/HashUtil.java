package app.http.ui;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Builds the salt and the hash of the request tokens.
 */
public class HashUtil {
    public static final SecureRandom random = new SecureRandom();

    /**
     * n random hex characters.
     */
    public static String randomHex(int n) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < n; i++) {
            hex.append(Character.forDigit(random.nextInt(16), 16));
        }
        return hex.toString();
    }

    /**
     * The SHA-256 hash of s in hex, padded with leading zeros to len characters.
     */
    public static String sha256Hex(String s, int len) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(new BigInteger(1, digest).toString(16));
        while (hex.length() < len) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }
}
