/*
 * Forwards a click on the dialog's negative button to the builder's negativeButtonListener, read
 * at click time, passing the dialog and DialogInterface.BUTTON_NEGATIVE.
 */
package com.teldenor.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
   final CustomDialog.Builder builder;

   final CustomDialog dialog;

   NegativeButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      builder.negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
   }
}
