package com.solrinor.school2015;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host: Robolectric plays the phone. It starts the app from its Application class and its
 * launcher activity, lets time pass, opens each activity or service the app asks for, and prints
 * each screen it reaches (the activity's name and the texts it shows). Start: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	/** Walks from the launcher to the main screen, pressing the guide's enter button on a first run. */
	@Test
	public void start() {
		Activity screen = launch();
		print(screen);
		screen = follow(screen, 2000);
		print(screen);
		if (screen.findViewById(R.id.guiji_viewpager) != null) {
			screen = enterFromGuide(screen);
			print(screen);
		}
	}

	/** Swipes the guide to its last page and taps its enter button, as a user does. */
	public static Activity enterFromGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guiji_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.jinru).performClick();
		return follow(guide, 0);
	}

	/** Starts the replacement school backend on the port that the app's R.string.http_ip names. */
	public static void serve() {
		try {
			server.SchoolServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.http_ip)).getPort());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the app's threads and its main looper run until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
	}

	/** Starts the activity that the launcher's intent resolves to, as a tap on the app's icon does. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	/** Lets the given milliseconds pass, then opens what the screen started (the screen itself when nothing). */
	public static Activity follow(Activity screen, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? screen : open(next);
	}

	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			Intent service;
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				startService(service);
			}
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static void startService(Intent intent) throws ClassNotFoundException {
		Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	/** The texts that the screen shows, in view order. */
	public static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	public static void print(Activity screen) {
		System.out.println("SCREEN " + screen.getClass().getSimpleName() + " " + texts(screen));
	}
}
