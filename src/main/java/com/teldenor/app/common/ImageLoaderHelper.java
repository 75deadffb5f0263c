/*
 * Loads network images into ImageViews through Volley. Each helper owns its own request queue and
 * a BitmapCache held in memory.
 */
package com.teldenor.app.common;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.teldenor.app.favoritecar.R;

public class ImageLoaderHelper {

    private RequestQueue requestQueue;
    Context context;
    /**
     * Created during field initialisation, before the constructor body uses it to build
     * imageLoader.
     */
    private ImageLoader.ImageCache imageCache = new BitmapCache(this);
    ImageLoader imageLoader;

    /*volley 网络框架添加使用*/
    public ImageLoaderHelper(Context context) {
	this.context = context;
	this.requestQueue = Volley.newRequestQueue(context);
	imageLoader = new ImageLoader(requestQueue, imageCache);
    }
  /** 后台获取数据
  */
    public void displayImage(String url, ImageView imageView, int defaultImageResId, int errorImageResId) {
	// The loading and failure images here are always the fixed drawables. The two int parameters
	// go to Volley's ImageLoader.get as the maximum decode width and height.
	ImageLoader.ImageListener imgViewListener = ImageLoader.getImageListener(imageView, R.drawable.img_loading, R.drawable.img_failure);
	imageLoader.get(url, imgViewListener, defaultImageResId, errorImageResId);
    }
}
