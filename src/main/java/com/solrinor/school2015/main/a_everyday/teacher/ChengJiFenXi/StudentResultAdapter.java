/*
 * Binds each result map in StudentListItemActivity's items list to a row with eight text fields, a
 * checkbox and a nested score grid. Every bind reads the shared items and checkedStates afresh.
 * Checkbox clicks go to the activity itself, and a tag map set here tells it which row was
 * clicked. Each row gets a new ScoreGridAdapter over its own kclist.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

import java.util.HashMap;

class StudentResultAdapter extends BaseAdapter {

    final StudentListItemActivity activity;

    StudentResultAdapter(StudentListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentListItemActivity.ItemHolder holder;

        if (convertView == null) {
            holder = activity.new ItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.student_result_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_class);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_zf);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_njzg);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_bjzg);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_yswzf);
            holder.gradeView = (TextView) convertView.findViewById(R.id.tv_yswnjzg);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_yswbjzg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkboxs);
            // Registered once per inflated view; since the view is reused for other positions, the
            // row it stands for comes from the tag rewritten on each bind.
            holder.checkBox.setOnClickListener(activity);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (StudentListItemActivity.ItemHolder) convertView.getTag();
        }

        // Each value is cast to String, so these keys must hold Strings or the bind throws
        // ClassCastException; a missing key in a concatenated label prints as text, for example
        // "null分".
        holder.nameView.setText((String) activity.items.get(position).get("ksmc"));
        holder.scoreView.setText((String) activity.items.get(position).get("zzmc"));
        holder.rankView.setText((String) activity.items.get(position).get("zf") + "分");
        holder.dateView.setText("年级中被" + (String) activity.items.get(position).get("njzg") + "人追赶");
        holder.levelView.setText("班级中被" + (String) activity.items.get(position).get("bjzg") + "人追赶");
        holder.timeView.setText((String) activity.items.get(position).get("yswzf") + "分");
        holder.gradeView.setText("年级中被" + (String) activity.items.get(position).get("yswnjzg") + "人追赶");
        holder.statusView.setText("班级中被" + (String) activity.items.get(position).get("yswbjzg") + "人追赶");

        // 携带额外信息
        HashMap<String, Object> tag = new HashMap<String, Object>();
        tag.put("vh", holder);
        tag.put("position", position);
        holder.checkBox.setTag(tag);
        // The tick comes from checkedStates, not from the recycled view, so a reused row never
        // keeps the previous row's tick; each position needs an entry, which the handler adds as
        // pages arrive.
        holder.checkBox.setChecked(activity.checkedStates.get(position));
        // A new grid adapter is set on every bind, even for a recycled row, so the grid always
        // lists the kclist of the current position.
        holder.gridView.setAdapter(activity.new ScoreGridAdapter((java.util.ArrayList<HashMap<String, String>>) activity.items.get(position).get("kclist")));
        return convertView;
    }
}
