/*
 * Stand-in for the RongCloud chat kit's ConversationListFragment: lists the conversations started
 * (RongIM.getConversationList), newest first, each by its title and its last message; a tapped
 * one opens again. It keeps the uri that says which conversations to list.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private Uri uri;
	private ListView list;
	private List<Conversation> conversations;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		conversations = new ArrayList<Conversation>(RongIM.getInstance().getConversationList());
		Collections.reverse(conversations);
		List<String> labels = new ArrayList<String>();
		for (Conversation c : conversations) {
			List<Message> messages = RongIM.getInstance().getRongIMClient().getHistoryMessages(c.getConversationType(), c.getTargetId());
			labels.add(c.getConversationTitle() + (messages.isEmpty() ? "" : "：" + ConversationFragment.label(messages.get(messages.size() - 1))));
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Conversation c = conversations.get(position);
		RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
	}
}
