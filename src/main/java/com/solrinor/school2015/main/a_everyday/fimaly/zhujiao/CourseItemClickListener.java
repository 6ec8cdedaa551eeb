/*
 * Toggles a subject checkbox when its grid cell is tapped and stores the new state in
 * courseChecked under the cell position. The confirm button later turns each checked position p
 * into course id p+1.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.view.View;
import android.widget.AdapterView;

class CourseItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final TutorFragment fragment;

    CourseItemClickListener(TutorFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View ImageView, int position, long id)
    {
        fragment.lastHolder = (TutorFragment.ViewHolder) ImageView.getTag();

        //对checkbox取反
        fragment.lastHolder.checkBox.toggle();
        //更新对应checkbox的状态
        fragment.courseChecked.put(position, fragment.lastHolder.checkBox.isChecked());
    }

}
