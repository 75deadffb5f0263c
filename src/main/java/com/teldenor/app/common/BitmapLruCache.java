/*
 * An LRU bitmap cache whose size is measured in bytes rather than entry count.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapCache owner;
	BitmapLruCache(BitmapCache c, int size ){
	    super(size);
	    owner = c;
	}
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
	    // Example: a 100x100 ARGB_8888 bitmap has 400 bytes per row, so it counts as 400 * 100 =
	    // 40,000 bytes.
	    return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
    }
