/*
 * Builds a themed dialog from a fixed layout. The Builder's chained setters collect the title,
 * message, button texts and callbacks, then create() inflates the layout, fills it in and returns
 * a new CustomDialog. Button clicks go through PositiveButtonListener and NegativeButtonListener,
 * which read the Builder's listener fields and pass the dialog with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. create() does not show the dialog, and the button wrappers do not dismiss it,
 * so the caller shows it and the callbacks decide whether to close it.
 */
package com.teldenor.app.favoritecar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {
	

	/**
	 * The theme goes straight to Dialog; create() always passes R.style.Dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText, negativeText;
        /**
         * Package-private so the button wrapper classes can call them on click. If left null, the
         * matching button still shows its text but create() attaches no click handler.
         */
        DialogInterface.OnClickListener positiveListener, negativeListener;
        private View customView;


		public Builder(Context context) {
            this.context = context;
        }
        
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * A null text hides the button in create() even when a listener is given. A text with a
         * null listener shows the button but leaves it without a handler from here.
         */
        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }



        /**
         * Each call inflates a new layout and makes a new dialog, so one Builder can produce
         * several dialogs that share its listeners. A non-null message wins over customView.
         * customView replaces the content container's children only when message is null.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            //设置确定按钮
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new PositiveButtonListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            //设置取消按钮
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new NegativeButtonListener(this, dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
            	layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(customView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }


	}
}
