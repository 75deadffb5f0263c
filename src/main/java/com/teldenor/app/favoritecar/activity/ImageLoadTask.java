/*
 * Loads each URL in PrizeActivity.prizeImages through ImageLoader's blocking loadImageSync,
 * appends the bitmaps to prizeBitmaps in order, then passes that list to luckyPrizeView.
 */
package com.teldenor.app.favoritecar.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

final class ImageLoadTask implements Runnable {
    private final PrizeActivity activity;

    ImageLoadTask(PrizeActivity prizeActivity) {
        this.activity = prizeActivity;
    }

    public final void run() {
        if (this.activity.prizeImages.size() != 0) {
            for (int i = 0; i < this.activity.prizeImages.size(); i++) {
                this.activity.prizeBitmaps.add(ImageLoader.getInstance().loadImageSync(this.activity.prizeImages.get(i)));
            }
        }
        this.activity.luckyPrizeView.setViewImg(this.activity.prizeBitmaps);
    }
}
