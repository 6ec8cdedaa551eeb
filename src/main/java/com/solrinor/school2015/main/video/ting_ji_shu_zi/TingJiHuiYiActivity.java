/*
 * Recall screen where the user re-enters the digits just heard. initView reads the extras, tags
 * ten keypad views with the digits 0–9 and calls buildGrid. buildGrid splits numberList into rows
 * of 40: correctGrid holds the expected digits, and userGrid has the same shape filled with -1. A
 * keypad press writes into userGrid at the cursor (curRow, curCol), and tapping a cell moves the
 * cursor there. Each cell's GridAdapter reads userGrid and the cursor to draw the cell. Submit
 * sends both grids with recordId, tjCount and interval to TingjiPeiMingActivity.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Needed because GridAdapter.getView calls View.setBackground, which exists from API 16.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("ViewHolder")
public class TingJiHuiYiActivity extends Activity implements View.OnClickListener {
    ListView gridListView;
    BaseAdapter gridAdapter;// 外层ListView的适配器
    List<Integer> numberList;// 听记的数字集合
    List<Integer> gridItems;// gridview数据集合
    /**
     * A value of -1 marks an empty cell, and every row lines up cell for cell with correctGrid.
     */
    List<List<Integer>> userGrid;// 用户输入的成绩表
    List<List<Integer>> correctGrid;// 正确的成绩表
    /**
     * After the last cell of the last row, curRow equals userGrid.size(), and later key presses
     * write nothing.
     */
    int curRow;// 当前正在输入的行数
    int curCol;// 当前正在输入的列数

    float interval;// 听的时间间隔
    int tjCount;// 听几次
    String recordId;// 上一页面传入的id

    public TingJiHuiYiActivity() {
        gridItems = new ArrayList<Integer>();
        curRow = 0;
        curCol = 0;
        // Created before userGrid exists; initView sets it on the list only after buildGrid has
        // filled the grids.
        gridAdapter = new TingJiHuiYiAdapter(this);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // 获取从上一个页面传递过来的数据
        Intent intent = getIntent();
        recordId = intent.getStringExtra("id");
        // Unchecked cast: the listening screen puts an ArrayList<Integer> under "list".
        numberList = (List<Integer>) intent.getSerializableExtra("list");
        interval = intent.getFloatExtra("jiange", 0);
        // This is the number of times the sequence was played on the listening screen. The result
        // screen uses it to scale the score.
        tjCount = intent.getIntExtra("tjcs", 0);

        System.out.println("=====TingJiHuiYiActivity=mTjcs====" + tjCount);
        // Button返回
        Button bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);
        // Button跳转至提交考试页面
        Button bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        bt_tijiao.setOnClickListener(this);

        // 软键盘
        TextView tv0 = (TextView) findViewById(R.id.tv0);
        tv0.setOnClickListener(this);
        // The tag is the digit that clickJianBan writes, so the view id does not need to be mapped
        // to a number.
        tv0.setTag(0);

        TextView tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setOnClickListener(this);
        tv1.setTag(1);

        TextView tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setOnClickListener(this);
        tv2.setTag(2);

        TextView tv3 = (TextView) findViewById(R.id.tv3);
        tv3.setOnClickListener(this);
        tv3.setTag(3);

        TextView tv4 = (TextView) findViewById(R.id.tv4);
        tv4.setOnClickListener(this);
        tv4.setTag(4);

        TextView tv5 = (TextView) findViewById(R.id.tv5);
        tv5.setOnClickListener(this);
        tv5.setTag(5);

        TextView tv6 = (TextView) findViewById(R.id.tv6);
        tv6.setOnClickListener(this);
        tv6.setTag(6);

        TextView tv7 = (TextView) findViewById(R.id.tv7);
        tv7.setOnClickListener(this);
        tv7.setTag(7);

        TextView tv8 = (TextView) findViewById(R.id.tv8);
        tv8.setOnClickListener(this);
        tv8.setTag(8);

        TextView tv9 = (TextView) findViewById(R.id.tv9);
        tv9.setOnClickListener(this);
        tv9.setTag(9);

        gridListView = (ListView) findViewById(R.id.lv_tingji);
        // Must run before setAdapter, because the adapters read userGrid and correctGrid.
        buildGrid();
        gridListView.setAdapter(gridAdapter);
    }

    // gridView适配器
    class GridAdapter extends BaseAdapter {
        /**
         * The index of the userGrid row whose cells this adapter draws.
         */
        int row;

        public GridAdapter(int row) {
            this.row = row;
        }

        @Override
        public int getCount() {
            return gridItems.size();
        }

        @Override
        public Object getItem(int position) {
            return gridItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view for every cell without recycling, which is why ViewHolder is
            // suppressed on the class.
            View view = getLayoutInflater().inflate(R.layout.ting_ji_hui_yi_gridview_item, null);
            TextView tv = (TextView) view.findViewById(R.id.textview_tingji);
            tv.setOnClickListener(TingJiHuiYiActivity.this);

            // The row and column travel in the tag, so onClick can move the cursor to the tapped
            // cell.
            Bundle bundle = new Bundle();
            bundle.putInt("position_weiceng", row);
            bundle.putInt("position_liceng", position);
            tv.setTag(bundle);

            // Cells still holding -1 stay blank.
            int tmp = userGrid.get(row).get(position);
            if (tmp != -1) {
                tv.setText(tmp + "");
            }

            // The cell under the cursor gets the highlight drawable, and every other cell gets the
            // plain one.
            if (curRow == row && curCol == position) {
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_tingli));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_youxi));
            }

            return view;
        }

    }

    /**
     * 点击中间的数字之后，把数字显示到文本框中,listview分组显示
     * 
     * @param view
     *            输入数字
     */
    public void clickJianBan(View view) {
        // Writes the pressed digit into the cursor cell and moves one column right. Once the
        // column reaches 40 the cursor moves to column 0 of the next row; past the last row a
        // press writes nothing.
        int number = (Integer) view.getTag();
        // 如果当前输入行数小于实际行数，而且列数没到40就继续往下输入
        if (curRow < userGrid.size() && curCol < 40) {
            // Removing and then inserting at the same index replaces the value and keeps the row
            // at 40 entries.
            userGrid.get(curRow).remove(curCol);
            userGrid.get(curRow).add(curCol, number);
            curCol++;
        }
        // 如果列数到了40，就转到下一行从0列开始
        if (curCol == 40) {
            curCol = 0;
            curRow++;
        }
        // Redraws the cells, so the new digit and the moved highlight both show.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 构造gridView数据集合
     */
    public void buildGrid() {
        // Both grids are rebuilt from scratch on each call.
        userGrid = new ArrayList<List<Integer>>();
        correctGrid = new ArrayList<List<Integer>>();
        List<Integer> correctList = new ArrayList<Integer>();// 正确答案
        List<Integer> userList = new ArrayList<Integer>();// 用户输入
        for (int i = 0; i < numberList.size(); i++) {
            // 如果到了第40个就集合加入集合中，清空集合，重新开始
            if ((i + 1) % 40 == 0) {
                // The user's cell starts empty (-1) in step with the correct digit added below.
                userList.add(-1);
                userGrid.add(userList);
                userList = new ArrayList<Integer>();

                correctList.add(numberList.get(i));
                correctGrid.add(correctList);
                correctList = new ArrayList<Integer>();
            } else {
                // 如果没到40就继续往集合中加入用户录入项
                userList.add(-1);
                // 如果没到40就继续往集合中加入正确项
                correctList.add(numberList.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All ten keypad cases call clickJianBan, which reads the digit from the tag and not from
        // the id.
        switch (v.getId()) {
        case R.id.bt_back:// 返回听记首页
            finish();
            break;
        case R.id.bt_tijiao:// 跳转至提交考试页面
            Intent intent = new Intent(TingJiHuiYiActivity.this, TingjiPeiMingActivity.class);
            intent.putExtra("id", recordId);
            intent.putExtra("tjcs", tjCount);
            intent.putExtra("jiange", interval);
            // Both grids are ArrayLists of ArrayLists, so the casts to Serializable hold.
            intent.putExtra("list_wode", (Serializable) userGrid);
            intent.putExtra("list_zhengque", (Serializable) correctGrid);
            startActivity(intent);
            break;

        case R.id.tv1:// 键盘
            clickJianBan(v);
            break;
        case R.id.tv4:
            clickJianBan(v);
            break;
        case R.id.tv7:
            clickJianBan(v);
            break;
        case R.id.tv2:
            clickJianBan(v);
            break;
        case R.id.tv5:
            clickJianBan(v);
            break;
        case R.id.tv8:
            clickJianBan(v);
            break;
        case R.id.tv3:
            clickJianBan(v);
            break;
        case R.id.tv6:
            clickJianBan(v);
            break;
        case R.id.tv9:
            clickJianBan(v);
            break;
        case R.id.tv0:
            clickJianBan(v);
            break;

        // Moving the cursor here means the next key press overwrites the tapped cell.
        case R.id.textview_tingji:// 当点击gridView的textview的时候
            Bundle bundle = (Bundle) v.getTag();
            curRow = bundle.getInt("position_weiceng");
            curCol = bundle.getInt("position_liceng");
            gridAdapter.notifyDataSetChanged();
            System.out.println("====" + "tag" + "====" + bundle.getInt("position_weiceng") + "--" + bundle.getInt("position_liceng"));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ting_ji_hui_yi_activity);
        // initView looks up views, so it must follow setContentView.
        initView();
    }

    /**
     * 一个外层ListView的行项
     *
     */
    class RowHolder {
        TextView label;
        GridView gridView;
    }
}
