/*
 * Stand-in for the RongCloud chat library's RongIMClient: connect records the token and answers
 * onSuccess with it as the user id (there is no server to map a token to an id); logout drops the
 * connection. Holds, for each user that connected, the conversations RongIM started and the
 * messages sent in them, oldest first.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RongIMClient {
	private static String currentUserId;
	private final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
	private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();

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

	public static void connect(String token, ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			callback.onTokenIncorrect();
			return;
		}
		currentUserId = token;
		callback.onSuccess(token);
	}

	/** The id onSuccess answered, or null when not connected. */
	public String getCurrentUserId() {
		return currentUserId;
	}

	public void logout() {
		currentUserId = null;
	}

	/** The connected user's conversations. */
	public List<Conversation> getConversationList() {
		return conversations.computeIfAbsent(String.valueOf(currentUserId), user -> new ArrayList<Conversation>());
	}

	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		Message message = Message.obtain(targetId, type, content);
		messages.computeIfAbsent(String.valueOf(currentUserId), user -> new ArrayList<Message>()).add(message);
		return message;
	}

	public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> found = new ArrayList<Message>();
		for (Message message : messages.getOrDefault(String.valueOf(currentUserId), new ArrayList<Message>())) {
			if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
				found.add(message);
			}
		}
		return found;
	}

	public boolean removeConversation(Conversation.ConversationType type, String targetId) {
		for (Iterator<Conversation> it = getConversationList().iterator(); it.hasNext();) {
			Conversation c = it.next();
			if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
				it.remove();
				return true;
			}
		}
		return false;
	}
}
