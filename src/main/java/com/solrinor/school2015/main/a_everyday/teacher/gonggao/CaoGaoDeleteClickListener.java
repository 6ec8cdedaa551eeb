/*
 * Dialog button handler that asks the server to delete one draft notice. The request runs in a
 * JsonResponseParser, and its reply goes to GongGaoCaoGaoActivity's static messageHandler, so this
 * class never changes the draft list itself.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;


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
    String baseUrl = activity.getResources().getString(R.string.http_ip);
    // selectedPosition must be a valid index into drafts when the button is pressed;
    // CaoGaoItemClickListener sets it just before it calls showDeleteConfirm.
    String noticeQuery = new StringBuilder().append(activity.drafts.get(activity.selectedPosition).getNoticeId()).append("&hlxytj=").append(AppSession.getInstance().getRosterId()).append("&hlxylx=").append(AppSession.getInstance().getUserType()).toString();
    // The draft's id goes in as ggbh, followed by the session roster id and user type. The reply
    // reaches messageHandler tagged shanchugonggaocuogao.
    String url = new StringBuilder().append(baseUrl).append("JstzggServlet.hlxy?method=HlxydeleteCgtzgg&ggbh=").append(noticeQuery).toString();
    // Removes every space in the URL, including any inside the ids or the user type.
    url = url.replace(" ", "");
    (new JsonResponseParser(activity.connectivityManager, activity, url, "shanchugonggaocuogao", GongGaoCaoGaoActivity.messageHandler)).start();
  }
}
