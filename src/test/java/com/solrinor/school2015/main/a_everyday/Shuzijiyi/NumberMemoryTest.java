package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoTabTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NumberMemoryTest {
	static final int[] KEYS = { R.id.ling, R.id.yi, R.id.er, R.id.san, R.id.si, R.id.wu, R.id.liu, R.id.qi, R.id.ba, R.id.jiu };

	/**
	 * Plays the game as student1 with the count of the given spinner row: memorises for two
	 * seconds, types every digit right but the last, and submits. Returns the answer screen.
	 */
	static ShuZijitihuidaActivity play(int countRow) {
		ShuZijiyiActivity start = (ShuZijiyiActivity) VideoTabTest.openGame("student1", 1);
		start.countSpinner.setSelection(countRow);
		start.findViewById(R.id.kaishiyouxi).performClick();
		ShuzijiyimainActivity memorise = (ShuzijiyimainActivity) AppHost.follow(start, 0);
		AppHost.await(() -> memorise.secondsView.getText().toString().equals("02"));
		memorise.findViewById(R.id.wojihaole).performClick();
		ShuZijitihuidaActivity answer = (ShuZijitihuidaActivity) AppHost.follow(memorise, 0);
		AppHost.await(() -> memorise.isFinishing());
		int count = memorise.digits.size();
		for (int i = 0; i < count; i++) {
			int digit = Integer.parseInt(memorise.digits.get(i));
			answer.findViewById(KEYS[i < count - 1 ? digit : (digit + 1) % 10]).performClick();
		}
		answer.findViewById(R.id.tijiao).performClick();
		return answer;
	}

	@Test
	public void aStudentChoosesACountRecallsOnTheKeypadCorrectsACellAndSavesTheScore() throws Exception {
		ShuZijiyiActivity start = (ShuZijiyiActivity) VideoTabTest.openGame("student1", 1);
		start.countSpinner.setSelection(1);
		start.findViewById(R.id.kaishiyouxi).performClick();
		ShuzijiyimainActivity memorise = (ShuzijiyimainActivity) AppHost.follow(start, 0);
		assertEquals(80, memorise.digits.size());
		AppHost.await(() -> memorise.secondsView.getText().toString().equals("02"));
		memorise.findViewById(R.id.wojihaole).performClick();
		ShuZijitihuidaActivity answer = (ShuZijitihuidaActivity) AppHost.follow(memorise, 0);
		AppHost.await(() -> memorise.isFinishing());
		// the first digit typed wrong, then all the others right
		int first = Integer.parseInt(memorise.digits.get(0));
		answer.findViewById(KEYS[(first + 1) % 10]).performClick();
		for (int i = 1; i < 80; i++) {
			answer.findViewById(KEYS[Integer.parseInt(memorise.digits.get(i))]).performClick();
		}
		// a tap on the first cell lets its digit be typed again
		answer.list_answer.get(0).performClick();
		answer.findViewById(KEYS[first]).performClick();
		assertEquals(String.valueOf(first), answer.list_answer.get(0).getText().toString());
		answer.findViewById(R.id.tijiao).performClick();

		Dialog result = VideoTabTest.dialogWith(R.id.zhengqueshuliang);
		assertEquals("正确：80个", text(result.getWindow().getDecorView(), R.id.zhengqueshuliang));
		assertEquals("正确率：100.00%", text(result.getWindow().getDecorView(), R.id.zhengquelv));
		assertEquals("时间：0分2秒", text(result.getWindow().getDecorView(), R.id.shijian));
		result.findViewById(R.id.pp_OK).performClick();
		AppHost.await(() -> "保存成绩成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject stored = SchoolServer.list("video_scores").get(7);
		assertEquals("2 U2001 80 80 2 100", stored.get("yzid") + " " + stored.get("yhbh") + " " + stored.get("fs") + " " + stored.get("sl") + " " + stored.get("time") + " " + stored.get("df"));
	}

	@Test
	public void theFriendsRankingAndMyBestResultsForTheChosenCount() {
		ShuZijiyiActivity start = (ShuZijiyiActivity) VideoTabTest.openGame("student1", 1);
		start.findViewById(R.id.paiming).performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.list) != null);
		Dialog ranking = VideoTabTest.dialogWith(R.id.list);
		ListView players = (ListView) ranking.findViewById(R.id.list);
		// Ming and Mr Wang, whom Ming follows; not Ming's dad
		assertEquals(2, players.getCount());
		View best = players.getAdapter().getView(0, null, players);
		assertEquals("Mr Wang 75s 95分", text(best, R.id.mingzi) + " " + text(best, R.id.shijian) + " " + text(best, R.id.defen));
		assertEquals("Ming", text(players.getAdapter().getView(1, null, players), R.id.mingzi));
		ranking.findViewById(R.id.back).performClick();

		start.findViewById(R.id.chengji).performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.diyiming) != null);
		Dialog mine = VideoTabTest.dialogWith(R.id.diyiming);
		assertEquals("时间：120s 70分", text(mine.getWindow().getDecorView(), R.id.diyiming));
		assertEquals("", text(mine.getWindow().getDecorView(), R.id.dierming));
		mine.findViewById(R.id.pp_OK).performClick();

		// no result yet with 80 digits
		start.countSpinner.setSelection(1);
		start.findViewById(R.id.chengji).performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.diyiming) != null);
		assertEquals("", text(VideoTabTest.dialogWith(R.id.diyiming).getWindow().getDecorView(), R.id.diyiming));
	}

	@Test
	public void someoneWhoFollowsNobodyIsRankedAlone() {
		ShuZijiyiActivity start = (ShuZijiyiActivity) VideoTabTest.openGame("parent1", 1);
		start.findViewById(R.id.paiming).performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.list) != null);
		ListView players = (ListView) VideoTabTest.dialogWith(R.id.list).findViewById(R.id.list);
		assertEquals(1, players.getCount());
		assertEquals("Ming's dad", text(players.getAdapter().getView(0, null, players), R.id.mingzi));
	}

	@Test
	public void myAnswersAreCheckedAgainstTheKey() {
		ShuZijitihuidaActivity answer = play(0);
		answer.findViewById(R.id.chakancuowu).performClick();
		Activity check = AppHost.follow(answer, 0);
		assertTrue(check instanceof chakanTingjiPeiMingActivity);
		AppHost.await(() -> answer.isFinishing());
		assertEquals("40个数字", text(check.getWindow().getDecorView(), R.id.tv_haoshi));
		assertEquals("97.50%", text(check.getWindow().getDecorView(), R.id.tv_defen));
		ListView groups = (ListView) check.findViewById(R.id.lv_duicuo);
		View group = groups.getAdapter().getView(0, null, groups);
		GridView mine = (GridView) group.findViewById(R.id.mgv_wode);
		GridView key = (GridView) group.findViewById(R.id.mgv_zhengque);
		assertEquals(R.drawable.spinner_youxi, shadowOf(mine.getAdapter().getView(38, null, mine).findViewById(R.id.textview_tingji).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.spinner_tingli, shadowOf(mine.getAdapter().getView(39, null, mine).findViewById(R.id.textview_tingji).getBackground()).getCreatedFromResId());
		assertEquals(answer.list_zhengquestring.get(39), text(key.getAdapter().getView(39, null, key), R.id.textview_tingji));

		// nothing in the app opens the older error grid; opened with the answer screen's judgement
		Intent intent = new Intent(answer, CuowuActivity.class).putExtra("shuju", answer.list_zhengquepanding)
				.putExtra("shuju1", answer.list_wodestring).putExtra("zhengquedaan", answer.list_zhengquestring);
		CuowuActivity errors = Robolectric.buildActivity(CuowuActivity.class, intent).setup().get();
		GridView wrong = (GridView) errors.findViewById(R.id.gridview);
		assertEquals(R.drawable.spiner10, shadowOf(wrong.getAdapter().getView(38, null, wrong).findViewById(R.id.danxiang).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.yuan, shadowOf(wrong.getAdapter().getView(39, null, wrong).findViewById(R.id.danxiang).getBackground()).getCreatedFromResId());
		assertEquals(answer.list_wodestring.get(39), text(wrong.getAdapter().getView(39, null, wrong), R.id.danxiang));
	}
}
