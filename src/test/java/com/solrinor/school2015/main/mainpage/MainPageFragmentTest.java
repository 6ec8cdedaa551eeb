package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.students.ke_biao.Xs_kebiaoActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.GongziDanActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.YanzhengMimaActivity;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.SchoolServer;

/** The work tab: the tiles of the user's role, the modules granted to it, and their badges. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
	ActivityController<MainActivity> main;
	GridView grid;

	@Before
	public void serve() {
		AppHost.serve();
	}

	/** Logs in on the login screen, then opens the main screen as the splash does, on its work tab. */
	void openGridAs(String user, final int tiles) {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText(user);
		((EditText) login.findViewById(R.id.log_pwd)).setText("123456");
		login.findViewById(R.id.btn_log).performClick();
		AppHost.await(() -> login.isFinishing());
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.radioGroup.check(R.id.button_classroom);
		grid = (GridView) main.get().findViewById(R.id.gridview);
		AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == tiles);
	}

	List<String> moduleTitles(int from) {
		List<String> titles = new ArrayList<String>();
		for (int i = from; i < grid.getAdapter().getCount(); i++) {
			titles.add((String) grid.getAdapter().getItem(i));
		}
		return titles;
	}

	/** The badge a tile shows, "" when it shows none. */
	String badge(int position) {
		View tile = grid.getAdapter().getView(position, null, grid);
		return tile.findViewById(R.id.wd_frame).getVisibility() == View.VISIBLE ? ((TextView) tile.findViewById(R.id.tv_wdnum)).getText().toString() : "";
	}

	Intent opened() {
		AppHost.await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
		return shadowOf(main.get()).getNextStartedActivity();
	}

	@Test
	public void teacherSeesTheGrantedModulesWithBadgesAndTheSalarySlipAsksForItsPassword() {
		openGridAs("teacher1", 22);
		// an administrator has five fixed tiles; module 60 has no tile in the app; module 25 is another school's
		assertEquals(Arrays.asList("Check in", "Leave", "Class timetable", "My students", "Scores", "Score analysis", "Fees",
				"Business trips", "Work summaries", "Agent requests", "Contest", "Salary slip", "Materials", "Head office",
				"Clock on and off", "Attendance statistics", "Outsourced lecturer"), moduleTitles(5));
		AppHost.await(() -> badge(1).equals("2"));
		assertEquals(Arrays.asList("1", "2", "1", "", "1"), Arrays.asList(badge(0), badge(1), badge(2), badge(3), badge(4)));

		grid.performItemClick(null, 16, 16);
		Intent lock = opened();
		assertEquals(YanzhengMimaActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals("14789", lock.getStringExtra("password"));

		SchoolServer.list("yymm").clear();
		grid.performItemClick(null, 16, 16);
		assertEquals(GongziDanActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void theSystemNoticeBadgeCountsTheNoticesOfTheUsersOwnSchool() throws Exception {
		SchoolServer.list("xttz").add(new JSONObject().put("id", "X9").put("bt", "Lunch menu").put("nr", "").put("img", "").put("rq", "2015-09-21 09:00").put("xx", "2"));
		openGridAs("teacher3", 8);
		AppHost.await(() -> badge(0).equals("1"));
	}

	@Test
	public void parentsChildTimetableOpensForTheirOnlyChild() {
		openGridAs("parent1", 8);
		assertEquals(Arrays.asList("Child's timetable", "Child's teachers", "Child's scores"), moduleTitles(5));
		grid.performItemClick(null, 5, 5);
		Intent timetable = opened();
		assertEquals(Xs_kebiaoActivity.class.getName(), timetable.getComponent().getClassName());
		assertEquals("S001", timetable.getStringExtra("hmcbh"));
	}

	@Test
	public void studentBadgesFollowTheStoredRecordsWhenTheScreenReturns() throws Exception {
		openGridAs("student1", 8);
		assertEquals(Arrays.asList("My timetable", "My teachers", "My scores"), moduleTitles(5));
		AppHost.await(() -> badge(2).equals("3"));
		assertEquals(Arrays.asList("2", "1", "3", "1", ""), Arrays.asList(badge(0), badge(1), badge(2), badge(3), badge(4)));

		SchoolServer.list("inbox").add(new JSONObject().put("hmcbh", "S001").put("lx", "zuoye").put("id", "H4").put("yd", "0"));
		main.pause().resume();
		AppHost.await(() -> badge(2).equals("4"));
	}

	@Test
	public void aVisitorHasNoTiles() {
		openGridAs("visitor1", 0);
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.noview).getVisibility());
	}
}
