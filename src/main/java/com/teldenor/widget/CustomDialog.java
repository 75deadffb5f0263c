/*
 * Builds a themed dialog whose title, message and up to two buttons come from one inflated layout.
 * The Builder's setters store values and return the builder for chaining, and create() inflates
 * the layout, fills it from those values and returns a new CustomDialog on each call. Button
 * clicks go to PositiveButtonListener and NegativeButtonListener, which read the listener fields
 * from the builder at click time and pass the dialog with BUTTON_POSITIVE or BUTTON_NEGATIVE;
 * neither of them dismisses the dialog.
 */
package com.teldenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

	/**
	 * The theme is a style resource id handed to Dialog; create() always passes R.style.Dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		/**
		 * This field and the one below are package-private so the click listener classes in this
		 * package can read them when a button is pressed.
		 */
		DialogInterface.OnClickListener positiveButtonListener;
		DialogInterface.OnClickListener negativeButtonListener;
		private String title;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * A null text hides this button in create(); a text with a null listener shows the button
		 * but attaches no click handler.
		 */
		public Builder setNegativeButton(String negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			negativeButtonListener = listener;
			return Builder.this;
		}

		/**
		 * When both a message and contentView are set, only the message is used; contentView
		 * replaces the children of the content area only when message is null.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				if (positiveButtonListener != null) {
					layout.findViewById(R.id.positiveButton)
							.setOnClickListener(new PositiveButtonListener(Builder.this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonListener != null) {
					layout.findViewById(R.id.negativeButton)
							.setOnClickListener(new NegativeButtonListener(
									Builder.this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content))
						.addView(
								contentView,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			positiveButtonListener = listener;
			return this;
		}
	}
}
