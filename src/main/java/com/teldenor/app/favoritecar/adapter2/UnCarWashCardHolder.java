/*
 * Builds and fills one card or voucher row for UnCarWashCardActivity. createView inflates
 * item_un_carwash_card and stores its views, including refundBtn, and bindData then fills them
 * from a CarWashCard, so createView must run first. Voucher types 1 to 3 show a type icon. Type 4
 * shows the voucher number and, for a priced voucher, a refund button whose taps go to the
 * RefundCallback given in the constructor.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.UnCarWashCardActivity;
import com.teldenor.app.favoritecar.bean.CarWashCard;

public class UnCarWashCardHolder extends ViewHolder<CarWashCard> {
	TextView businessNameTv;
	TextView projectNameTv;
	TextView voucherDateTv;
	TextView titleTv;
	TextView priceTv;
	TextView voucherNoTv;
	TextView typeTv;
	View itemView;
	UnCarWashCardActivity.RefundCallback callback;
	ImageView cardTypeIv;
	RelativeLayout daijinLayout;
	public UnCarWashCardHolder(UnCarWashCardActivity.RefundCallback callback) {
		this.callback = callback;
	}

	@Override
	public void bindData(CarWashCard card) {
		if (null != card) {
			businessNameTv.setText(card.getBusinessName());
			projectNameTv.setText(card.getProjectName());
			// Line breaks in the date are removed so the date shows on one line.
			voucherDateTv.setText(card.getVoucherDate().replace("\n", ""));
			titleTv.setText(card.getTitle());
			priceTv.setText("¥"+card.getPrice());
			// Types 1, 2 and 3 differ only in the icon drawable; a type other than 1 to 4 changes
			// none of the type views.
			if ("1".equals(card.getVoucherType())) {
				daijinLayout.setVisibility(View.GONE);
				cardTypeIv.setVisibility(View.VISIBLE);
				cardTypeIv.setBackgroundResource(R.drawable.zhuan_w);
				typeTv.setText("优惠券");
			} else if ("2".equals(card.getVoucherType())) {
				daijinLayout.setVisibility(View.GONE);
				cardTypeIv.setVisibility(View.VISIBLE);
				cardTypeIv.setBackgroundResource(R.drawable.tong_w);
				typeTv.setText("优惠券");
			} else if ("3".equals(card.getVoucherType())) {
				daijinLayout.setVisibility(View.GONE);
				cardTypeIv.setVisibility(View.VISIBLE);
				cardTypeIv.setBackgroundResource(R.drawable.yu_w);
				typeTv.setText("优惠券");
			} else if ("4".equals(card.getVoucherType())) {// 团购卷
				cardTypeIv.setVisibility(View.GONE);
				daijinLayout.setVisibility(View.VISIBLE);
				typeTv.setText("团购券");
				voucherNoTv.setText(card.getVoucherNo());
				// A price of "0" or an empty price hides the refund button entirely.
				if ("0".equals(card.getPrice())
						|| TextUtils.isEmpty(card.getPrice())) {
					refundBtn.setVisibility(View.GONE);
				} else {
					refundBtn.setVisibility(View.VISIBLE);
					// Status 4 shows a processing label and disables clicks; any other status gets
					// a listener bound to this card.
					if ("4".equals(card.getStatus())) {
						refundBtn.setText("退款处理中");
						refundBtn.setClickable(false);
					} else {
						refundBtn.setText("退款");
						refundBtn.setOnClickListener(new UnCarWashRefundListener(this,card));
					}
				}
			}
		}
	}
	/**
	 * Assigned in createView along with the other views.
	 */
	Button refundBtn;
	@Override
	public View createView() {
		itemView = View.inflate(Applications.getContext(), R.layout.item_un_carwash_card, null);
		businessNameTv = (TextView) itemView.findViewById(R.id.businessName_tv);
		projectNameTv = (TextView) itemView.findViewById(R.id.projectName_tv);
		voucherDateTv = (TextView) itemView.findViewById(R.id.voucherDate_tv);
		titleTv = (TextView) itemView.findViewById(R.id.title_tv);
		cardTypeIv = (ImageView) itemView.findViewById(R.id.card_type_iv);
		priceTv=(TextView) itemView.findViewById(R.id.item_carwash_card_tv2);
		typeTv=(TextView) itemView.findViewById(R.id.item_carwash_card_tv3);
		
		daijinLayout=(RelativeLayout) itemView.findViewById(R.id.daijinjuan_lin);
		refundBtn=(Button) itemView.findViewById(R.id.tuijuan);
		voucherNoTv=(TextView) itemView.findViewById(R.id.voucher_ma);
		return itemView;
	}

}
