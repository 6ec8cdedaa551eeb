package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class VisitorResultTest {
	/** Logs in as visitor1 and opens the home tab's tile of one's own results. */
	static VisitorSeeStudentResultAcitvity open() {
		Activity main = AppHost.startAs("visitor1", "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.ls_zhujiao).performClick();
		final VisitorSeeStudentResultAcitvity list = (VisitorSeeStudentResultAcitvity) AppHost.follow(main, 0);
		AppHost.await(() -> list.resultList.size() == 3);
		return list;
	}

	/** Picks the subject at the index of the subject dialog of the row. */
	static void pickSubject(AddResultActivit form, int row, int index) {
		((TextView) form.itemViews.get(row).get("tv_subjects")).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
		grid.performItemClick(null, index, index);
	}

	static JSONObject stored(String ksmc) {
		return SchoolServer.first("v3ks", "ksmc", ksmc);
	}

	@Test
	public void aVisitorRecordsAnExam() {
		final VisitorSeeStudentResultAcitvity list = open();
		View newest = list.resultListViewAdapter.getView(0, null, list.resultListView);
		assertEquals("March test", text(newest, R.id.tv_name));
		assertEquals("总分:276", text(newest, R.id.tv_zf));

		list.findViewById(R.id.bt_xinzeng).performClick();
		AddResultActivit form = (AddResultActivit) AppHost.follow(list, 0);
		form.findViewById(R.id.tv_commit).performClick();
		Family.awaitToast("请输入考试名称");
		form.nameEdit.setText("April");
		form.findViewById(R.id.rb_type3).performClick();
		form.findViewById(R.id.add_subjects).performClick();
		form.findViewById(R.id.add_subjects).performClick();
		pickSubject(form, 0, 0);
		pickSubject(form, 1, 0);
		Family.awaitToast("Chinese已经添加了");
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv)).performItemClick(null, 3, 3);
		((TextView) form.itemViews.get(0).get("et_score")).setText("0");
		((TextView) form.itemViews.get(1).get("et_score")).setText("95.5");
		form.findViewById(R.id.tv_commit).performClick();
		AppHost.await(() -> list.resultList.size() == 4);
		newest = list.resultListViewAdapter.getView(0, null, list.resultListView);
		assertEquals("April", text(newest, R.id.tv_name));
		assertEquals("总分:95.5", text(newest, R.id.tv_zf));
		assertEquals("语数外总分:0", text(newest, R.id.tv_yswzf));
		assertEquals("4", stored("April").optString("kslx"));
		assertEquals("[{\"dmmc\":\"1\",\"cj\":\"0\"},{\"dmmc\":\"4\",\"cj\":\"95.5\"}]", stored("April").optJSONArray("kclist").toString());
	}

	@Test
	public void aVisitorEditsAndDeletesAnExamAndChartsTwo() {
		final VisitorSeeStudentResultAcitvity list = open();
		list.resultListView.performItemClick(null, 1, 1);
		AddResultActivit form = (AddResultActivit) AppHost.follow(list, 0);
		assertEquals("Final", form.nameEdit.getText().toString());
		((TextView) form.itemViews.get(3).get("et_score")).setText("73");
		form.findViewById(R.id.tv_commit).performClick();
		AppHost.await(() -> "345".equals(list.resultList.get(1).get("zf")));
		assertEquals("73", stored("Final").optJSONArray("kclist").optJSONObject(3).optString("cj"));

		list.resultListViewAdapter.getView(0, null, list.resultListView).findViewById(R.id.iv_close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> list.resultList.size() == 2);
		assertNull(stored("March test"));

		list.resultListViewAdapter.getView(0, null, list.resultListView).findViewById(R.id.checkbox).performClick();
		list.analyze.performClick();
		Family.awaitToast("至少要选择两次考试分析");
		list.resultListViewAdapter.getView(1, null, list.resultListView).findViewById(R.id.checkbox).performClick();
		list.analyze.performClick();
		VisitorChartActivity chart = (VisitorChartActivity) AppHost.follow(list, 0);
		// the totals, Chinese+Maths+English, and one chart per subject of both exams
		assertEquals(6, chart.layout.getChildCount());
		assertEquals(345, chart.list_fs.get(0)[0], 0.01);
	}
}
