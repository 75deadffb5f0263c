/*
 * Receives WeChat share results. onCreate and onNewIntent pass the incoming intent to the IWXAPI,
 * which calls back onResp. Every response sends an app-local share broadcast, shows a toast naming
 * the outcome, and closes the activity.
 */
package com.teldenor.app.favoritecar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
	private void sendShareBroadcast(){
		Intent intent = new Intent();
		intent.setAction("com.teldenor.app.FavoriteCar.Share");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // The app id is registered before the intent is handled, so the API can dispatch the
        // pending result straight away.
        api.registerApp("YOUR_WECHAT_APP_ID");
		
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent() in step with the newest intent when this activity instance
		// is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "分享取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "分享被拒绝";
			break;
		// Any unlisted error code still gets a generic message. Every branch sets a non-empty
		// result, so the toast below is always shown.
		default:
			result = "分享返回";
			break;
		}
		
        // The broadcast carries no extras, so receivers learn only that sharing ended, not how.
        sendShareBroadcast();	
		
		if (!result.equals(""))
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		
		finish();
	}
}
