/*
 * Shows an expandable list of city groups, whose names come from the cityName string array, and
 * fetches each group's cities over the network only when that group is first clicked. The cities
 * list holds one slot per group and stays null until that group is fetched. Each fetch gets its
 * own CitySelectionHandler, built with the group index. Clicking a city sends message 300 carrying
 * the city string to the static handler of the screen named by the "className" extra, then closes
 * this screen.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.List;

/** 城市选择列表 */
public class CitySelectionActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    ExpandableListView cityListView;
    GroupedListAdapter adapter;

    List<List<String>> cities = new ArrayList<>();      // 子项数据源，按需加载
    String [] cityNames;                                // 分组数据源
    int selectedGroup;                                  // 当前所属节点

    Handler handler;

    private void initViews() {

        // 获取分组名称字符串数组
        cityNames = getResources().getStringArray(R.array.cityName);

        // 子项数据源先用空值占位
        for(int i = 0; i < cityNames.length; i++) {
            // One null per group keeps cities index-aligned with cityNames, so a null slot means
            // the group has not been fetched yet.
            cities.add(null);
        }
        System.out.println("==========" + cities.toString());

        ((Button)findViewById(R.id.bt_back)).setOnClickListener(this);

        cityListView = (ExpandableListView)findViewById(R.id.expandableListView);

        adapter = new GroupedListAdapter(this, getLayoutInflater());
        adapter.setGroups(cityNames);
        adapter.setChildren(cities);
        cityListView.setAdapter(adapter);

        cityListView.setOnChildClickListener(this);
        cityListView.setOnGroupClickListener(this);
    }

    // 点击子项后把选中的城市发回调用界面
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reads cities by group and child index, so that group's list must already be filled
        // before its children can be clicked.
        String city = cities.get(groupPosition).get(childPosition);

        Message msg = new Message();
        msg.what = 300;
        msg.obj = city;

        // The caller is matched by its className extra; if it matches neither name, no message is
        // sent but the screen still finishes.
        if("SearchConditionActivity".equals(getIntent().getStringExtra("className"))) {
            SearchConditionActivity.getHandler().sendMessage(msg);
        } else if("CaoGaoAndBaoCunView".equals(getIntent().getStringExtra("className"))) {
            TutorPostForm.getHandler().sendMessage(msg);
        }
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_selection_activity);
        initViews();
    }

    // 点击分组时按需加载该分组下的子项
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        selectedGroup = groupPosition;

        // 检查是否已经下载了
        if(cities.get(groupPosition) == null) {
            // Each request answers to its own handler, which knows the group asked for.
            handler = new CitySelectionHandler(this, groupPosition);
            ZhaoJiaoHttpApi.loadCityList(handler, this, cityNames[groupPosition]);
        }

        // Returning false leaves expanding and collapsing the group to the list's default
        // behaviour.
        return false;
    }
}
