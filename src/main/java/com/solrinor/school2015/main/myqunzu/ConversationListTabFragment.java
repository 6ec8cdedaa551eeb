package com.solrinor.school2015.main.myqunzu;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrinor.school2015.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListTabFragment extends Fragment {

    View rootView;

    Context context;

    /**
     * The framework recreates fragments through a public no-argument constructor. That path leaves
     * context null.
     */
    public ConversationListTabFragment(){}

    public ConversationListTabFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_conversation_list, container, false);

        /**
         * 设置融云聊天扩展功能，只设置图片(图片包括本地和相机)功能
         */
        InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[]{
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };
        // The same two-provider array is installed for both conversation types, replacing whatever
        // extensions each type had before.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);

        // The conversationlist fragment must be in the layout just inflated; if it is absent,
        // fragment is null and setUri fails.
        ConversationListFragment fragment = (ConversationListFragment)getChildFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" +
                getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话是否聚合显示
                .build();
        fragment.setUri(uri);

        return rootView;
    }


}
