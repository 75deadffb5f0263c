/*
 * Adapts an LruCache to Volley's ImageLoader cache, keyed by the cache key string ImageLoader
 * passes in.
 */
package com.teldenor.app.common;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapCache implements ImageLoader.ImageCache {

    final ImageLoaderHelper loader;
    private LruCache<String, Bitmap> cache;
    int maxSize;

    BitmapCache(ImageLoaderHelper h) {
	this.loader = h;
	// The limit is counted in bytes by BitmapLruCache.sizeOf: 4 * 1024 * 1024 = 4,194,304 bytes of
	// pixel data.
	maxSize = 4 * 1024 * 1024;
	cache = new BitmapLruCache(this, maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
	return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
	cache.put(url, bitmap);
    }
}
