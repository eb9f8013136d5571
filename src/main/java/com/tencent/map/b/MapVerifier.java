/*
 * Checks a key against a name in three stages, all of which must pass. Both strings must first
 * pass i's checks. The key must then contain the name's hash in hex. Finally, characters 27 and 28
 * of the key must match a checksum of its first 27 characters.
 */
package com.tencent.map.b;

public final class MapVerifier {
    private static MapVerifier instance = null;

    private MapVerifier() {
    }

    /**
     * The result is (129 × length) XOR the summed per-character values; for length 3 and sum 10,
     * that is 387 ^ 10 = 393.
     */
    private int nameHash(String name) {
        int length = name.length();
        int sum = 0;
        for (int index = 0; index < length; index++) {
            sum = i.a(name.charAt(index)) + sum;
        }
        return (length << 7) + length ^ sum;
    }

    public static synchronized MapVerifier getInstance() {
        MapVerifier mapVerifier;
        synchronized (MapVerifier.class) {
            if (instance == null) {
                instance = new MapVerifier();
            }
            mapVerifier = instance;
        }
        return mapVerifier;
    }

    public final boolean verify(String name, String key) {
        boolean valid = false;
        if (!i.a(name) || !i.b(key)) {
            return false;
        }
        if (new KeyMatcher().matches(name, key)) {
            int checksum = 0;
            // table-driven checksum over the first 27 characters; its low bits pick the two check characters
            for (int index = 0; index < 27; index++) {
                int mixed = checksum ^ i.a(key.charAt(index));
                checksum = i.b[mixed & 255] ^ ((checksum >> 8) & 255);
            }
            // Reads indexes 27 and 28, so the key must be at least 29 characters long by this
            // step.
            if (key.charAt(27) == i.a.charAt(checksum & 31) && key.charAt(28) == i.a.charAt((checksum >> 5) & 31)) {
                valid = true;
            }
            if (valid) {
                return true;
            }
            return false;
        }
        return false;
    }

    private final class KeyMatcher {
        boolean matches(String name, String key) {
            // A hash of 393 means the key must contain "189" somewhere in it.
            return key.contains(Integer.toHexString(nameHash(name)));
        }
    }
}
