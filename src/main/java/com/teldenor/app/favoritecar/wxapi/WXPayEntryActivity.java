/*
 * Receives WeChat payment results and relays them as an app-local broadcast. Its errCode string is
 * "0" for success and "1" otherwise. A toast appears only for cancellation or a communication
 * failure, and the activity then finishes.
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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    	
	private IWXAPI api;
	
	private void sendPayBroadcast(String errCode){
		Intent intent = new Intent();
		// The code is put as a String, so receivers must read it with getStringExtra, not as an
		// int.
		intent.putExtra("errCode",errCode);
		intent.setAction("com.teldenor.app.FavoriteCar");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Handling the new intent lets a reused instance report a later payment result.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		// Defaults to "1" with an empty result. Any code not listed, such as auth denied, is
		// therefore reported as a failure with no toast.
		String errCode = "1";
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Success keeps result empty, so the check below skips the toast.
			result = "";
			errCode = "0";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "您已取消了支付";
			errCode = "1";
			break;
		case BaseResp.ErrCode.ERR_COMM:
			result = "支付失败";
			errCode = "1";
			break;
		}
		
		sendPayBroadcast(errCode);
		
		if (!result.equals(""))
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		
		finish();
	}
}
