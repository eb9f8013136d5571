/*
 * Checks that MapVerifier.verify returns false for four inputs: an empty first string, a short
 * second string, a changed leading pair and the full crafted string.
 */
package com.tencent.map.b;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class MapVerifierTest {

    private static final MapVerifier VERIFIER = MapVerifier.getInstance();

    @Test
    public void refusesWhatItsChecksRefuse() {
        // "abc" hashes to 387 ^ ('a' + 'b' + 'c') = 0xa5
        String withHash = "a5" + "XXXXXXXXXXXXXXXXXXXXXXXXX" + "AA";
        assertFalse(VERIFIER.verify("", withHash));
        assertFalse(VERIFIER.verify("abc", "a5XXXXXX"));
        assertFalse(VERIFIER.verify("abc", withHash.replace("a5", "ff")));
        assertFalse(VERIFIER.verify("abc", withHash));
    }
}
