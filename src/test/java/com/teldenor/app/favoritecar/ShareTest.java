/*
 * Checks WeChatShareHelper's share dialog and popup with WeChat marked not installed, on a bare
 * Activity so no server data is involved. Confirming the dialog opens the popup. Sharing to a
 * friend then toasts, sends one share broadcast and closes the popup. Declining the dialog runs
 * the cancel callback, and cancelling the popup sends a further broadcast.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share dialog and popup that the payment screens open, WeChat not installed. */
public class ShareTest extends ServerTestBase {

    /**
     * Counts every broadcast with the app's share action recorded so far by the shadow
     * application; the count grows over the test, hence 1 and later 2.
     */
    private int shareBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.teldenor.app.FavoriteCar.Share".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void shareWithoutWeChatToastsAndBroadcastsPopupCancelToo() throws Exception {
        WXAPIFactory.setInstalledForTest(0);
        Activity pay = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the lambdas set a flag the test can read.
        final boolean[] cancelled = { false };
        WeChatShareHelper share = new WeChatShareHelper(pay, pay.getWindow().getDecorView(), "付款成功!快分享给小伙伴吧",
                "洗车", "分享给朋友", server.url() + "page/share.html");
        share.showShareDialog(() -> cancelled[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("付款成功!快分享给小伙伴吧", MainJobsTest.text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(share.sharePopup.isShowing());
        share.sharePopup.getContentView().findViewById(R.id.share_friend).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shareBroadcasts());
        assertFalse(share.sharePopup.isShowing());

        // A second dialog on the same helper; declining it must run the callback passed in.
        share.showShareDialog(() -> cancelled[0] = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(cancelled[0]);

        // Cancelling the popup instead of sharing still sends a broadcast, raising the count to 2,
        // and closes the popup.
        share.showShareDialog(() -> cancelled[0] = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        share.sharePopup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals(2, shareBroadcasts());
        assertFalse(share.sharePopup.isShowing());
    }
}
