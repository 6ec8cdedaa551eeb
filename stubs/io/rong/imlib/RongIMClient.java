/*
 * Stand-in for the RongCloud chat library's RongIMClient: holds the conversations RongIM started
 * and the messages sent in them, oldest first.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RongIMClient {
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private final List<Message> messages = new ArrayList<Message>();

	public abstract static class ConnectCallback {
		public abstract void onTokenIncorrect();

		/** userId is the String id of the connected user. */
		public abstract void onSuccess(Object userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
	}

	public interface ConnectionStatusListener {
		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
		}
	}

	public List<Conversation> getConversationList() {
		return conversations;
	}

	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		Message message = Message.obtain(targetId, type, content);
		messages.add(message);
		return message;
	}

	public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> found = new ArrayList<Message>();
		for (Message message : messages) {
			if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
				found.add(message);
			}
		}
		return found;
	}

	public boolean removeConversation(Conversation.ConversationType type, String targetId) {
		for (Iterator<Conversation> it = conversations.iterator(); it.hasNext();) {
			Conversation c = it.next();
			if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
				it.remove();
				return true;
			}
		}
		return false;
	}
}
