/*
 * Wraps the WeChat SDK for sharing a webpage. The constructor creates the API handle and registers
 * the app. showShareDialog shows a confirm dialog whose positive button opens a SharePopupWindow,
 * and that popup's buttons call shareWebpage through SharePopupClickListener. The package-private
 * fields are the state those listener classes read and write.
 */
package com.teldenor.app.favoritecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareHelper {
    Context context;
    View anchorView;
    String shareTitle;
    String shareDescription;
    String shareUrl;
    private IWXAPI wxApi;

    private String dialogTitle;

    /**
     * Set each time the share dialog is confirmed, and null until then.
     */
    SharePopupWindow sharePopup;
    /**
     * One listener per helper, created with the field, so every popup this helper opens shares it.
     */
    View.OnClickListener popupClickListener = new SharePopupClickListener(this);

    public WeChatShareHelper(Context context, View anchorView, String dialogTitle, String shareTitle,
                             String shareDescription, String shareUrl) {
        this.context = context;
        this.anchorView = anchorView;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareUrl = shareUrl;
        this.dialogTitle = dialogTitle;

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Sent when WeChat is not installed; the broadcast carries only its action and no extras.
     */
    private void sendShareFallbackBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.teldenor.app.FavoriteCar.Share");
        context.sendBroadcast(intent);
    }

    /**
     * The parameter shareUrl shadows the field, so the URL shared is the argument;
     * SharePopupClickListener passes the field's value in.
     */
    public void shareWebpage(int type, String title, String desc, String shareUrl) {
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            sendShareFallbackBroadcast();
            return;
        }

        WXWebpageObject webpageObj = new WXWebpageObject();
        // An empty or null URL leaves webpageUrl unset.
        if (!TextUtils.isEmpty(shareUrl)) {
            webpageObj.webpageUrl = shareUrl;
        }

        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        // A chat share keeps title and description as given. Any other type uses desc as the title
        // with an empty description, so a timeline share shows only the description text.
        if (type == SendMessageToWX.Req.WXSceneSession) {
            msg.title = title;
            msg.description = desc;
        } else {
            msg.title = desc;
            msg.description = "";
        }

        // The thumbnail is decoded from ic_launcher on every call.
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any type other than WXSceneSession is sent to the timeline.
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * cancelListener is called only from the negative button. The dialog's message is dialogTitle,
     * and its title is the fixed text meaning Share.
     */
    public void showShareDialog(final ShareCancelListener cancelListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        builder.setMessage(this.dialogTitle);
        builder.setTitle("分享");
        builder.setPositiveButton("我要分享", new ShareDialogPositiveListener(this));
        builder.setNegativeButton("返回", new ShareDialogCancelListener(this, cancelListener));
        builder.create().show();
    }

    /**
     * Callback for the share dialog's negative button, invoked before the dialog is dismissed.
     */
    public interface ShareCancelListener {
        public void onCancel();
    }
}
