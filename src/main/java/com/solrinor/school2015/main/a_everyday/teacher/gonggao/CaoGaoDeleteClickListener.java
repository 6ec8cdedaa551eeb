package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

class CaoGaoDeleteClickListener
  implements android.content.DialogInterface.OnClickListener
{
  final GongGaoCaoGaoActivity activity;

  CaoGaoDeleteClickListener(GongGaoCaoGaoActivity gongGaoCaoGaoActivity)
  {
    activity = gongGaoCaoGaoActivity;
  }

  @Override
  public void onClick(DialogInterface dialoginterface, int i)
  {
    StringBuilder stringbuilder = new StringBuilder();
    String s = activity.getResources().getString(R.string.http_ip);
    StringBuilder stringbuilder1 = new StringBuilder();
    ArrayList arraylist = activity.drafts;
    // selectedPosition must be a valid index into drafts. CaoGaoItemClickListener sets it before
    // the confirm dialog is shown.
    int j = activity.selectedPosition;
    String s1 = stringbuilder1.append(((NoticeItem)arraylist.get(j)).getNoticeId()).append("&hlxytj=").append(AppSession.getInstance().getSubject()).append("&hlxylx=").append(AppSession.getInstance().getGrade()).toString();
    // The draft's id goes in as ggbh, followed by the session subject and grade. The reply reaches
    // messageHandler tagged shanchugonggaocuogao.
    String s2 = stringbuilder.append(s).append("JstzggServlet.hlxy?method=HlxydeleteCgtzgg&ggbh=").append(s1).toString();
    s2 = s2.replace(" ", "");
    (new JsonResponseParser(activity.connectivityManager, activity, s2, "shanchugonggaocuogao", GongGaoCaoGaoActivity.messageHandler)).start();
  }
}
