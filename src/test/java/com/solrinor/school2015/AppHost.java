package com.solrinor.school2015;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.school2015.main.mainpage.MainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host: Robolectric plays the phone. It starts the app from its Application class and its
 * launcher activity, lets time pass, opens each activity or service the app asks for, and prints
 * each screen it reaches (the activity's name and the texts it shows). Start: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	/**
	 * Walks from the launcher to the main screen, pressing the guide's enter button on a first run,
	 * then logs in there as the seeded user that -Duser and -Dpassword name (teacher1 by default).
	 */
	@Test
	public void start() {
		serve();
		Activity screen = launch();
		print(screen);
		screen = follow(screen, 2000);
		print(screen);
		if (screen.findViewById(R.id.guiji_viewpager) != null) {
			screen = enterFromGuide(screen);
			print(screen);
		}
		print(signIn(screen, System.getProperty("user", "teacher1"), System.getProperty("password", "123456")));
	}

	/** Starts the app from the launcher to its main screen, and logs in there: returns the main screen. */
	public static Activity startAs(String user, String password) {
		serve();
		Activity screen = follow(launch(), 2000);
		if (screen.findViewById(R.id.guiji_viewpager) != null) {
			screen = enterFromGuide(screen);
		}
		return signIn(screen, user, password);
	}

	/**
	 * On the main screen, taps the work tab, which opens the login screen for a user who has not
	 * logged in, types the name and password there and taps the login button: returns the main screen.
	 */
	public static Activity signIn(Activity main, String user, String password) {
		MainActivity.radioGroup.findViewById(R.id.button_classroom).performClick();
		final Activity login = follow(main, 0);
		((EditText) login.findViewById(R.id.log_name)).setText(user);
		((EditText) login.findViewById(R.id.log_pwd)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		await(() -> login.isFinishing());
		CONTROLLERS.get(main).pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return main;
	}

	/** Swipes the guide to its last page and taps its enter button, as a user does. */
	public static Activity enterFromGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guiji_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.jinru).performClick();
		return follow(guide, 0);
	}

	static FtpServer ftp;

	/** Puts a picture at tx/folder/name on the FTP server only, so the app has to download it. */
	public static File avatarOnFtpOnly(String folder, String name) throws IOException {
		new File("/sdcard/hlxy/tx/" + name).delete();
		File remote = new File("target/ftp/tx/" + folder, name);
		remote.getParentFile().mkdirs();
		Files.copy(new File("src/main/res/drawable/placeholder.png").toPath(), remote.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return remote;
	}

	/**
	 * Starts the replacement school backend on the port that the app's R.string.http_ip names, and an
	 * FTP server with the address and account of the app's settings, its files under target/ftp.
	 */
	public static void serve() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			// Each test is a new start of the app's process: forget what the last one left in statics.
			AppSession.getInstance().clearInstance();
			Field dialog = LoadingDialogHelper.class.getDeclaredField("dialog");
			dialog.setAccessible(true);
			dialog.set(null, null);
			server.SchoolServer.start(Uri.parse(app.getString(R.string.http_ip)).getPort());
			if (ftp == null) {
				FtpServerFactory factory = new FtpServerFactory();
				ListenerFactory listener = new ListenerFactory();
				listener.setServerAddress(app.getString(R.string.ftp_host));
				listener.setPort(Integer.parseInt(app.getString(R.string.ftp_port)));
				factory.addListener("default", listener.createListener());
				BaseUser user = new BaseUser();
				user.setName(app.getString(R.string.ftp_user));
				user.setPassword(app.getString(R.string.ftp_password));
				user.setHomeDirectory(new File("target/ftp").getAbsolutePath());
				user.setAuthorities(Arrays.<Authority>asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
				new File("target/ftp").mkdirs();
				factory.getUserManager().save(user);
				ftp = factory.createServer();
				ftp.start();
			}
		} catch (IOException | FtpException | ReflectiveOperationException e) {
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
	/** The controllers of the activities the host opened, to pause and resume them as Android does. */
	static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<Activity, ActivityController<? extends Activity>>();

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			Activity activity = controller.get();
			CONTROLLERS.put(activity, controller);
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

	/** The text of the TextView with the id inside the view (a row, a tab, a dialog's content). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of the screen's TextView with the id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the positive button of the latest dialog, an AlertDialog. */
	public static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	public static void print(Activity screen) {
		System.out.println("SCREEN " + screen.getClass().getSimpleName() + " " + texts(screen));
	}
}
