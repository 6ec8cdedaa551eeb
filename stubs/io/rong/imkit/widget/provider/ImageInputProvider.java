/*
 * Stand-in for the RongCloud chat kit's ImageInputProvider: the "send a picture" button, which
 * asks the system for an image.
 */
package io.rong.imkit.widget.provider;

import android.content.Intent;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
	public ImageInputProvider(RongContext context) {
		super(context, "图片", new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
	}
}
