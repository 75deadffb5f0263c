package cn.jiguang.f;

/** Header checks of the HTTP client. */
public class h {
    /** True when a header name is empty, so that the header is skipped. */
    public static boolean a(String name) {
        // Null counts as empty.
        return name == null || name.length() == 0;
    }
}
