package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TeBieguanzhuTest {
	/** The button with the id in the row that the detail list builds for the follow at the index. */
	static View button(GuanzhuXqActivity detail, int index, int id) {
		return detail.listView.getAdapter().getView(detail.listView.getHeaderViewsCount() + index, null, detail.listView).findViewById(id);
	}

	@Test
	public void aFollowedStudentsNotesAreSharedAndAFollowIsCancelled() {
		final TeBieguanzhuActivity list = (TeBieguanzhuActivity) Family.openCell(AppHost.startAs("teacher3", "123456"), "Special attention");
		AppHost.await(() -> Family.rows(list.listView) == 2);
		assertEquals("Zhang Xiao", Family.rowText(list.listView, 0, R.id.gzdx));
		assertEquals("Study,Health", Family.rowText(list.listView, 0, R.id.gzfm));
		assertEquals("还有1位老师共同关注了该学生", Family.rowText(list.listView, 0, R.id.gzrs));
		assertEquals("Gao Fei", Family.rowText(list.listView, 1, R.id.gzdx));

		Family.tapRow(list.listView, 0);
		final GuanzhuXqActivity detail = (GuanzhuXqActivity) AppHost.follow(list, 0);
		AppHost.await(() -> Family.rows(detail.listView) == 2);
		assertEquals("(Grade 8 Class 1)", detail.titleText.getText().toString());
		assertEquals(3, (int) detail.ratingBar.getRating());
		assertEquals("Study", Family.rowText(detail.listView, 0, R.id.guanzhuneirong));
		assertEquals("(还有1位老师共同关注)", Family.rowText(detail.listView, 0, R.id.guanzhurenshu));
		View shared = button(detail, 0, R.id.layout_gtgzjs);
		assertEquals("Reading aloud has improved", ((TextView) shared.findViewById(R.id.gtgz_nr)).getText().toString().trim());

		TextView share = (TextView) button(detail, 0, R.id.gtgz);
		assertEquals("分享关注", share.getText().toString());
		share.performClick();
		Family.awaitToast("分享关注成功！");
		AppHost.await(() -> "1".equals(SchoolServer.list("tbgz").get(0).optString("ifgtgz")));
		AppHost.await(() -> "取消分享".equals(((TextView) button(detail, 0, R.id.gtgz)).getText().toString()));

		button(detail, 1, R.id.qxgz).performClick();
		Family.awaitToast("取消关注成功！");
		AppHost.await(() -> Family.rows(detail.listView) == 1);
		assertFalse(SchoolServer.list("tbgz").stream().anyMatch(f -> f.optString("gzbh").equals("G32")));
	}

	@Test
	public void aRecycledDetailRowShowsItsOwnFollow() {
		final TeBieguanzhuActivity list = (TeBieguanzhuActivity) Family.openCell(AppHost.startAs("teacher3", "123456"), "Special attention");
		AppHost.await(() -> Family.rows(list.listView) == 2);
		Family.tapRow(list.listView, 0);
		final GuanzhuXqActivity detail = (GuanzhuXqActivity) AppHost.follow(list, 0);
		AppHost.await(() -> Family.rows(detail.listView) == 2);
		View fresh = detail.adapter.getView(1, null, detail.listView);
		View recycled = detail.adapter.getView(1, detail.adapter.getView(0, null, detail.listView), detail.listView);
		assertEquals("Health", AppHost.text(recycled, R.id.guanzhuneirong));
		assertEquals("取消分享", AppHost.text(recycled, R.id.gtgz));
		assertEquals(View.GONE, recycled.findViewById(R.id.guanzhurenshu).getVisibility());
		assertEquals(((ViewGroup) fresh.findViewById(R.id.layout_jianjie)).getChildCount(), ((ViewGroup) recycled.findViewById(R.id.layout_jianjie)).getChildCount());
		assertEquals(((ViewGroup) fresh.findViewById(R.id.layout_gtgzjs)).getChildCount(), ((ViewGroup) recycled.findViewById(R.id.layout_gtgzjs)).getChildCount());
	}
}
