/*
 * Stand-in for the RongCloud chat kit (RongIM): no chat server can be reached from this build, so
 * it keeps what the app hands it. connect and logout go to RongIMClient, which keeps each connected
 * user's chats apart. The user and
 * group info providers are stored and asked about each chat that starts, as the real chat screen
 * does; a chat started without a title takes the provider's name. A started chat opens the app's
 * chat screen through rong://<package>/conversation/<type>?targetId=&title= and is kept, newest
 * last (once each), in the user's getConversationList until removed through
 * RongIMClient.removeConversation.
 * The input extension buttons and the conversation behaviour listener are kept for the chat
 * screen (ConversationFragment). Nothing here drops a connection, so the connection status
 * listener is only kept, for a test to reach through getConnectionStatusListener.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
	private static final RongIM instance = new RongIM();
	private static UserInfoProvider userInfoProvider;
	private static GroupInfoProvider groupInfoProvider;
	private static RongIMClient.ConnectionStatusListener connectionStatusListener;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private final RongIMClient client = new RongIMClient();

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	/** What the chat screen asks the app when a message is tapped: true when the app handled it. */
	public interface ConversationBehaviorListener {
		boolean onMessageClick(Context context, View view, Message message);
	}

	public static void init(Context context) {
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	/** The id onSuccess answered, or null when not connected. */
	public String getCurrentUserId() {
		return client.getCurrentUserId();
	}

	public void logout() {
		client.logout();
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		groupInfoProvider = provider;
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	public static RongIMClient.ConnectionStatusListener getConnectionStatusListener() {
		return connectionStatusListener;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] providers = extendProviders.get(type);
		return providers == null ? new InputProvider.ExtendProvider[0] : providers;
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(targetUserId);
		startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId,
				title == null && info != null ? info.getName() : title);
	}

	public void startGroupChat(Context context, String targetGroupId, String title) {
		Group info = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(targetGroupId);
		startConversation(context, Conversation.ConversationType.GROUP, targetGroupId,
				title == null && info != null ? info.getName() : title);
	}

	/** Records the chat and, as the real kit does, opens the app's chat screen through its uri. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId,
			String title) {
		client.removeConversation(type, targetId);
		client.getConversationList().add(Conversation.obtain(type, targetId, title));
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public List<Conversation> getConversationList() {
		return client.getConversationList();
	}

	public RongIMClient getRongIMClient() {
		return client;
	}
}
