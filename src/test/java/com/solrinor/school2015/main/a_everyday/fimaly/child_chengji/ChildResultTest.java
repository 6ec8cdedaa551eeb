package com.solrinor.school2015.main.a_everyday.fimaly.child_chengji;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.students.cheng_ji.ChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ChildResultTest {
	@Test
	public void aParentReadsEachChildsResultsAndChartsTwoExams() {
		final ChildResultMainActivity screen = (ChildResultMainActivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Child's scores");
		AppHost.await(() -> screen.students.size() == 2);
		assertEquals("Zhang Xiao", screen.rb_another.getText().toString());
		assertEquals("Zhang Yu", screen.rb_self.getText().toString());

		screen.rb_another.performClick();
		AppHost.await(() -> screen.good_list.size() == 3);
		View newest = screen.adapter.getView(0, null, screen.listview);
		assertEquals("Midterm 2016", text(newest, R.id.tv_count));
		assertEquals("353分", text(newest, R.id.tv_zf));
		assertEquals("年级中被3人追赶", text(newest, R.id.tv_njzg));
		assertEquals("班级中被1人追赶", text(newest, R.id.tv_bjzg));
		assertEquals("272分", text(newest, R.id.tv_yswzf));

		newest.findViewById(R.id.checkboxs).performClick();
		screen.analysis.performClick();
		Family.awaitToast("至少要选择两次考试");
		screen.adapter.getView(2, null, screen.listview).findViewById(R.id.checkboxs).performClick();
		screen.analysis.performClick();
		Activity chart = AppHost.follow(screen, 0);
		assertEquals(ChartActivity.class, chart.getClass());
		// totals, Chinese+Maths+English, and one chart per subject of both exams
		assertEquals(6, ((LinearLayout) chart.findViewById(R.id.layout)).getChildCount());

		screen.rb_self.performClick();
		AppHost.await(() -> screen.poor_list.size() == 3);
		assertEquals("258分", text(screen.adapter.getView(0, null, screen.listview), R.id.tv_zf));
		assertEquals("Grade 8 Class 2", text(screen.adapter.getView(0, null, screen.listview), R.id.tv_class));
	}

	@Test
	public void aParentWithNoChildBoundGetsAnEmptyScreen() {
		Activity main = AppHost.startAs("parent1", "123456");
		SchoolServer.list("people").removeIf(p -> "U3001".equals(p.optString("jzyhbh")));
		final ChildResultMainActivity screen = (ChildResultMainActivity) Family.openCell(main, "Child's scores");
		final Dialog loading = ShadowDialog.getLatestDialog();
		AppHost.await(() -> !loading.isShowing());
		assertEquals(0, screen.students.size());
	}
}
