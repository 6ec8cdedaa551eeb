package com.solrinor.school2015.main.a_everyday.fimaly.zuoye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Jz_TongzhizuoyeTest {
	@Test
	public void aParentReadsAHomeworkNotice() {
		Jz_TongzhizuoyeActivity screen = (Jz_TongzhizuoyeActivity) Family.openCell(AppHost.startAs("parent2", "123456"), "Homework");
		assertTrue(AppHost.texts(screen).contains("作业通知"));
		List<ReadHomeworkFragment> pages = Family.fragments(screen, ReadHomeworkFragment.class);
		final ListView unread = (ListView) pages.get(0).getView().findViewById(R.id.listview);
		final ListView read = (ListView) pages.get(1).getView().findViewById(R.id.listview);
		AppHost.await(() -> Family.rows(unread) == 1 && Family.rows(read) == 1);
		assertEquals("English: reading log", Family.rowText(read, 0, R.id.title));

		Family.tapRow(unread, 0);
		final Activity detail = AppHost.follow(screen, 0);
		AppHost.await(() -> AppHost.texts(detail).contains("Questions 1 to 10 on page 45, due Monday."));
		assertTrue(AppHost.texts(detail).contains("Maths: exercise 3.2"));
	}

	@Test
	public void theHomeworkScreenRecreatedAfterARotationShowsTheNoticesAgain() {
		AppHost.startAs("parent2", "123456");
		ActivityController<Jz_TongzhizuoyeActivity> controller = Robolectric.buildActivity(Jz_TongzhizuoyeActivity.class, new Intent().putExtra("jzbh", "P002").putExtra("name", "作业通知")).setup();
		AppHost.await(() -> Family.rows((ListView) Family.fragments(controller.get(), ReadHomeworkFragment.class).get(1).getView().findViewById(R.id.listview)) == 1);
		controller.recreate();
		final ListView read = (ListView) Family.fragments(controller.get(), ReadHomeworkFragment.class).get(1).getView().findViewById(R.id.listview);
		AppHost.await(() -> Family.rows(read) == 1);
		assertEquals("English: reading log", Family.rowText(read, 0, R.id.title));
	}
}
