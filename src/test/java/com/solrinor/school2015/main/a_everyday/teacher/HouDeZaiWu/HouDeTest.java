package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class HouDeTest {
	@Test
	public void theContestShowsItsRulesTakesOneVoteAnEntryAndSignsUpWithAPicture() throws Exception {
		final HouDeMainActivity contest = (HouDeMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Contest");
		SlideshowFragment rules = (SlideshowFragment) contest.fragments.get(0);
		AppHost.await(() -> rules.contentText3 != null);
		assertEquals(1, ((Spanned) rules.contentText3.getText()).getSpans(109, 114, Object.class).length);

		contest.tabGroup.check(R.id.rb_liulan);
		final VoteListFragment entries = (VoteListFragment) contest.fragments.get(1);
		AppHost.await(() -> entries.items.size() == 2);
		View voted = entries.adapter.getView(0, null, entries.listView), open = entries.adapter.getView(1, null, entries.listView);
		assertEquals("Qian Yue", text(voted, R.id.tv_name));
		assertEquals("已投票", text(voted, R.id.bt_toupiao));
		assertEquals("2票", text(open, R.id.tv_tpcount));
		assertEquals("BeijingDongcheng", text(open, R.id.tv_xuezu));
		voted.findViewById(R.id.bt_toupiao).performClick();
		Family.awaitToast("不能重复投票");
		open.findViewById(R.id.bt_toupiao).performClick();
		AppHost.await(() -> "3".equals(entries.items.get(1).getString("tpcpunt")));
		assertEquals("已投票", text(entries.adapter.getView(1, null, entries.listView), R.id.bt_toupiao));

		contest.findViewById(R.id.bt_baoming).performClick();
		final BaoMingActivity signUp = (BaoMingActivity) AppHost.follow(contest, 0);
		AppHost.await(() -> signUp.provinceSpinner.getCount() == 5);
		signUp.findViewById(R.id.bt_tijiao).performClick();
		Family.awaitToast("请输入姓名");
		signUp.nameEdit.setText("Wang Li");
		signUp.phoneEdit.setText("13800000001");
		signUp.provinceSpinner.setSelection(3);
		AppHost.await(() -> signUp.citySpinner.getCount() == 3);
		signUp.citySpinner.setSelection(2);
		signUp.findViewById(R.id.rb_zu2).performClick();
		signUp.pictureView.performClick();
		Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/9");
		shadowOf(signUp.getContentResolver()).registerInputStream(photo, new FileInputStream("src/main/res/drawable/placeholder.png"));
		shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		signUp.findViewById(R.id.bt_tijiao).performClick();
		Family.awaitToast("报名成功");
		JSONObject entry = SchoolServer.list("hdzw").get(SchoolServer.list("hdzw").size() - 1);
		assertEquals("Wang Li", entry.getString("xm"));
		assertEquals("GuangdongShenzhen", entry.getString("sheng") + entry.getString("shi"));
		assertEquals("2", entry.getString("zu"));
		assertTrue(entry.getString("urlbig").endsWith(signUp.picturePath));
		assertEquals(new File("src/main/res/drawable/placeholder.png").length(), new File("target/ftp" + signUp.picturePath).length());
	}
}
