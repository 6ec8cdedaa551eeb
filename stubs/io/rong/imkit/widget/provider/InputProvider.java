/*
 * Stand-in for the RongCloud chat kit's InputProvider: an extension button of the chat input bar.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class InputProvider {

	public static class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
		}
	}
}
