package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.widget.Calendar;

/**
 * Shows the chosen date as a toast, or a hint when the date cannot be picked.
 */
class BusinessFondDateListener
  implements Calendar.OnDateSelectedListener
{
  final BusinessFondInfoActivity activity;

  BusinessFondDateListener(BusinessFondInfoActivity paramBusinessFondInfoActivity)
  {
    this.activity = paramBusinessFondInfoActivity;
  }

  @Override
  public void onDateSelected(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean, int paramInt4, int paramInt5)
  {
    // a disabled date only gets a hint
    if (paramBoolean)
      Toast.makeText(this.activity, "该日期不能选哦", 1).show();
    else
      Toast.makeText(this.activity, paramInt1 + "年" + paramInt2 + "月" + paramInt3 + "日", 1).show();
  }
}
