/*
 * Drives the home tab: a pager of banner images sits above a pull-to-refresh list of businesses,
 * filtered by service type and city. onCreateView inflates the layouts, binds the views, registers
 * a city-change receiver and wires the list. It then posts JSON requests for the business list and
 * the adverts, plus vouchers and notices when a stored appId exists. Each reply goes to a listener
 * object built with this fragment. The shared fields carType, pageNo and the current CityInfo
 * shape each business request. A radio change or a new city from the picker resets pageNo to 1
 * before reloading, and a first-launch agreement dialog shows until the user accepts it.
 */
package com.teldenor.app.favoritecar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.ImageDialog;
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
import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ModelRegistry;
import com.teldenor.app.common.ProtocolTextActivity;
import com.teldenor.app.favoritecar.activity.ServiceBusinessListAdapter;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.app.favoritecar.bean.Business;
import com.teldenor.app.favoritecar.bean.NoticeListInfo;
import com.teldenor.app.favoritecar.bean.VocherListInfo;
import com.teldenor.app.favoritecar.model.BasisDataModel;
import com.teldenor.app.favoritecar.model.CityInfo;
import com.teldenor.widget.CyclePagerView;
import com.teldenor.widget.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTab0 extends CyclePagerView implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Agreement dialog, built once by showAgreementDialog and reused; onDestroyView dismisses it
     * and sets it to null, so the next view builds a fresh one.
     */
    AlertDialog tipDialog;
    private View rootView;

    /**
     * Set from the application's model registry in onCreateView; loadBasicData reads the
     * "NetworkBasisDataModel" entry from it, so it must be set before that call.
     */
    private ModelRegistry dataModel;

    /**
     * Current city settings read in findViews; its latitude, longitude and city feed each business
     * request and the city label, so findViews must run before loadBusinessList.
     */
    CityInfo cityModel;

    /**
     * Inflated apart from rootView and added as the list header in setupList; findViews looks up
     * the city picker, radio group and prize layout inside it.
     */
    private LinearLayout headerView;

    private LinearLayout cityLayout;
    private LinearLayout prizeLayout;

    /**
     * Bound from rootView in findViews; its inner ListView gets headerView as a header, so the
     * header scrolls with the businesses.
     */
    PullToRefreshListView refreshList;
    /**
     * Becomes true once the city picker returns a different city; from then on onResume no longer
     * overwrites the label from cityModel.
     */
    boolean cityChanged = false;

    /**
     * Filled in setupBanner with one ADInfo per entry of adUrls; its URLs are then turned into the
     * banner image views.
     */
    private List<ADInfo> adInfos = new ArrayList<>();

    // 广告图片URL数组
    List<String> adUrls = new ArrayList<String>();

    TextView locationCityText;

    /**
     * Backing list shared with businessAdapter; a service-type change clears it so the next load
     * starts from an empty list.
     */
    List<Business.PageBeanEntity.RecordListEntity> businessList = new ArrayList<Business.PageBeanEntity.RecordListEntity>();

    /**
     * 商厦列表adapter
     */
    ServiceBusinessListAdapter businessAdapter = null;

    /**
     * Sent as "projectType"; onCheckedChanged sets it to "1", "2" or "3" according to the checked
     * radio button.
     */
    private String carType = "1";

    /**
     * Page of the business list to request; loadBusinessList sends any value of zero or below as
     * "1".
     */
    int pageNo = 1;

    /**
     * Lets unregisterCityReceiver act only after registerCityReceiver has run.
     */
    private boolean receiverRegistered = false;

    /**
     * Registered on the activity for the "com.teldenor.app.CityChange" action and built with this
     * fragment.
     */
    private BroadcastReceiver cityChangeReceiver = new CityChangeReceiver(this);

    /**
     * Set to true in onActivityResult when the picker returns a city that differs from the label.
     */
    boolean locationChanged = false;

    /**
     * Pager image views; while the list is empty, every service-type switch requests the adverts
     * again.
     */
    private List<ImageView> bannerViews = new ArrayList<>();

    List<String> bannerUrls = new ArrayList<String>();
    List<String> bannerTypes = new ArrayList<>();

    List<VocherListInfo> vocherList = new ArrayList<>();
    List<NoticeListInfo> noticeList = new ArrayList<>();

    /**
     * Handed to bindPager only when there is at least one ad URL; with none, bindPager gets null.
     */
    private CyclePagerView.PageChangeCallback bannerClickListener = new MainTab0BannerClickListener(this);

    BaseActivity.JsonCallback adRequestListener = new EmptyResponseListener(this);
    /**
     * Public action names other classes can use; the receiver registered here listens on a
     * different action string.
     */
    public static String changeBroadcast = "com.teldenor.app.favoritecar.model.MainTab0.CHANGE_BROADCAST";
    public static String pageNoChangeBroadcast = "com.teldenor.app.favoritecar.model.PageNo.CHANGE_BROADCAST";
    public static boolean newCitySelected;

    /**
     * Plain holder of four string fields, each starting as an empty string rather than null.
     */
    public static class ItemInfo {
        public String id = "";
        public String redType = "";
        public String redUrl = "";
        public String imgUrl = "";
    }

    /****
     * 加载商家列表
     *******/

    void loadBusinessList(String cityName) {

        // Builds the body from carType, the stored appId, the city's coordinates, the given city
        // name and pageNo; for example, pageNo 0 or -1 goes out as "1".
        Map<String, String> requestMap = new HashMap<String, String>();

        requestMap.put("projectType", carType);
        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        String appId = store.get("appId", String.class);
        requestMap.put("appId", appId);
        // Concatenating with "" turns the numeric coordinates into text for the string map.
        requestMap.put("lat", cityModel.getLatitude() + "");
        requestMap.put("lon", cityModel.getLongitude() + "");
        requestMap.put("cityName", cityName);
        requestMap.put("pageNo", pageNo <= 0 ? "1" : pageNo + "");


        JSONObject jsonRequest = new JSONObject(requestMap);

        String url = ApiConfig.BASE_URL + "business/list.action";
        // voucherListener is passed but not used by that factory.
        PostJsonRequest businessRequest = new PostJsonRequest(
                Request.Method.POST, url, jsonRequest.toString(),
                createBusinessListener(voucherListener),
                        createErrorListener(),
                this.getActivity());
        // Lets the loading dialog cancel this request.
        businessRequest.enableCancelListener();
        // Queued with this fragment as its tag; a reply is handled by BusinessResponseListener and
        // a failure by BusinessErrorListener.
        RequestManager.addRequest(businessRequest, this);

    }

    /***
     * 首页显示这种弹窗
     * @param imgUrl
     */
    final void showConfirmDialog(String imgUrl ,String linkUrl) {

        // The positive button is handled by a MainTab0NoticeDismissListener, and a tap on the
        // image by a BannerOpenListener built with linkUrl.
        ImageDialog.Builder builder = new ImageDialog.Builder(this.getActivity());
        builder.setImageUrl(imgUrl);
        builder.setPositiveButton(new MainTab0NoticeDismissListener(this));
        builder.setImageClickListener(new BannerOpenListener(this ,linkUrl));

        builder.create().show();
    }

    /**
     * Shows the prize layout only when status is "1" and url is non-null and contains "http". A
     * parse failure leaves url null, so the layout is left as it was; for example, status "0" or a
     * url without "http" also does nothing.
     */
    void handleAdvert(JSONObject json) {

        // The session is handed to the coupon click listener along with the url.
        final AppSession session = Applications.getInstance().getSession();
        if (json != null) {
            String status = null;
            String url = null;
            try {
                status = json.getString("status");
                url = json.getString("url");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if("1".equals(status) && url != null && url.contains("http")){
                prizeLayout.setVisibility(View.VISIBLE);
                prizeLayout.setOnClickListener(new CouponClickListener(this ,session ,url));
            }

        }

    }


    /**
     * The null check covers a call before findViews has bound the label.
     */
    private void updateCityName() {
        if (locationCityText != null) {
            locationCityText.setText(cityModel.getCity());
        }

    }


    /**
     * 获得通知数据
     *
     * @param callback
     */
    private Response.Listener<String> createNoticeListener(
            final BaseActivity.JsonCallback callback) {

        // Builds the success listener for the notice request, bound to this fragment.
        return new NoticeListResponseListener(this);
    }


    /**
     * Sets up the shared ImageLoader singleton with stub, empty and error drawables and disk
     * caching. It also keeps one size per image in memory, names cache files by MD5 and serves
     * queued tasks last-in-first-out, so the newest requests load first.
     */
    final void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.icon_error).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.getActivity().getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * 网络错误统一处理。
     */
    private Response.ErrorListener createErrorListener() {
        // Each call makes a new BusinessErrorListener; every request in this class uses one as its
        // error handler.
        return new BusinessErrorListener(this);
    }


    /**
     * 获得首页代金券数据
     *
     * @param callback
     */
    private Response.Listener<String> createVoucherListener(
            final BaseActivity.JsonCallback callback) {

        return new VoucherListResponseListener(this);
    }

    /**
     * Callback object handed to the business, notice and voucher listener factories.
     */
    BaseActivity.JsonCallback voucherListener = new MainTab0EmptyResponseListener(this);


    /**
     * 加载商家首页 广告
     */
    private void loadAdvert() {
        // Requests page "1" of type "1" adverts; the reply goes to the listener from
        // createAdListener.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageIndex", "1");
        map.put("type", "1");

        JSONObject jsonRequest = new JSONObject(map);
        String url = ApiConfig.BASE_URL
                + "appconf/advlist.action";
        PostJsonRequest businessRequest = new PostJsonRequest(
                Request.Method.POST, url, jsonRequest.toString(),
                createAdListener(adRequestListener),
                        createErrorListener(),
                this.getActivity());
        // Unlike loadNotice and loadVoucher, which pass a null activity, this request gets the
        // activity and cancel support.
        businessRequest.enableCancelListener();
        RequestManager.addRequest(businessRequest, this);
    }


    /**
     * Posts the stored appId to the notice endpoint; onCreateView calls it only when appId is
     * non-empty.
     */
    private void loadNotice() {
        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        final String appId = store.get("appId", String.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);

        JSONObject jsonRequest = new JSONObject(map);

        String url = ApiConfig.BASE_URL
                + "appconf/getappnotice.action";
        PostJsonRequest voucherRequest = new PostJsonRequest(
                Request.Method.POST, url, jsonRequest.toString(),
                createNoticeListener(voucherListener), createErrorListener(), null);
        // Built with a null activity and queued with this fragment as tag.
        RequestManager.addRequest(voucherRequest, this);

    }


    /**
     * 加载代金券 广告
     */
    private void loadVoucher() {
        // Same body as loadNotice, sent to the voucher endpoint; its reply goes to
        // VoucherListResponseListener.
        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
        final String appId = store.get("appId", String.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);

        JSONObject jsonRequest = new JSONObject(map);

        String url = ApiConfig.BASE_URL
                + "voucher/showdata.action";
        PostJsonRequest voucherRequest = new PostJsonRequest(
                Request.Method.POST, url, jsonRequest.toString(),
                createVoucherListener(voucherListener), createErrorListener(), null);
        RequestManager.addRequest(voucherRequest, this);

    }


    /**
     * Needs refreshList and headerView from findViews and onCreateView. PULL_FROM_END means only a
     * pull at the bottom of the list fires MainTab0RefreshListener.
     */
    private void setupList() {

        businessAdapter = new ServiceBusinessListAdapter(getActivity(), businessList);
        refreshList.setAdapter(businessAdapter);
        refreshList.getRefreshableView().addHeaderView(headerView);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        refreshList.setOnRefreshListener(new MainTab0RefreshListener(this));
    }


    /**
     * 绑定控件
     */
    private void findViews() {
        // Returns early without a root view; headerView must already be inflated, as onCreateView
        // does before calling this.
        if (rootView == null)
            return;
        cityLayout = (LinearLayout) headerView.findViewById(R.id.locus_city);
        locationCityText = (TextView) headerView
                .findViewById(R.id.text_location_city);

        refreshList = (PullToRefreshListView) rootView
                .findViewById(R.id.refresh_list);
        // Changes in this group reach onCheckedChanged, which reloads the business list.
        RadioGroup bottomGroup = (RadioGroup) headerView
                .findViewById(R.id.group_bottom);
        bottomGroup.setOnCheckedChangeListener(this);
        // The current city is read from the registry's "SettingCurrentCity" setting.
        cityModel = (CityInfo) Applications.getInstance().getModelRegistry()
                .getSettings("SettingCurrentCity");
        prizeLayout = (LinearLayout) headerView.findViewById(R.id.tab0_prize);

    }


    /**
     * 设置顶部banner
     */
    @SuppressLint("NewApi")
    final void setupBanner() {
        // The city picker opens whether or not there are ads.
        cityLayout.setOnClickListener(new CityPickClickListener(this));
        // With no ad URLs the pager is bound with no views and no listener.
        if (adUrls.size() == 0) {
            bindPager(getActivity(), rootView, null, null);

            return;
        }
        // Each ad URL becomes an ADInfo with a numbered label; three URLs give labels ending in 0,
        // 1 and 2.
        for (int i = 0; i < adUrls.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(adUrls.get(i));
            info.setContent("图片-->" + i);
            adInfos.add(info);
        }
        for (int i = 0; i < adInfos.size(); i++) {
            bannerViews.add(ImageUtil.createImageView(getActivity(),
                    adInfos.get(i).getUrl()));
        }

        // After one view per ad, a copy of the first ad and then of the last ad are appended; ads
        // A, B, C give five views: A, B, C, A, C.
        bannerViews.add(ImageUtil.createImageView(getActivity(), adInfos
                .get(0).getUrl()));
        // 最后一个位置
        bannerViews.add(ImageUtil.createImageView(getActivity(),
                adInfos.get(adInfos.size() - 1).getUrl()));

        bindPager(getActivity(), rootView, bannerViews, bannerClickListener);
    }

    private void registerCityReceiver() {
        // The flag is set before the receiver is registered on the activity.
        this.receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldenor.app.CityChange");
        this.getActivity().registerReceiver(cityChangeReceiver, filter);
    }

    /**
     * 加载基础数据
     */
    final void loadBasicData() {
        // The cast relies on the registry holding a BasisDataModel under this key; both boolean
        // flags are passed as false.
        BasisDataModel m = (BasisDataModel) this.dataModel
                .getModel("NetworkBasisDataModel");

        m.request(this.getActivity(), false, false);
    }

    private void unregisterCityReceiver() {
        // Skips the call when registerCityReceiver never ran.
        if (this.receiverRegistered) {
            this.getActivity().unregisterReceiver(cityChangeReceiver);
        }
    }


    protected Response.Listener<String> createAdListener(final BaseActivity.JsonCallback callback) {

        // Builds the success listener for the advert request, bound to this fragment.
        return new HomeDataResponseListener(this);
    }


    /***
     * 显示协议提示页面
     */

    public void showAgreementDialog() {
        // The first call builds and shows a non-cancelable dialog, so only the yes or no buttons
        // close it; later calls just show it again if it is hidden.
        if (tipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
            View viewInfo = View.inflate(getActivity(), R.layout.tip_dialog_layout, null);
            builder.setView(viewInfo);
            builder.setInverseBackgroundForced(true);
            builder.setCancelable(false);
            tipDialog = builder.create();
            tipDialog.show();

            // 进入协议
            viewInfo.findViewById(R.id.text1).setOnClickListener(v ->{
                        // Opens the bundled user agreement page in ProtocolTextActivity under the
                        // given title.
                        Intent intent = new Intent(getActivity(), ProtocolTextActivity.class);
                        intent.putExtra("path", "file:///android_asset/agreement/user_agreement.html");
                        intent.putExtra("title", "用户协议");
                        startActivity(intent);
                    }

            );

            viewInfo.findViewById(R.id.text2).setOnClickListener(  v ->{
                Intent intent = new Intent(getActivity(), ProtocolTextActivity.class);
                // Same pattern for the bundled privacy policy page.
                intent.putExtra("path", "file:///android_asset/agreement/p1.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            });


            // Accepting stores firstOpen as 1, which keeps onCreateView from showing the dialog
            // again.
            viewInfo.findViewById(R.id.yes).setOnClickListener( v -> {
                    if (this.tipDialog != null && this.tipDialog.isShowing()) {
                        this.tipDialog.dismiss();
                        PreferenceStore store = new PreferenceStore(Applications.getInstance(), "user");
                        store.put("firstOpen", 1);
                    }

            });
            // Declining finishes the activity and then kills the whole process.
            viewInfo.findViewById(R.id.no).setOnClickListener( v-> {
                if ((this.tipDialog != null) && (this.tipDialog.isShowing())) {
                    this.tipDialog.dismiss();
                    getActivity().finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            });


        } else if ((this.tipDialog != null) && (!this.tipDialog.isShowing()))
            this.tipDialog.show();
    }

    /**
     * 商家列表请求的响应处理
     *
     * @param callback
     * @return
     */
    protected Response.Listener<String> createBusinessListener(
            final BaseActivity.JsonCallback callback) {
        // Builds the business list success listener, bound to this fragment.
        return new BusinessResponseListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles RESULT_OK from the city picker, whose "return" extra holds the chosen city name.
        if (resultCode == Activity.RESULT_OK) {
            String returnCity = data.getStringExtra("return");
            // cityModel takes the returned city before the comparison, so it is updated even when
            // the label already matches.
            this.cityModel.setCity(returnCity);
            if (locationCityText.getText().toString().equals(returnCity)) {
                // 城市相同，不进行加载数据
                return;
            } else {
                // For a new city, it reloads the basic data and then page 1 of the business list
                // for that city.
                this.cityChanged = true;
                this.locationCityText.setText(returnCity);
                this.cityModel.setCity(returnCity);
                loadBasicData();
                locationChanged = true;
                pageNo = 1 ;
                loadBusinessList(returnCity);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        // Each known button clears the list, sets carType and resets pageNo to 1, and fetches
        // adverts if no banner views exist yet. An unknown id returns without loading.
        switch (radioButtonId) {
            case R.id.tab0_car_wash:
                if (bannerViews.size() <= 0) {
                    this.loadAdvert();
                }
                businessList.clear();
                carType = "1";  // 洗车
                pageNo = 1;

                break;
            case R.id.tab0_car_wax:
                if (bannerViews.size() <= 0) {
                    this.loadAdvert();
                }

                businessList.clear();
                carType = "2";
                pageNo = 1;

                break;
            case R.id.tab0_car_upkeep:
                if (bannerViews.size() <= 0) {
                    this.loadAdvert();
                }

                businessList.clear();
                carType = "3";  // 车保养
                pageNo = 1;

                break;
            default:
                return;
        }
        // 加载商户信息
        this.loadBusinessList(this.locationCityText.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: headerView is inflated before findViews, and findViews runs before
        // setupList and loadBusinessList, which read refreshList and cityModel.
        rootView = inflater.inflate(R.layout.main_tab_0, container, false);
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.main_tab_0_head, null);
        // Creates the request queue from the activity before any request is queued.
        RequestManager.getRequestQueue(getActivity());
        this.dataModel = Applications.getInstance().getModelRegistry();
        this.findViews();
        this.registerCityReceiver();
        this.setupList();

        // 加载商厦数据
        this.loadBusinessList(this.cityModel.getCity());
        // 加载广告图片
        this.loadAdvert();


        PreferenceStore store = new PreferenceStore(
                Applications.getInstance(), "user");
        String appId = store.get("appId", String.class);
        // Vouchers and notices are requested only when an appId is stored.
        if(!TextUtils.isEmpty(appId)){
            // 加载代金券
            this.loadVoucher();

            // 获得通知
            this.loadNotice();
        }
        // 首次打开时显示协议提示
        Integer firstOpen = new PreferenceStore(
                Applications.getInstance(), "user").get("firstOpen",int.class);

        // Shows the agreement until firstOpen has been stored as a non-zero value; a missing value
        // counts as a first launch.
        if (firstOpen == null || firstOpen == 0) {
            this.showAgreementDialog();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the city receiver together with the view teardown.
        this.unregisterCityReceiver();
        // dismiss dialog
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label from cityModel unless the picker has already set a city.
        if (!this.cityChanged) {
            this.updateCityName();
        }
    }
}
