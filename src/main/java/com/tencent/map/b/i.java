package com.tencent.map.b;

/**
 * The tables and input checks that MapVerifier reads: a character's code, name and key checks,
 * the byte table of its checksum and the 32 characters its check digits are drawn from.
 */
final class i {

    /** The 32 characters that a key's two check characters come from. */
    static final String a = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** Byte table of the checksum (the CRC-32 polynomial, one entry a byte value). */
    static final int[] b = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            b[n] = c;
        }
    }

    private i() {
    }

    static int a(char c) {
        return c;
    }

    /** A name is valid when it has at least one character. */
    static boolean a(String name) {
        return name != null && name.length() > 0;
    }

    /** A key is valid when it holds the 27 checked characters and the two check characters. */
    static boolean b(String key) {
        return key != null && key.length() >= 29;
    }
}
