package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StudentResultTest {
	@Test
	public void aStudentReadsTheExamResultsAndChartsTheTrend() {
		final StudentResultMainActivity screen = (StudentResultMainActivity) Family.openCell(AppHost.startAs("student2", "123456"), "My scores");
		AppHost.await(() -> screen.resultList.size() == 3);
		View newest = screen.adapter.getView(0, null, screen.listView);
		assertEquals("Midterm 2016", text(newest, R.id.tv_count));
		assertEquals("Grade 8 Class 1", text(newest, R.id.tv_class));
		assertEquals("353分", text(newest, R.id.tv_zf));
		assertEquals("班级中被1人追赶", text(newest, R.id.tv_bjzg));

		newest.findViewById(R.id.checkboxs).performClick();
		screen.findViewById(R.id.tv_fenxi).performClick();
		Family.awaitToast("至少要选择两次考试");
		screen.adapter.getView(1, null, screen.listView).findViewById(R.id.checkboxs).performClick();
		screen.adapter.getView(2, null, screen.listView).findViewById(R.id.checkboxs).performClick();
		screen.findViewById(R.id.tv_fenxi).performClick();
		Activity chart = AppHost.follow(screen, 0);
		assertEquals(ChartActivity.class, chart.getClass());
		// the totals, Chinese+Maths+English, and one chart per subject of the three exams
		assertEquals(6, ((LinearLayout) chart.findViewById(R.id.layout)).getChildCount());
		assertEquals(353, ((ChartActivity) chart).list_fs.get(0)[0], 0.01);
	}

	@Test
	public void aPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		Activity main = AppHost.startAs("student2", "123456");
		List<JSONObject> exams = SchoolServer.list("exam_scores");
		for (int i = 0; i < 8; i++) {
			exams.add(new JSONObject(exams.get(0).toString()).put("ksbh", "C" + i));
		}
		final StudentResultMainActivity screen = (StudentResultMainActivity) Family.openCell(main, "My scores");
		AppHost.await(() -> screen.resultList.size() == 10);
		Family.loadMoreOfflineThenOnline(screen, new ListRefreshListener(screen)::onLoadMore);
		AppHost.await(() -> screen.resultList.size() == 11);
	}
}
