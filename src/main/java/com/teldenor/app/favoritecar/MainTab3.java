/*
 * Builds a service tab with an advert banner at the top and six tile layouts that open service
 * screens or post a traffic-service request. onCreateView inflates the layout, wires the tile
 * click listeners in initViews, then requests the advert list. Each advert response listener is
 * built with this fragment, and bindAdImages turns adUrls into the looping banner. Every tile
 * click first re-requests adverts when the banner holds no views, so a failed first load is
 * retried on the next tap. Three tiles record which one was tapped in serviceType before posting
 * the same request.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ModelRegistry;
import com.teldenor.app.favoritecar.activity.IllegalActivity;
import com.teldenor.app.favoritecar.activity.KeepActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.activity.ParkingActivity;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.widget.CyclePagerView;
import com.teldenor.widget.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles clicks on all six service tiles through the single onClick switch.
 */
public class MainTab3 extends CyclePagerView implements View.OnClickListener {


	View rootView;
	private LinearLayout addOilLayout;// 加油
	private LinearLayout violationLayout;// 违章查询
	private LinearLayout serviceProxyLayout;// 事故救援
	private LinearLayout jiuyuanLayout;// 救援
	private LinearLayout parkingLayout;// 泊车
	private TextView cityText;
	private LinearLayout carServiceLayout;// 代办服务

	private ModelRegistry modelRegistry;

	PopupWindow popupWindow;

	private boolean loaded = false;
	private List<ImageView> adImages = new ArrayList<ImageView>();
	List<String> adUrls = new ArrayList<String>();
	private List<ADInfo> adInfos = new ArrayList<ADInfo>();


	List<String> adLinkUrls = new ArrayList<String>();
	List<String> adTypes = new ArrayList<String>();
	/**
	 * Set to 0 for jiuyuan, 1 for car_service_proxy and 2 for service_proxy just before
	 * loadServiceProxy, since the request body is the same for all three.
	 */
	int serviceType ;

	/**
	 * Implements Serializable, so instances can be put into an Intent or Bundle as extras.
	 */
	public static class RescueInfo implements Serializable{
		public String name = "";
		public String phone = "";
	}


	public static class ServiceText{
		public String name = "";
		public String phone = "";
		public String address = "";
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_tab_3, container, false);

		modelRegistry = Applications.getInstance().getModelRegistry();

		// rootView must be assigned first, since initViews returns early without wiring anything
		// when it is null.
		this.initViews();
		this.loadAdList();

