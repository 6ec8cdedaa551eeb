package com.solrinor.school2015.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.NetworkRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShenfenPipeiTest {
	Activity main;
	Activity pipei;

	/** A visitor opens identity verification from the "me" tab. */
	@Before
	public void openAsVisitor() {
		AppSession.getInstance().clearInstance();
		main = AppHost.startAs("visitor1", "123456");
		MainActivity.radioGroup.check(R.id.button_wo);
		main.findViewById(R.id.sfrenzheng).performClick();
		pipei = AppHost.follow(main, 0);
	}

	/** Picks the role's row (1 teacher, 2 student, 3 parent), types phone/ID and number, taps OK. */
	void verify(int row, String phone, String number) {
		((ListView) pipei.findViewById(R.id.listview)).performItemClick(null, row, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_pipei)).setText(phone);
		((EditText) dialog.findViewById(R.id.et_xghpipei)).setText(number);
		dialog.findViewById(R.id.pp_OK).performClick();
	}

	@Test
	public void aVisitorWhoMatchesATeacherBecomesThatTeacher() throws Exception {
		verify(1, "13800000011", "1002");
		AppHost.await(() -> pipei.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertTrue(AppHost.follow(pipei, 0) instanceof WelcomeActivity);
		assertEquals(1, server.SchoolServer.list("users").get(3).getInt("yhlx"));
		assertEquals("U4001", server.SchoolServer.list("people").get(1).getString("yhbh"));
	}

	@Test
	public void anUnknownNumberAWrongPhoneOrATakenIdentityIsRefused() {
		verify(1, "13800000011", "1009");
		AppHost.await(() -> pipei.getString(R.string.pipei).equals(ShadowToast.getTextOfLatestToast()));
		verify(3, "13800000009", "2001");
		AppHost.await(() -> pipei.getString(R.string.pipei1).equals(ShadowToast.getTextOfLatestToast()));
		verify(3, "13800000003", "2001");
		AppHost.await(() -> pipei.getString(R.string.pipei2).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pipei.isFinishing());
	}

	@Test
	public void aCheckAnsweredAfterAnotherRequestWasSentStillReachesThisScreen() {
		final List<String> answers = new ArrayList<String>();
		verify(1, "13800000011", "1009");
		// a second request goes out before the first is answered
		NetworkRequest.send(pipei.getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyYhLogin&yhmc=visitor1&yhmm=123456", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.getData().getString("name"));
			}
		}, ((ShenfenPipei_Activity) pipei).connectivityManager, "HlxyYhLogin");
		AppHost.await(() -> pipei.getString(R.string.pipei).equals(ShadowToast.getTextOfLatestToast()));
		AppHost.await(() -> answers.size() == 1 && "HlxyYhLogin".equals(answers.get(0)));
	}

	@Test
	public void aServerThatAnswersWithAnErrorStatusIsReportedAsNotAnswering() {
		// the server answers 404 for a path it has nothing at
		NetworkRequest.send(pipei.getString(R.string.http_ip) + "missing.txt", ((ShenfenPipei_Activity) pipei).resultHandler, ((ShenfenPipei_Activity) pipei).connectivityManager, "HlxyJsPiPei");
		AppHost.await(() -> pipei.getString(R.string.login_wuxiangying).equals(ShadowToast.getTextOfLatestToast()));
	}
}
