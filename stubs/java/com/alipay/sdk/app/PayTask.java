// Stand-in for the Alipay SDK's PayTask: no Alipay is present, so pay() answers the raw result of
// an unpaid order (resultStatus 4000). Test hook: setResultForTest(raw) sets another answer; the
// app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultForTest;

    public static void setResultForTest(String raw) {
        resultForTest = raw;
    }

    public PayTask(Activity activity) {
    }

    /** Raw answer "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        if (resultForTest != null) {
            return resultForTest;
        }
        return "resultStatus={4000};memo={Alipay is not available, the order was not paid};result={}";
    }
}
