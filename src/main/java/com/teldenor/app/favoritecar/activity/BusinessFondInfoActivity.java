/*
 * Shows one business's detail page. The launching intent supplies businessId, projectType,
 * distance and three tag marks; onCreate builds the calendar dialog and the views from them, binds
 * a still-empty project list and posts a detail request whose response goes to
 * BusinessInfoResponseListener. Tapping a project row opens DaiJinJuanActivity with that project
 * and the business. The buy button opens NoDiscountActivity with the rule fields, and the address
 * row starts driving directions in an installed map app or falls back to NavigationActivity. Calls
 * go through a confirm dialog, and initAdBanner builds a cycling banner from imageUrls when that
 * list is not empty.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.teldenor.app.favoritecar.NoDiscountActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.app.favoritecar.bean.BusinessInfo;
import com.teldenor.app.favoritecar.model.CityInfo;
import com.teldenor.widget.CycleViewPager;
import com.teldenor.widget.ImageUtil;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import org.json.JSONObject;

public class BusinessFondInfoActivity extends BaseActivity implements View.OnClickListener {
    ProjectAdapter adapter;
    TextView addressText;
    String summary;
    String score;
    TextView businessNameText;
    /**
     * Sent with each tapped project to DaiJinJuanActivity as the "minfo" extra.
     */
    Businessinfo businessInfo;
    private String businessId;
    TextView bookingText;
    private RelativeLayout buyButton;
    /**
     * Created in onCreate before initWeekNames, because both initWeekNames and formatDate
     * dereference it.
     */
    private com.teldenor.widget.CalendarDialog calendarView;
    CycleViewPager adPager;
    private String distance;
    private TextView distanceText;
    /**
     * Navigation destination; both coordinates stay 0.0 until assigned and are used in the map
     * intent URI or in NavigationActivity's "lat" and "lon" extras.
     */
    double destLat;
    double destLon;
    TextView flagText;
    /**
     * Null by default; initAdBanner reads its size, so it must be assigned before that call.
     */
    List<String> imageUrls;
    View lineFond;
    TextView perCapitalLabelText;
    TextView perCapitalText;
    String phone;
    ListView projectListView;
    RatingBar ratingBar;
    TextView scoreText;
    private String serviceType;
    private TextView serviceTimeText;
    RelativeLayout serviceProjectItem;
    TextView serviceProjectText;
    TextView summaryText;
    LinearLayout summaryView;
    TextView titleText;
    private String appId;
    BusinessInfo detailInfo;
    /**
     * Banner views, which hold one more entry at each end than adInfos (see initAdBanner).
     */
    private List<ImageView> adImages=new ArrayList<ImageView>();
    private List<ADInfo> adInfos=new ArrayList<ADInfo>();

    /**
     * showProjectList builds the ProjectAdapter on this same list instance.
     */
    List<BusinessInfo.ProjectListEntity.RecordListEntity> projects=new ArrayList<BusinessInfo.ProjectListEntity.RecordListEntity>();

    private ArrayList<Voucher> vouchers=new ArrayList<Voucher>();

    ArrayList<Businessinfo> businessInfos = new ArrayList<Businessinfo>();
    ArrayList<String> dates = new ArrayList<String>();
    
    /**
     * Read from the onemark, twomark and threemark extras; initViews shows each tag icon only when
     * its value is non-empty.
     */
    private String tagOne;
    private String tagTwo;
    private String tagThree;
    /**
     * Receives the business/detail.action response through createResponseListener in loadDetail.
     */
    public JsonCallback loadCallback= new BusinessInfoResponseListener(BusinessFondInfoActivity.this);
    
    // extras for NoDiscountActivity
    String businessName;
    String customerRebate;
    String ruleMark;
    String rulesDiscount;
    String rulefLeastAmount;
    String rulefSubAmount;
    String ruleType;
    String rulefMaxAmount;
    /**
     * Sent to NoDiscountActivity under the key "projectType", in place of serviceType.
     */
    String ruleProjectType;
    String projectId;
    
    /**
     * Expects at least eight digits: the year in characters 0–3, the month in 4–5 and the day in
     * 6–7. Each part goes through Integer.parseInt, so a shorter or non-numeric string throws, and
     * the three ints go to the calendar's getDateString for its own output format.
     */
    private String formatDate(String date) {
        int year = Integer.parseInt(date.subSequence(0, 4).toString());
        int month = Integer.parseInt(date.substring(4, 6).toString());
        int day = Integer.parseInt(date.substring(6, 8).toString());
        return this.calendarView.getDateString(year, month, day);
    }

    /**
     * getPackageInfo with flags 0 throws NameNotFoundException for a package the manager cannot
     * see, and that exception is mapped to false.
     */
    private boolean isAppInstalled(String packagename) {
        // Installation is asked of the package manager (the manifest's <queries> makes the map
        // app visible to it).
        try {
            getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * The positive button is handled by CallConfirmListener and the negative one by
     * BusinessFondInfoDialogListener, each given this activity.
     */
    private void showCallDialog() {//显示拨打电话的Dialog
        // No dialog while phone is unset (before the detail response) or empty.
        if (phone == null || phone.equals("")) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("温馨提示");
        builder.setMessage("请确认是否拨打：" + phone);
        builder.setPositiveButton("确定", new CallConfirmListener(BusinessFondInfoActivity.this)).setNegativeButton("取消", new BusinessFondInfoDialogListener(BusinessFondInfoActivity.this)).show();
    }
    
    /**
     * Configures the shared ImageLoader singleton with placeholder drawables for loading, empty
     * URIs and failures, disk caching, thread priority 3, one cached size per image in memory,
     * MD5-hashed cache file names and LIFO order, so the most recently requested images load
     * first.
     */
    final void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty).cacheOnDisk(true).showImageOnFail(R.drawable.icon_error).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Each call queues one POST to business/detail.action; errors go to the default listener from
     * createErrorListener().
     */
    private void loadDetail() {
        Map map = new HashMap();
        map.put("appId", this.appId);
        map.put("businessId", this.businessId);
        map.put("projectType", this.serviceType);
        JSONObject json = new JSONObject(map);
        // The body is the JSON built from appId, businessId and projectType.
        PostJsonRequest req = new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "business/detail.action", json.toString(), createResponseListener(this.loadCallback), createErrorListener(), this);
        req.enableCancelListener();
        RequestManager.addRequest(req, this);
    }

    /**
     * Returns early on an empty list, because the steps below read adInfos.get(0) and its last
     * element. Example: two URLs give 2 infos and 4 views (second, first, second, first), and 4 >
     * 3 turns on auto-play; a single URL gives 3 views and no auto-play.
     */
    @SuppressLint({"NewApi"})
    final void initAdBanner() {
        if(imageUrls.size()==0)
            return;
        // The pager is the fragment declared in the layout and is looked up through the fragment
        // manager.
        adPager =(CycleViewPager)getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        for(int i=0;i<imageUrls.size();i++){
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls.get(i));
            info.setContent("图片-->" + i);
            adInfos.add(info);
        }
        // the last image is put first and the first image last so the pager can wrap around
        adImages.add(ImageUtil.createImageView(this, adInfos.get(adInfos.size() - 1).getUrl()));
        for (int i = 0; i < adInfos.size(); i++) {
            adImages.add(ImageUtil.createImageView(this, adInfos.get(i).getUrl()));
        }
        adImages.add(ImageUtil.createImageView(this, adInfos.get(0).getUrl()));
        adPager.setCycle(true);
        adPager.setData(adImages, adInfos, pageListener);
        if (adImages.size() > 3) {
            adPager.setAutoPlay(true);
        }
        adPager.start();
    }
    /**
     * Banner click handler passed to setData; as a field initializer it is already set before any
     * method runs, even though it is declared after initAdBanner.
     */
    private CycleViewPager.OnItemClickListener pageListener=new BusinessFondInfoAdListener(BusinessFondInfoActivity.this);
    
    /**
     * Must run after onCreate reads the extras, because it uses tagOne, tagTwo, tagThree and
     * distance.
     */
    private void initViews() {
        this.buyButton = (RelativeLayout) this.findViewById(R.id.buy_button);
        this.lineFond = this.findViewById(R.id.line_fond);
        this.serviceProjectItem = (RelativeLayout) this.findViewById(R.id.service_project_item);
        this.buyButton.setOnClickListener(this);
        this.businessNameText = (TextView) this.findViewById(R.id.business_name);
        ImageView privilegeImg = (ImageView) this.findViewById(R.id.business_privilege_img);
        ImageView zhImg = (ImageView) this.findViewById(R.id.business_zh_img);
        ImageView tabImage = (ImageView) this.findViewById(R.id.tab0_item_t);
        if(!TextUtils.isEmpty(tagOne))
            privilegeImg.setVisibility(View.VISIBLE);
        else
            privilegeImg.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(tagTwo))
            zhImg.setVisibility(View.VISIBLE);
        else
            zhImg.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(tagThree))
            tabImage.setVisibility(View.VISIBLE);
        else
            tabImage.setVisibility(View.GONE);
        this.titleText = (TextView) this.findViewById(R.id.business_title);
        this.addressText = (TextView) this.findViewById(R.id.text_address);
        this.distanceText = (TextView) this.findViewById(R.id.text_distance);
        ratingBar = (RatingBar) this.findViewById(R.id.small_ratingbar);
        scoreText = (TextView) this.findViewById(R.id.business_score);
        this.flagText = (TextView) this.findViewById(R.id.fanyangchebi_flag);
        // distance comes straight from the "distance" extra and may be null, which TextView shows
        // as empty text.
        this.distanceText.setText(this.distance);

        this.perCapitalLabelText = (TextView) this.findViewById(R.id.renjun_text);
        this.perCapitalText = (TextView) this.findViewById(R.id.renjun);
        this.bookingText = (TextView) this.findViewById(R.id.yuyue);
        this.serviceTimeText = (TextView) this.findViewById(R.id.service_time);
        this.serviceProjectText = (TextView) this.findViewById(R.id.business_service_project);
        this.projectListView = (ListView) this.findViewById(R.id.el_list);

        this.summaryView = (LinearLayout) this.findViewById(R.id.summary_view);

        this.summaryText = (TextView) this.findViewById(R.id.summary_text);

        // The phone, address, return and calendar views all route by id to onClick below; the buy
        // button is registered above.
        this.findViewById(R.id.business_phone).setOnClickListener(this);
        this.findViewById(R.id.decevice_view).setOnClickListener(this);
        this.findViewById(R.id.return_button).setOnClickListener(this);
        this.findViewById(R.id.calendar_img).setOnClickListener(this);
    }

    /**
     * Limits the calendar's selectable range to start at today's string and end at the formatDate
     * rendering of that string, then installs BusinessFondDateListener to handle a chosen date.
     */
    private void initWeekNames() {
        Map<Integer, String> names = new HashMap();
        names.put(Integer.valueOf(1), "日");
        names.put(Integer.valueOf(2), "一");
        names.put(Integer.valueOf(3), "二");
        names.put(Integer.valueOf(4), "三");
        names.put(Integer.valueOf(5), "四");
        names.put(Integer.valueOf(6), "五");
        names.put(Integer.valueOf(7), "六");
        this.calendarView.setUsableRange(this.calendarView.getTodayString(), formatDate(this.calendarView.getTodayString()));
        this.calendarView.setOnChooseListener(new BusinessFondDateListener(this));
    }
    
    
    /**
     * Creates a fresh adapter over projects on each call and rebinds it; onCreate calls this while
     * the list is still empty.
     */
    public void showProjectList() {
        adapter=new ProjectAdapter(this, projects);
        projectListView.setAdapter(adapter);
    }

    
    /**
     * Captures the row's project and business when the row is bound, while the serviceType field
     * is read at click time and sent as "projectType".
     */
    private class ProjectClickListener implements View.OnClickListener {
        private BusinessInfo.ProjectListEntity.RecordListEntity project;

        private Businessinfo business;

        public ProjectClickListener(BusinessInfo.ProjectListEntity.RecordListEntity project, Businessinfo business) {
            this.project = project;
            this.business = business;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("projectType", serviceType);
            // Both objects go in as Serializable extras under "recordListEntity" and "minfo".
            bundle.putSerializable("recordListEntity", project);
            bundle.putSerializable("minfo", business);
            intent.putExtras(bundle);
            intent.setClass(BusinessFondInfoActivity.this, DaiJinJuanActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Item ids are positions, and the rows come from the list reference given to the constructor.
     */
    public class ProjectAdapter extends BaseAdapter {
        private List<BusinessInfo.ProjectListEntity.RecordListEntity> projects;
        protected LayoutInflater inflater;
        private ImageLoader imageLoader;

        public ProjectAdapter(Context context, List<BusinessInfo.ProjectListEntity.RecordListEntity> data) {
            this.inflater = LayoutInflater.from(context);
            this.projects=data;
        }

        @Override
        public int getCount() {
            return projects.size();
        }

        @Override
        public Object getItem(int i) {
            return projects.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A recycled view's tag holds its child views, so findViewById runs only once for each
         * inflated row.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            View element = convertView;
            if (convertView == null) {
                element = this.inflater.inflate(R.layout.item_food_adapter, null);
                holder = new ViewHolder();
                holder.itemLayout = (RelativeLayout) element.findViewById(R.id.business_item_view);
                holder.imageView = (ImageView) element.findViewById(R.id.image_url);
                holder.titleText = (TextView) element.findViewById(R.id.title_food);
                holder.priceText = (TextView) element.findViewById(R.id.price);
                holder.marketPriceText = (TextView) element.findViewById(R.id.price_sj);
                holder.divider=element.findViewById(R.id.adapter_line);
                element.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Visibility is set in both cases because a recycled view keeps the previous row's
            // state; only the first row hides its divider.
            holder.divider.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
            // The URL is checked on the activity's list but displayed from the adapter's, which
            // are the same list when the adapter comes from showProjectList. An empty URL sets the
            // stub drawable explicitly so a recycled row does not keep an earlier image.
            if(!TextUtils.isEmpty(BusinessFondInfoActivity.this.projects.get(i).getImgUrl())){
                imageLoader = Applications.getInstance().getImageLoader();
                imageLoader.displayImage(projects.get(i).getImgUrl(), holder.imageView);
            }else{
                holder.imageView.setImageResource(R.drawable.icon_stub);
            }
            holder.titleText.setText(projects.get(i).getProjectName());
            // The special price follows a currency sign, and the second label shows the regular
            // store price.
            holder.priceText.setText("￥"+projects.get(i).getSpecialPrice());
            holder.marketPriceText.setText("门市价:￥"+projects.get(i).getPrice());
            // A new listener is set on each bind so that a recycled row points at its current
            // project.
            holder.itemLayout.setOnClickListener(new ProjectClickListener(projects.get(i),businessInfo));
            return element;
        }


        class ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView imageView;
            public TextView titleText;
            public TextView priceText;
            public TextView marketPriceText;
            public View divider;
        }
    }
    
    
    /**
     * Serializable holder whose URL defaults to an empty string rather than null.
     */
    public static class BusinessImage implements Serializable {
        public String imgUrl="";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_button:
                // NoDiscountActivity starts only when redirectToLoginIfNeeded returns false, and
                // its result comes back with request code 1. The extras are the rule fields, each
                // null until set, plus businessId from the launching intent.
                if (!LoginActivity.redirectToLoginIfNeeded(this, null)) {
                    Intent nodiscount_intent = new Intent(this, NoDiscountActivity.class);
                    nodiscount_intent.putExtra("businessName", businessName);
                    nodiscount_intent.putExtra("customerRebate", customerRebate);
                    nodiscount_intent.putExtra("ruleMark", ruleMark);
                    nodiscount_intent.putExtra("rulesDiscount", rulesDiscount);
                    nodiscount_intent.putExtra("rulefLeastAmount", rulefLeastAmount);
                    nodiscount_intent.putExtra("rulefSubAmount", rulefSubAmount);
                    nodiscount_intent.putExtra("ruleType", ruleType);
                    nodiscount_intent.putExtra("rulefMaxAmount", rulefMaxAmount);
                    nodiscount_intent.putExtra("projectType", ruleProjectType);
                    nodiscount_intent.putExtra("projectId", projectId);
                    nodiscount_intent.putExtra("businessId", businessId);
                    startActivityForResult(nodiscount_intent,1);
                }
                break;
            case R.id.business_phone:
                showCallDialog();
                break;
            case R.id.decevice_view:
                // The route starts at the current city's coordinates, read from the model registry
                // setting "SettingCurrentCity".
                CityInfo currentCity = (CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
                Intent baiduIntent;
                try {
                    // Intent.getIntent parses this intent: URI, with the scheme and target package
                    // given after #Intent. A malformed URI throws URISyntaxException, which is
                    // only printed, and nothing is started.
                    baiduIntent = Intent.getIntent("intent://map/direction?" +
                            "origin=latlng:" + currentCity.getLatitude() + "," + currentCity.getLongitude() + "|" +
                            "&destination=" + destLat + "," + destLon + "" +
                            "&mode=driving&" +
                            "referer=Autohome|GasStation#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    // When the package is missing, the parsed intent is replaced: a long toast
                    // asks the user to install the map client, and NavigationActivity receives the
                    // destination as double extras.
                    if (!isAppInstalled("com.baidu.BaiduMap")) {
                        Toast.makeText(this, "请安装百度地图客户端进行语音导航", Toast.LENGTH_LONG).show();
                        baiduIntent = new Intent(this, NavigationActivity.class);
                        baiduIntent.putExtra("lat", destLat);
                        baiduIntent.putExtra("lon", destLon);
                    }
                    startActivity(baiduIntent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.calendar_img:
                this.calendarView.show();
                break;
            case R.id.return_button:
                finish();
                break;
        }
    }

    /**
     * Order matters here: the calendar must exist before initWeekNames, the extras must be read
     * before initViews, and the views must exist before showProjectList binds projectListView. The
     * detail request is sent last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_food_info_activity);
        // appId is read as a String from the "user" preference store.
        this.appId=new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);

        this.calendarView = new com.teldenor.widget.CalendarDialog(this);
        this.initWeekNames();

        // Extras are read without a null check, so this activity must be launched with them.
        Bundle bundle = this.getIntent().getExtras();
        this.businessId = bundle.getString("businessId");
        this.serviceType = bundle.getString("projectType");
        this.distance = bundle.getString("distance");

        tagOne = bundle.getString("onemark");
        tagTwo = bundle.getString("twomark");
        tagThree = bundle.getString("threemark");

        this.initViews();
        this.showProjectList();
        this.loadDetail();

    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
