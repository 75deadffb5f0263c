/*
 * Lowers the purchase quantity in BuyPayActivity by one, never below 1, and shows the new total
 * price.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

class QuantityMinusListener implements View.OnClickListener {
final BuyPayActivity activity;

	QuantityMinusListener(BuyPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int editNum = Integer.parseInt(activity.editNumText.getText().toString()) ;
		// A quantity of 1 or less is set to 1, so the minimum of 1 is kept.
		if (editNum > 1) {
			editNum--;
		}else{
			editNum = 1;
		}
		activity.editNumText.setText(""+editNum);
		DecimalFormat df = new DecimalFormat("#######0.00");
		// The total is quantity times specialPrice with two decimals, and a whole amount drops
		// ".00": 2 × 12.5 gives "25.00", shown as "25", while 2 × 9.99 stays "19.98".
		String priceString = df.format(editNum * Double.parseDouble(activity.specialPrice));
		if(priceString.endsWith(".00")) {
			priceString = priceString.substring(0, priceString.length()-3);
		}
		activity.priceText.setText(priceString);
		
	}
	
}
