/*
 * Feeds the students list of StudentNameListItemActivity into a list view, one row per Bundle,
 * showing its xm, xb and xgh values under name, gender and number labels. Count, item and row text
 * are read live from that shared list, so rows the handler appends show up once
 * notifyDataSetChanged runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

class StudentNameAdapter extends BaseAdapter {

    final StudentNameListItemActivity activity;

    StudentNameAdapter(StudentNameListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.students.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.students.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; no id is read from the Bundle.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentNameListItemActivity.ViewHolder holder;

        // Only a new row inflates the layout and caches its three text views; a recycled view
        // brings its holder in its tag, and the texts below are rewritten for the new position.
        if (convertView == null) {
            holder = activity.new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.student_name_list_item, null);
            holder.firstView = (TextView) convertView.findViewById(R.id.tv_xm);
            holder.secondView = (TextView) convertView.findViewById(R.id.tv_xb);
            holder.thirdView = (TextView) convertView.findViewById(R.id.tv_xgh);
            convertView.setTag(holder);
        } else {
            holder = (StudentNameListItemActivity.ViewHolder) convertView.getTag();
        }

        holder.firstView.setText("姓名：" + activity.students.get(position).getString("xm"));
        holder.secondView.setText("性别：" + activity.students.get(position).getString("xb"));
        holder.thirdView.setText("学工号" + activity.students.get(position).getString("xgh"));
        return convertView;
    }

}
