/*
 * Validates the old, new and confirm password fields of the info fragment and, when all checks
 * pass, sends a password change request on an HTTP thread whose reply goes to the fragment's
 * passwordHandler. The checks run in order and stop at the first failure, each showing its own
 * toast and sending nothing.
 */
package com.solrinor.school2015.main.mainpage;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.ZhuceActivity;

class ChangePasswordListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	ChangePasswordListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		System.out.println(fragment.oldPwdField+"---"+fragment.newPwdField+"---"+fragment.confirmPwdField);
		// Any blank field fails first, so the equality checks below never compare empty strings.
		if ("".equals(fragment.oldPwdField.getText().toString())
				|| "".equals(fragment.newPwdField.getText().toString())
				|| "".equals(fragment.confirmPwdField.getText().toString())) {
			Toast.makeText(MyInfoFragment.context, "输入不能为空！",
					Toast.LENGTH_SHORT).show();
		} else if (fragment.oldPwdField.getText().toString().equals(fragment.newPwdField
				.getText().toString())) {
			// 新旧密码相同
			Toast.makeText(MyInfoFragment.context,
					"新旧密码不能相同！请重新输入", Toast.LENGTH_SHORT)
					.show();

		} else if (!fragment.newPwdField.getText().toString().equals(
				fragment.confirmPwdField.getText().toString())) {
			Toast.makeText(MyInfoFragment.context, "两次输入的新密码不相同！",
					Toast.LENGTH_SHORT).show();
		} else if (!ZhuceActivity.isValidPassword(fragment.newPwdField
				.getText().toString())) {
			Toast.makeText(MyInfoFragment.context, R.string.zhuce_pwd,
					Toast.LENGTH_SHORT).show();
		} else {
			
			// Identity 0 fills hlxyTj with the user number; any other identity uses the roster id.
			if (fragment.identity == 0) {
				fragment.hlxyTj =AppSession.getInstance().getUserNumber();
			} else {
				fragment.hlxyTj = AppSession.getInstance().getRosterId();
			}
			// The loading dialog is shown before the request thread starts, so the reply handler
			// is the place where it gets closed.
			LoadingDialogHelper.showDialog(MyInfoFragment.context);
			// Both passwords go through Uri.encode, so a space inside a password becomes %20 and
			// survives the space stripping below; for example a new password of a b is sent as
			// a%20b.
			String url = fragment.getResources().getString(R.string.http_ip)
					+ ""+AppSession.getInstance().getUserNumber() +""+fragment.identity
					+ ""+Uri.encode(fragment.newPwdField.getText().toString())+""+Uri.encode(fragment.oldPwdField.getText().toString())+""+fragment.hlxyTj+""+AppSession.getInstance().getUserType();
			url = url.toString().replace(" ", "");
			HttpRequestThread thread = new HttpRequestThread(null,
					MyInfoFragment.context, url, "HlxyXgYhmm", fragment.passwordHandler);
			thread.start();
		}
	}
}
