/*
 * Shows a voucher item's details from intent extras: a "projectType" string, a serialized
 * RecordListEntity under "recordListEntity" and a Businessinfo under "minfo". initViews fills the
 * title, name, description, price, rebate and purchase notices. initData collects the image URLs,
 * configures the shared ImageLoader and builds a looping banner. The buy button checks login and
 * then forwards business and project fields to PayActivity.
 */
package com.teldenor.app.favoritecar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.ADInfo;
import com.teldenor.app.favoritecar.bean.BusinessInfo.ProjectListEntity.RecordListEntity;
import com.teldenor.widget.CycleViewPager;
import com.teldenor.widget.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class DaiJinJuanActivity extends BaseActivity implements View.OnClickListener {

    private List<String> imageUrls = new ArrayList<String>();
    private Businessinfo businessInfo;
    private RecordListEntity recordEntity;
    private String projectType;

    private List<ADInfo> adInfos = new ArrayList<ADInfo>();
    private List<ImageView> adImages = new ArrayList<ImageView>();
    CycleViewPager cycleViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijinjuan_info);
        projectType = getIntent().getStringExtra("projectType");
        // Both serialized extras are required, because initViews and onClick read their fields
        // without checks.
        recordEntity = (RecordListEntity) getIntent().getExtras().getSerializable("recordListEntity");
        businessInfo = (Businessinfo) getIntent().getExtras().getSerializable("minfo");
        initViews();
        initData();
    }

    /**
     * Configures the shared ImageLoader singleton with stub, empty and error placeholders, a disk
     * cache, MD5-based cache file names, one cached size per image in memory, and
     * last-in-first-out loading at reduced thread priority.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_error) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
    }

    private void initData() {
        // The loop bound is the image list's record count, but items are read from its record
        // list, so the count must not exceed that list's size or get(i) throws.
        for (int i = 0; i < recordEntity.getImgList().getRecordCount(); i++) {
            imageUrls.add(recordEntity.getImgList().getRecordList().get(i).getImgUrl());
        }
        // The loader is configured before initAdBanner creates the banner's image views.
        initImageLoader();
        initAdBanner();
    }

    private void initViews() {
        findViewById(R.id.return_button).setOnClickListener(this);
        findViewById(R.id.buy_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.business_title)).setText(businessInfo.businessName);

        ((TextView) findViewById(R.id.business_name)).setText(recordEntity.getProjectName());

        TextView tipView = (TextView) findViewById(R.id.business_name_tip);
        // The description row is hidden when the text is null or empty.
        if (TextUtils.isEmpty(recordEntity.getDesc())) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(recordEntity.getDesc());
        }

        ((TextView) findViewById(R.id.business_price)).setText("￥" + recordEntity.getSpecialPrice());

        LinearLayout fanbiLayout = (LinearLayout) findViewById(R.id.fanbi);
        TextView fanyangchebiText = (TextView) findViewById(R.id.fanyangchebi);
        // The rebate row appears only when the rebate text is non-empty; the text fills the
        // placeholder in R.string.fanyangchebi.
        if (TextUtils.isEmpty(recordEntity.getCustomerRebate())) {
            fanbiLayout.setVisibility(View.GONE);
        } else {
            fanbiLayout.setVisibility(View.VISIBLE);
            fanyangchebiText
                    .setText(String.format(getResources().getString(R.string.fanyangchebi), recordEntity.getCustomerRebate()));
        }

        TextView shuomingTipView = (TextView) findViewById(R.id.shuoming_tip);
        LinearLayout shuomingLayout = (LinearLayout) findViewById(R.id.shuoming_lin);
        TextView shuomingText = (TextView) findViewById(R.id.shuoming);
        // A count of zero or less hides both the notice header and its body. As with the images,
        // the count bounds the loop over getShoppingNoticeList, so it must not exceed that list's
        // size.
        if (recordEntity.getShoppingNoticeCount() <= 0) {
            shuomingTipView.setVisibility(View.GONE);
            shuomingLayout.setVisibility(View.GONE);
        } else {
            shuomingTipView.setVisibility(View.VISIBLE);
            shuomingLayout.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < recordEntity.getShoppingNoticeCount(); i++) {
                // Each notice becomes a coloured bracketed title, a line break, the item text and
                // a blank line. For title "A" and item "B", this gives a blue "[A]", then "B",
                // then an empty line. Titles and items go into the HTML as they are, so any tags
                // inside them are rendered by Html.fromHtml.
                buffer.append("<font color=\"#00abf3\">["
                        + recordEntity.getShoppingNoticeList().get(i).getTitle() + "]</font>");
                buffer.append("<br/>");

                buffer.append(recordEntity.getShoppingNoticeList().get(i).getItem());
                buffer.append("<br/>");
                buffer.append("<br/>");
            }
            shuomingText.setText(Html.fromHtml(buffer.toString()));
        }
    }

    @SuppressLint("NewApi")
    private void initAdBanner() {

        // With no images, no banner is set up and cycleViewPager stays null.
        if (imageUrls.size() == 0) {
            return;
        }

        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        for (int i = 0; i < imageUrls.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls.get(i));
            info.setContent("图片-->" + i);
            adInfos.add(info);
        }

        // The views wrap around: the last image is placed in front and the first at the end, while
        // adInfos keeps only the real entries. URLs [a,b,c] give views [c,a,b,c,a]; a single URL
        // [a] gives [a,a,a].
        adImages.add(ImageUtil.createImageView(this, adInfos.get(adInfos.size() - 1).getUrl()));
        for (int i = 0; i < adInfos.size(); i++) {
            adImages.add(ImageUtil.createImageView(this, adInfos.get(i).getUrl()));
        }
        adImages.add(ImageUtil.createImageView(this, adInfos.get(0).getUrl()));

        cycleViewPager.setCycle(true);

        // 在加载数据前设置是否循环
        cycleViewPager.setData(adImages, adInfos, pageClickListener);

        // The banner auto-plays only with more than 3 views, which means at least two real images.
        // One image gives 3 views and does not auto-play; two images give 4 views and do.
        if (adImages.size() > 3) {
            //It needs to load images in bitmap at lease 3 to enable AutoPlay
            cycleViewPager.setAutoPlay(true);
        }

        //设置轮播
        cycleViewPager.startPlay();
    }

    /**
     * This is a field initializer, so the listener exists before onCreate reaches initAdBanner and
     * hands it to setData.
     */
    private CycleViewPager.OnItemClickListener pageClickListener = new DaiJinJuanAdListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_button:
                // When this returns true, the purchase stops here and nothing more is passed to
                // PayActivity.
                if (LoginActivity.redirectToLoginIfNeeded(this, null)) {
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // businessName, businessId and mprojectType are set directly as extras.
                // projectName, specialPrice, projectId, customerRebate and the int xilehui travel
                // in the bundle, which putExtras merges into the same extras.
                intent.putExtra("businessName", businessInfo.businessName);
                bundle.putString("projectName", recordEntity.getProjectName());
                bundle.putString("specialPrice", recordEntity.getSpecialPrice());
                bundle.putString("projectId", recordEntity.getProjectId());
                intent.putExtra("businessId", businessInfo.businessId);
                intent.putExtra("mprojectType", projectType);

                bundle.putString("customerRebate", recordEntity.getCustomerRebate());
                // xilehui is always 1 from this screen.
                bundle.putInt("xilehui", 1);
                intent.putExtras(bundle);

                intent.setClass(this, PayActivity.class);
                startActivity(intent);
                break;
            case R.id.return_button:
                finish();
                break;
            default:
                break;
        }
    }
}
