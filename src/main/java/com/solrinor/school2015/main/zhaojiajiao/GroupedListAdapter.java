/*
 * Backs an expandable list with group titles from a string array and children from a list of lists
 * that may hold null slots for groups not yet loaded. Both setters must be called before the list
 * asks for data, because the counts and views dereference both fields. Each row view is inflated
 * fresh. Group rows swap an up or down arrow image depending on whether the group is expanded.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.List;

/**
 * 二级列表的Adapter。目前用在城市选择列表中。
 * 选择分组城市时的适配器。
 */
public class GroupedListAdapter extends BaseExpandableListAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The outer list must have one entry per group. A null entry means that group has no children
	 * yet.
	 */
	List<List<String>> children;
	String[] groups;

	public GroupedListAdapter(Context context, LayoutInflater inflater) {
		super();
		this.context = context;
		this.inflater = inflater;
	}
	
	/**
	 * The adapter keeps the caller's list itself, so later changes made through the caller show
	 * after notifyDataSetChanged.
	 */
	public void setChildren(List<List<String>> children) {
		this.children = children;
	}
	public void setGroups(String[] groups) {
		this.groups = groups;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null rather than failing when the group's slot is still null.
		return children.get(groupPosition) != null ? children.get(groupPosition)
				.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row.
		View rootView = inflater.inflate(R.layout.expandablelistview_child_item, null);

		TextView textView = (TextView) rootView.findViewById(R.id.textViewChild);

		// No null check is needed here, because a null group reports zero children and the list
		// never asks for one of its rows.
		textView.setText(children.get(groupPosition).get(childPosition));

		return rootView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reporting 0 for a null slot lets a group expand empty until its cities arrive.
		return children.get(groupPosition) != null ? children.get(groupPosition)
				.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.expandablelistview_group_item, null);

		TextView textView = (TextView) rootView.findViewById(R.id.textViewGroup);
		ImageView imageView = (ImageView)rootView.findViewById(R.id.imageView_xia);
		// Chooses the arrow from isExpanded each time the row is rebuilt, so it follows the expand
		// and collapse state.
		if (isExpanded) {
			imageView.setImageResource(R.drawable.city_zhankai_shang);
		}else {
			imageView.setImageResource(R.drawable.city_zhankai_xia);
		}

		textView.setText(groups[groupPosition]);
		return rootView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the groups and children keep their
		// order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
