/*
 * Binds one consumption record to a list row: business and project names, payment time, amount in
 * yuan, a status label and a round image. Each status code maps to a fixed label, and any code
 * that matches none shows as unknown, so a recycled row never keeps an old status. Views are found
 * once in createView and reused by each bind.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.CircleTransformation;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.bean.ConsumptionRecord;

/**
 * 消费记录列表项
 */
public class ConsumptionRecordHolder extends ViewHolder<ConsumptionRecord> {

    TextView businessNameView;

    TextView statusView;

    TextView projectNameView;

    TextView paymentTimeView;

    TextView amountView;

    ImageView imageView;

    public ImageLoaderHelper imageLoader;

    public ConsumptionRecordHolder() {

    }

    View itemView;


    /**
     * Loads only when the URL is not empty. Picasso decodes in ARGB_8888, crops the image to a
     * circle and shows icon_stub if loading fails.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(Applications.getContext()).load(imgUrl).config(Bitmap.Config.ARGB_8888).error(R.drawable.icon_stub)
                    .transform(new CircleTransformation()).into(imageView);
        }
    }

    @Override
    public void bindData(ConsumptionRecord data) {
        if (data == null) {
            return;
        }
        imageLoader = new ImageLoaderHelper(Applications.getContext());
        businessNameView.setText(data.getBusinessName());
        projectNameView.setText(data.getProjectName());
        paymentTimeView.setText(data.getPaymentTime());
        // The amount is shown with a yuan suffix; for example, 30 becomes 30元.
        amountView.setText(data.getActAmount() + "元");
        // Codes 1, 2, 3, 4, 7 and 9 each have their own label. Because equals is called on the
        // literal, a null status falls through to the final branch.
        if ("1".equals(data.getStatus())) {
            statusView.setText("支付成功");
        } else if ("2".equals(data.getStatus())) {
            statusView.setText("支付中");
        } else if ("3".equals(data.getStatus())) {
            statusView.setText("消费成功");
        } else if ("4".equals(data.getStatus())) {
            statusView.setText("退款处理中");
        } else if ("7".equals(data.getStatus())) {
            statusView.setText("退款成功");
        } else if ("9".equals(data.getStatus())) {
            statusView.setText("已取消");
        } else {
            statusView.setText("未知状态");
        }

        // The image is requested after the text is set, and Picasso loads it into the view
        // asynchronously.
        loadImage(imageView, data.getImgUrl());

    }

    @Override
    public View createView() {
        itemView = View.inflate(Applications.getContext(), R.layout.item_consumption_record, null);
        businessNameView = (TextView) itemView.findViewById(R.id.businessName_tv);
        projectNameView = (TextView) itemView.findViewById(R.id.projectName_tv);
        paymentTimeView = (TextView) itemView.findViewById(R.id.paymentTime_tv);
        amountView = (TextView) itemView.findViewById(R.id.actAmount_tv);
        imageView = (ImageView) itemView.findViewById(R.id.item_consumption_record_iv);
        statusView = (TextView) itemView.findViewById(R.id.status_tv);
        return itemView;
    }
}
