package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen oil type to the caller as extras; the finish handler then closes the screen.
 */
class OilTypeItemClickListener implements AdapterView.OnItemClickListener {

	final SelcectOilTypeActivity activity;

	OilTypeItemClickListener(SelcectOilTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes oilTypes, so the list must be in the adapter's row order.
		SelcectOilTypeActivity.OilTypeItem item = activity.oilTypes.get(position);
		Intent intent = new Intent();
		intent.putExtra("OilTypeId", item.oilTypeId);
		intent.putExtra("OilTypeName", item.oilTypeName);
		// The result is set before the finish message is sent, so the caller receives it.
		activity.setResult(SelcectOilTypeActivity.RESULT_OK, intent);
		activity.handler.sendEmptyMessage(1);
	}
}
