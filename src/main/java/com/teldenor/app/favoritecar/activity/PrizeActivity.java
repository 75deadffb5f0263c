/*
 * Runs the lucky-draw screen. Each onResume posts the prize-list request, whose reply goes to
 * loadCallback. A start click posts the lottery request, whose reply goes to drawCallback, and
 * schedules stopSpinTask for spinDelay ms later. That task stops the wheel on the sector whose
 * level matches resultCode and opens the result popup. Because resultCode is cleared on every
 * start, a popup appears only if the code is set again before the task runs.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.CustomDialog;
import com.teldenor.widget.LuckyPrizeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

/**
 * 幸运大抽奖
 */
public class PrizeActivity extends BaseActivity implements View.OnClickListener {

    private String[] prizeItems;

    LuckyPrizeView luckyPrizeView;
    ImageView startButton;
    private boolean hasStarted = false;

    /**
     * A prize entry whose level is compared with resultCode to pick the wheel sector.
     */
    public static class Prize implements Serializable {
        public String level = "";
        public String name = "";
        public String androidImgUrl = "";
    }

    Prize selectedPrize;

    /**
     * While this is false, start clicks only show a no-network toast.
     */
    boolean hasNetwork = false;
    /**
     * Index i in this list is the sector passed to stopAt when the level of prizes[i] equals
     * resultCode.
     */
    ArrayList<Prize> prizes = new ArrayList<>();
    ArrayList<String> prizeNames = new ArrayList<>();
    ArrayList<String> prizeImages = new ArrayList<>();
    ArrayList<Bitmap> prizeBitmaps = new ArrayList<>();
    String resultCode,ticketBusinessId,ticketProjectId,ticketPayPrice,remainingTimes,batchNo,winDetail,winMessage;


    private String appId;

    /**
     * The spin time in ms before stopSpinTask runs; the lottery reply must arrive within it for a
     * popup to show.
     */
    private int spinDelay = 5000;

    /**
     * Created with the activity, so it posts to the UI thread and stopSpinTask can update views.
     */
    Handler handler = new Handler();
    /**
     * Runs spinDelay ms after a start click; the popup's anchor depends on the lottery resultCode,
     * "0" meaning no prize. Without a reply yet (resultCode null) the wheel stops with no popup.
     */
    Runnable stopSpinTask = new Runnable() {

        @Override
        public void run() {

            // If resultCode is null or matches no level, equals never succeeds and stopAt is not
            // called.
            if (luckyPrizeView.isSpinning())
                luckyPrizeView.stop();
            // the wheel settles on the sector of the won level
            for (int i = 0; i < prizes.size(); i++) {
                if (prizes.get(i).level.equals(resultCode)) {
                    luckyPrizeView.stopAt(i);
                    break;
                }
            }

            if (resultCode != null)
                showPrizePopup("0".equals(resultCode) ? findViewById(R.id.start_btn) : findViewById(R.id.return_button));

        }
    };

    /**
     * 显示奖品列表
     */
    final void showPrizes() {
        // prizeItems copies exactly the first six names, so a non-empty list must hold at least
        // six. The image task starts on a background thread either way.
        if (prizeNames.size() != 0) {
            prizeItems = new String[]{prizeNames.get(0), prizeNames.get(1), prizeNames.get(2), prizeNames.get(3),
                    prizeNames.get(4), prizeNames.get(5)};
            luckyPrizeView.setViewText(prizeNames);
        }
        new Thread(new ImageLoadTask(this)).start();
    }

    private void requestLottery() {
        // With an empty batch number nothing is sent, but the caller still schedules stopSpinTask.
        // That task then sees a null resultCode and shows no popup.
        if (batchNo.equals("")) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("batchNo", batchNo);

        JSONObject jsonObject = new JSONObject(params);

        PostJsonRequest request = new PostJsonRequest(
                Request.Method.POST,
                com.teldenor.app.common.ApiConfig.BASE_URL + "luckydraw/lottery.action",
                jsonObject.toString(),
                createListener(drawCallback),
                createErrorListener(), this);

        request.enableCancelListener();

        RequestManager.addRequest(request, this);
    }

    /**
     * attachParent is start_btn when there is no prize and return_button otherwise, as chosen in
     * stopSpinTask.
     */
    void showPrizePopup(View attachParent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.prize_end_view, null);

