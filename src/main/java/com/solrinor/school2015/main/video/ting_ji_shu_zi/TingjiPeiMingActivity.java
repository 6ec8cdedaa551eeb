/*
 * Result screen for a round. It reads the user's grid and the correct grid, lists them side by
 * side through NumberGroupAdapter, and counts the cells that match. submitResult turns that count
 * into a score, shows it, and sends the result through VideoRequests with the reply going to
 * resultHandler. The ranking list is bound to rankAdapter over rankItems.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoRequests;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 听记排名逻辑实现
 */
public class TingjiPeiMingActivity extends Activity implements View.OnClickListener {
    List<List<Integer>> userGrid;// 用户输入的成绩表
    List<List<Integer>> correctGrid;// 正确的成绩表
    int correctCount;// 正确的个数
    List<Bundle> rankItems;// 先创建一个排名成绩的集合
    BaseAdapter rankAdapter;// 排名适配器
    Handler resultHandler;// 提交成绩并接收返回结果
    TextView scoreView;// 显示得分
    TextView timeView;// 显示数字总个数
    int tjCount;// 听几次
    float interval;// 听的时间间隔
    String recordId;// 上一页面传入的id

    public TingjiPeiMingActivity() {
        rankItems = new ArrayList<Bundle>();
        correctCount = 0;
        rankAdapter = new RankAdapter(this);
        resultHandler = new RankHandler(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        // 获取从上一个页面传递过来的数据
        Intent intent = getIntent();
        recordId = intent.getStringExtra("id");
        tjCount = intent.getIntExtra("tjcs", 0);
        interval = intent.getFloatExtra("jiange", 0);

        userGrid = (List<List<Integer>>) intent.getSerializableExtra("list_wode");
        correctGrid = (List<List<Integer>>) intent.getSerializableExtra("list_zhengque");

        // 返回首页
        Button bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);

        // 显示得分
        scoreView = (TextView) findViewById(R.id.tv_defen);
        // 显示数字总个数
        timeView = (TextView) findViewById(R.id.tv_haoshi);

        // 显示对错
        ListView listview = (ListView) findViewById(R.id.lv_duicuo);
        listview.setAdapter(new NumberGroupAdapter(this, userGrid, correctGrid));

        ListView rankListView = (ListView) findViewById(R.id.lv_peiming);
        rankListView.setAdapter(rankAdapter);

        for (int i = 0; i < correctGrid.size(); i++) {
            for (int j = 0; j < correctGrid.get(i).size(); j++) {
                // equals compares Integer values, and the -1 in an empty cell never matches a
                // digit. Indexing userGrid by correctGrid's sizes relies on both grids having the
                // same shape.
                if (correctGrid.get(i).get(j).equals(userGrid.get(i).get(j))) {
                    correctCount++;
                }
            }
        }
        // Runs after the count, because the score depends on correctCount.
        submitResult();
    }

    /**
     * 判断是否正确后，把得分等成绩提交给服务器
     *
     */
    public void submitResult() {
        // Equals the number of rows, since ×40/40 cancels out.
        int avg = correctGrid.size() * 40 / 40;
        // For example, 2 rows, 1 play, 60 correct and a 0.4 s interval give 2×30×60/0.4 = 9000.
        // Each extra play lowers the factor by 10, and a shorter interval raises the score.
        final int score = (int) (avg * (30 - (tjCount - 1) * 10) * correctCount / interval);
        System.out.println("=====mTJCS=====" + tjCount);
        // The total digit count is the number of rows × 40.
        timeView.setText(new StringBuilder(String.valueOf(correctGrid.size() * 40)).append("个数字").toString());
        scoreView.setText(score + "");
        // 提交成绩并接收返回结果
        LoadingDialogHelper.showDialog(TingjiPeiMingActivity.this);
        // Sends the correct count, interval, total digits and play count with recordId.
        VideoRequests.submitVideoScore(resultHandler, this, recordId, correctCount, interval, correctGrid.size() * 40, tjCount);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ting_ji_peiming_activity);
        initView();
    }

    /**
     * 排名列表条目的ViewHolder
     */
    class RankHolder {
        TextView nameView;
        TextView timeView;
        TextView scoreView;
        ImageView avatarView;
    }
}
