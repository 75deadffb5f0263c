/*
 * Parses the semicolon-separated pay answer once, in the constructor, into status and result
 * fields. The getters then only return what was found; the memo part is read past and dropped.
 */
package app.ui;

/**
 * Reads Alipay's raw pay answer "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    /**
     * Stays null when the raw answer has no resultStatus part.
     */
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        // A null raw string throws here, since split is called on it directly.
        for (String part : raw.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus=…" also starts
            // with "result" and would otherwise fill the wrong field.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // Takes the text between the first "={" and the last "}", e.g. "resultStatus={9000}" gives
        // substring(14, 18) = "9000".
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    /** "9000" paid, "8000" being confirmed, anything else not paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
