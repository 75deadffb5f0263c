package com.teldenor.app.favoritecar.drivingrecord;

/**
 * Writes a reverse-geocoded address into the start position label of a trip row.
 */
class TripAddressBinder implements TripListAdapter.AddressCallback {
	final TripListAdapter adapter;
	final TripListAdapter.TripViewHolder holder;
	TripAddressBinder(TripListAdapter adapter, TripListAdapter.TripViewHolder holder)
	{
		super();
		this.adapter = adapter;
		this.holder = holder;
		holder.startPositionView.setTag(this);
	}
	@Override
	public void onAddressResult(String address) {
		// If the row was recycled meanwhile, a newer binder owns the label and this late address
		// is dropped.
		if (holder.startPositionView.getTag() == this) {
			holder.startPositionView.setText(address);
		}
	}
}
