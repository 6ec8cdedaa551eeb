package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ListenGameTest {
	static final int[] KEYS = { R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9 };

	@Test
	public void aStudentTypesTheDigitsAndSeesRightWrongScoreAndRanking() throws Exception {
		TingJiShuZiMainActivity start = (TingJiShuZiMainActivity) VideoTabTest.openGame("student1", 2);
		start.findViewById(R.id.rb_jiange).performClick();
		start.gridView.performItemClick(null, 1, 0);
		assertEquals("\t0.6s", start.intervalButton.getText().toString());
		start.findViewById(R.id.bt_start).performClick();
		TingJiJiYiActivity listen = (TingJiJiYiActivity) AppHost.follow(start, 0);
		List<Integer> digits = listen.numberList;
		assertEquals(40, digits.size());
		assertEquals("播放间隔：0.6s", text(listen.getWindow().getDecorView(), R.id.tv_jiange));
		// each digit's sound lasts 300 ms: play sounds the digits in turn, 0.6 s apart
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		listen.findViewById(R.id.bt_bofang).performClick();
		assertEquals("2", text(listen.getWindow().getDecorView(), R.id.tv_bofang_count));
		for (int i = 0; i < 3; i++) {
			final int index = i;
			AppHost.await(() -> listen.playIndex == index);
			AssetFileDescriptor sound = listen.audioFiles.get(digits.get(i));
			assertEquals(DataSource.toDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength()), shadowOf(listen.player).getDataSource());
			assertTrue(listen.player.isPlaying());
		}
		// the third digit ends and the next waits out the pause while the screen stays free
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, listen.playIndex);
		listen.findViewById(R.id.bt_start).performClick();

		TingJiHuiYiActivity recall = (TingJiHuiYiActivity) AppHost.follow(listen, 0);
		// 38 right, the last two wrong
		for (int i = 0; i < 40; i++) {
			recall.findViewById(KEYS[i < 38 ? digits.get(i) : (digits.get(i) + 1) % 10]).performClick();
		}
		recall.findViewById(R.id.bt_tijiao).performClick();

		TingjiPeiMingActivity result = (TingjiPeiMingActivity) AppHost.follow(recall, 0);
		assertEquals(38, result.correctCount);
		assertEquals("40个数字", text(result.getWindow().getDecorView(), R.id.tv_haoshi));
		// one row of 40, heard once: 30 x 38 right / 0.6f s, cut to an int
		assertEquals("1899", text(result.getWindow().getDecorView(), R.id.tv_defen));
		ListView groups = (ListView) result.findViewById(R.id.lv_duicuo);
		GridView mine = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.mgv_wode);
		assertEquals(R.drawable.spinner_youxi, shadowOf(mine.getAdapter().getView(37, null, mine).findViewById(R.id.textview_tingji).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.spinner_tingli, shadowOf(mine.getAdapter().getView(38, null, mine).findViewById(R.id.textview_tingji).getBackground()).getCreatedFromResId());

		ListView ranking = (ListView) result.findViewById(R.id.lv_peiming);
		AppHost.await(() -> ranking.getCount() == 3);
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertEquals("Ming 难度:40个数字 得分:1899", text(first, R.id.tv_yhnc) + " " + text(first, R.id.tv_time) + " " + text(first, R.id.tv_defen));
		assertEquals("1899", SchoolServer.list("video_scores").get(7).getString("df"));
	}
}
