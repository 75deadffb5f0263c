/*
 * Persists each user toggle of the dialog checkbox as "1" or "0" under "tip_msg" in the "user"
 * preferences. This is the same entry that setTipChecked writes.
 */
package app.ui;

import android.widget.CompoundButton;

import com.teldenor.app.common.Applications;

class TipCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CommonDialog.Builder builder;

	TipCheckListener(CommonDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceStore p = new PreferenceStore(Applications.getInstance(), "user");
		p.put("tip_msg", isChecked ? "1" : "0");
	}
}
