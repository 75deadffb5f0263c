package cn.jiguang.api;

/** The error code a codec read leaves behind. */
public class ErrorInfo {
    /**
     * Holds 0 until a read sets it.
     */
    public int code;

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + "}";
    }
}
