package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TiWenMainActivityTest {
	/** Taps the home tab's "ask a question" tile and waits for the questions. */
	static TiWenMainActivity openQuestions(Activity main, final int count) {
		for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (page instanceof MainPageFragment) {
				page.getView().findViewById(R.id.tiwen).performClick();
			}
		}
		final TiWenMainActivity questions = (TiWenMainActivity) AppHost.follow(main, 0);
		AppHost.await(() -> questions.items.size() == count);
		return questions;
	}

	/** Taps the question in the given row and waits for its rows (the question, then the answers). */
	static TiWenxiangqingActivity openQuestion(TiWenMainActivity questions, int row, final int rows) {
		questions.listView.performItemClick(questions.listView, row + questions.listView.getHeaderViewsCount(), row);
		final TiWenxiangqingActivity detail = (TiWenxiangqingActivity) AppHost.follow(questions, 0);
		AppHost.await(() -> detail.items.size() == rows);
		return detail;
	}

	@Test
	public void anAskedQuestionIsStoredAndHeadsTheNextList() {
		Activity main = AppHost.startAs("student1", "123456");
		final TiWenMainActivity questions = openQuestions(main, 2);
		questions.findViewById(R.id.tiwen).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.shurukuang)).setText("Is there homework over the holiday? 100% & more");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> questions.items.size() == 3);
		List<JSONObject> stored = SchoolServer.list("tw");
		JSONObject question = stored.get(stored.size() - 1);
		assertEquals("Is there homework over the holiday? 100% & more", question.optString("wt"));
		assertEquals("student1", question.optString("yhmc"));
		assertEquals(question.optString("id"), questions.items.get(0).getId());
		View row = questions.listView.getAdapter().getView(questions.listView.getHeaderViewsCount(), null, questions.listView);
		assertEquals("Is there homework over the holiday? 100% & more", AppHost.text(row, R.id.diliweizhi));
		assertEquals("阅读量：0次", AppHost.text(row, R.id.yueduliang));
		assertEquals("Is there homework over the holiday? 100% & more", openQuestions(main, 3).items.get(0).getQuestion());
	}

	@Test
	public void anAnswerIsStoredAndHeadsTheAnswersNextTime() {
		Activity main = AppHost.startAs("teacher1", "123456");
		TiWenMainActivity questions = openQuestions(main, 2);
		final TiWenxiangqingActivity detail = openQuestion(questions, 1, 2);
		assertEquals("How do I revise for the maths test?", detail.items.get(0).getReplyContent());
		assertEquals("5", detail.items.get(0).getReadCount());
		detail.replyEdit.setText("Chapters 3 & 4, 100% of them");
		detail.findViewById(R.id.tijiao).performClick();
		AppHost.await(() -> detail.items.size() == 3);
		List<JSONObject> stored = SchoolServer.list("twhf");
		assertEquals("Chapters 3 & 4, 100% of them", stored.get(stored.size() - 1).optString("hfnr"));
		assertEquals("Chapters 3 & 4, 100% of them", openQuestion(questions, 1, 3).items.get(1).getReplyContent());
	}

	@Test
	public void anEmptyAnswerIsNotSent() {
		Activity main = AppHost.startAs("teacher1", "123456");
		TiWenxiangqingActivity detail = openQuestion(openQuestions(main, 2), 1, 2);
		detail.replyEdit.setText("   ");
		detail.findViewById(R.id.tijiao).performClick();
		assertEquals("不能回复空内容", ShadowToast.getTextOfLatestToast());
		assertEquals(1, SchoolServer.list("twhf").size());
	}

	@Test
	public void loadingMoreQuestionsStopsWhenTheServerHasNoMorePages() {
		final TiWenMainActivity questions = openQuestions(AppHost.startAs("student1", "123456"), 2);
		new TiWenListListener(questions).onLoadMore();
		AppHost.await(() -> !questions.hasMore);
		assertEquals(2, questions.items.size());
	}

	/** Sends one touch event at the given height to the question list. */
	static void touch(TiWenMainActivity questions, int action, int y) {
		questions.listView.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void aPullShowsItsPromptAndEndsWhenTheFingerGoesBackOrTheGestureIsTakenAway() {
		TiWenMainActivity questions = openQuestions(AppHost.startAs("student1", "123456"), 2);
		TextView tips = (TextView) questions.listView.findViewById(R.id.head_tipsTextView);
		// scrolled back to the top, where the hidden header sits above the first row
		questions.listView.scrollListBy(-1000);
		touch(questions, MotionEvent.ACTION_DOWN, 100);
		touch(questions, MotionEvent.ACTION_MOVE, 130);
		assertEquals("下拉刷新", tips.getText().toString());
		// back above the starting point: the pull is over
		touch(questions, MotionEvent.ACTION_MOVE, 90);
		assertEquals("已经加载完毕", tips.getText().toString());
		touch(questions, MotionEvent.ACTION_MOVE, 130);
		assertEquals("下拉刷新", tips.getText().toString());
		// a parent takes the gesture over
		touch(questions, MotionEvent.ACTION_CANCEL, 130);
		assertEquals("已经加载完毕", tips.getText().toString());
	}
}
