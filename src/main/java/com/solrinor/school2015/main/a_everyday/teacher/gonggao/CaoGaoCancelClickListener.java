/*
 * Closes whichever dialog it is attached to and does nothing else, so choosing it leaves the
 * drafts and the selected position of GongGaoCaoGaoActivity as they were.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.DialogInterface;

class CaoGaoCancelClickListener
  implements android.content.DialogInterface.OnClickListener
{
  final GongGaoCaoGaoActivity activity;

  CaoGaoCancelClickListener(GongGaoCaoGaoActivity gongGaoCaoGaoActivity)
  {
    activity = gongGaoCaoGaoActivity;
  }

  @Override
  public void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
