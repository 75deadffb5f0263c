package com.teldenor.app.favoritecar;

import android.view.View;

class SharePopupClickListener implements View.OnClickListener {
    final WeChatShareHelper helper;

    SharePopupClickListener(WeChatShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before sharing. Type 0 sends to a chat session and type 1 to the timeline.
        this.helper.sharePopup.dismiss();
        switch (v.getId()) {
            case R.id.share_friend:
                this.helper.shareWebpage(0,
                        this.helper.shareTitle,
                        this.helper.shareDescription,
                        this.helper.shareUrl);
                break;
            case R.id.share_friend_quan:
                this.helper.shareWebpage(1,
                        this.helper.shareTitle,
                        this.helper.shareDescription,
                        this.helper.shareUrl);
                break;
        }
    }
}
