/*
 * Helpers for 16-bit little-endian values and for joining byte arrays.
 */
package com.selrolia.all.reminder;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ByteUtils {

  /**
   * b0 is the low byte and b1 the high byte: 0x34 and 0x12 give 0x1234.
   */
  public static short toShort(byte b0, byte b1) {
    ByteBuffer bb = ByteBuffer.allocate(2);
    bb.order(ByteOrder.LITTLE_ENDIAN);
    bb.put(b0);
    bb.put(b1);
    return bb.getShort(0);
  }

  public static byte[] toBytes(short s) {
    // Reverses toShort, low byte first: 0x1234 gives {0x34, 0x12}.
    return new byte[] { (byte) s, (byte) ((s >> 8) & 0xff) };
  }

  @SuppressLint("NewApi")
  public static byte[] concat(byte[] bs0, byte[]... bss) {
    int length = bs0.length;
    for (final byte[] bs : bss) {
      length += bs.length;
    }
    final byte[] joined = Arrays.copyOf(bs0, length);
    int offset = bs0.length;
    for (final byte[] bs : bss) {
      System.arraycopy(bs, 0, joined, offset, bs.length);
      offset += bs.length;
    }
    return joined;
  }

  /**
   * Indexed by a value 0..15 to get its uppercase hex digit.
   */
  final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

} // ByteUtils
