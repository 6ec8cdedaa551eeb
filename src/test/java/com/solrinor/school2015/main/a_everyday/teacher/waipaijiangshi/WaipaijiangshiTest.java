package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class WaipaijiangshiTest {
	static WaipaijiangshiMainActivity open() {
		return (WaipaijiangshiMainActivity) Family.openCell(AppHost.startAs("teacher1", "123456"), "Outsourced lecturer");
	}

	static List<String> points(String task) {
		return SchoolServer.list("wpjsgj").stream().filter(p -> task.equals(p.optString("dlssqjslqrwbh"))).map(p -> p.optString("gj")).collect(Collectors.toList());
	}

	@Test
	public void aLecturerAcceptsATaskSendsRoutePointsAndConfirmsArrival() {
		WaipaijiangshiMainActivity screen = open();
		final ListView tasks = Family.fragment(screen, WaipaijiangshiFragment.class).listView;
		AppHost.await(() -> Family.rows(tasks) == 3);
		assertEquals("未接受", Family.rowText(tasks, 0, R.id.zhuangtai));
		assertEquals("已完成", Family.rowText(tasks, 2, R.id.zhuangtai));
		Family.tapRow(tasks, 0);
		Family.awaitToast("你还没有接受该任务，当前没有轨迹");

		tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks).findViewById(R.id.jieshourenwu).performClick();
		AppHost.await(() -> Family.rowText(tasks, 0, R.id.zhuangtai).equals("已接受"));
		assertEquals("1", SchoolServer.list("wpjs").get(0).optString("jszt"));

		Family.tapRow(tasks, 0);
		final Waipaijiangshiguiji route = (Waipaijiangshiguiji) AppHost.follow(screen, 0);
		AppHost.await(() -> route.confirmButton.getVisibility() == View.VISIBLE);
		route.submitButton.performClick();
		Family.awaitToast("不能提交空轨迹");
		((EditText) route.findViewById(R.id.tijiaoguiji)).setText("Bus stop on Sun Road");
		route.submitButton.performClick();
		AppHost.await(() -> route.trackAdapter.getCount() == 1);
		route.trackButton.performClick();
		route.locationClient.getLocationListeners().get(0).onReceiveLocation(new BDLocation(39.9, 116.4, 30f, "Sunshine Primary School gate", "Beijing"));
		AppHost.await(() -> route.trackAdapter.getCount() == 2);
		assertEquals("[Bus stop on Sun Road, Sunshine Primary School gate]", points("R1").toString());

		route.confirmButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Family.awaitToast("你已安全到达，等待代理商确认");
		assertEquals(View.GONE, route.confirmButton.getVisibility());
		assertEquals("1", SchoolServer.list("wpjs").get(0).optString("qr"));
		assertEquals("Wang Li已确认到达", points("R1").get(2));
	}

	@Test
	public void aLecturerSeesTheAveragesAndEachRatingWithItsTotal() {
		WaipaijiangshiMainActivity screen = open();
		screen.findViewById(R.id.waipaipingfentab).performClick();
		final ScoreFragment scores = Family.fragment(screen, ScoreFragment.class);
		AppHost.await(() -> Family.rows(scores.listView) == 2);
		assertEquals("基本能力：17.0分", scores.basicView.getText().toString());
		assertEquals("方法课：16.5分", scores.methodView.getText().toString());
		assertEquals("总分：88分", Family.rowText(scores.listView, 0, R.id.fff));
		assertEquals("方法课：15分", Family.rowText(scores.listView, 1, R.id.eee));
		assertEquals("评语：Good contact with the class teachers", Family.rowText(scores.listView, 1, R.id.pingyu));
		new ScoreRefreshListener(scores).onLoadMore();
		AppHost.await(() -> !scores.hasMore);
		assertEquals(2, Family.rows(scores.listView));
	}
}
