package com.solrinor.school2015.main.a_everyday.dati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DatiTest {
	@Before
	public void phoneAndServer() {
		// the manifest's target (the host reports 24, for which the platform would send the camera's file to a media store)
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the folder the school's FTP server keeps the help photos in
		new File("target/ftp/hlxy/tomcat/apk/qzxb").mkdirs();
	}

	/** Logs in as the student and opens ask-for-help from its home tile, with the student's own questions loaded. */
	static DatiMainActivity open() {
		Activity main = AppHost.startAs("student1", "123456");
		MainActivity.radioGroup.findViewById(R.id.button_evenyday).performClick();
		main.findViewById(R.id.qiuzhuxueba).performClick();
		final DatiMainActivity dati = (DatiMainActivity) AppHost.follow(main, 0);
		final QiuzhuListFragment mine = (QiuzhuListFragment) dati.fragments.get(0);
		AppHost.await(() -> mine.questions.size() == 2);
		return dati;
	}

	/** Takes a photo with the camera and crops it, as the screen's camera button asks. */
	static void takePhoto(Activity screen, int button) {
		screen.findViewById(button).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}

	static File uploaded(String stamp) {
		return new File("target/ftp/hlxy/tomcat/apk/qzxb/" + stamp.substring(0, 6) + "/" + stamp + ".png");
	}

	@Test
	public void askForHelpWithAPhoto() throws Exception {
		final DatiMainActivity dati = open();
		takePhoto(dati, R.id.tiwen);
		dati.uploadDialog.okButton.performClick();
		assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(4, SchoolServer.list("qzxb").size());
		dati.matchInput.setText("Why is the sky blue?");
		dati.uploadDialog.okButton.performClick();
		AppHost.await(() -> "求助成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject question = SchoolServer.list("qzxb").get(4);
		assertEquals("Why is the sky blue?", question.getString("bz"));
		assertEquals("U2001", question.getString("yhbh"));
		assertTrue(question.getString("img").endsWith("/" + dati.fileStamp.substring(0, 6) + "/" + dati.fileStamp + ".png"));
		assertTrue(uploaded(dati.fileStamp).length() > 0);
		final QiuzhuListFragment mine = (QiuzhuListFragment) dati.fragments.get(0);
		AppHost.await(() -> mine.questions.size() == 3);
		assertEquals("Why is the sky blue?", mine.questions.get(0).getBz());
		// the photo sent by FTP is what the list shows; a wrong path has nothing
		assertNotNull(ImageIO.read(new URL(mine.questions.get(0).getImageUrl())));
		assertEquals(404, ((HttpURLConnection) new URL(mine.questions.get(0).getImageUrl() + "x").openConnection()).getResponseCode());
		// a second question in the same visit gets a photo of its own
		String first = dati.fileStamp;
		Thread.sleep(1000);
		takePhoto(dati, R.id.tiwen);
		dati.matchInput.setText("Why is grass green?");
		dati.uploadDialog.okButton.performClick();
		AppHost.await(() -> mine.questions.size() == 4);
		assertTrue(!first.equals(dati.fileStamp) && uploaded(first).length() > 0 && uploaded(dati.fileStamp).length() > 0);
		assertTrue(SchoolServer.list("qzxb").get(5).getString("img").endsWith("/" + dati.fileStamp + ".png"));
	}

	@Test
	public void myQuestionsAndTheirAnswers() {
		DatiMainActivity dati = open();
		QiuzhuListFragment mine = (QiuzhuListFragment) dati.fragments.get(0);
		assertEquals("What is the past tense of swim?", mine.questions.get(0).getBz());
		Family.tapRow(mine.listView, 1);
		final QiuzhuxiangqingActivity detail = (QiuzhuxiangqingActivity) AppHost.follow(dati, 0);
		AppHost.await(() -> detail.questions.size() == 2);
		List<String> texts = AppHost.texts(detail);
		assertTrue(texts.contains("How do I solve x*x = 16?"));
		assertTrue(texts.contains("楼主"));
		assertTrue(texts.contains("x = 4 or x = -4: both square to 16."));
		assertTrue(texts.contains("来自Mr Wang的回答"));
	}

	@Test
	public void answerOthersQuestionsInTextAndWithAPhoto() throws Exception {
		DatiMainActivity dati = open();
		dati.findViewById(R.id.chuandijilu).performClick();
		final MyQuestionFragment others = (MyQuestionFragment) dati.fragments.get(1);
		AppHost.await(() -> others.questions.size() == 2);
		assertTrue(AppHost.texts(dati).contains("来自Zhao的求助"));
		Family.tapRow(others.listView, 0);
		final QiangdaxiangqingActivity detail = (QiangdaxiangqingActivity) AppHost.follow(dati, 0);
		AppHost.await(() -> detail.answers.size() == 1);
		assertTrue(AppHost.texts(detail).contains("Zhao的求助"));
		detail.replyButton.performClick();
		assertEquals("不能回答空内容", ShadowToast.getTextOfLatestToast());
		detail.answerEdit.setText("About 21,000 km");
		detail.replyButton.performClick();
		AppHost.await(() -> detail.answers.size() == 2);
		assertEquals("About 21,000 km", detail.answers.get(1).getBz());
		assertEquals("Ming", detail.answers.get(1).getAuthorName());
		assertEquals(1, SchoolServer.list("qzxb").get(3).getInt("count"));
		takePhoto(detail, R.id.tijiao);
		detail.dialogAnswerEdit.setText("A map of the wall");
		detail.answerDialog.okButton.performClick();
		AppHost.await(() -> detail.answers.size() == 3);
		assertTrue(detail.answers.get(2).getImageUrl().endsWith("/" + detail.timestamp + ".png"));
		assertTrue(uploaded(detail.timestamp).length() > 0);
		String first = detail.timestamp;
		Thread.sleep(1000);
		takePhoto(detail, R.id.tijiao);
		detail.dialogAnswerEdit.setText("The wall from space");
		detail.answerDialog.okButton.performClick();
		AppHost.await(() -> detail.answers.size() == 4);
		assertTrue(!first.equals(detail.timestamp) && uploaded(first).length() > 0);
		assertTrue(detail.answers.get(3).getImageUrl().endsWith("/" + detail.timestamp + ".png"));
	}

	@Test
	public void aPageOfOthersQuestionsThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		DatiMainActivity dati = open();
		List<JSONObject> questions = SchoolServer.list("qzxb");
		for (int i = 0; i < 9; i++) {
			questions.add(new JSONObject(questions.get(3).toString()).put("id", "C" + i));
		}
		dati.findViewById(R.id.chuandijilu).performClick();
		final MyQuestionFragment others = (MyQuestionFragment) dati.fragments.get(1);
		AppHost.await(() -> others.questions.size() == 10);
		Family.loadMoreOfflineThenOnline(dati, new MyQuestionRefreshListener(others)::onLoadMore);
		AppHost.await(() -> others.questions.size() == 11);
	}

	@Test
	public void aPageOfMyQuestionsThatFailsOfflineIsAskedForAgainOnceOnline() throws Exception {
		DatiMainActivity dati = open();
		final QiuzhuListFragment mine = (QiuzhuListFragment) dati.fragments.get(0);
		List<JSONObject> questions = SchoolServer.list("qzxb");
		for (int i = 0; i < 9; i++) {
			questions.add(new JSONObject(questions.get(0).toString()).put("id", "C" + i));
		}
		Family.loadMoreOfflineThenOnline(dati, new QiuzhuListRefreshListener(mine)::onLoadMore);
		AppHost.await(() -> mine.questions.size() == 3);
	}
}
