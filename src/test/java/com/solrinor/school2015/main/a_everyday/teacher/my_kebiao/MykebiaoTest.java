package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import static com.solrinor.school2015.AppHost.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_Xtpt_FriendActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxiang_qunzuchengyuan;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang.Fenxinag_MyFriendsActivity;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MykebiaoTest {
	/** From the home tile, the teacher's timetables: two own and one a student shared. */
	static MykebiaoMainActivity timetables() {
		Activity main = AppHost.startAs("teacher1", "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.kebiaobianpai).performClick();
		final MykebiaoMainActivity list = (MykebiaoMainActivity) AppHost.follow(main, 0);
		AppHost.await(() -> Family.rows(list.listView) == 3);
		return list;
	}

	static View row(ListView list, int index, int id) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).findViewById(id);
	}

	static boolean shared(String kbid, String yhbh) {
		return SchoolServer.list("v3kb_shares").stream().anyMatch(s -> s.optString("kbid").equals(kbid) && s.optString("yhbh").equals(yhbh));
	}

	@Test
	public void aTimetableIsAddedRenamedAndDeleted() {
		final MykebiaoMainActivity list = timetables();
		assertEquals("Exam weeks", Family.rowText(list.listView, 0, R.id.kebiao));
		assertEquals("动态课表(自定义)", Family.rowText(list.listView, 0, R.id.zhuangtai));
		assertEquals("固态课表(来自Li Ming的分享)", Family.rowText(list.listView, 1, R.id.zhuangtai));

		list.findViewById(R.id.tiwen).performClick();
		list.addDialog.findViewById(R.id.pp_OK).performClick();
		Family.awaitToast("请输出标题");
		((EditText) list.addDialog.findViewById(R.id.et_pipei)).setText("Revision");
		((RadioGroup) list.addDialog.findViewById(R.id.xuanze)).check(R.id.gutai);
		list.addDialog.findViewById(R.id.pp_OK).performClick();
		AppHost.await(() -> Family.rows(list.listView) == 4);
		assertEquals("Revision", Family.rowText(list.listView, 0, R.id.kebiao));
		assertEquals("1", SchoolServer.first("v3kb", "tm", "Revision").optString("lx"));

		row(list.listView, 0, R.id.xiugai).performClick();
		EditText title = (EditText) list.editDialog.findViewById(R.id.et_pipei);
		assertEquals("Revision", title.getText().toString());
		title.setText("Revision plan");
		list.editDialog.findViewById(R.id.pp_OK).performClick();
		AppHost.await(() -> "Revision plan".equals(Family.rowText(list.listView, 0, R.id.kebiao)));
		String id = SchoolServer.first("v3kb", "tm", "Revision plan").optString("id");

		row(list.listView, 0, R.id.zhushanchu).performClick();
		confirm();
		Family.awaitToast("课表删除成功");
		assertEquals(3, Family.rows(list.listView));
		assertEquals(null, SchoolServer.first("v3kb", "id", id));
	}

	@Test
	public void aLessonIsFilledInEditedAndDeleted() {
		final MykebiaoMainActivity list = timetables();
		Family.tapRow(list.listView, 2);
		final MYykebiaoxiangqingActivity week = (MYykebiaoxiangqingActivity) AppHost.follow(list, 0);
		AppHost.await(() -> week.arrayList != null);
		final GridView grid = week.detailGrid;
		// eight columns: a period's label, then Monday to Sunday
		assertEquals("Mathematics", week.arrayList.get(9).getKc());
		assertEquals("第一节", week.arrayList.get(8).getPeriod());
		grid.performItemClick(null, 10, 10);
		final BianJikebiaoActivity add = (BianJikebiaoActivity) AppHost.follow(week, 0);
		assertEquals("星期二", ((TextView) add.findViewById(R.id.listxingqi)).getText().toString());
		add.findViewById(R.id.wancheng).performClick();
		Family.awaitToast("请提交完整资料");
		add.kecheng.setText("Physics");
		add.listlaoshi1.setText("Wang Li");
		add.listdidian1.setText("Lab 2");
		add.findViewById(R.id.wancheng).performClick();
		AppHost.await(() -> add.isFinishing());
		AppHost.await(() -> "Physics".equals(week.arrayList.get(10).getKc()));
		assertEquals("Lab 2", week.arrayList.get(10).getCaption());

		grid.performItemClick(null, 10, 10);
		final Kebiao_xiugai edit = (Kebiao_xiugai) AppHost.follow(week, 0);
		AppHost.await(() -> "Physics".equals(edit.courseNameInput.getText().toString()));
		assertEquals("星期二第一节", edit.locationText.getText().toString());
		edit.locationInput.setText("Lab 3");
		edit.findViewById(R.id.wanchengxiugai).performClick();
		AppHost.await(() -> edit.isFinishing());
		AppHost.await(() -> "Lab 3".equals(week.arrayList.get(10).getCaption()));

		grid.performItemClick(null, 9, 9);
		final Kebiao_xiugai maths = (Kebiao_xiugai) AppHost.follow(week, 0);
		AppHost.await(() -> "Mathematics".equals(maths.courseNameInput.getText().toString()));
		maths.findViewById(R.id.shanchu).performClick();
		confirm();
		AppHost.await(() -> maths.isFinishing());
		AppHost.await(() -> "3".equals(week.arrayList.get(9).getZt()));
		assertEquals(null, SchoolServer.first("v3kbkc", "id", "C11"));
	}

	@Test
	public void aTimetableIsSharedWithAFriendAndAGroupMemberAndAFriendUnfollowed() {
		final MykebiaoMainActivity list = timetables();
		row(list.listView, 2, R.id.fenxiang).performClick();
		final Fenxinag_MyFriendsActivity share = (Fenxinag_MyFriendsActivity) AppHost.follow(list, 0);
		final ListView friends = (ListView) share.findViewById(R.id.myfriends_listview);
		AppHost.await(() -> Family.rows(friends) == 6);
		assertEquals("Li Ming", Family.rowText(friends, 1, R.id.hync));
		assertEquals("来自：系统平台，手机通讯录", Family.rowText(friends, 2, R.id.hycc));

		row(friends, 1, R.id.fenxiang).performClick();
		AppHost.await(() -> shared("K1", "U2001"));
		AppHost.await(() -> row(friends, 1, R.id.qvxiaofenxiang).getVisibility() == View.VISIBLE);
		row(friends, 1, R.id.qvxiaofenxiang).performClick();
		AppHost.await(() -> !shared("K1", "U2001"));

		Family.tapRow(friends, 3);
		final Fenxiang_qunzuchengyuan group = (Fenxiang_qunzuchengyuan) AppHost.follow(share, 0);
		final ListView members = (ListView) group.findViewById(R.id.shenqingjilu);
		AppHost.await(() -> Family.rows(members) == 2);
		assertEquals("Li Hua", Family.rowText(members, 1, R.id.hync));
		row(members, 1, R.id.fenxiang).performClick();
		AppHost.await(() -> shared("K1", "U3001"));
		AppHost.await(() -> row(members, 1, R.id.qvxiaofenxiang).getVisibility() == View.VISIBLE);
		assertEquals("Li Hua", Family.rowText(members, 1, R.id.hync));

		row(friends, 0, R.id.btn_xtpt).performClick();
		final Fenxiang_Xtpt_FriendActivity platform = (Fenxiang_Xtpt_FriendActivity) AppHost.follow(share, 0);
		final ListView followed = (ListView) platform.findViewById(R.id.pthy_listview);
		AppHost.await(() -> Family.rows(followed) == 2);
		row(followed, 1, R.id.tv_qxhy).performClick();
		confirm();
		Family.awaitToast("取消好友成功！");
		assertEquals(1, Family.rows(followed));
		assertFalse(SchoolServer.list("myfriends").stream().anyMatch(f -> f.optString("id").equals("F2")));
		assertTrue(SchoolServer.list("myfriends").stream().anyMatch(f -> f.optString("id").equals("F3")));
	}
}
