package com.solrinor.school2015.main.a_everyday.fimaly.zuoye;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrinor.school2015.utils.AppSession;

/**
 * Opens the fragment's detail screen (homework or school notice) for a tapped notice, reading
 * the notice list held by the fragment.
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener
{
	final ReadHomeworkFragment fragment;

	NoticeItemClickListener(ReadHomeworkFragment readHomeworkFragment)
	{
		this.fragment = readHomeworkFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps on an empty or not-yet-loaded list do nothing.
		if (fragment.notices == null || fragment.notices.size() == 0)
			return;
		Intent intent = new Intent(fragment.context,
				fragment.detailClass);
		// The position indexes the notices list directly; the detail screen gets ggbh and the
		// reader's own number.
		intent.putExtra("hmcbh", AppSession.getInstance().getRosterId());
		intent.putExtra("ggbh", fragment.notices.get(position).getNoticeId());
		fragment.startActivity(intent);
	}
}
