package com.solrinor.school2015.main.myqunzu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.SchoolServer;

/** Opens the groups screen the way a user does, and the chat screens that RongIM opens by uri. */
class GroupsHost {
	static Activity main;

	/**
	 * Logs in from the app's start, and opens the groups screen from the "me" tab. The group list
	 * is static: it starts empty, as in a new process.
	 */
	static MainQunzuActivity open(String user) {
		QunzuFragment.qunzuList = new ArrayList<NoticeItem>();
		main = AppHost.startAs(user, "123456");
		MainActivity.radioGroup.check(R.id.button_wo);
		shadowOf(Looper.getMainLooper()).idle();
		return reopen();
	}

	/** Taps the "my groups" row of the "me" tab again. */
	static MainQunzuActivity reopen() {
		main.findViewById(R.id.myqunzu).performClick();
		return (MainQunzuActivity) AppHost.follow(main, 0);
	}

	/** Taps the tab's button. */
	static void tab(MainQunzuActivity groups, int button) {
		groups.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the view id in each row of the adapter. */
	static List<String> texts(Adapter adapter, ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The rows of a plain list (the chat stand-in's), as text. */
	static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(list.getAdapter().getItem(i).toString());
		}
		return texts;
	}

	/** Opens the chat screen that RongIM started through its rong:// uri, as the system resolves it. */
	static ConversationActivity followChat(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		next.setClassName(screen, screen.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		return Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
	}

	/** Types the text into the chat and taps send. */
	static void say(ConversationActivity chat, String text) {
		Family.find(chat.getWindow().getDecorView(), EditText.class).get(0).setText(text);
		button(chat, "发送").performClick();
	}

	/** The server's record of the user in the group (zt "2" joined, "1" waiting), or null. */
	static JSONObject member(String qzbh, String yhbh) {
		for (JSONObject member : SchoolServer.list("qz_members")) {
			if (member.optString("qzbh").equals(qzbh) && member.optString("yhbh").equals(yhbh)) {
				return member;
			}
		}
		return null;
	}

	/** The view that shows the text. */
	static View button(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}
}
