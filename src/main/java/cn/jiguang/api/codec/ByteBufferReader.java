/*
 * Static helpers that each do one relative read from a ByteBuffer, so a successful read advances
 * the buffer's position. On any exception during the read, a helper calls logError and sets
 * errorTopLog.code to 10000 when errorTopLog is non-null. It then returns a fixed fallback: null
 * for readByte and readBytes, -1 for readShort and readInt, and 0 for readLong. logError writes
 * two error log entries: one with the ErrorInfo text and the buffer state, and one with the stack
 * trace.
 */
package cn.jiguang.api.codec;

import base.common.log.Logger;

import cn.jiguang.api.ErrorInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ByteBufferReader {
    /**
     * Filled once by the static initializer; logError reads slots 0 through 4 as fixed pieces of
     * its log messages.
     */
    private static final String[] STRINGS;

    // Builds the string table by XOR-decoding each entry.
    static {
        String[] strings = new String[5];
        String encoded = "";
        int step = -1;
        int slot = 0;
        // Each pass of the outer loop produces one entry, and step selects the slot it lands in,
        // so slots fill in the order 0, 1, 2, 3, 4. STRINGS is assigned only after slot 4 is
        // written.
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
                        // The XOR key cycles through five values chosen by counter % 5, so the
                        // same character maps differently depending on its position.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 115 : 85 : 83 : 63 : 124));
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
                            slot = 4;
                            encoded = "";
                            step = 3;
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
     * Returns a boxed Byte so that null can signal failure apart from every real byte value.
     */
    public static Byte readByte(ByteBuffer buffer, ErrorInfo errorTopLog) {
        try {
            return buffer.get();
        } catch (BufferUnderflowException e1) {
            // All three catch arms do the same thing. fillInStackTrace re-records the trace at
            // this point in the current thread and returns the same exception, so the logged trace
            // starts in this method rather than inside the buffer.
            logError(e1.fillInStackTrace(), errorTopLog, buffer);
        } catch (BufferOverflowException e2) {
            logError(e2.fillInStackTrace(), errorTopLog, buffer);
        } catch (Exception e3) {
            logError(e3.fillInStackTrace(), errorTopLog, buffer);
        }
        // The code is set only on failure and a successful read never clears it, so a caller
        // reusing one ErrorInfo must reset it first. A null errorTopLog is accepted and only skips
        // this step.
        if (errorTopLog != null) {
            errorTopLog.code = 10000;
        }
        return null;
    }

    /**
     * Reads two bytes in the buffer's byte order. The failure value -1 is also a legal result
     * (bytes 0xFF 0xFF), so only errorTopLog.code reliably shows failure.
     */
    public static short readShort(ByteBuffer buffer, ErrorInfo errorTopLog) {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e1) {
            logError(e1.fillInStackTrace(), errorTopLog, buffer);
        } catch (BufferOverflowException e2) {
            logError(e2.fillInStackTrace(), errorTopLog, buffer);
        } catch (Exception e3) {
            logError(e3.fillInStackTrace(), errorTopLog, buffer);
        }
        if (errorTopLog != null) {
            errorTopLog.code = 10000;
        }
        return (short) -1;
    }

    /**
     * Reads four bytes in the buffer's byte order; as with readShort, -1 can be real data as well
     * as the failure value.
     */
    public static int readInt(ByteBuffer buffer, ErrorInfo errorTopLog) {
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException e1) {
            logError(e1.fillInStackTrace(), errorTopLog, buffer);
        } catch (BufferOverflowException e2) {
            logError(e2.fillInStackTrace(), errorTopLog, buffer);
        } catch (Exception e3) {
            logError(e3.fillInStackTrace(), errorTopLog, buffer);
        }
        if (errorTopLog != null) {
            errorTopLog.code = 10000;
        }
        return -1;
    }

    /**
     * The failure value is 0, which cannot be told apart from a stored zero without checking
     * errorTopLog.code.
     */
    public static long readLong(ByteBuffer buffer, ErrorInfo errorTopLog) {
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException e1) {
            logError(e1.fillInStackTrace(), errorTopLog, buffer);
        } catch (BufferOverflowException e2) {
            logError(e2.fillInStackTrace(), errorTopLog, buffer);
        } catch (Exception e3) {
            logError(e3.fillInStackTrace(), errorTopLog, buffer);
        }
        if (errorTopLog != null) {
            errorTopLog.code = 10000;
        }
        return 0;
    }

    /**
     * ByteBuffer.get(byte[]) either fills all of dst or, when fewer bytes remain, throws without
     * transferring anything, so the position stays unchanged on failure. On success the buffer
     * itself is returned, and an empty dst succeeds without moving.
     */
    public static ByteBuffer readBytes(ByteBuffer buffer, byte[] dst, ErrorInfo errorTopLog) {
        try {
            return buffer.get(dst);
        } catch (BufferUnderflowException e1) {
            logError(e1.fillInStackTrace(), errorTopLog, buffer);
        } catch (BufferOverflowException e2) {
            logError(e2.fillInStackTrace(), errorTopLog, buffer);
        } catch (Exception e3) {
            logError(e3.fillInStackTrace(), errorTopLog, buffer);
        }
        if (errorTopLog != null) {
            errorTopLog.code = 10000;
        }
        return null;
    }

    /**
     * Returns the context text it built, though the readers ignore it. A null cause would throw
     * inside the try below and be swallowed.
     */
    private static String logError(Throwable cause, ErrorInfo errorTopLog, ByteBuffer byteBuffer) {
        StringBuilder sb = new StringBuilder();

        // Context is added only when errorTopLog is given; otherwise the first log message is just
        // the STRINGS[3] prefix.
        if (errorTopLog != null) {
            String errorTopLogString = errorTopLog.toString();
            sb.append(errorTopLogString);

            String buffer = STRINGS[4];
            // A null buffer is replaced by STRINGS[1]. Otherwise ByteBuffer.toString is used,
            // which reports position, limit and capacity.
            sb.append(buffer + (byteBuffer == null ? STRINGS[1] : byteBuffer.toString()));
        }

        Logger.error(STRINGS[0], STRINGS[3] + sb.toString());

        // The trace is printed into a string so it goes through Logger. Any exception here is
        // swallowed, so logging never stops the caller from returning its fallback value.
        try {
            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            cause.printStackTrace(pw);

            String t = w.toString();
            Logger.error(STRINGS[0], STRINGS[2] + t);
        } catch (Exception e) {
        }

        return sb.toString();
    }
}
