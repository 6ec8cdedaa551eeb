/*
 * Entry screen where the user picks the digit count, playback interval and language, then starts a
 * round or views the ranking. initView prebuilds the two option lists. One GridView shows
 * whichever list currentOptions points at, and the radio group switches it. optionMode tells
 * onItemClick which setting a tap changes. Start generates difficulty random digits from 0 to 9
 * and hands them, with the settings, to TingJiJiYiActivity.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 听记入口页面
 */
public class TingJiShuZiMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    MyGridView gridView;// 个数、间隔选择框
    TextView selectionHint;// GridView表头
    /**
     * Holds Integer or Float items, so onItemClick casts according to optionMode.
     */
    List<Object> currentOptions;// GridView条目内容集合
    List<Object> difficultyOptions;// 个数条目集合
    List<Object> intervalOptions;// 间隔条目集合
    int difficulty;// 难度（个数）
    float interval;// 时间间隔
    int optionMode;// 显示(选择)个数或间隔,个数：optionMode=1,时间间隔：optionMode！=1
    int language;// 中文和英文设置，1记中文，2记英文
    RadioButton intervalButton;// 显示时间间隔RadioButton
    RadioButton difficultyButton;// 显示个数的RadioButton
    BaseAdapter optionAdapter;// GridView适配器
    List<Integer> randomNumbers;// 随机数字集合
    RadioGroup languageGroup;// 语言设置的RadioGroup
    RadioGroup difficultyGroup;// 难度设置的RadioGroup
    String recordId; // 上一页面传入的id
    ScrollView scrollView;// main的顶部ScrollView

    /**
     * 无参构造器
     */
    public TingJiShuZiMainActivity() {
        currentOptions = new ArrayList<Object>();
        difficultyOptions = new ArrayList<Object>();
        intervalOptions = new ArrayList<Object>();
        // The defaults are 40 digits, 0.4 s and Chinese. initView also uses these values as the
        // start points of its loops.
        difficulty = 40;
        interval = 0.4f;
        optionMode = 1;
        language = 1;
        optionAdapter = new NumberGridAdapter(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        // 个数从40开始，以40为单位增量，共30项
        for (int i = 0; i < 30; i++) {
            // Gives 40, 80, …, 1200, thirty items in all.
            difficultyOptions.add(difficulty);
            difficulty += 40;
        }

        // 间隔从0.4开始以0.2为单位增量
        for (int i = 0; i < 9; i++) {
            // Gives 0.4, 0.6, …, 2.0, nine items in all.
            intervalOptions.add(interval);
            interval += 0.2f;
            // 保留1位小数
            interval = (float) Math.round(interval * 10) / 10;
        }
        // The loops changed both fields, so the defaults are restored here.
        difficulty = 40;
        interval = 0.4f;

        // The grid first shows the digit counts, which matches optionMode = 1.
        currentOptions = difficultyOptions;

        // 顶部scrollView
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // Button返回
        Button bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);
        // GridView表头提示
        selectionHint = (TextView) findViewById(R.id.tv_xuanze);
        // Button开始
        Button bt_start = (Button) findViewById(R.id.bt_start);
        bt_start.setOnClickListener(this);
        // Button查看排名
        Button bt_peiming = (Button) findViewById(R.id.bt_peiming);
        bt_peiming.setOnClickListener(this);
        // RadioGroup语言设置
        languageGroup = (RadioGroup) findViewById(R.id.radiogroup_yuyan);
        languageGroup.setOnCheckedChangeListener(this);
        // RadioGroup难度设置
        difficultyGroup = (RadioGroup) findViewById(R.id.radiogroup_jiange_nandu);
        difficultyGroup.setOnCheckedChangeListener(this);
        // 个数
        difficultyButton = (RadioButton) findViewById(R.id.rb_nandu);
        // 间隔
        intervalButton = (RadioButton) findViewById(R.id.rb_jiange);
        // GridView个数、间隔选择框
        gridView = (MyGridView) findViewById(R.id.gv_shuzi);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(optionAdapter);
    }

    /**
     * 产生每一个随机数字
     *
     */
    public void addRandomDigit() {
        Random random = new Random();
        // Appends one digit from 0 to 9; randomNumbers must already exist, and onClick creates it
        // before the loop.
        randomNumbers.add(random.nextInt(10));
    }

    /**
     * RadioGroup监听器
     *
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Both radio groups share this listener, and the checked id tells them apart.
        switch (id) {
        case R.id.rb_zhongwen:// 设置记中文
            language = 1;
            break;
        case R.id.rb_yingwen:// 设置记英文
            language = 2;
            break;
        case R.id.rb_nandu:// 设置个数
            selectionHint.setText("难度选择↓");// GridView表头：难度选择↓
            currentOptions = difficultyOptions;
            optionAdapter.notifyDataSetChanged();
            optionMode = 1;
            break;
        case R.id.rb_jiange:// 设置间隔
            selectionHint.setText("播放间隔↓");// GridView表头：播放间隔↓
            currentOptions = intervalOptions;
            optionAdapter.notifyDataSetChanged();
            optionMode = 2;
            break;
        }
    }

    /**
     * Button监听器
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_back:// 按下返回首页
            finish();
            break;
        case R.id.bt_start:// 随机生成数字
            // A fresh list is built on every start, so each round gets new digits. For example, a
            // difficulty of 80 gives 80 digits.
            randomNumbers = new ArrayList<Integer>();
            for (int i = 0; i < difficulty; i++) {
                addRandomDigit();
            }

            Intent intent = new Intent(TingJiShuZiMainActivity.this, TingJiJiYiActivity.class);
            // 把要传到听记记忆首页的数据传递过去
            intent.putExtra("nandu", difficulty);
            intent.putExtra("jiange", interval);
            intent.putExtra("zhongWenOrYingWen", language);
            intent.putExtra("id", recordId);
            intent.putExtra("list", (Serializable) randomNumbers);
            startActivity(intent);
            break;
        case R.id.bt_peiming:// 查看排名
            // 显示排名dialog
            new RankDialog(TingJiShuZiMainActivity.this, getWindowManager(), recordId, 2);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ting_ji_shu_zi_main_activity);
        Intent intent = getIntent();
        // Read before initView; it is passed on to the next screens and to the rank dialog.
        recordId = intent.getStringExtra("id");
        initView();
    }

    /**
     * GridView监听器<br>
     * 选择难度、间隔
     *
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (optionMode == 1) {
            // The cast holds because onCheckedChanged always switches currentOptions and
            // optionMode together.
            difficulty = (Integer) currentOptions.get(position);
            difficultyButton.setText("\t" + difficulty + "个数字");// 个数
        } else {
            interval = (Float) currentOptions.get(position);
            intervalButton.setText("\t" + interval + "s");// 播放间隔
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the top ScrollView to its top whenever the screen is paused.
        scrollView.scrollTo(0, 0);
        scrollView.scrollBy(0, 0);
    }

    /**
     * 条目的ViewHolder
     *
     */
    class MainHolder {
        TextView label;
    }
}
