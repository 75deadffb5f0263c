/*
 * Sends the brand picked earlier and the tapped series back to the caller as five intent extras,
 * then closes SelectCarTypeActivity with RESULT_OK.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCarTypeActivity activity;

	CarSeriesItemClickListener(SelectCarTypeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 获取车系
		SelectCarTypeActivity.CarSeriesItem seriesItem = activity.carSeries.get(position);
		// The brand comes from selectedPosition, which CarTypeItemClickListener sets; it starts at
		// -1, so a brand tap must come first or get throws.
		SelectCarTypeActivity.CarTypeItem typeItem = activity.carTypes.get(activity.selectedPosition);

		Intent intent = new Intent();
		intent.putExtra("CarTypeId", typeItem.typeId);
		intent.putExtra("CarTypeName", typeItem.typeName);
		intent.putExtra("CarSeriesId", seriesItem.seriesId);
		intent.putExtra("CarSeriesName", seriesItem.seriesName);
		intent.putExtra("CarSeriesCarModel", seriesItem.carModel);

		activity.setResult(SelectCarTypeActivity.RESULT_OK, intent);
		activity.finish();
	}
}