		return rootView;
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();


	}

	@Override
	public void onResume(){
		super.onResume();

	}
	/**
	 * 设置启动的activity
	 *
	 * @param intent
	 *            启动用的intent
	 * @param target
	 *            目标activity
	 */
	private void startActivityWithClass(Intent intent, Class<?> target) {
		// Turns the caller's intent into an explicit one for the target activity before starting
		// it.
		intent.setClass(this.getActivity(), target);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent on each click; only the cases that open an activity use it.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.wz_chaxun_img:
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				// IllegalActivity is started here only when redirectToLoginIfNeeded returns false;
				// the oil and parking tiles open their screens with no such check.
				Boolean result = LoginActivity.redirectToLoginIfNeeded(getActivity(),IllegalActivity.class);
				if (!result) {
					startActivityWithClass(intent, IllegalActivity.class);
				}
				break;
			case R.id.service_proxy:
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				Log.d("test","...service_proxy...");
				serviceType = 2;
				this.loadServiceProxy();
				break;
			case R.id.jiuyuan:
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				Log.d("test","...jiuyuan...");
				serviceType = 0;
				this.loadServiceProxy();
				break;
			case R.id.car_service_proxy:
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				serviceType = 1;
				this.loadServiceProxy();
				break;
			case R.id.add_oil:
				// 加油
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				startActivityWithClass(intent, KeepActivity.class);
				break;
			case R.id.packing:
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				startActivityWithClass(intent, ParkingActivity.class);
				break;

		}
	}

	/**
	 * init UIL加载图片库
	 *
	 */
	final void initImageLoader() {
		// UIL
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error)
				.cacheOnDisk(true)
				.build();
		// Same ImageLoader setup as in MainTab2: thread priority 3, LIFO order, MD5 disk file
		// names, one cached size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity().getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}



	private void loadAdList() {
		Map<String, String> params = new HashMap<String, String>();
		// This tab asks for advert list pageIndex "2"; MainTab2 sends "3" to the same endpoint.
		params.put("pageIndex", "2");
		JSONObject json = new JSONObject(params);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
				+ "appconf/advlist.action", json.toString(), createAdListener(adCallback), createErrorListener(), getActivity());
		request.enableCancelListener();
		RequestManager.addRequest(request, this);
	}


	BaseActivity.JsonCallback adCallback = new MainTab3NoopCallback(this);
	protected Response.Listener<String> createAdListener(BaseActivity.JsonCallback callback){
		return new MainTab3BannerResponseListener(this);
	}

	final void bindAdImages() {
		// With no advert URLs the pager is bound with null views and no page listener.
		if (adUrls.size() == 0) {
			bindPager(this.getActivity(), rootView, null, null);
			return;
		}
		for (int i = 0; i < adUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(adUrls.get(i));
			info.setContent("图片-->" + i);
			adInfos.add(info);
		}
		// Builds a looping strip of n+2 views: all n ads (the pager shows page k as view k), then the
		// first and the last ad again, e.g. A,B gives A,B,A,B. Items are appended to adInfos and
		// adImages, so another call adds to the previous views.
		for (int i = 0; i < adInfos.size(); i++) {
			adImages.add(ImageUtil.createImageView(this.getActivity(), adInfos.get(i).getUrl()));
		}
		// adInfos.get(0) is safe here: adUrls was non-empty, so at least one entry was added
		// above.
		adImages.add(ImageUtil.createImageView(this.getActivity(), adInfos.get(0).getUrl()));
		adImages.add(ImageUtil.createImageView(this.getActivity(), adInfos.get(adInfos.size() - 1).getUrl()));
		bindPager(this.getActivity(), rootView, adImages, adPageListener);
	}

	/**
	 * Created when the fragment is constructed and passed to bindPager each time the banner is
	 * built.
	 */
	private PageChangeCallback adPageListener = new MainTab3BannerClickListener(this);

	private void initViews() {
		if (rootView == null) {
			return;
		}
		// cityText is looked up but not assigned any text in this class.
		cityText = (TextView)rootView.findViewById(R.id.text_location_city);

		addOilLayout = (LinearLayout) rootView.findViewById(R.id.add_oil);
		addOilLayout.setOnClickListener(this);
		violationLayout = (LinearLayout) rootView.findViewById(R.id.wz_chaxun_img);
		violationLayout.setOnClickListener(this);
		serviceProxyLayout = (LinearLayout) rootView.findViewById(R.id.service_proxy);
		serviceProxyLayout.setOnClickListener(this);
		jiuyuanLayout = (LinearLayout)rootView.findViewById(R.id.jiuyuan);
		jiuyuanLayout.setOnClickListener(this);
		carServiceLayout = (LinearLayout)rootView.findViewById(R.id.car_service_proxy);
		carServiceLayout.setOnClickListener(this);
		parkingLayout = (LinearLayout) rootView.findViewById(R.id.packing);
		parkingLayout.setOnClickListener(this);

	}


	/**
	 * Posts an empty body, so the three tiles that call this send identical requests; only
	 * serviceType tells them apart.
	 */
	private void loadServiceProxy(){
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
				+ "appconf/gettraffservicemobile.action", "", createServiceListener(serviceCallback), createErrorListener(), getActivity());
		request.enableCancelListener();
		RequestManager.addRequest(request, this);
	}
	/**
	 * Each call builds a new error listener holding this fragment.
	 */
	protected Response.ErrorListener createErrorListener(){
		return new MainTab3ErrorListener(this);
	}


	/**
	 * Handed, along with this fragment, to the response listener for every service request.
	 */
	BaseActivity.JsonCallback serviceCallback = new MainTab3ServiceCallback(this);
	protected Response.Listener<String> createServiceListener(BaseActivity.JsonCallback callback){
		return new MainTab3ResponseListener(this,callback);
	}
}
