/*
 * Binds one appointment record to a list row: image, price, business and project names, time,
 * code, and either a cancel button or a status label. Tapping cancel opens a confirmation dialog
 * whose confirm button posts a refund request. The reply comes back through createResponseListener
 * to refundCallback, which on success shows a toast and asks the owning BookActivity to refresh.
 * The activity passed in is shared by the dialog, the error listener and that callback.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.CircleTransformation;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.bean.BookRecord;

import app.ui.PatronLog;

/**
 * 预约记录列表项
 */
public class BookRecordHolder extends ViewHolder<BookRecord> {

    TextView businessNameView;

    TextView businessTypeView;

    TextView appointmentTimeView;

    TextView codeView;

    ImageView imageView;

    TextView priceView;

    Button cancelButton;

    TextView statusView;

    BookActivity activity;

    public ImageLoaderHelper imageLoader;

    /**
     * One callback per holder serves every cancel made from this row, because it needs only the
     * holder's activity.
     */
    BaseActivity.JsonCallback refundCallback = new CancelResultCallback(BookRecordHolder.this);

    public BookRecordHolder(BookActivity activity) {

        this.activity = activity;
    }

    View itemView;

    /**
     * Empty or null URLs skip loading; otherwise Picasso loads the image in ARGB_8888, crops it to
     * a circle and falls back to icon_stub on error.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(Applications.getContext()).load(imgUrl).config(Bitmap.Config.ARGB_8888).error(R.drawable.icon_stub)
                    .transform(new CircleTransformation()).into(imageView);
        }
    }

    /**
     * 可取消的预约：显示取消按钮，隐藏状态文字
     */
    private void bindCancelable(BookRecord record) {
        cancelButton.setVisibility(View.VISIBLE);
        // A new listener on each bind captures the current record, so a recycled row cancels the
        // record it now shows.
        cancelButton.setOnClickListener(new CancelBookClickListener(BookRecordHolder.this, record));
        statusView.setVisibility(View.GONE);
    }

    private void bindStatus(BookRecord record) {


        // Both views are set on every bind because rows are reused, and the previous record may
        // have shown the other one.
        cancelButton.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);

        if (record.getAppointmeStatus().equals("0")) {
            statusView.setText("预约失败");
        } else if (record.getAppointmeStatus().equals("3")) {
            statusView.setText("已失效");
        } else if (record.getAppointmeStatus().equals("4")) {
            statusView.setText("已取消");
        } else if(record.getAppointmeStatus().equals("5")) {
            statusView.setText("已消费");
        }
    }


    /**
     * Wraps the callback so that the raw string reply is parsed into JSON before it reaches the
     * callback.
     */
    protected Response.Listener<String> createResponseListener(BaseActivity.JsonCallback callback) {
        return new JsonResponseListener(BookRecordHolder.this, callback);
    }


    @Override
    public void bindData(BookRecord record) {

        if (record == null) {
            return;
        }

        PatronLog.logDebug("...BookRecord..." + record.toString());

        imageLoader = new ImageLoaderHelper(Applications.getContext());
        loadImage(imageView, record.getImgUrl());
        priceView.setText(record.getAppointmentPrice()+"元");
        businessNameView.setText(record.getBusinessName());
        businessTypeView.setText(record.getProjectName());
        appointmentTimeView.setText(
                record.getAppiontmentTime().toString().replace(" ", "\n"));
        codeView.setText(record.getAppointmentCode());

        // Only status 2 can be cancelled; every other value shows a status label instead.
        if (!"2".equals(record.getAppointmeStatus())) {
            bindStatus(record);
        } else {
            bindCancelable(record);
        }
    }


    @Override
    public View createView() {
        itemView = View.inflate(Applications.getContext(), R.layout.item_book_record, null);
        imageView = (ImageView) itemView.findViewById(R.id.item_book_record_iv);
        priceView = (TextView) itemView.findViewById(R.id.appointmentPrice_tv);
        businessNameView = (TextView) itemView.findViewById(R.id.businessName_tv);
        businessTypeView = (TextView) itemView.findViewById(R.id.businessType_tv);
        appointmentTimeView = (TextView) itemView.findViewById(R.id.appiontmentTime_tv);
        codeView = (TextView) itemView.findViewById(R.id.appointmentCode_tv);
        cancelButton = (Button) itemView.findViewById(R.id.cancal_book_btn);
        statusView = (TextView) itemView.findViewById(R.id.appointmentStatus_tv);
        return itemView;
    }

    protected Response.ErrorListener createErrorListener() {
        // No ErrorCallback is given, so a failed request only shows a toast.
        return new NetworkErrorListener(activity, null);
    }

}
