/*
 * A screen for redeeming a promo code. It reads appId from the "user" preference store. On the
 * redeem button it checks that the code input is neither empty nor shorter than its maximum
 * length, then posts appId and redeemCode to user/redeem.action. The submitting flag blocks
 * further sends once a request is under way. It is package-visible, so the success and error
 * callbacks, both built with this activity, can reach it. A tap on an area that no view handles
 * hides the soft keyboard.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.PasswordInputView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ListViewUtils;
import app.ui.PreferenceStore;

public class Convert_Code extends BaseActivity implements View.OnClickListener {
    private String appId;
    private PasswordInputView passwordInput;
    /**
     * Set to true just before a request is sent; while it stays true, more taps on the redeem
     * button send nothing.
     */
    boolean submitting = false;
    JsonCallback successCallback = new ConvertCodeResponseListener(this);

    ErrorCallback errorCallback = new ConvertCodeDismissListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuima_duihuan);
        PreferenceStore store = new PreferenceStore(Applications.getContext(), "user");
        appId = store.get("appId", String.class);
        submitting = false;

        findViewById(R.id.return_button).setOnClickListener(this);

        passwordInput = (PasswordInputView) findViewById(R.id.wallet_set_pay_pwd_input);
        findViewById(R.id.business_duihuan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_duihuan: {
                // Validation runs before the flag is checked, so invalid input shows its hint and
                // leaves submitting untouched.
                if (!validateCode()) {
                    return;
                }

                if (!submitting) {
                    submitting = true;
                    submitRedeem();
                }

            }
            // This break belongs to the redeem case; the early return above skips it on invalid
            // input.
            break;
            case R.id.return_button:
                finish();
                break;

            default:
                break;
        }
    }


    private void submitRedeem() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("redeemCode", passwordInput.getPwdText());

        JSONObject jsonObject = new JSONObject(params);
        PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl + "user/redeem.action", jsonObject.toString(),
                createSuccessListener(successCallback), createErrorListener(errorCallback), this);
        request.enableCancelListener();
        RequestManager.addRequest(request, this);
    }

    /**
     * 验证优惠码
     */
    private boolean validateCode() {
        String hint = null;

        // The do/while(false) lets each check break out with the first failing hint. Because of
        // the order, an empty code gets the empty-code message rather than the length message.
        do {
            if (TextUtils.isEmpty(passwordInput.getPwdText())) {
                hint = "优惠码不能为空";
                break;
            }

            // The length is compared with the input's getMaxLength, not the literal 8 in the
            // message. With a maximum of 8, a 5-character code is rejected, and a code of 8 or
            // more passes.
            if (passwordInput.getPwdText().length() < passwordInput.getMaxLength()) {
                hint = "请输入8位的优惠码";
                break;
            }
        } while (false);

        if (null != hint) {
            ListViewUtils.showToast(this, hint, Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks are needed because nothing may have focus, or the focused view may have
            // no window yet; either case would otherwise cause a null dereference.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
