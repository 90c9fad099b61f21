/*
 * Derives a 32-character lowercase hex token from the current time in milliseconds. The
 * constructor writes the clock reading in hex, pads it with '0' to 128 digits, and parses that
 * into sixteen 32-bit words. It runs these through salsaCore and keeps the first 32 hex digits of
 * the result, which getToken returns. The token depends on nothing but the clock, so two instances
 * made in the same millisecond hold the same token.
 */
package com.selrolia.all.pdf;

final class TokenGenerator
{
    private String token;
    
    public TokenGenerator() {
        this.token = null;
        final int[] state = new int[16];
        final StringBuilder sb = new StringBuilder(Long.toHexString(System.currentTimeMillis()));
        // A long has at most 16 hex digits, so fillLen is always positive here; for example, an
        // 11-digit reading gets 117 zeros.
        for (int fillLen = 128 - sb.length(), j = 0; j < fillLen; ++j) {
            sb.append('0');
        }
        for (int j = 0; j < 128; j += 8) {
            final int n = j / 8;
            final String substring = sb.substring(j, j + 8);
            // Long.parseLong is needed because eight hex digits can exceed Integer.MAX_VALUE, and
            // the cast then keeps the low 32 bits, so "ffffffff" becomes -1. For example,
            // "1a2b3c4d5e6" fills state[0] = 0x1a2b3c4d and state[1] = 0x5e600000, and all other
            // words are 0.
            state[n] = (int)Long.parseLong(substring, 16);
        }
        this.token = toHex(this.salsaCore(state));
    }

    private static int rotateLeft(final int x, final int y) {
        // The shift must be in 1..31; this class uses only 7, 9, 13 and 18.
        return x << y | x >>> 32 - y;
    }
    
    // Salsa20 core: 20 rounds, then adds the input block
    private int[] salsaCore(final int[] x) {
        final int[] out = new int[16];
        // The rounds work on a copy so that x stays unchanged for the final addition.
        final int[] in = new int[16];
        for (int i = 0; i < 16; ++i) {
            in[i] = x[i];
        }
        // The loop makes ten passes, each a column round followed by a row round.
        for (int i = 20; i > 0; i -= 2) {
            in[4] ^= rotateLeft(in[0] + in[12], 7);
            in[8] ^= rotateLeft(in[4] + in[0], 9);
            in[12] ^= rotateLeft(in[8] + in[4], 13);
            in[0] ^= rotateLeft(in[12] + in[8], 18);
            in[9] ^= rotateLeft(in[5] + in[1], 7);
            in[13] ^= rotateLeft(in[9] + in[5], 9);
            in[1] ^= rotateLeft(in[13] + in[9], 13);
            in[5] ^= rotateLeft(in[1] + in[13], 18);
            in[14] ^= rotateLeft(in[10] + in[6], 7);
            in[2] ^= rotateLeft(in[14] + in[10], 9);
            in[6] ^= rotateLeft(in[2] + in[14], 13);
            in[10] ^= rotateLeft(in[6] + in[2], 18);
            in[3] ^= rotateLeft(in[15] + in[11], 7);
            in[7] ^= rotateLeft(in[3] + in[15], 9);
            in[11] ^= rotateLeft(in[7] + in[3], 13);
            in[15] ^= rotateLeft(in[11] + in[7], 18);
            in[1] ^= rotateLeft(in[0] + in[3], 7);
            in[2] ^= rotateLeft(in[1] + in[0], 9);
            in[3] ^= rotateLeft(in[2] + in[1], 13);
            in[0] ^= rotateLeft(in[3] + in[2], 18);
            in[6] ^= rotateLeft(in[5] + in[4], 7);
            in[7] ^= rotateLeft(in[6] + in[5], 9);
            in[4] ^= rotateLeft(in[7] + in[6], 13);
            in[5] ^= rotateLeft(in[4] + in[7], 18);
            in[11] ^= rotateLeft(in[10] + in[9], 7);
            in[8] ^= rotateLeft(in[11] + in[10], 9);
            in[9] ^= rotateLeft(in[8] + in[11], 13);
            in[10] ^= rotateLeft(in[9] + in[8], 18);
            in[12] ^= rotateLeft(in[15] + in[14], 7);
            in[13] ^= rotateLeft(in[12] + in[15], 9);
            in[14] ^= rotateLeft(in[13] + in[12], 13);
            in[15] ^= rotateLeft(in[14] + in[13], 18);
        }
        for (int i = 0; i < 16; ++i) {
            // These additions wrap around silently on int overflow.
            out[i] = in[i] + x[i];
        }
        return out;
    }
    
    private static String toHex(final int[] block) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < block.length; ++i) {
            // Each word yields eight nibbles, most significant first, so every word gives exactly
            // eight digits whatever its sign.
            sb.append("0123456789abcdef".charAt(block[i] >> 28 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 24 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 20 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 16 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 12 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 8 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] >> 4 & 0xF));
            sb.append("0123456789abcdef".charAt(block[i] & 0xF));
        }
        // The full block builds 128 digits, and only the first 32, which come from the first four
        // words, are kept.
        return sb.substring(0, 32);
    }

    public final String getToken() {
        return this.token;
    }
}
