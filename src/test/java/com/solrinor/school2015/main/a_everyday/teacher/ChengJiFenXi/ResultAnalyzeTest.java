package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.students.cheng_ji.ChartActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ResultAnalyzeTest {
	static ResultAnalyzeMainActivity open() {
		return (ResultAnalyzeMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Score analysis");
	}

	@Test
	public void classesOfAnExamAreComparedCourseByCourseInLineCharts() {
		ResultAnalyzeMainActivity screen = open();
		final ClassListFragment exams = (ClassListFragment) screen.fragments.get(0);
		AppHost.await(() -> Family.rows(exams.listView) == 2);
		assertEquals("Final 2015", Family.rowText(exams.listView, 0, R.id.tv_title));
		assertEquals("2016-01-18—2016-01-18", Family.rowText(exams.listView, 0, R.id.tv_date));
		Family.tapRow(exams.listView, 0);
		final ClassItemAcitivty classes = (ClassItemAcitivty) AppHost.follow(screen, 0);
		AppHost.await(() -> Family.rows(classes.listView) == 2);
		assertEquals("总共11人", Family.rowText(classes.listView, 0, R.id.tv_count));
		// the grid: a header row, then per course its name, average and counts of 80-100, 60-80 and below 60
		assertEquals(Arrays.asList("", "平均分", "80-100", "60-80", "60分以下", "Chinese", "79.2", "5", "6", "0"), ((java.util.List<?>) classes.items.get(0).get("kclist")).subList(0, 10));

		Family.tapRow(classes.listView, 0);
		classes.findViewById(R.id.tv_fenxi).performClick();
		Family.awaitToast("至少要选择两个班级");
		Family.tapRow(classes.listView, 1);
		classes.findViewById(R.id.tv_fenxi).performClick();
		final LineChartActivity charts = (LineChartActivity) AppHost.follow(classes, 0);
		AppHost.await(() -> ((LinearLayout) charts.findViewById(R.id.layout)).getChildCount() == 3);
		assertEquals(Arrays.asList("各班Chinese平均分折线图", "各班Mathematics平均分折线图", "各班English平均分折线图"), charts.titles);
		assertEquals(Arrays.asList("Grade 7 Class 1", "Grade 7 Class 2"), charts.xLabelsList.get(1));
		assertArrayEquals(new double[] {81.6, 76}, charts.allValueXList.get(1), 0.001);
	}

	/** The students tab, its first class tapped: the name search that opens. */
	static StudentNameListItemActivity searchInFirstClass() {
		ResultAnalyzeMainActivity screen = open();
		screen.studentsRadio.performClick();
		final StudentListFragment classes = (StudentListFragment) screen.fragments.get(1);
		AppHost.await(() -> Family.rows(classes.listView) == 2);
		Family.tapRow(classes.listView, 0);
		final StudentNameListItemActivity names = (StudentNameListItemActivity) AppHost.follow(screen, 0);
		return names;
	}

	@Test
	public void aStudentFoundByNameHasExamsThatChartTwoAtATime() {
		final StudentNameListItemActivity names = searchInFirstClass();
		names.inputEdt.setText("Nobody");
		names.searchBtn.performClick();
		AppHost.await(() -> !names.IsHasNext);
		assertEquals(0, Family.rows(names.mLv));
		names.inputEdt.setText("Li");
		names.searchBtn.performClick();
		AppHost.await(() -> Family.rows(names.mLv) == 3);
		assertEquals("姓名：He Lin", Family.rowText(names.mLv, 1, R.id.tv_xm));
		assertEquals("性别：女", Family.rowText(names.mLv, 1, R.id.tv_xb));
		Family.tapRow(names.mLv, 0);

		final StudentListItemActivity exams = (StudentListItemActivity) AppHost.follow(names, 0);
		AppHost.await(() -> Family.rows(exams.listView) == 2);
		assertEquals("Final 2015", Family.rowText(exams.listView, 0, R.id.tv_count));
		assertEquals("269分", Family.rowText(exams.listView, 0, R.id.tv_zf));
		assertEquals("年级中被10人追赶", Family.rowText(exams.listView, 0, R.id.tv_njzg));
		assertEquals("班级中被8人追赶", Family.rowText(exams.listView, 0, R.id.tv_bjzg));
		exams.adapter.getView(0, null, exams.listView).findViewById(R.id.checkboxs).performClick();
		exams.findViewById(R.id.tv_fenxi).performClick();
		Family.awaitToast("至少要选择两次考试");
		exams.adapter.getView(1, null, exams.listView).findViewById(R.id.checkboxs).performClick();
		exams.findViewById(R.id.tv_fenxi).performClick();
		ChartActivity chart = (ChartActivity) AppHost.follow(exams, 0);
		// totals, Chinese+Maths+English, and one chart per course
		assertEquals(5, ((LinearLayout) chart.findViewById(R.id.layout)).getChildCount());
	}

	@Test
	public void aSearchThatFindsNobodyAfterOneThatFoundSomeShowsTheEmptyState() {
		final StudentNameListItemActivity names = searchInFirstClass();
		names.inputEdt.setText("Li");
		names.searchBtn.performClick();
		AppHost.await(() -> Family.rows(names.mLv) == 3);
		names.inputEdt.setText("Nobody");
		names.searchBtn.performClick();
		AppHost.await(() -> !names.IsHasNext);
		// the list's own header and the empty-state header
		assertEquals(2, names.mLv.getHeaderViewsCount());
	}

	@Test
	public void anExamPageThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		final StudentNameListItemActivity names = searchInFirstClass();
		names.inputEdt.setText("Li");
		names.searchBtn.performClick();
		AppHost.await(() -> Family.rows(names.mLv) == 3);
		List<JSONObject> scores = SchoolServer.list("exam_scores");
		for (int i = 0; i < 9; i++) {
			scores.add(new JSONObject(scores.get(0).toString()).put("ksbh", "C" + i).put("hmcbh", names.students.get(0).getString("hmcbh")));
		}
		Family.tapRow(names.mLv, 0);
		final StudentListItemActivity exams = (StudentListItemActivity) AppHost.follow(names, 0);
		AppHost.await(() -> exams.items.size() == 10);
		Family.loadMoreOfflineThenOnline(exams, new StudentResultScrollListener(exams)::onLoadMore);
		AppHost.await(() -> exams.items.size() == 11);
	}
}
