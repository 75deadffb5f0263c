package com.teldenor.app.favoritecar.drivingrecord;

/**
 * Writes a reverse-geocoded address into the start position label of a trip row.
 */
class TripAddressBinder implements TripListAdapter.AddressCallback {
	final TripListAdapter adapter;
	final TripListAdapter.TripViewHolder holder;
	TripAddressBinder(TripListAdapter paramTripListAdapter, TripListAdapter.TripViewHolder paramTripViewHolder)
	{
		super();
		adapter = paramTripListAdapter;
		holder = paramTripViewHolder;
	}
	@Override
	public void onAddressResult(String address) {
		// If the row was recycled meanwhile, the address lands in whatever trip now uses that
		// holder.
		holder.startPositionView.setText(address);
	}
}
