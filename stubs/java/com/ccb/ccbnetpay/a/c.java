// Stand-in for the CCB net pay SDK's progress dialog a.c; d() shows it.
package com.ccb.ccbnetpay.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class c extends ProgressDialog {
    public c(Context context, Activity activity) {
        super(context);
        setMessage("...");
    }

    public void d() {
        show();
    }
}
