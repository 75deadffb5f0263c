/*
 * Handles a tap on a brand row: clears the old row's highlight, highlights the new one, records
 * its index, requests that brand's series and shows the series list.
 */
package com.teldenor.app.favoritecar;

import android.view.View;
import android.widget.AdapterView;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCarTypeActivity activity;

	CarTypeItemClickListener(SelectCarTypeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SelectCarTypeActivity.CarTypeItem typeItem = activity.carTypes.get(position);

		// -1 means no row was highlighted yet; a null prevView is skipped, and
		// CarTypeAdapter.getView also repaints backgrounds from selectedPosition whenever a row is
		// bound.
		if (activity.selectedPosition >= 0)
		{
			View prevView = activity.carTypeList.getChildAtPosition(activity.selectedPosition);
			if (prevView != null)
				prevView.setBackgroundDrawable(prevView
						.getContext()
						.getResources()
						.getDrawable(R.drawable.actionbar_transparent_bg_state));
		}

		// Set before the series request so CarSeriesItemClickListener finds this brand at this
		// index.
		activity.selectedPosition = position;
		view.setBackgroundColor(activity.getResources().getColor(
				R.color.item_selected_background_car_type));
		activity.loadCarSeries(typeItem.typeId); // 加载车系

		activity.carSeriesList.setVisibility(View.VISIBLE);
	}
}
