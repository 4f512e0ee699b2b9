/*
 * Salted, iterated SHA-1 hashing and random salt bytes, drawing on one shared SecureRandom.
 */
package com.elsavex.kit;

import org.apache.commons.codec.digest.DigestUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 散列与随机盐
 */
public class Digests {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 加盐 SHA-1 散列，迭代 iterations 次
     */
    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        // DigestUtils hands back a new MessageDigest on each call, so concurrent callers do not
        // share digest state.
        MessageDigest digest = DigestUtils.getSha1Digest();
        // Salt goes in first, so round one computes SHA-1(salt + input).
        digest.update(salt);
        byte[] result = digest.digest(input);
        // Later rounds rehash the previous 20-byte result without salt. Any iterations value of 1
        // or less still does exactly one round; with 3 there are three digests in all.
        for (int i = 1; i < iterations; i++) {
            result = digest.digest(result);
        }
        return result;
    }

    public static byte[] generateSalt(int numBytes) {
        // A numBytes of 0 returns an empty array; a negative value throws
        // NegativeArraySizeException.
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        return bytes;
    }
}
