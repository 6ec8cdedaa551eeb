package com.solrinor.school2015.main.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solrinor.school2015.AppHost;
import com.solrinor.school2015.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeHeadActivityTest {
	@Test
	public void aPickedAndCroppedPhotoIsUploadedByFtpAndShownOnTheMeTab() {
		Activity main = AppHost.startAs("teacher1", "123456");
		AppHost.await(() -> MyInfoFragment.getUserToken() != null);
		new File("target/ftp/tx").mkdirs();
		MainActivity.radioGroup.check(R.id.button_wo);
		shadowOf(main).clickMenuItem(R.id.xgtx);
		final ChangeHeadActivity head = (ChangeHeadActivity) AppHost.follow(main, 0);
		Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
		shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		final File uploaded = new File("target/ftp/tx/" + MyInfoFragment.getUserToken() + "/" + head.headName + ".png");
		AppHost.await(() -> head.isFinishing() && uploaded.length() > 0);
		assertEquals(head.headName, MyInfoFragment.getAvatarName());
	}
}
