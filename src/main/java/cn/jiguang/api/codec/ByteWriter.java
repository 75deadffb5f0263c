/*
 * Growable byte sink that writes big-endian values: buffer holds the data and count marks both the
 * written size and the next write index. Each append first range-checks the value, then calls
 * ensureCapacity, which doubles the array or grows it to exactly the needed size. The writeShortAt
 * and writeIntAt methods overwrite bytes already written without moving count, and toByteArray
 * returns a trimmed copy. Range-check and position errors throw IllegalArgumentException with text
 * from STRINGS.
 */
package cn.jiguang.api.codec;

import java.math.BigInteger;

public class ByteWriter {
  private static final String[] STRINGS;
  private static final BigInteger UNSIGNED_LONG_LIMIT = BigInteger.ONE.shiftLeft(64);
  /**
   * The backing array may be longer than the data; only the first count bytes are meaningful.
   */
  private byte[] buffer;
  private int count;
  private int lastPosition;

  // Builds the string table by XOR-decoding each entry.
  static {
    // Six slots fill in the order 0 through 5; the shown methods read slots 0, 2 and 3 for
    // exception messages.
    String[] strings = new String[6];
    String encoded = "";
    int step = -1;
    int slot = 0;
    outer: while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int decoding;
      if (length <= 1) {
        pos = 0;
        decoding = 1;
      } else {
        pos = 0;
        decoding = 0;
      }
      while (true) {
        if (decoding != 0) {
          int counter = pos;
          while (true) {
            char ch = chars[pos];
            int keyIndex = counter % 5;
            int key;
            if (keyIndex != 0) {
              if (keyIndex == 1) {
                key = 2;
              } else if (keyIndex != 2) {
                key = keyIndex != 3 ? 42 : 71;
              } else {
                key = 59;
              }
            } else {
              key = 59;
            }
            chars[pos] = (char) (ch ^ key);
            counter++;
            if (length != 0) {
              break;
            }
            pos = length;
          }
          pos = counter;
          decoding = 0;
          continue;
        }
        if (length <= pos) {
          String decoded = new String(chars).intern();
          if (step != 0) {
            if (step != 1) {
              if (step != 2) {
                if (step != 3) {
                  if (step != 4) {
                    strings[slot] = decoded;
                    encoded = "";
                    step = 0;
                    slot = 1;
                    break;
                  }
                  strings[slot] = decoded;
                  STRINGS = strings;
                  break outer;
                }
                strings[slot] = decoded;
                slot = 5;
                encoded = "";
                step = 4;
                break;
              }
              strings[slot] = decoded;
              encoded = "";
              step = 3;
              slot = 4;
              break;
            }
            strings[slot] = decoded;
            encoded = "";
            step = 2;
            slot = 3;
            break;
          }
          strings[slot] = decoded;
          encoded = "";
          step = 1;
          slot = 2;
          break;
        }
        decoding = 1;
      }
    }
  }

  /**
   * An initialSize of 0 is allowed because ensureCapacity then grows the array to the exact size
   * needed; a negative size throws NegativeArraySizeException.
   */
  public ByteWriter(int initialSize) {
    this.buffer = new byte[initialSize];
    this.count = 0;
    this.lastPosition = -1;
  }

  /**
   * limit is 2^rangeMax. For example, rangeMax 16 gives 65536, so -1 and 70000 both throw while
   * 300 passes.
   */
  private static void checkRange(long value, int rangeMax) {
    long limit = 1L << rangeMax;
    if (value < 0L || value > limit)
      throw new IllegalArgumentException(value + STRINGS[3] + rangeMax
          + STRINGS[2] + limit);
  }

  /**
   * Example: with length 4, count 3 and bytesToAdd 8, doubling gives 8, which is less than 11, so
   * the new size is 11. With length 0, doubling stays 0 and the exact size is used.
   */
  private void ensureCapacity(int bytesToAdd) {
    if (this.buffer.length - this.count >= bytesToAdd) {
      return;
    }
    int newSize = this.buffer.length * 2;
    if (newSize < this.count + bytesToAdd) {
      newSize = this.count + bytesToAdd;
    }
    byte[] newBuffer = new byte[newSize];
    // Only the first count bytes are copied; the rest of the new array is zero.
    System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
    this.buffer = newBuffer;
  }

  public int size() {
    return count;
  }

  /**
   * Accepts the value as unsigned, so a negative value throws rather than being sign-extended.
   * 0x1234 is written as 0x12 then 0x34.
   */
  public void writeShort(int val) {
    checkRange(val, 16);
    ensureCapacity(2);
    this.buffer[(this.count++)] = ((byte) (val >>> 8 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (val & 0xFF));
  }

  /**
   * pos may be at most count - 2, so both bytes fall inside data already written; for example,
   * with count 10, pos can be up to 8. count does not change. A negative pos is not checked here
   * and fails on the array access.
   */
  public void writeShortAt(int val, int pos) {
    checkRange(val, 16);
    if (pos > this.count - 2) {
      throw new IllegalArgumentException(STRINGS[0]);
    }
    this.buffer[pos] = ((byte) (val >>> 8 & 0xFF));
    this.buffer[(pos + 1)] = ((byte) (val & 0xFF));
  }

  /**
   * Takes a long so that unsigned 32-bit values up to 0xFFFFFFFFL pass checkRange; a negative int
   * must be widened as unsigned by the caller.
   */
  public void writeInt(long val) {
    checkRange(val, 32);
    ensureCapacity(4);
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 24 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 16 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 8 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val & 0xFF));
  }

  /**
   * Same rule as writeShortAt, but for four bytes: pos must be at most count - 4, and count does
   * not change.
   */
  public void writeIntAt(long val, int pos) {
    checkRange(val, 32);
    if (pos > this.count - 4) {
      throw new IllegalArgumentException(STRINGS[0]);
    }
    this.buffer[(pos++)] = ((byte) (int) (val >>> 24 & 0xFF));
    this.buffer[(pos++)] = ((byte) (int) (val >>> 16 & 0xFF));
    this.buffer[(pos++)] = ((byte) (int) (val >>> 8 & 0xFF));
    this.buffer[pos] = ((byte) (int) (val & 0xFF));
  }

  public void writeBytes(byte[] val) {
    writeBytesRange(val, 0, val.length);
  }

  /**
   * If offset or length fall outside val, arraycopy throws after the array may already have grown,
   * and count stays unchanged.
   */
  public void writeBytesRange(byte[] val, int offset, int length) {
    ensureCapacity(length);
    System.arraycopy(val, offset, this.buffer, this.count, length);
    this.count += length;
  }

  public void writeByte(int val) {
    checkRange(val, 8);
    ensureCapacity(1);
    this.buffer[(this.count++)] = ((byte) (val & 0xFF));
  }

  /**
   * There is no range check, so all 64 bits, including negative values, are written high byte
   * first.
   */
  public void writeLong(long val) {
    ensureCapacity(8);
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 56 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 48 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 40 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 32 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 24 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 16 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val >>> 8 & 0xFF));
    this.buffer[(this.count++)] = ((byte) (int) (val & 0xFF));
  }

  /**
   * Writes the 2-byte length then the bytes: the layout that ByteUtils.readString and
   * readPrefixedString read, which accept lengths up to 32767.
   */
  public void writeLengthPrefixedBytes(byte[] val) {
    writeShort(val.length);
    writeBytesRange(val, 0, val.length);
  }

  /**
   * Returns a copy trimmed to count, so the writer stays usable and later writes do not change the
   * returned array.
   */
  public byte[] toByteArray() {
    byte[] newBuffer = new byte[this.count];
    System.arraycopy(this.buffer, 0, newBuffer, 0, this.count);
    return newBuffer;
  }
}
