package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.CustomListView;

class QunzuRefreshListener implements CustomListView.OnRefreshListener {
	final QunzuFragment outer;

	QunzuRefreshListener(QunzuFragment out) {
		outer = out;
	}

	@Override
	public void onRefresh() {
		// Joins the shown group ids and drops the last comma: ids 5 and 8 give "5,8"; an empty
		// list gives "".
		StringBuffer buffers = new StringBuffer();
		for (int i = 0; i < outer.qunzuList.size(); i++) {
			buffers.append(outer.qunzuList.get(i).getGroupId());
			buffers.append(",");
		}
		if (outer.qunzuList.size() != 0) {
			outer.selectedIds = buffers.substring(0, buffers.lastIndexOf(","))
					.toString();
		} else {
			outer.selectedIds = "";
		}
		outer.requestXlQunzuList();
	}

	@Override
	public void onLoadMore() {
		// There is no paging, so load-more just ends at once.
		outer.listView.finishLoadMore();
	}

};
