package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeInfoActivityTest {
	/** Logs teacher1 in, taps "my info" on the "me" tab and waits for the profile and the provinces. */
	static ChangeInfoActivity open() {
		MainActivity main = (MainActivity) AppHost.startAs("teacher1", "123456");
		main.myInfoFragment.getView().findViewById(R.id.myinfo_btn).performClick();
		final ChangeInfoActivity info = (ChangeInfoActivity) AppHost.follow(main, 0);
		AppHost.await(() -> info.provinceList != null && "Mr Wang".equals(info.nickNameEdit.getText().toString()));
		info.findViewById(R.id.btn_change).performClick();
		return info;
	}

	/** Taps a row of the region list that is showing. */
	static void pick(int row) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_count);
		list.performItemClick(list, row, row);
	}

	@Test
	public void editedProfileAndRegionAreStoredAndShownAgain() {
		final ChangeInfoActivity info = open();
		assertEquals("Beijing", info.provinceView.getText().toString());
		info.nickNameEdit.setText("王老师 & Wang");
		info.numberEdit.setText("13900000009");
		info.emailEdit.setText("li.wang@school.example");
		info.provinceView.performClick();
		pick(1);
		AppHost.await(() -> info.selectingCity && info.pickerDialog.isShowing());
		pick(0);
		info.findViewById(R.id.btn_changeOK).performClick();
		final JSONObject user = SchoolServer.list("users").get(0);
		AppHost.await(() -> "Shanghai".equals(user.optString("shengmc")));
		assertEquals("王老师 & Wang", user.optString("nc"));
		assertEquals("13900000009", user.optString("yhsj"));
		assertEquals("li.wang@school.example", user.optString("yhyx"));
		assertEquals("3101", user.optString("shi"));
		assertEquals("Huangpu", user.optString("shimc"));
		AppHost.await(() -> "Huangpu".equals(info.cityView.getText().toString()) && !info.editLayout.isShown());
	}

	@Test
	public void savingIsRefusedForABadPhoneOrAProvinceWithoutCities() {
		final ChangeInfoActivity info = open();
		info.numberEdit.setText("1390000");
		info.findViewById(R.id.btn_changeOK).performClick();
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		info.numberEdit.setText("13900000009");
		info.provinceView.performClick();
		pick(3);
		AppHost.await(() -> info.selectingCity && info.pickerDialog.isShowing());
		assertEquals("0", info.cityCode);
		info.findViewById(R.id.btn_changeOK).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", SchoolServer.list("users").get(0).optString("yhsj"));
	}
}
