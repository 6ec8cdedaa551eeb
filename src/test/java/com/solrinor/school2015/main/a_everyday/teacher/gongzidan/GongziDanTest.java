package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GongziDanTest {
	/** Draws the pattern (node numbers 1-9, row by row) on the newest gesture grid of the screen. */
	static void draw(Activity screen, String pattern) {
		List<GesturePatternView> grids = Family.find(screen.findViewById(R.id.gesture_container), GesturePatternView.class);
		GesturePatternView grid = grids.get(grids.size() - 1);
		int cell = ScreenSizeHelper.getScreenSize(screen)[0] / 3;
		for (int i = 0; i < pattern.length(); i++) {
			int node = pattern.charAt(i) - '1';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			grid.onTouchEvent(MotionEvent.obtain(0, 0, action, node % 3 * cell + cell / 2, node / 3 * cell + cell / 2, 0));
		}
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// a wrong pattern stays on the grid for a moment
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	static String tip(Activity screen) {
		return ((TextView) screen.findViewById(R.id.text_tip)).getText().toString();
	}

	static String password() {
		return SchoolServer.list("yymm").stream().filter(l -> l.optString("hmcbh").equals("T001")).map(l -> l.optString("password")).findFirst().orElse("");
	}

	/** From the grid, through the gesture lock (a wrong pattern first), to the salary slip. */
	static GongziDanActivity unlock() {
		Activity lock = Family.openCell(AppHost.startAs("teacher1", "123456"), "Salary slip");
		draw(lock, "1235");
		assertEquals("密码错误", tip(lock));
		assertTrue(!lock.isFinishing());
		draw(lock, "14789");
		assertTrue(lock.isFinishing());
		final GongziDanActivity slip = (GongziDanActivity) AppHost.follow(lock, 0);
		AppHost.await(() -> slip.currentMonthButton != null);
		return slip;
	}

	@Test
	public void theSlipOfAMonthShowsBehindTheGesturePassword() {
		final GongziDanActivity slip = unlock();
		assertEquals("2015-11月工资", slip.currentMonthButton.getText().toString());
		assertEquals("2015-10月工资", slip.previousMonthButton.getText().toString());
		slip.previousMonthButton.performClick();
		AppHost.await(() -> "10".equals(slip.monthView.getText().toString()));
		assertEquals(View.VISIBLE, slip.contentView.getVisibility());
		assertEquals("2015", slip.yearView.getText().toString());
		assertEquals("第5名", slip.rankView.getText().toString());
		assertEquals("4610元", slip.netSalaryView.getText().toString());
		slip.currentMonthButton.performClick();
		AppHost.await(() -> "11".equals(slip.monthView.getText().toString()));
		assertEquals("5060元", slip.netSalaryView.getText().toString());
	}

	@Test
	public void aMinuteAfterTheLockoutEachWrongPatternCountsFromFiveAgain() {
		Activity lock = Family.openCell(AppHost.startAs("teacher1", "123456"), "Salary slip");
		for (int i = 0; i < 5; i++) {
			draw(lock, "1235");
		}
		assertEquals("您连续输错5次，请1分钟后再试", tip(lock));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		draw(lock, "1235");
		draw(lock, "1235");
		assertEquals("密码错误", tip(lock));
	}

	@Test
	public void thePasswordIsChangedTurnedOffAndSetAgain() {
		GongziDanActivity slip = unlock();
		slip.findViewById(R.id.mimabaohu).performClick();
		final GongziMimaActivity change = (GongziMimaActivity) AppHost.follow(slip, 0);
		change.findViewById(R.id.changemm).performClick();
		AppHost.await(() -> Family.find(change.gestureContainer, GesturePatternView.class).size() == 2);
		draw(change, "14789");
		draw(change, "1236");
		draw(change, "1236");
		AppHost.await(() -> change.isFinishing());
		assertEquals("1236", password());

		slip.findViewById(R.id.mimabaohu).performClick();
		final GongziMimaActivity settings = (GongziMimaActivity) AppHost.follow(slip, 0);
		settings.findViewById(R.id.mimabh).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> password().isEmpty());
		AppHost.await(() -> !settings.prefs.getBoolean("isOpenMima", true));

		settings.findViewById(R.id.mimabh).performClick();
		draw(settings, "12");
		assertEquals("最少链接4个点, 请重新输入", tip(settings));
		draw(settings, "2589");
		draw(settings, "2589");
		AppHost.await(() -> settings.isFinishing());
		assertEquals("2589", password());
	}
}
