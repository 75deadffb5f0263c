/*
 * Holds one process-wide Volley request queue and image loader in static fields. getRequestQueue
 * creates the queue lazily with Volley's default stack. init replaces the queue with one on a
 * given HTTP stack and drops the image loader, so the next initImageLoader builds a loader on the
 * new queue. addRequest expects the queue to exist already. Images are cached in memory by
 * BitmapLruCache, whose size is measured in bytes.
 */
package app.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 单例模式 RequestQueue
 *
 */
public class RequestManager {
	/**
	 * Creation is not synchronized, so these static fields assume callers on a single thread.
	 */
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	public static void init(Context context, HttpStack stack) {
		requestQueue = Volley.newRequestQueue(context,stack);
		// An existing loader would still point at the old queue, so it is cleared here and rebuilt
		// on demand.
		imageLoader = null;	// 重新初始化imageLoader
	}
	
	/**
	 * Throws NullPointerException if neither getRequestQueue nor init has run. Only tagged
	 * requests get their retry policy overridden, to a five-second timeout with one retry. The tag
	 * lets the queue cancel them as a group.
	 */
	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setRetryPolicy(new DefaultRetryPolicy(
					5 * 1000,
					1, 1.0f));
			request.setTag(tag);
		}
		requestQueue.add(request);
	}
	
	public static void initImageLoader(Context context) {
		if (requestQueue == null) {
			requestQueue = getRequestQueue(context);
		}
		if (imageLoader == null) {
			// We instantiate an image cache loader that will be the
			// main access point to our cache. The cache size is set
			// to 1/8 of the memory class.
			
			int memClass = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			// Example: a memory class of 64 gives 1024*1024*64/8 = 8388608 bytes, or 8 MB of
			// cache.
			int cacheSize = 1024 * 1024 * memClass / 8;
			imageLoader = new ImageLoader(
					requestQueue, new BitmapLruCache(cacheSize));
		}
	}

	/**
	 * Basic implementation of LruCache for caching Bitmaps in an in-memory cache.
	 */
	public static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		public BitmapLruCache(int maxSize) {
			super(maxSize);
		}

		/* (non-Javadoc)
		 * @see com.android.volley.toolbox.ImageLoader.ImageCache#getBitmap(java.lang.String)
		 */
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		/* (non-Javadoc)
		 * @see com.android.volley.toolbox.ImageLoader.ImageCache#putBitmap(java.lang.String, android.graphics.Bitmap)
		 */
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
			Log.d("BitmapLruCache","bitmap size1>>"+(bitmap.getRowBytes()*bitmap.getHeight())
					+"size2>>"+bitmap.getByteCount());
		}
		
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes per bitmap, so the LruCache limit is a byte total matching cacheSize,
			// not a count of entries.
			return value.getRowBytes() * value.getHeight();
		}
		
	}
}
