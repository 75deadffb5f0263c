/*
 * Raises the purchase quantity in BuyPayActivity by one, with no upper bound, and shows the new
 * total price.
 */
package com.teldenor.app.favoritecar.activity;

import android.view.View;

import java.text.DecimalFormat;

class QuantityPlusListener implements View.OnClickListener {
final BuyPayActivity activity;

	QuantityPlusListener(BuyPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int editNum = Integer
				.parseInt(activity.editNumText.getText().toString()) + 1;
		activity.editNumText.setText("" + editNum);
		DecimalFormat df = new DecimalFormat("#######0.00");
		// Priced the same way as the minus button: 3 × 12.5 gives "37.50", which is kept as is
		// because only ".00" is trimmed.
		String priceString = df.format(editNum * Double.parseDouble(activity.specialPrice));
		if(priceString.endsWith(".00")) {
			priceString = priceString.substring(0, priceString.length()-3);
		}
		activity.priceText.setText(priceString);
		
	}
	
}
