/*
 * A long press on a saved address builds a confirm dialog. Its OK button asks the shipping address
 * screen to delete that AddressInfo, and its cancel button only dismisses.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.favoritecar.bean.AddressInfo;

/** Long-press on an address row: asks to confirm, then deletes that address. */
class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
	final ShippingAddressActivity activity;

	AddressLongClickListener(ShippingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The list adapter must hold AddressInfo items, or this cast fails.
		final AddressInfo address = (AddressInfo) parent.getItemAtPosition(position);
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setTitle("确定删除");
		// The area and street are joined with no separator. A null field is printed as the text
		// "null" by string concatenation.
		dialog.setMessage("确定要删除地址 " + address.getQuyu() + address.getAddress() + " 吗？");
		dialog.setOkButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The address is final and captured at long-press time, so the delete targets that
				// row even if the list changes before OK is tapped.
				activity.deleteAddress(address);
				d.dismiss();
			}
		});
		dialog.setCancelButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		});
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
