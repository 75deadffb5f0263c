/*
 * A builder-style dialog on a custom layout. The constructor shows the dialog straight away and
 * wires both buttons to PositiveClickListener and NegativeClickListener. The setters then fill in
 * the title, message and button labels and store the callbacks those listeners forward to. Each
 * setter returns this so calls can be chained.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

public class CustomDialog {
    private TextView titleView;
    private TextView messageView;
   
    /**
     * Package-visible so the click listeners can pass it to callbacks or dismiss it.
     */
    Dialog dialog;
   
    /**
     * These are created during field initialisation, before the constructor body, so they exist
     * when the buttons are wired.
     */
    private View.OnClickListener okClickListener = new PositiveClickListener(this);
    private View.OnClickListener cancelClickListener = new NegativeClickListener(this);
   
    private LinearLayout contentView;
    private LinearLayout buttonLayout;
    /**
     * When set, the matching button calls this instead of dismissing, so the callback must close
     * the dialog itself.
     */
    DialogInterface.OnClickListener okListener;
    DialogInterface.OnClickListener cancelListener;

    
    public CustomDialog(Activity activity){
	   dialog = new Dialog(activity, R.style.Translucent_NoTitle);
	   dialog.setContentView(R.layout.custom_dialog);
	   // show() runs before the findViewById calls, so the window's content view is in place when
	   // the views are looked up.
	   dialog.show();
	   Window window = dialog.getWindow();
	   titleView = (TextView)window.findViewById(R.id.id_custom_dialog_title);
	   contentView = (LinearLayout)window.findViewById(R.id.id_custom_content_view);
	   messageView = (TextView)window.findViewById(R.id.id_custom_dialog_message);
	   buttonLayout = (LinearLayout)window.findViewById(R.id.id_custom_dialog_buttonLayout);
	   // Both buttons are wired whether or not a label setter is ever called; without a callback a
	   // click just dismisses.
	   View button = buttonLayout.findViewById(R.id.id_custom_dialog_button_cancel);
	   button.setOnClickListener(cancelClickListener);
	   button = buttonLayout.findViewById(R.id.id_custom_dialog_button_ok);
	   button.setOnClickListener(okClickListener);
	   
     }
       
       
    public CustomDialog setTitle(String str){
	  titleView.setText(str);
	  return this;
    }
    
    /**
     * Besides setting the text, forces the message view visible.
     */
    public CustomDialog setMessage(String str){
	  messageView.setText(str);
	  messageView.setVisibility(View.VISIBLE);
	  return this;
     }
    
    /**
     * Makes the button row visible, stops outside touches from closing the dialog, labels the OK
     * button and stores the callback. A null callback falls back to dismiss.
     */
    public CustomDialog setOkButton(String text ,	
		    android.content.DialogInterface.OnClickListener listener){
	  dialog.setCanceledOnTouchOutside(false);
	  buttonLayout.setVisibility(View.VISIBLE);
	  TextView textView = (TextView)buttonLayout.findViewById(R.id.id_custom_dialog_button_ok_text);
	  textView.setText(text);
	  okListener = listener;
	  return this;
		
     }
    
    /**
     * Same as setOkButton, but for the cancel button and cancelListener.
     */
    public CustomDialog setCancelButton(String text ,	
		    android.content.DialogInterface.OnClickListener listener){
	  dialog.setCanceledOnTouchOutside(false);
	  buttonLayout.setVisibility(View.VISIBLE);
	  TextView textView = (TextView)buttonLayout.findViewById(R.id.id_custom_dialog_button_cancel_text);
	  textView.setText(text);
	  cancelListener = listener;
	  return this;
		
     }
    
   public void dismiss(){
       dialog.dismiss();
   }
   
   
   
}
