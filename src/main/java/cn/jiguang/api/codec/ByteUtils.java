/*
 * Converts between Java values and byte arrays using a big-endian, length-prefixed layout.
 * readString and readPrefixedString read a 2-byte signed length, then that many bytes decoded with
 * the charset named by STRINGS[2]. stringToBytes and shortToBytes produce the same layout, and
 * intToBytes and putInt write 4-byte big-endian ints. readString goes through ByteBufferReader, so
 * failures are logged and recorded in ErrorInfo; the other readers turn failures into null.
 */
package cn.jiguang.api.codec;

import base.common.log.Logger;

import cn.jiguang.api.ErrorInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteUtils {
    /**
     * Slot 2 names the charset used by readString, stringToBytes and readPrefixedString. Slots 0,
     * 1, 3 and 4 are passed to Logger.warn.
     */
    private static final String[] STRINGS;

    // Builds the string table by XOR-decoding each entry.
    static {
        // Same loop shape as the other tables, but with one more step, so six slots fill in the
        // order 0 through 5 before STRINGS is assigned.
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
                        int key = 90;
                        if (keyIndex != 0) {
                            if (keyIndex != 1) {
                                if (keyIndex == 2) {
                                    key = 115;
                                }
                            } else {
                                key = 107;
                            }
                        } else {
                            key = 57;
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

    public static String readString(ByteBuffer buffer, ErrorInfo errorTopLog) {
        short length = ByteBufferReader.readShort(buffer, errorTopLog);
        // A negative value covers both readShort's failure result -1 and any length with the high
        // bit set (bytes 0x80 0x00 give -32768), so usable lengths are 0 to 32767.
        if (length < 0) {
            Logger.warn(STRINGS[1], STRINGS[0]);
            return null;
        }
        byte[] dst = new byte[length];
        // The result is not checked. On underflow dst stays zero-filled and is still decoded, and
        // only errorTopLog.code (when given) records the failure.
        ByteBufferReader.readBytes(buffer, dst, errorTopLog);
        try {
            // A length of 0 yields an empty string; an unsupported charset name yields null.
            return new String(dst, STRINGS[2]);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Writes value big-endian into content[position] through content[position + 3]. If the four
     * bytes do not fit, arraycopy throws and content is left unchanged.
     */
    public static void putInt(byte[] content, int value, int position) {
        byte[] bytes = intToBytes(value);
        System.arraycopy(bytes, 0, content, position, 4);
    }

    /**
     * Uses the platform default charset and writes no length prefix, unlike stringToBytes.
     */
    public static void putString(byte[] content, String value, int position) {
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, content, position, bytes.length);
    }

    /**
     * Unsigned shifts followed by a byte cast keep one byte each, high first: 0x01020304 gives {1,
     * 2, 3, 4}, and -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) (value >>> 24);
        src[1] = (byte) (value >>> 16);
        src[2] = (byte) (value >>> 8);
        src[3] = (byte) (value);
        return src;
    }

    /**
     * Produces the layout that readString reads: a 2-byte big-endian length, then the encoded
     * bytes. For example, three encoded bytes b0 b1 b2 give {0, 3, b0, b1, b2}.
     */
    public static byte[] stringToBytes(String value) {
        // Null and empty both encode as a zero length, so they read back as an empty string, not
        // null.
        if (value == null || "".equals(value)) {
            return new byte[]{(byte) 0, (byte) 0};
        }

        byte[] bytes = null;
        try {
            bytes = value.getBytes(STRINGS[2]);
        } catch (UnsupportedEncodingException e) {
        }

        // bytes is null only when the charset is unsupported, in which case the zero-length form
        // below is returned.
        if (bytes != null) {
            short length = (short) bytes.length;
            byte[] content = new byte[2 + length];
            System.arraycopy(shortToBytes(length), 0, content, 0, 2);
            System.arraycopy(bytes, 0, content, 2, length);
            return content;
        }

        return new byte[]{(byte) 0, (byte) 0};
    }


    /**
     * Copies the bytes from position to limit and leaves the position at the limit; a null buffer
     * makes it return null.
     */
    public static byte[] bufferToBytes(ByteBuffer buffer) {
        byte[] array = null;
        try {
            array = new byte[buffer.remaining()];
            buffer.asReadOnlyBuffer().flip();
            buffer.get(array);
        } catch (NegativeArraySizeException nase) {
            Logger.warn(STRINGS[1], STRINGS[4]);
            return null;
        } catch (Exception e) {
            return null;
        }

        return array;
    }

    /**
     * Big-endian: 0x1234 gives {0x12, 0x34}. stringToBytes uses it for the length prefix.
     */
    public static byte[] shortToBytes(short value) {
        byte[] src = new byte[2];
        src[0] = (byte) (value >>> 8);
        src[1] = (byte) (value);
        return src;
    }

    /**
     * Same copy as bufferToBytes: reads everything from position to limit and advances the
     * position to the limit. It differs only in which message slot the warning uses.
     */
    public static byte[] remainingToBytes(ByteBuffer buffer) {
        byte[] array = null;
        try {
            array = new byte[buffer.remaining()];
            buffer.get(array);
        } catch (NegativeArraySizeException nase) {
            Logger.warn(STRINGS[1], STRINGS[3]);
            return null;
        } catch (Exception e) {
            return null;
        }

        return array;
    }

    /**
     * Same layout as readString, but without ErrorInfo or logging. A negative length, an underflow
     * or a bad charset all give null. After a body underflow the position has still moved past the
     * 2-byte length.
     */
    public static String readPrefixedString(ByteBuffer buffer) {
        try {
            short length = buffer.getShort();
            byte[] array = new byte[length];
            buffer.get(array);

            return new String(array, STRINGS[2]);
        } catch (Exception e) {
            return null;
        }
    }
}
