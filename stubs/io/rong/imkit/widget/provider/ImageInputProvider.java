/*
 * Stand-in for the RongCloud chat kit's ImageInputProvider: the "send a picture" button.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
	public ImageInputProvider(RongContext context) {
		super(context);
	}
}
