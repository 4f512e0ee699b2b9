/*
 * Converts between byte arrays and hex strings.
 */
package com.elsavex.kit;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * 十六进制编码
 */
public class Encodes {

    public static String encodeHex(byte[] input) {
        // Lowercase output, two characters per byte.
        return Hex.encodeHexString(input);
    }

    public static byte[] decodeHex(String input) {
        try {
            // An odd length or a non-hex character raises DecoderException, rethrown here
            // unchecked.
            return Hex.decodeHex(input);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
