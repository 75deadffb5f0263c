// Stand-in for the WeChat SDK's WXMediaMessage: the content of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }

    /** Ignored: the stand-in sends nothing to WeChat, so no thumbnail is kept. */
    public final void setThumbImage(Bitmap bitmap) {
    }
}
