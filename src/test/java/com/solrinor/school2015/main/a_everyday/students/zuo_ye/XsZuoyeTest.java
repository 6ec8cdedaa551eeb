package com.solrinor.school2015.main.a_everyday.students.zuo_ye;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.students.gong_gao.TongzhiTest;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.ZuoYeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XsZuoyeTest {
	@Test
	public void aStudentReadsHomeworkNoticesAndOpensOneFromAPush() {
		final Xs_TongzhizuoyeActivity screen = (Xs_TongzhizuoyeActivity) Family.openCell(AppHost.startAs("student2", "123456"), "Homework");
		assertEquals("作业通知", ((TextView) screen.findViewById(R.id.textview)).getText().toString());
		ListView unread = TongzhiTest.tab(screen, 0, 2);
		assertEquals("Maths: exercise 3.2", Family.rowText(unread, 0, R.id.title));
		assertEquals("Science: plant diary", Family.rowText(TongzhiTest.tab(screen, 1, 1), 0, R.id.title));
		Family.tapRow(unread, 1);
		final Activity detail = AppHost.follow(screen, 0);
		assertEquals(ZuoYeDetailsActivity.class, detail.getClass());
		AppHost.await(() -> AppHost.texts(detail).contains("Read chapter 4 and write five sentences."));
		assertEquals("1", TongzhiTest.copy("zuoye", "H2").optString("yd"));

		final Activity pushed = TongzhiTest.push(detail, "2", "H1");
		assertEquals(ZuoYeDetailsActivity.class, pushed.getClass());
		AppHost.await(() -> AppHost.texts(pushed).contains("Questions 1 to 10 on page 45, due Monday."));
		assertEquals("1", TongzhiTest.copy("zuoye", "H1").optString("yd"));
	}
}
