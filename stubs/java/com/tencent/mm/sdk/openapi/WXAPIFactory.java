// Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI sees no WeChat installed: support level 0,
// sendReq refused. Test hooks: setInstalledForTest(level) makes WeChat appear installed at that
// level (sendReq then accepts and keeps the request in lastReqForTest), and an intent carrying the
// int extra EXTRA_ERR_CODE_FOR_TEST is handled as a WeChat answer with that errCode. The app uses
// neither.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE_FOR_TEST = "stub.wx.errCode";
    private static int supportApi;
    public static BaseReq lastReqForTest;

    public static void setInstalledForTest(int supportApiLevel) {
        supportApi = supportApiLevel;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return supportApi > 0;
            }

            public int getWXAppSupportAPI() {
                return supportApi;
            }

            public boolean sendReq(BaseReq req) {
                if (supportApi == 0) {
                    return false;
                }
                lastReqForTest = req;
                return true;
            }

            // Only the test extra is read and onReq is never called, unlike the SDK's
            // handleIntent.
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE_FOR_TEST)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE_FOR_TEST, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
