/*
 * Builds a dialog that shows one image from a URL, with a sure button. The Builder keeps the URL
 * and two click listeners. create inflates the layout and has the application-wide Universal Image
 * Loader load the URL into the image view. Forwarding listeners are attached only for the
 * listeners that were set.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;

public class ImageDialog extends Dialog {
	
	public ImageDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
		private Context context;
		/**
		 * Read only in create, so it must be set before create is called.
		 */
		private String imageUrl; 
		private ImageLoader imageLoader;
		
		OnClickListener imageClickListener;
		OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setImageClickListener(OnClickListener listener) {
			this.imageClickListener = listener;
			return this;
		}

		public ImageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ImageDialog dialog = new ImageDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(
					R.layout.common_image_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Each create overwrites this field with the application's shared loader.
			imageLoader = Applications.getInstance().getImageLoader();
			imageLoader.displayImage(imageUrl, (ImageView) layout.findViewById(R.id.image));
			
			if (positiveListener != null) {
				layout.findViewById(R.id.sure).setOnClickListener(
						new ImageDialogPositiveListener(this, dialog));
			}
			// Image clicks also report BUTTON_POSITIVE, so a listener used for both the image and
			// the sure button cannot tell them apart by the which code.
			if (imageClickListener != null) {
				layout.findViewById(R.id.image).setOnClickListener(
						new ImageDialogImageListener(this, dialog));
			}

			dialog.setContentView(layout);

			return dialog;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public Builder setPositiveButton(OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		
	}
}
