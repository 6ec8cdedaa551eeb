/*
 * Stand-in for the RongCloud chat kit's ConversationFragment, the chat itself inside the app's chat
 * screen: it shows the messages of the conversation that the screen's uri names
 * (rong://<package>/conversation/<type>?targetId=), a text field with a send button, and one
 * button per input extension; a picture an extension brings back is sent as an image message. A
 * tapped message goes to the app's conversation behaviour listener.
 */
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Conversation.ConversationType type;
	private String targetId;
	private List<Message> messages;
	private ListView list;
	private EditText input;

	/** How a message reads in a list: its text, or [图片] for a picture. */
	static String label(Message message) {
		return message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "[图片]";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Uri uri = getActivity().getIntent().getData();
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		targetId = uri.getQueryParameter("targetId");
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(getActivity());
		list.setOnItemClickListener(this);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		input = new EditText(getActivity());
		root.addView(input);
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(this);
		root.addView(send);
		for (InputProvider.ExtendProvider provider : RongIM.getInputExtensionProviders(type)) {
			Button button = new Button(getActivity());
			button.setText(provider.title);
			button.setTag(provider);
			button.setOnClickListener(this);
			root.addView(button);
		}
		showMessages();
		return root;
	}

	private void showMessages() {
		messages = RongIM.getInstance().getRongIMClient().getHistoryMessages(type, targetId);
		List<String> labels = new ArrayList<String>();
		for (Message message : messages) {
			labels.add(label(message));
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
	}

	private void send(MessageContent content) {
		RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, content);
		showMessages();
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof InputProvider.ExtendProvider) {
			startActivityForResult(((InputProvider.ExtendProvider) v.getTag()).intent, 1);
		} else if (input.getText().toString().trim().length() > 0) {
			send(TextMessage.obtain(input.getText().toString()));
			input.setText("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			send(ImageMessage.obtain(data.getData(), data.getData()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (RongIM.getConversationBehaviorListener() != null) {
			RongIM.getConversationBehaviorListener().onMessageClick(getActivity(), view, messages.get(position));
		}
	}
}
