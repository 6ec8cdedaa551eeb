package com.solrinor.school2015.main.video;

import static com.solrinor.school2015.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.NoticeItem;

import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class IdiomGameTest {
	/** Taps the character among the choices. */
	static void tap(Chengyuactivity game, String character) {
		for (int i = 0; i < game.items.size(); i++) {
			if (game.items.get(i).getContent().equals(character)) {
				game.gridView.performItemClick(null, i, 0);
				return;
			}
		}
	}

	@Test
	public void aStudentFillsTheIdiomsOfALevelWithHintsPassesItAndSeesTheRanking() throws Exception {
		ChengyulistActivity levels = (ChengyulistActivity) VideoTabTest.openGame("student1", 3);
		ListView list = (ListView) levels.findViewById(R.id.list);
		AppHost.await(() -> list.getCount() == 2);
		assertEquals("第一关 动物", text(list.getAdapter().getView(0, null, list), R.id.zi));
		list.performItemClick(null, 0, 0);

		Chengyuactivity game = (Chengyuactivity) AppHost.follow(levels, 0);
		AppHost.await(() -> "101".equals(game.questionId));
		assertEquals(10, game.items.size());
		assertNotNull(ImageIO.read(new URL(game.imageUrl)));
		// a wrong fourth character, then the right one put in its place
		tap(game, "画");
		tap(game, "蛇");
		tap(game, "添");
		tap(game, "鼠");
		assertEquals("答案不正确哦！在想想", ShadowToast.getTextOfLatestToast());
		game.option4Button.performClick();
		tap(game, "足");
		AppHost.await(() -> "102".equals(game.questionId));
		assertEquals("当前得分：10", game.scoreView.getText().toString());

		// two hints fill the first two places; a third is refused
		game.hintButton.performClick();
		game.hintButton.performClick();
		assertEquals("守株", game.option1Button.getText().toString() + game.option2Button.getText());
		game.hintButton.performClick();
		assertEquals("亲！每关只能提示两次哦", ShadowToast.getTextOfLatestToast());
		tap(game, "待");
		tap(game, "兔");
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜您，通过此关！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the level list reloads and shows the level passed
		AppHost.await(() -> "1".equals(((NoticeItem) list.getItemAtPosition(0)).getTitle()));
		assertEquals("0", ((NoticeItem) list.getItemAtPosition(1)).getTitle());
		assertEquals(6, SchoolServer.list("video_idiom_solved").size());

		game.rankButton.performClick();
		AppHost.await(() -> VideoTabTest.dialogWith(R.id.list) != null);
		ListView ranking = (ListView) VideoTabTest.dialogWith(R.id.list).findViewById(R.id.list);
		assertEquals(3, ranking.getCount());
		View second = ranking.getAdapter().getView(1, null, ranking);
		assertEquals("Ming 20分", text(second, R.id.mingzi) + " " + text(second, R.id.defen));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> game.isFinishing());
	}

	@Test
	public void aHintTappedBeforeTheFirstIdiomArrivesIsIgnored() {
		ChengyulistActivity levels = (ChengyulistActivity) VideoTabTest.openGame("student1", 3);
		ListView list = (ListView) levels.findViewById(R.id.list);
		AppHost.await(() -> list.getCount() == 2);
		list.performItemClick(null, 0, 0);
		// only created: the level's first idiom is still on its way
		ActivityController<Chengyuactivity> opened = Robolectric.buildActivity(Chengyuactivity.class, shadowOf(levels).getNextStartedActivity()).create();
		Chengyuactivity game = opened.get();
		game.hintButton.performClick();
		opened.start().resume().visible();
		AppHost.await(() -> "101".equals(game.questionId));
		game.hintButton.performClick();
		assertEquals("画", game.option1Button.getText().toString());
	}
}
