/*
 * Stand-in for the RongCloud chat kit's CameraInputProvider: the "take a photo" button, which asks
 * the camera for a picture.
 */
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.provider.MediaStore;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
	public CameraInputProvider(RongContext context) {
		super(context, "拍照", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}
}
