/*
 * Handles taps in the share popup: it closes the popup, then shares the helper's title,
 * description and URL to a WeChat chat or to the timeline, depending on the button.
 * helper.sharePopup must already have been set by ShareDialogPositiveListener, or the dismiss call
 * throws.
 */
package com.teldenor.app.favoritecar;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class SharePopupClickListener implements View.OnClickListener {
    final WeChatShareHelper helper;

    SharePopupClickListener(WeChatShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before sharing.
        this.helper.sharePopup.dismiss();
        // View ids other than the two share buttons only close the popup.
        switch (v.getId()) {
            case R.id.share_friend:
                this.helper.shareWebpage(SendMessageToWX.Req.WXSceneSession,
                        this.helper.shareTitle,
                        this.helper.shareDescription,
                        this.helper.shareUrl);
                break;
            case R.id.share_friend_quan:
                this.helper.shareWebpage(SendMessageToWX.Req.WXSceneTimeline,
                        this.helper.shareTitle,
                        this.helper.shareDescription,
                        this.helper.shareUrl);
                break;
        }
    }
}
