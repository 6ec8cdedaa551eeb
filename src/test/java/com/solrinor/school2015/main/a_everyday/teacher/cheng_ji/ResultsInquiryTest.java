package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsInquiryTest {
	/** A result row's cells, without the blank the list pads an odd row with. */
	static List<?> kclist(ClassItem item, int row) {
		return ((List<?>) item.resultItems.get(row).get("kclist")).subList(0, 3);
	}

	@Test
	public void aTeacherRanksAClassInAnExamWithTheTickedCoursesPageByPageAndByName() {
		final ResultsInquiry classes = (ResultsInquiry) Family.openCell(AppHost.startAs("teacher1", "123456"), "Scores");
		AppHost.await(() -> Family.rows(classes.listView) == 2);
		assertEquals("Grade 7 Class 1", Family.rowText(classes.listView, 0, R.id.tv_zzmc));
		assertEquals("学生11人", Family.rowText(classes.listView, 0, R.id.tv_xscount));
		assertEquals("学生2人", Family.rowText(classes.listView, 1, R.id.tv_xscount));
		Family.tapRow(classes.listView, 0);
		final ClassItem item = (ClassItem) AppHost.follow(classes, 0);
		assertEquals("Grade 7 Class 1", ((TextView) item.findViewById(R.id.textview)).getText().toString());

		// no exam picked yet
		item.queryView.performClick();
		Family.awaitToast("请选择考试项目");
		item.countView.performClick();
		AppHost.await(() -> item.dialog != null && item.dialog.isShowing());
		Family.pick(0);
		assertEquals("Final 2015", item.countView.getText().toString());
		item.gridView.performItemClick(item.gridView.getAdapter().getView(1, null, item.gridView), 1, 1);
		item.queryView.performClick();
		AppHost.await(() -> item.resultItems.size() == 10);
		assertEquals("第1名", item.resultItems.get(0).get("mc"));
		assertEquals(Arrays.asList("姓名：Feng Qian", "总分：278", "Mathematics：85"), kclist(item, 0));
		new ClassItemPagingListener(item).onLoadMore();
		AppHost.await(() -> item.resultItems.size() == 11);
		assertEquals(Arrays.asList("姓名：Ma Jun", "总分：191", "Mathematics：70"), kclist(item, 10));
		new ClassItemPagingListener(item).onLoadMore();
		AppHost.await(() -> !item.hasMore);

		item.nameEdit.setText("Lin");
		item.queryView.performClick();
		AppHost.await(() -> item.resultItems.size() == 2);
		assertEquals(Arrays.asList("第2名", "第5名"), Arrays.asList(item.resultItems.get(0).get("mc"), item.resultItems.get(1).get("mc")));
	}

	@Test
	public void theExamListArrivingAfterTheTeacherLeftOpensNoDialog() {
		final ResultsInquiry classes = (ResultsInquiry) Family.openCell(AppHost.startAs("teacher1", "123456"), "Scores");
		AppHost.await(() -> Family.rows(classes.listView) == 2);
		Family.tapRow(classes.listView, 0);
		final ClassItem item = (ClassItem) AppHost.follow(classes, 0);
		item.countView.performClick();
		item.finish();
		AppHost.await(() -> item.examList.size() > 0);
		assertNull(item.dialog);
	}
}
