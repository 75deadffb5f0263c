package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.widget.Calendar;

/**
 * Same as the fond listener: shows the chosen date or a hint.
 */
class BusinessInfoDateListener
  implements Calendar.OnDateSelectedListener
{
  final BusinessInfoActivity activity;

  BusinessInfoDateListener(BusinessInfoActivity paramBusinessInfoActivity)
  {
    this.activity = paramBusinessInfoActivity;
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
