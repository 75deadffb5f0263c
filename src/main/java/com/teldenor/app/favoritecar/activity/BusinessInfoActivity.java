/*
 * Shows one business's detail screen. onCreate reads the business id, project type, distance and
 * three badge flags from the launching intent, wires the views and binds an empty list adapter,
 * then posts a detail request whose JSON reply goes to responseListener. The adapter, the banner
 * built by initAdBanner and the call and navigation actions read shared fields such as records,
 * imageUrls, phone and destLatitude/destLongitude, which onCreate itself does not fill. Picks in
 * the calendar dialog go to BusinessInfoDateListener, and banner clicks go to
 * BusinessInfoBannerClickListener.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.teldenor.app.favoritecar.model.CityInfo;
import com.teldenor.widget.CalendarDialog;
import com.teldenor.widget.CycleViewPager;
import com.teldenor.widget.ImageUtil;
import com.teldenor.widget.ScrollViewWithListView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessInfoActivity extends BaseActivity implements View.OnClickListener {
	private ScrollViewWithListView scrollView;
	CycleViewPager cycleViewPager;
	private List<ImageView> adImageViews = new ArrayList<>();
	private List<ADInfo> adInfos = new ArrayList<>();
	private String appId;
	List<BusinessInfo.ProjectListEntity.RecordListEntity> records = new ArrayList<>();
	private ArrayList<Voucher> vouchers = new ArrayList<>();
	private String projectType;
	private String businessId;
	/**
	 * Badge flags from the intent. Only the exact string "1" shows the matching icon in initViews;
	 * null or any other value hides it.
	 */
	private String gmFlag;
	private String exFlag;
	private String privilegeFlag;
	TextView businessNameText;
	List<String> imageUrls;
	private ImageView tab0Icon;
	private ImageView zhIcon;
	private ImageView privilegeIcon;
	TextView addressText;
	private TextView distanceText;
	TextView titleText;
	RatingBar ratingBar;
	TextView scoreText;
	private TextView serviceTimeText;
	ArrayList<Businessinfo> businessList = new ArrayList<>();
	Businessinfo businessInfo;
	private String distance;
	TextView summaryText;
	LinearLayout summaryView;
	private CalendarDialog calendarHelper;
	BusinessInfoAdapter adapter;
	String phone;
	String summary;
	ArrayList<String> dateList;
	List<ArrayList<String>> dateLists = new ArrayList<>();
	BusinessInfo businessDetail;
	/**
	 * Destination for the navigation button. Both stay 0.0 until something assigns them, because
	 * onCreate does not.
	 */
	double destLatitude;
	double destLongitude;
	String score;

	/**
	 * Parses a yyyyMMdd-style prefix (characters 0–3 are the year, 4–5 the month, 6–7 the day) and
	 * passes the numbers to CalendarDialog. Input shorter than eight characters throws
	 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. calendarHelper
	 * must already exist.
	 */
	private String formatDate(String date) {
		int year = Integer.parseInt(date.subSequence(0, 4).toString());
		int month = Integer.parseInt(date.substring(4, 6).toString());
		int day = Integer.parseInt(date.substring(6, 8).toString());
		date = calendarHelper.getDateString(year, month, day);
		return date;
	}

	/**
	 * getPackageInfo throws NameNotFoundException when no package with that name is installed, and
	 * that exception is mapped to false.
	 */
	private boolean isAppInstalled(String packagename) {
		try {
			getPackageManager().getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Does nothing when phone is null or empty. The confirm button fires ACTION_DIAL, which opens
	 * the dialer with the number filled in rather than placing the call. If no app handles it, the
	 * ActivityNotFoundException is swallowed. Cancel only dismisses the dialog.
	 */
	private void showCallDialog() {
		if (phone == null || phone.equals(""))
			return;
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle("温馨提示");
		alert.setMessage("请确认是否拨打：" + phone);
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String num = phone;
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(callIntent);

				} catch (ActivityNotFoundException anfe) {
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		}).show();
	}

	/**
	 * Configures the global ImageLoader singleton: a stub image while loading, separate images for
	 * empty URIs and failures, disk caching, MD5-hashed cache file names, one cached size per
	 * image in memory, and LIFO processing so the most recently requested image loads first.
	 */
	final void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_empty)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_error)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Posts appId, businessId and projectType as a JSON body. The reply reaches responseListener
	 * through createListener, and failures go to createErrorListener. responseListener is a field
	 * initializer, so it is already set when onCreate calls this.
	 */
	private void requestDetail() {
		Map<String, Object> param = new HashMap<>();
		param.put("appId", appId);
		param.put("businessId", businessId);
		param.put("projectType", projectType);
		JSONObject jsonParam = new JSONObject(param);
		PostJsonRequest jsonRequest = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "business/detail.action", jsonParam.toString(),
				createListener(responseListener), createErrorListener(), this);
		jsonRequest.enableCancelListener();
		RequestManager.addRequest(jsonRequest, this);
	}

	public BaseActivity.JsonCallback responseListener = new BusinessInfoResponseCallback(this);

	/**
	 * Builds the banner from imageUrls, which must be non-null; an empty list returns before
	 * anything is touched. For n URLs the pager gets n+2 views. Entries are appended to adInfos
	 * and adImageViews without clearing them first.
	 */
	@SuppressLint("NewApi")
	final void initAdBanner() {

		if (imageUrls.size() == 0)
			return;

		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo advertising = new ADInfo();
			advertising.setUrl(imageUrls.get(i));
			advertising.setContent("图片-->" + i);
			adInfos.add(advertising);
		}
		// the last image is put in front and the first one at the end so the pager can wrap around
		adImageViews.add(ImageUtil.getImageView(this, adInfos.get(adInfos.size() - 1).getUrl()));
		for (int i = 0; i < adInfos.size(); i++) {
			adImageViews.add(ImageUtil.getImageView(this, adInfos.get(i).getUrl()));
		}
		adImageViews.add(ImageUtil.getImageView(this, adInfos.get(0).getUrl()));
		// Auto-wheel needs more than three views, which means at least two URLs. With n = 1 there
		// are 3 views and the wheel stays off; with n = 2 there are 4 views (last, first, last,
		// first) and it turns on.
		if (adImageViews.size() > 3)
			cycleViewPager.setWheel(true);
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(adImageViews, adInfos, pageChangeListener);
		cycleViewPager.refresh();
	}

	private CycleViewPager.OnItemClickListener pageChangeListener = new BusinessInfoBannerClickListener(this);

	/**
	 * Finds the views and applies the intent data: each badge icon follows its flag, and the
	 * distance text is set. The summary block is made visible only for project types "4" to "7";
	 * for any other type it keeps the layout's visibility. Must run after onCreate reads the
	 * extras.
	 */
	private void initViews() {
		scrollView = (ScrollViewWithListView) findViewById(R.id.binding_manage_father);
		businessNameText = (TextView) findViewById(R.id.business_name);
		tab0Icon = (ImageView) findViewById(R.id.tab0_item_t);
		zhIcon = (ImageView) findViewById(R.id.business_zh_img);
		privilegeIcon = (ImageView) findViewById(R.id.business_privilege_img);
		if ("1".equals(gmFlag))
			tab0Icon.setVisibility(View.VISIBLE);
		else
			tab0Icon.setVisibility(View.GONE);
		if ("1".equals(exFlag))
			zhIcon.setVisibility(View.VISIBLE);
		else
			zhIcon.setVisibility(View.GONE);
		if ("1".equals(privilegeFlag))
			privilegeIcon.setVisibility(View.VISIBLE);
		else
			privilegeIcon.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.business_title);
		addressText = (TextView) findViewById(R.id.text_address);
		distanceText = (TextView) findViewById(R.id.text_distance);
		ratingBar = (RatingBar) findViewById(R.id.small_ratingbar);
		scoreText = (TextView) findViewById(R.id.business_score);
		distanceText.setText(distance);
		serviceTimeText = (TextView) findViewById(R.id.service_time);
		summaryView = (LinearLayout) findViewById(R.id.summary_view);
		summaryText = (TextView) findViewById(R.id.summary_text);
		findViewById(R.id.business_phone).setOnClickListener(this);
		findViewById(R.id.decevice_view).setOnClickListener(this);
		findViewById(R.id.return_button).setOnClickListener(this);
		findViewById(R.id.calendar_img).setOnClickListener(this);
		if ("4".equals(projectType) || "5".equals(projectType) || "6".equals(projectType) || "7".equals(projectType))
			summaryView.setVisibility(View.VISIBLE);
	}

	private void initCalendar() {
		Map<Integer, String> weeks = new HashMap<>();
		weeks.put(1, "日");
		weeks.put(2, "一");
		weeks.put(3, "二");
		weeks.put(4, "三");
		weeks.put(5, "四");
		weeks.put(6, "五");
		weeks.put(7, "六");
		// Both ends of the range come from getTodayString. formatDate parses its first eight
		// characters as year, month and day, so that string must begin with digits in that layout.
		calendarHelper.setUsableRange(calendarHelper.getTodayString(), formatDate(calendarHelper.getTodayString()));// 设置可用时间范围
		calendarHelper.setOnChooseListener(new BusinessInfoDateListener(this));
	}

	/**
	 * Creates a new adapter over the current lists and project type and attaches it to scrollView,
	 * so initViews must already have found that view.
	 */
	public void bindAdapter() {
		adapter = new BusinessInfoAdapter(this, records, vouchers, businessList, dateLists, projectType);
		scrollView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Only the four views registered in initViews reach here; any other id falls through the
		// switch unhandled.
		switch (v.getId()) {
		case R.id.calendar_img:
			calendarHelper.show();
			break;
		case R.id.business_phone:
			showCallDialog();
			break;
		case R.id.decevice_view:
			// The route's origin is the current city stored under "SettingCurrentCity" in the
			// model registry. The cast assumes that setting holds a CityInfo.
			CityInfo cityInfo = (CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
			Intent intent;
			// If the Baidu Maps package is installed, the intent URI opens its driving route from
			// the city to destLatitude/destLongitude. Otherwise a toast asks the user to install
			// it, and NavigationActivity opens with the destination as "lat" and "lon" double
			// extras. A malformed URI is only logged.
			try {
				intent = Intent.getIntent(
						"intent://map/direction?" + "origin=latlng:" + cityInfo.getLatitude() + "," + cityInfo.getLongitude() + "|" + "&destination=" + destLatitude + ","
								+ destLongitude + "&mode=driving" + "&referer=Autohome|GasStation#Intent;"
								+ "scheme=bdapp;package=com.baidu.BaiduMap;" + "end");

				if (isAppInstalled("com.baidu.BaiduMap")) {
					startActivity(intent);
				} else {
					Toast.makeText(BusinessInfoActivity.this, "请安装百度地图客户端进行语音导航", Toast.LENGTH_LONG).show();
					Intent navIntent = new Intent(BusinessInfoActivity.this, NavigationActivity.class);
					navIntent.putExtra("lat", destLatitude);
					navIntent.putExtra("lon", destLongitude);
					startActivity(navIntent);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			break;
		case R.id.return_button:
			finish();
			break;
		}
	}

	/**
	 * Order matters. calendarHelper is created before initCalendar uses it, the extras are read
	 * before initViews applies them, and initViews finds scrollView before bindAdapter attaches to
	 * it; the detail request goes last. getExtras() must be non-null, since the bundle is used
	 * without a check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_info_activity);
		appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);
		calendarHelper = new CalendarDialog(BusinessInfoActivity.this);
		initCalendar();
		Bundle bundle = getIntent().getExtras();
		businessId = bundle.getString("businessId");
		projectType = bundle.getString("projectType");
		distance = bundle.getString("distance");
		gmFlag = bundle.getString("gm");
		exFlag = bundle.getString("ex");
		privilegeFlag = bundle.getString("sp");
		initViews();
		bindAdapter();
		requestDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Serializable holder for one image URL, defaulting to an empty string rather than null.
	 */
	public static class BusinessImage implements Serializable {
		public String imgUrl = "";
	}
}
