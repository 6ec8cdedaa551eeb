package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.location.BDLocation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.Family;
import com.solrinor.school2015.main.mainpage.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.SchoolServer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/** Holds the code up to the camera: a QR image of it at the path that R.string.scan_image names. */
	static void show(String code) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
			}
		}
		ImageIO.write(image, "png", new File(RuntimeEnvironment.getApplication().getString(R.string.scan_image)));
	}

	/** Shows the code, taps "扫一扫" on the "me" tab, and waits until the scanner has read the code. */
	static CaptureActivity scan(final MainActivity main, String code) throws Exception {
		show(code);
		MainActivity.radioGroup.check(R.id.button_wo);
		AppHost.await(() -> main.findViewById(R.id.saomadaka) != null);
		main.findViewById(R.id.saomadaka).performClick();
		final CaptureActivity scanner = (CaptureActivity) AppHost.follow(main, 0);
		// the window creates the preview's surface, as the phone does
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.surfaceview);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		AppHost.await(() -> code.equals(scanner.qrCode));
		return scanner;
	}

	/** The phone's position, about 33 m from the playground's clock-in point. */
	static void locate(CaptureActivity scanner) {
		scanner.locationClient.getLocationListeners().get(0).onReceiveLocation(new BDLocation(39.9090, 116.3975, 20f, "1 Main Street, Dongcheng", "Beijing"));
	}

	@Test
	public void aPlaceCodeClocksInHereAndAPersonCodeAddsAFriend() throws Exception {
		// the beep is a 200 ms sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		MainActivity main = (MainActivity) AppHost.startAs("teacher1", "123456");
		final CaptureActivity unknown = scan(main, "a9999");
		locate(unknown);
		Family.awaitToast("无效的二维码");
		AppHost.await(() -> unknown.isFinishing());

		final CaptureActivity gate = scan(main, "a1001");
		locate(gate);
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定在Playground打卡吗？", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Family.awaitToast("打卡成功");
		assertTrue(gate.isFinishing());
		JSONObject clock = SchoolServer.list("daka").get(SchoolServer.list("daka").size() - 1);
		assertEquals("T001", clock.getString("hmcbh"));
		assertEquals("Playground", clock.getString("dkwz"));
		assertEquals("33", clock.getString("jl"));

		// parent2's code as the "me" tab draws it
		final CaptureActivity person = scan(main, "b12047745");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择操作", shadowOf(choice).getTitle().toString());
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Family.awaitToast("添加好友成功");
		assertTrue(person.isFinishing());
		assertTrue(SchoolServer.list("myfriends").stream().anyMatch(f -> "U1001".equals(f.optString("yhbh")) && "U3002".equals(f.optString("hybh"))));
	}
}
