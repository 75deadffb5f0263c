/*
 * Hands an address string to the callback that an AddressGeoListener currently holds, reading that
 * field at run time and doing nothing when it is null.
 */
package com.teldenor.app.favoritecar.drivingrecord;

class AddressRunnable implements Runnable {
	final AddressGeoListener listener;
	final String address;
	
	AddressRunnable(AddressGeoListener listener, String address)
	{
		super();
		this.listener = listener;
		this.address = address;
	}

	@Override
	public void run() {
		TripListAdapter.AddressCallback cb = listener.callback;
		if (cb != null)
			cb.onAddressResult(address);
	}	
}
