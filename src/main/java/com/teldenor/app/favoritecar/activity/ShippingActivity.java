/*
 * Shows one business offer and starts its purchase. onCreate reads businessId, projectType and
 * distance from the intent extras and appId from the "user" preferences. loadDetail then posts
 * these values to business/detail.action, and the reply goes to BusinessInfoCallback.
 * setupCycleViewPager turns imageUrls into a looping image carousel. A tap on the buy button
 * passes the offer fields to BuyPayActivity once the login check lets it through.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.app.favoritecar.bean.BusinessInfo;
import com.teldenor.widget.CycleViewPager;
import com.teldenor.widget.ImageUtil;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShippingActivity extends BaseActivity implements View.OnClickListener {
	
	private String businessId;
	private String appId;
	private String projectType;
	private String distance;
	CycleViewPager cycleViewPager;
	List<String> imageUrls;
    private List<ImageView> imageViews = new ArrayList<ImageView>();   
	private List<ADInfo> adInfos = new ArrayList<ADInfo>();
	String businessName;
	String projectName;
	String specialPrice;
	String projectId;
	String imageUrl;
	BusinessInfo business;
	/**
	 * Initializes the process-wide ImageLoader singleton, which must happen before it displays any
	 * image; these options become the default for every display call that passes none of its own.
	 */
	final void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon_stub)          //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_empty)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.icon_error)       //设置图片加载/解码过程中错误时候显示的图片
		.cacheOnDisk(true)                            //设置下载的图片缓存在SD卡中
		.build();                                    //创建配置过得DisplayImageOption对象

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
		getApplicationContext())
		.defaultDisplayImageOptions(options)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator()) //使用MD5对缓存文件命名
		.tasksProcessingOrder(QueueProcessingType.LIFO) //后进先出的加载顺序
		.build();                                   //创建配置过得ImageLoaderConfiguration对象

		ImageLoader.getInstance().init(config);
	}
	private void initViews() {
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.buy_button).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.business_title);
		nameView = (TextView)findViewById(R.id.business_name);
		youhuiPriceView = (TextView)findViewById(R.id.business_youhui_price);
		priceView = (TextView)findViewById(R.id.business_price);
		tipView = (TextView)findViewById(R.id.shuoming_tip);
		explainLayout = (LinearLayout)findViewById(R.id.shuoming_lin);
		explainView = (TextView)findViewById(R.id.shuoming);
	}
	
	/**
	 * Sends appId, businessId and projectType as one JSON object; the reply goes to
	 * detailCallback.
	 */
	private void loadDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("businessId", businessId);
		params.put("projectType", projectType);
		JSONObject json = new JSONObject(params);
		PostJsonRequest  request = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "business/detail.action", 
	    		json.toString(), responseListener(detailCallback), errorListener(), this);
		request.enableCancelListener();
	  RequestManager.addRequest(request, this);
	}
	public BaseActivity.JsonCallback detailCallback = new BusinessInfoCallback(this);
	/**
	 * Returns early on an empty list because the wrapping below reads the first and last entries.
	 * For N urls it builds N + 2 views: a copy of the last, all N, then a copy of the first, so
	 * urls A, B, C give views C, A, B, C, A. adInfos and imageViews are never cleared here, so a
	 * second call appends to the first set.
	 */
	@SuppressLint("NewApi")
	final void setupCycleViewPager() {
		if (imageUrls.size() == 0) {
			return;
		}
		cycleViewPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

		   for (int i = 0; i < imageUrls.size(); i++) {  
		    	ADInfo adInfo = new ADInfo();

		    	adInfo.setUrl(imageUrls.get(i));
		    	adInfo.setContent("图片-->" + i);
		    	adInfos.add(adInfo);
		    }

		    // 将最后一个ImageView添加进来
		    imageViews.add(ImageUtil.by(this, adInfos.get(adInfos.size() - 1).getUrl()));  
		    for (int i = 0; i < adInfos.size(); i++) {  
		    	imageViews.add(ImageUtil.by(this, adInfos.get(i).getUrl()));  
		    }  
		    // 将第一个ImageView添加进来
		    imageViews.add(ImageUtil.by(this, adInfos.get(0).getUrl()));  
		    
		    // 设置循环，在调用setData方法前调用  
		    cycleViewPager.setCycle(true);
		    // setData takes the padded views but the unpadded adInfos, N + 2 against N.
		    cycleViewPager.setData(imageViews, adInfos, pagerListener);  

		    // More than 3 views means at least two urls (N + 2 > 3), so a single image is shown
		    // without auto scroll.
		    if (imageViews.size() > 3) {
		    	cycleViewPager.setAutoScroll(true);
		    }
		    
		    cycleViewPager.startScroll();
	}
	TextView titleView;
	TextView nameView;
	TextView youhuiPriceView;
	TextView priceView;
	TextView tipView;
	TextView explainView;
	LinearLayout explainLayout;
	private CycleViewPager.OnItemClickListener pagerListener = new AdClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
                case R.id.buy_button:
                	// The purchase intent is built only when redirectToLoginIfNeeded returns
                	// false.
                	if (!LoginActivity.redirectToLoginIfNeeded(this, null) ) {
                		 Intent intent = new Intent();
                		 Bundle bundle=new Bundle();
                		 
                		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		 // Some values go in as direct extras and some through the bundle.
                		 // putExtras merges the bundle into the same extras, so BuyPayActivity
                		 // reads all of them by key, including imagerUrl spelled as it is here.
                		 intent.putExtra("businessName", businessName);
                		 bundle.putString("projectName", projectName);
                		 bundle.putString("specialPrice", specialPrice);
                		 intent.putExtra("businessId", businessId);
                		 bundle.putString("projectId", projectId);
                		 intent.putExtra("projectType", projectType);
                		 intent.putExtra("imagerUrl", imageUrl);
                		 intent.putExtras(bundle);
                		 intent.setClass(this, BuyPayActivity.class);
                		 startActivity(intent);
                		 
                	}
                	break;
                case R.id.return_button:
                	finish();
		}
	}
	
	
	/**
	 * Implements Serializable, so instances can be placed in an Intent or Bundle with putExtra.
	 */
	static public class BusinessImage implements Serializable {
		public String imgUrl = "";
	}
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_buy_info);
      appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);
		  // The starting intent must carry extras: getExtras returns null when there are none, and
		  // the next line would then throw.
		  Bundle extras = this.getIntent().getExtras();
		  businessId = extras.getString("businessId");
		  projectType = extras.getString("projectType");
		  distance = extras.getString("distance");
      initViews();
      loadDetail();
  }
}
