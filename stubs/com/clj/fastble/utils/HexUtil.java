// Stand-in for FastBle's HexUtil (com.clj.fastble): bytes to hex text and back.
package com.clj.fastble.utils;

public class HexUtil {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        return hex(data, toLowerCase ? LOWER : UPPER, false);
    }

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /** Lower-case hex, with a space between bytes when asked; null stays null. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        // An empty array gives an empty string here, while FastBle's formatHexString returns null
        // for it.
        return hex(data, LOWER, addSpace);
    }

    /** Two hex digits a byte, either case; null stays null. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) return null;
        String hex = hexString.trim();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            // Throws on a non-hex digit, where FastBle maps it to -1 and quietly builds a wrong
            // byte.
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hexString);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    private static String hex(byte[] data, char[] digits, boolean addSpace) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (addSpace && sb.length() > 0) sb.append(' ');
            sb.append(digits[(b >> 4) & 0x0f]).append(digits[b & 0x0f]);
        }
        return sb.toString();
    }
}
