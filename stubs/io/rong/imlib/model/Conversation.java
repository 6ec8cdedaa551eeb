/*
 * Stand-in for the RongCloud chat library's Conversation: a private or group chat with its title.
 */
package io.rong.imlib.model;

public class Conversation {
	private final ConversationType type;
	private final String targetId;
	private final String title;

	public enum ConversationType {
		PRIVATE("private"), GROUP("group");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private Conversation(ConversationType type, String targetId, String title) {
		this.type = type;
		this.targetId = targetId;
		this.title = title;
	}

	public static Conversation obtain(ConversationType type, String targetId, String title) {
		return new Conversation(type, targetId, title);
	}

	public ConversationType getConversationType() {
		return type;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return title;
	}
}
