/*
 * Shows a tab with an advert banner and a paged business list that a radio group in the list
 * header filters by project type. onCreateView must call initViews first, because showFoodLine
 * reads the underline views and loadBusinessList reads cityInfo. It then broadcasts the default
 * type and posts the advert and business requests through RequestManager. Each response listener
 * is built with a reference to this fragment, and bindAdImages turns adUrls into the banner pager.
 * A radio change clears records, resets pageNo to 1 and reloads the list for the new type.
 */
package com.teldenor.app.favoritecar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.common.ModelRegistry;
import com.teldenor.app.favoritecar.activity.BusinessListAdapter;
import com.teldenor.app.favoritecar.activity.FilmActivity;
import com.teldenor.app.favoritecar.activity.LoginActivity;
import com.teldenor.app.favoritecar.activity.PrizeActivity;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.app.favoritecar.bean.Business;
import com.teldenor.app.favoritecar.model.CityInfo;
import com.teldenor.app.favoritecar.activity.ServiceProjectAdapter;
import com.teldenor.widget.CyclePagerView;
import com.teldenor.widget.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens both for radio changes in the header (category switch) and for clicks on the prize
 * button.
 */
public class MainTab2 extends CyclePagerView implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	private View rootView;
	private ModelRegistry modelRegistry;

	private LinearLayout headerLayout;
	PullToRefreshListView listView;
	
	public ImageLoaderHelper imageLoader;
	private CityInfo cityInfo;
	View foodLine;
	View happyLine;
	View filmLine;
	View shopLine;


	BusinessListAdapter adapter;
	ServiceProjectAdapter menuAdapter;

	private boolean loaded = false;

	/**
	 * Banner views handed to bindPager; besides one view per advert it also holds the two
	 * wrap-around copies.
	 */
	private List<ImageView> adImages = new ArrayList<ImageView>();
	private List<ADInfo> adInfos = new ArrayList<ADInfo>();
	List<String> adUrls = new ArrayList<String>();
	List<String> adLinkUrls = new ArrayList<String>();
	List<String> adTypes = new ArrayList<String>();
	/**
	 * The same list object goes to BusinessListAdapter in initList, so category switches clear it
	 * in place instead of replacing it.
	 */
	List<Business.PageBeanEntity.RecordListEntity> records = new ArrayList<Business.PageBeanEntity.RecordListEntity>();
	//需要自己给定默认项目 方便刚进入界面就直接加载列表
	String projectType = "4";
	/**
	 * 1-based page number sent as pageNo; loadBusinessList sends "1" for any value of 0 or below.
	 */
	int pageNo = 1;

	/**
	 * Plain holder whose four strings each start empty rather than null.
	 */
	public static class TextBundle {
		public String title = "";
		public String url = "";
		public String content = "";
		public String imageUrl = "";
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_tab_2, container, false);
		// The header is inflated without a parent because initList later adds it to the list as a
		// header view.
		headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.main_tab_2_head, null);
		modelRegistry = Applications.getInstance().getModelRegistry();
		imageLoader = new ImageLoaderHelper(getActivity());
		this.initViews();
		//默认设置 美食的颜色变化
		showFoodLine();
		// 广播当前的类别
		broadcastType(projectType);
		this.loadAdList();
		// initList runs before the first business load, so records is already attached to the
		// adapter when results arrive.
		this.initList();
		this.loadBusinessList();
		return rootView;
	}
	/**
	 * Sends an implicit broadcast with action MainTab0.changeBroadcast and the type in the "type"
	 * extra; a null type sends nothing.
	 */
	private void broadcastType(final String projectType) {
		if (projectType != null) {
			Intent intent = new Intent();
			intent.putExtra("type", projectType);
			intent.setAction(MainTab0.changeBroadcast);
			getActivity().sendBroadcast(intent);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page 1 is reloaded on resume only while MainTab0.newCitySelected is set; otherwise the current
		// list and page stay as they were.
		if (MainTab0.newCitySelected) {
			pageNo = 1;
			loadBusinessList();
		}
	}

	/**
	 * Exactly one underline is VISIBLE; INVISIBLE rather than GONE keeps each slot's space so the
	 * header does not shift.
	 */
	private void showFoodLine() {
		foodLine.setVisibility(View.VISIBLE);
		happyLine.setVisibility(View.INVISIBLE);
		filmLine.setVisibility(View.INVISIBLE);
		shopLine.setVisibility(View.INVISIBLE);
	}

	private void showHappyLine() {
		foodLine.setVisibility(View.INVISIBLE);
		happyLine.setVisibility(View.VISIBLE);
		filmLine.setVisibility(View.INVISIBLE);
		shopLine.setVisibility(View.INVISIBLE);
	}


	private void showShopLine() {
		foodLine.setVisibility(View.INVISIBLE);
		happyLine.setVisibility(View.INVISIBLE);
		filmLine.setVisibility(View.INVISIBLE);
		shopLine.setVisibility(View.VISIBLE);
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
		// Thread priority is NORM_PRIORITY - 2, i.e. 5 - 2 = 3. LIFO loads the most recently
		// requested images first, disk files are named by MD5, and only one size per image is kept
		// in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity().getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Configures the process-wide ImageLoader singleton, not a per-fragment instance.
		ImageLoader.getInstance().init(config);
	}


	/**
	 * A new error listener is built for each request, each holding this fragment.
	 */
	private Response.ErrorListener createErrorListener(){
		return new MainTab2ErrorListener(this);
	}

	private void loadAdList() {
		Map<String, String> params = new HashMap<String, String>();
		// This tab asks for advert list pageIndex "3"; MainTab3 sends "2" to the same endpoint.
		params.put("pageIndex", "3");
		JSONObject json = new JSONObject(params);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST, ApiConfig.baseUrl
				+ "appconf/advlist.action", json.toString(), createAdListener(adCallback),	createErrorListener(), getActivity());
		request.enableCancelListener();
		RequestManager.addRequest(request, this);
	}

	private void initList() {
		adapter = new BusinessListAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		listView.getRefreshableView().addHeaderView(headerLayout);
		// PULL_FROM_END means only a pull at the bottom of the list fires the refresh listener,
		// which serves as load-more.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new MainTab2RefreshListener(this));
	}

	@SuppressLint("NewApi")
	final void bindAdImages() {
		// With no advert URLs the pager is still bound, but with null views and no page listener.
		if (adUrls.size() == 0) {
			bindPager(this.getActivity(), rootView, null, null);
			return;
		}
		for (int i = 0; i < adUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(adUrls.get(i));
			// Label text is the fixed prefix plus the index, e.g. the third advert gets "图片-->2".
			info.setContent("图片-->" + i);

			adInfos.add(info);
		}

		// The pager gets a wrap-around strip: the n ads first (the pager shows page k as view k), then
		// the first and the last ad, so for ads A,B,C the views are A,B,C,A,C (n+2 views). This reads
		// adInfos, not adUrls, so entries left from an earlier call are repeated here too.
		for (int i = 0; i < adInfos.size(); i++) {
			adImages.add(ImageUtil.createImageView(this.getActivity(),adInfos.get(i).getUrl()));
		}
		// adInfos.get(0) cannot fail here: adUrls was non-empty, so the loop above added at least
		// one entry.
		adImages.add(ImageUtil.createImageView(this.getActivity(),	adInfos.get(0).getUrl()));

		adImages.add(ImageUtil.createImageView(this.getActivity(),adInfos.get(adInfos.size() - 1).getUrl()));
		bindPager(this.getActivity(), rootView, adImages, pageChangeListener);
	}

	private void initViews() {
		if (rootView == null) {
			return;
		}
		// The underlines and the radio group live in the header layout, so they are looked up
		// there rather than in rootView.
		foodLine = headerLayout.findViewById(R.id.tab2_joy_food_line);
		happyLine = headerLayout.findViewById(R.id.tab2_joy_happy_line);
		filmLine = headerLayout.findViewById(R.id.tab2_joy_film_line);
		shopLine = headerLayout.findViewById(R.id.tab2_joy_shop_line);

		((RadioGroup) headerLayout.findViewById(R.id.group_bottom)).setOnCheckedChangeListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_list);
		rootView.findViewById(R.id.prize_button).setOnClickListener(this);
		// The current city is read once, when the view is created; every later loadBusinessList
		// call reuses this object.
		cityInfo = (CityInfo)Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
	}


	final void loadBusinessList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectType", projectType);
		PreferenceStore userPrefStore = new PreferenceStore(Applications.getInstance(),"user");
		// appId comes from the "user" preference store and is sent as is.
		String appId = userPrefStore.get("appId", String.class);
		params.put("appId", appId);
		// Coordinates are turned into strings by concatenating with "", because the JSON body is
		// built from a String map.
		params.put("lat", cityInfo.getLatitude()+"");
		params.put("lon", cityInfo.getLongitude()+"");
		params.put("cityName", cityInfo.getCity());
		// E.g. pageNo 0 or -1 sends "1", while pageNo 3 sends "3".
		params.put("pageNo", pageNo <= 0 ? "1" : pageNo + "");
		JSONObject json = new JSONObject(params);
		PostJsonRequest request = new PostJsonRequest(Request.Method.POST,ApiConfig.baseUrl + "business/list.action",
				json.toString(), createBusinessListener(responseCallback),createErrorListener(), getActivity());
		request.enableCancelListener();
		RequestManager.addRequest(request, this);
	}


	BaseActivity.JsonCallback responseCallback = new MainTab2BusinessNoopCallback(this);
	protected Response.Listener<String> createBusinessListener(BaseActivity.JsonCallback callback){
		return new MainTab2BusinessListener(this);
	}

	/**
	 * Built when the fragment is constructed, so it already exists when bindAdImages passes it to
	 * bindPager.
	 */
	private PageChangeCallback pageChangeListener = new MainTab2BannerClickListener(this);

	BaseActivity.JsonCallback adCallback = new MainTab2AdNoopCallback(this);
	protected Response.Listener<String> createAdListener(BaseActivity.JsonCallback callback){
		return new MainTab2BannerResponseListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Food, happy and shop each retry the adverts if the banner has no views, then move the
		// underline, clear records, set type 4, 5 or 7, reset pageNo to 1 and reload. Film only
		// opens FilmActivity and leaves projectType, the underline and the list unchanged.
		switch (checkedId) {
			case R.id.tab2_joy_film: {
				// FilmActivity is started here only when redirectToLoginIfNeeded returns false.
				Boolean result = LoginActivity.redirectToLoginIfNeeded(getActivity(), MainActivity.class);
				if (!result) {
					Intent intent = new Intent(getActivity(), FilmActivity.class);
					startActivity(intent);
				}
			}
			break;
			case R.id.tab2_joy_food: {
				// 断网的情况下，广告拿不到，点击美食可以再次加载广告！
				if (adImages.size() <= 0) {
					this.loadAdList();
				}
				showFoodLine();
				if (records != null) {
					records.clear();
				}
				// Resetting the type before pageNo and the load ensures the request carries the
				// new category from page 1.
				projectType = "4";
				pageNo = 1;
				this.loadBusinessList();

			}
			break;
			case R.id.tab2_joy_happy: {
				// 断网的情况下，广告拿不到，点击休闲娱乐可以再次加载广告！
				if (adImages.size() <= 0) {
					this.loadAdList();
				}

				showHappyLine();
				if (records != null) {
					records.clear();
				}
				projectType = "5";
				pageNo = 1;
				this.loadBusinessList();
			}
			break;
			case R.id.tab2_joy_shop:
				// 断网的情况下，广告拿不到，点击购物派对可以再次加载广告！
				if (adImages.size() <= 0) {
					this.loadAdList();
				}

				showShopLine();
				if (records != null) {
					records.clear();
				}
				projectType = "7";
				pageNo = 1;
				this.loadBusinessList();
				break;
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.prize_button:
				// Same login gate as the film tab: PrizeActivity is started here only when the
				// check returns false.
				Boolean result = LoginActivity.redirectToLoginIfNeeded(getActivity(), PrizeActivity.class);
				if (!result) {
					Intent intent = new Intent(getActivity(), PrizeActivity.class);
					startActivity(intent);
				}
				break;
		}
	}

}
