/*
 * Stand-in for the RongCloud chat kit's InputProvider: an extension button of the chat input bar.
 * An ExtendProvider here is a title and the activity it asks for a picture (the picture comes back
 * as the result's data uri).
 */
package io.rong.imkit.widget.provider;

import android.content.Intent;

import io.rong.imkit.RongContext;

public class InputProvider {

	public static class ExtendProvider extends InputProvider {
		public final String title;
		public final Intent intent;

		ExtendProvider(RongContext context, String title, Intent intent) {
			this.title = title;
			this.intent = intent;
		}
	}
}
