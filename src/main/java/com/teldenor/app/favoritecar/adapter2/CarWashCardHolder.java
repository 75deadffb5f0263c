/*
 * Binds one voucher to a list row. Text fields come straight from the voucher. The project type
 * picks the type label, and the voucher type picks the badge image, the text colour and whether
 * the refund area is shown. Refund clicks are passed, with the order and voucher numbers, to the
 * OnRefundListener given at construction, so the holder itself sends no request.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.bean.CarWashCard;

/**
 * 券列表项
 */
public class CarWashCardHolder extends ViewHolder<CarWashCard> {


    TextView businessNameView;

    TextView projectNameView;

    TextView dateView;

    TextView titleView;

    TextView priceView;

    TextView amountView;

    TextView typeView;

    TextView voucherNoView;

    ImageView cardTypeView;

    RelativeLayout refundLayout;

    Button refundButton;

    /**
     * Supplied by the owning screen and shared by every refund button this holder binds.
     */
    CarWashCardActivity.OnRefundListener listener;

    public CarWashCardHolder(CarWashCardActivity.OnRefundListener listener) {
        this.listener = listener;
    }

    View itemView;

    @Override
    public void bindData(CarWashCard data) {

        if (data == null) {
            return;
        }
        businessNameView.setText(data.getBusinessName());
        projectNameView.setText(data.getProjectName());
        // Line breaks are removed so that the date shows on one line.
        dateView.setText(data.getVoucherDate().replace("\n", ""));

        titleView.setText(data.getTitle());
        // The price gets a yuan sign; for example, a price of 25 shows as ¥25.
        amountView.setText("¥" + data.getPrice());


        Context context = Applications.getContext();
        // Colours are read from the application context on every bind. Voucher types 1, 2 and 3
        // use blue, orange and red, and type 4 uses red.
        int blueColor = context.getResources().getColor(R.color.card_blue_color);
        int redColor = context.getResources().getColor(R.color.card_red_color);
        int orangeColor = context.getResources().getColor(R.color.card_orgin_color);
        // 项目类型：1是洗车券、2是打蜡券、3是保养券，其余为团购券
        if ("1".equalsIgnoreCase(data.getProjectType())) {
            typeView.setText("洗车券");
        } else if ("2".equalsIgnoreCase(data.getProjectType())) {
            typeView.setText("打蜡券");
        } else if ("3".equalsIgnoreCase(data.getProjectType())) {
            typeView.setText("保养券");
        } else {
            typeView.setText("团购券");
        }
        // 券类型4显示券码和退款按钮
        if("1".equals(data.getVoucherType())) {
            // Each branch sets the visibility of both the refund area and the badge, because a
            // recycled row may have shown the other layout for a previous voucher.
            refundLayout.setVisibility(View.GONE);
            cardTypeView.setVisibility(View.VISIBLE);
            cardTypeView.setBackgroundResource(R.drawable.zhuan);
            priceView.setTextColor(blueColor);
            amountView.setTextColor(blueColor);
            typeView.setTextColor(blueColor);
        }else if("2".equals(data.getVoucherType())) {
            refundLayout.setVisibility(View.GONE);
            cardTypeView.setVisibility(View.VISIBLE);
            cardTypeView.setBackgroundResource(R.drawable.tong);
            priceView.setTextColor(orangeColor);
            amountView.setTextColor(orangeColor);
            typeView.setTextColor(orangeColor);
        }else if("3".equals(data.getVoucherType())) {
            refundLayout.setVisibility(View.GONE);
            cardTypeView.setVisibility(View.VISIBLE);
            cardTypeView.setBackgroundResource(R.drawable.yu);
            priceView.setTextColor(redColor);
            amountView.setTextColor(redColor);
            typeView.setTextColor(redColor);
        }else if("4".equals(data.getVoucherType())) {
            cardTypeView.setVisibility(View.GONE);
            refundLayout.setVisibility(View.VISIBLE);
            priceView.setTextColor(redColor);
            amountView.setTextColor(redColor);
            typeView.setTextColor(redColor);
            // The voucher number is shown only for type 4, inside the refund area.
            voucherNoView.setText(data.getVoucherNo());

            // A price of "0", empty or null hides the button.
            if("0".equals(data.getPrice()) || TextUtils.isEmpty(data.getPrice())) {
                refundButton.setVisibility(View.GONE);
            }else{
                refundButton.setVisibility(View.VISIBLE);
                // Status 4 marks a refund already in progress, so the button shows that text and
                // is made not clickable instead of getting a listener.
                if ("4".equals(data.getStatus())) {
                    refundButton.setText("退款处理中");
                    refundButton.setClickable(false);
                } else {
                    refundButton.setText("退款");
                    // The listener captures this voucher, so a recycled row refunds the voucher it
                    // now shows.
                    refundButton.setOnClickListener(new CarWashRefundListener(CarWashCardHolder.this, data));
                }
            }
        }

    }

    @Override
    public View createView() {
        // Views are looked up once per inflated row and kept in fields for every later bind.
        itemView = View.inflate(Applications.getContext(), R.layout.item_carwash_card, null);
        businessNameView = (TextView) itemView.findViewById(R.id.businessName_tv);
        projectNameView = (TextView) itemView.findViewById(R.id.projectName_tv);
        dateView = (TextView) itemView.findViewById(R.id.voucherDate_tv);
        titleView = (TextView) itemView.findViewById(R.id.title_tv);

        cardTypeView = (ImageView) itemView.findViewById(R.id.card_type_iv);
        amountView = (TextView) itemView.findViewById(R.id.item_carwash_card_tv2);
        priceView = (TextView) itemView.findViewById(R.id.item_carwash_card_tv1);
        typeView = (TextView) itemView.findViewById(R.id.item_carwash_card_tv3);

        refundLayout = (RelativeLayout) itemView.findViewById(R.id.daijinjuan_lin);
        refundButton = (Button) itemView.findViewById(R.id.tuijuan);
        voucherNoView = (TextView) itemView.findViewById(R.id.voucher_ma);
        return itemView;
    }


}
