package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import static org.junit.Assert.assertEquals;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentManagerTest {
	@Test
	public void feeTotalsPerClassNarrowWithASearchAndEachClassListsItsStudentsPayments() {
		final StudentManagerMainActivity screen = (StudentManagerMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Fees");
		AppHost.await(() -> Family.rows(screen.listView) == 3);
		assertEquals("6人", screen.peopleCountView.getText().toString());
		assertEquals("7100元", screen.moneyCountView.getText().toString());
		assertEquals(Arrays.asList("Art class A", "3人", "3300元"), Arrays.asList(Family.rowText(screen.listView, 0, R.id.tv_shengshi),
				Family.rowText(screen.listView, 0, R.id.tv_number_people), Family.rowText(screen.listView, 0, R.id.tv_money)));

		screen.searchInput.setText("Dance");
		screen.queryButton.performClick();
		AppHost.await(() -> "0人".equals(screen.peopleCountView.getText().toString()));
		assertEquals(0, Family.rows(screen.listView));
		screen.searchInput.setText("Art");
		screen.queryButton.performClick();
		AppHost.await(() -> Family.rows(screen.listView) == 2);
		assertEquals("5人", screen.peopleCountView.getText().toString());
		assertEquals("6300元", screen.moneyCountView.getText().toString());

		Family.tapRow(screen.listView, 0);
		final StudentManagerListItemAcitvity fees = (StudentManagerListItemAcitvity) AppHost.follow(screen, 0);
		// a title row, then the class's three students
		AppHost.await(() -> Family.rows(fees.listView) == 4);
		assertEquals("缴费情况", Family.rowText(fees.listView, 0, R.id.tv_state));
		assertEquals(Arrays.asList("He Lin", "20", "1200", "未缴"), Arrays.asList(Family.rowText(fees.listView, 2, R.id.tv_name),
				Family.rowText(fees.listView, 2, R.id.tv_count), Family.rowText(fees.listView, 2, R.id.tv_money), Family.rowText(fees.listView, 2, R.id.tv_state)));
	}
}
