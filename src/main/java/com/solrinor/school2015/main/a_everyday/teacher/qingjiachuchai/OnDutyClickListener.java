/*
 * When a dialog button is clicked, shows the loading dialog and posts a request with dklx set to 1
 * plus the activity's coordinates, network type and address, with the reply going to the
 * activity's handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class OnDutyClickListener implements DialogInterface.OnClickListener {

	final qingjiachuchaiLocationActivity activity;

	OnDutyClickListener(qingjiachuchaiLocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so whatever button triggers this sends the request.
		LoadingDialogHelper.showDialog(activity);
		// Apart from dklx, this URL matches the one in OffDutyClickListener; all spaces are
		// removed, including any inside the address.
		String urlfin = (activity.getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=" + "HlxyAddYhDakaMsg" + "&&" + "dklx" + "=" + 1 + "&" + "dkjd" + "="
		        + activity.latitude + "&" + "dkwd" + "=" + activity.longitude + "&" + "wllx" + "=" + activity.networkType + "&" + "dlwz" + "=" + activity.address
		        + "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType()).replace(" ", "").toString();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, urlfin, "HlxyaddDaka", activity.handler).start();
	}
}
