package com.solrinor.school2015.main.video.yizhi;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoTabTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PokerGameTest {
	/** Taps the card on the recall screen's table. */
	static void tap(YiZhiHuiYiActivity recall, int card) {
		for (ViewGroup row : new ViewGroup[] { recall.rowFirst, recall.rowSecond, recall.rowThird, recall.rowFourth }) {
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i).getTag().equals(card)) {
					row.getChildAt(i).performClick();
				}
			}
		}
	}

	@Test
	public void aStudentMemorisesTwoDecksOnTheTimerRecallsAndIsRanked() throws Exception {
		YiZhiMainActivity start = (YiZhiMainActivity) VideoTabTest.openGame("student1", 0);
		start.findViewById(R.id.bt_add).performClick();
		assertEquals("2副扑克牌", text(start.getWindow().getDecorView(), R.id.tv_nandu));
		start.findViewById(R.id.bt_start).performClick();
		YiZhiJiYiActivity memorise = (YiZhiJiYiActivity) AppHost.follow(start, 0);
		List<Map<Integer, Integer>> decks = memorise.records;
		assertEquals(2, decks.size());
		AppHost.await(() -> memorise.timeText.getText().toString().equals("00:00:02"));
		memorise.findViewById(R.id.bt_ok).performClick();

		YiZhiHuiYiActivity recall = (YiZhiHuiYiActivity) AppHost.follow(memorise, 0);
		// the first ten cards of the first deck right, the eleventh wrong
		for (int slot = 1; slot <= 10; slot++) {
			tap(recall, decks.get(0).get(slot));
		}
		tap(recall, decks.get(0).get(12));
		recall.findViewById(R.id.bt_tijiao).performClick();

		PeiMingAndDuiCuoActivity result = (PeiMingAndDuiCuoActivity) AppHost.follow(recall, 0);
		assertEquals(10, result.correctCount);
		assertEquals(R.drawable.puke_dui, (int) result.matchMarks.get(0).get(10));
		assertEquals(R.drawable.puke_cuo, (int) result.matchMarks.get(0).get(11));
		assertEquals("2", text(result.getWindow().getDecorView(), R.id.tv_time));
		// 10 right in 2 seconds: 5 a second, times 12000
		assertEquals("60000", text(result.getWindow().getDecorView(), R.id.tv_defen));
		AppHost.await(() -> result.resultContainer.getChildCount() == 3);
		assertEquals("Ming", text(result.resultContainer.getChildAt(0), R.id.tv_yhnc));
		assertEquals("得分:60000", text(result.resultContainer.getChildAt(0), R.id.tv_defen));
		assertEquals("Mr Wang", text(result.resultContainer.getChildAt(1), R.id.tv_yhnc));
		JSONObject stored = SchoolServer.list("video_scores").get(SchoolServer.list("video_scores").size() - 1);
		assertEquals("U2001 10 2 2", stored.get("yhbh") + " " + stored.get("fs") + " " + stored.get("sl") + " " + stored.get("time"));
	}

	@Test
	public void theRankingShowsEachPlayersBestWithoutAddingAResult() {
		YiZhiMainActivity start = (YiZhiMainActivity) VideoTabTest.openGame("student1", 0);
		start.findViewById(R.id.bt_peiming_puke).performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.list) != null);
		ListView ranking = (ListView) VideoTabTest.dialogWith(R.id.list).findViewById(R.id.list);
		AppHost.await(() -> ranking.getCount() == 2);
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertEquals("Mr Wang 耗时(秒):100 得分:4800", text(first, R.id.tv_yhnc) + " " + text(first, R.id.tv_time) + " " + text(first, R.id.tv_defen));
		assertEquals(7, SchoolServer.list("video_scores").size());
	}
}
