/*
 * Builds a confirmation dialog from a fixed layout with a title, a checkbox, and sure and cancel
 * buttons. The Builder collects the title, checkbox state and click listeners. create then
 * inflates the layout and wires the views to small listener classes that read the listeners back
 * from the builder when clicked. Checking the box, either from code through setTipChecked or by
 * the user through TipCheckListener, stores "1" or "0" under "tip_msg" in the "user" preferences.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;

public class CommonDialog extends Dialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private boolean checked;
		/**
		 * Package-visible so the button listener classes can read them. They are read at click
		 * time, not copied at create.
		 */
		OnClickListener positiveListener;
		OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			View layout = inflater.inflate(
					R.layout.common_dialog_layout, null);
			// The checkbox gets its initial state before its change listener is attached, so
			// building the dialog never writes the preference.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((CheckBox) layout.findViewById(R.id.checkbox)).setChecked(checked);
			((CheckBox) layout.findViewById(R.id.checkbox))
					.setOnCheckedChangeListener(new TipCheckListener(this));

			// A button whose listener is null gets no click handler. Neither handler dismisses the
			// dialog; that is left to the caller's listener.
			if (positiveListener != null) {
				layout.findViewById(R.id.sure).setOnClickListener(
						new CommonDialogPositiveListener(this, dialog));
			}
			if (negativeListener != null) {
				layout.findViewById(R.id.cancel).setOnClickListener(
						new CommonDialogNegativeListener(this, dialog));
			}

			dialog.setContentView(layout);

			return dialog;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		/**
		 * Writes the preference at once, even before create is called. It uses the same key and
		 * values as TipCheckListener.
		 */
		public void setTipChecked(boolean checked) {
			this.checked = checked;
			PreferenceStore p = new PreferenceStore(Applications.getInstance(), "user");
			p.put("tip_msg", checked ? "1" : "0");
		}

	}
}
