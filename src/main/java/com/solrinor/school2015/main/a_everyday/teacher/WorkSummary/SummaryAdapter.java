/*
 * Binds the fragment's list of group Bundles to list rows. It reads that list through the fragment
 * on every call and keeps no copy, so replacing fragment.items and then calling
 * notifyDataSetChanged is enough to redraw. Each row shows the group name, its people count and
 * its unread count.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class SummaryAdapter extends BaseAdapter {

    final WorkSummaryFragment fragment;

    SummaryAdapter(WorkSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkSummaryFragment.SummaryViewHolder holder;
        // Each row is inflated once and its three TextViews are cached in the tag holder, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            // SummaryViewHolder is an inner class of the fragment, so it can only be created
            // through a fragment instance.
            holder = fragment.new SummaryViewHolder();
            convertView = fragment.inflater.inflate(R.layout.unread_frament_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_zzmc);
            holder.unreadText = (TextView) convertView.findViewById(R.id.tv_wdcount);
            holder.peopleText = (TextView) convertView.findViewById(R.id.tv_rycount);
            convertView.setTag(holder);
        } else {
            holder = (WorkSummaryFragment.SummaryViewHolder) convertView.getTag();
        }
        String name = fragment.items.get(position).getString("zzmc");
        // Counts are wrapped in fixed labels, for example rycount "12" becomes "人数：12人". A missing
        // key gives the text "null" inside the label.
        String people = "人数：" + fragment.items.get(position).getString("rycount") + "人";
        String unread = "未读：" + fragment.items.get(position).getString("wdcount") + "条";
        holder.nameText.setText(name);
        holder.peopleText.setText(people);
        holder.unreadText.setText(unread);
        return convertView;
    }
}
