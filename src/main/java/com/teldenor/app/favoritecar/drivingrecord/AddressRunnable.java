package com.teldenor.app.favoritecar.drivingrecord;

/**
 * Delivers a geocoded address to the listener's callback; nothing is done when the callback is
 * null.
 */
class AddressRunnable implements Runnable {
	final AddressGeoListener listener;
	final String address;
	
	AddressRunnable(AddressGeoListener l, String address)
	{
		super();
		listener = l;
		this.address = address;
	}

	@Override
	public void run() {
		TripListAdapter.AddressCallback cb = listener.callback;
		if (cb != null)
			cb.onAddressResult(address);
	}	
}