        FrameLayout winFrame = (FrameLayout) popupView.findViewById(R.id.price_ok);
        FrameLayout loseFrame = (FrameLayout) popupView.findViewById(R.id.price_no);
        TextView messageText = (TextView) popupView.findViewById(R.id.price_msg);

        // resultCode must be non-null here. A value of "0" shows the lose frame; any other code
        // shows the win frame with winMessage.
        if (resultCode.equals("0")) {
            loseFrame.setVisibility(View.VISIBLE);
            winFrame.setVisibility(View.GONE);
        } else {
            messageText.setText(winMessage);
            loseFrame.setVisibility(View.GONE);
            winFrame.setVisibility(View.VISIBLE);
        }

        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Setting a background lets the focusable popup close on an outside touch or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth();

        popupWindow.showAsDropDown(attachParent, xPos, 0);

        //设置背景色
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole window to 60% opacity while the popup is open; the dismiss listener
        // restores 1.0.
        params.alpha = 0.60f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景色
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });


    }

    /**
     * Handles the reply to fetchLuckyDraw's prize-list request.
     */
    BaseActivity.JsonCallback loadCallback = new PrizeDataCallback(this);

    /**
     * Handles the reply to requestLottery's draw request.
     */
    BaseActivity.JsonCallback drawCallback = new PrizeResultListener(this);

    private PopupWindow popupWindow;
    private View popupView;


    /**
     * 抽奖列表
     */

    private void fetchLuckyDraw() {
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        JSONObject paramObject = new JSONObject(param);

        PostJsonRequest request = new PostJsonRequest(Request.Method.POST,
                com.teldenor.app.common.ApiConfig.BASE_URL + "luckydraw/getluckydraw.action",
                paramObject.toString(),
                createListener(loadCallback)
                , createErrorListener(), this);
        request.enableCancelListener();
        RequestManager.addRequest(request, this);
    }

    private void initViews() {

        findViewById(R.id.return_button).setOnClickListener(this);

        luckyPrizeView = (LuckyPrizeView) findViewById(R.id.zview);
        startButton = (ImageView) findViewById(R.id.start_btn);
        timesText = (TextView) findViewById(R.id.prize_times);

        startButton.setOnClickListener(this);

    }

    TextView timesText;

    public void updateTimesText() {
        // A null or empty count becomes "0", which also opens the buy-ticket dialog.
        remainingTimes = TextUtils.isEmpty(remainingTimes) ? "0" : remainingTimes;

        timesText.setText("你有" + remainingTimes + "次机会");

        if (remainingTimes.equals("0")) {
            showBuyTicketDialog();
        }
    }

    public void showBuyTicketDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setMessage("前往购买抽奖券！");
        customBuilder.setTitle("温馨提示");
        customBuilder.setPositiveButton("去购买",
                new BuyTicketClickListener(PrizeActivity.this));

        customBuilder.setNegativeButton("知道了",
                new PrizeDialogDismissListener(PrizeActivity.this));
        customBuilder.create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.return_button:
                finish();
                break;

            case R.id.start_btn:
                if (!hasNetwork) {
                    Toast.makeText(this, R.string.not_network, Toast.LENGTH_LONG).show();
                    return;
                }

                // When the count is "0", the buy dialog opens here and the check below returns
                // before any request is sent.
                updateTimesText();
                // Clicks made while the wheel is spinning do nothing.
                if (!luckyPrizeView.isSpinning()) {
                    if (remainingTimes.equals("0")) {
                        return;
                    }

                    // the previous draw's result is not shown for this one
                    resultCode = null;
                    requestLottery();
                    // 设置目标奖品
                    luckyPrizeView.setTargetPrize(1);

                    handler.postDelayed(stopSpinTask, spinDelay);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prize);

        // appId is read once from the "user" preferences, and both requests send it.
        appId = new PreferenceStore(Applications.getInstance(), "user").get("appId", String.class);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // a spin still running shows no popup on the closed screen
        handler.removeCallbacks(stopSpinTask);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prize list is reloaded each time the screen returns to the
        // front.
        fetchLuckyDraw();
        Log.d("main...............", "onResume");
    }
}
