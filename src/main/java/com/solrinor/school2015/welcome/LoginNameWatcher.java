package com.solrinor.school2015.welcome;

import android.text.Editable;
import android.text.TextWatcher;

class LoginNameWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginNameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 用户名改了，清空密码
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.pwdInput.setText("");
	}
}
