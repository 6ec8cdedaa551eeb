/*
 * Listening screen that plays the digit sequence, one audio clip per digit. initView reads the
 * extras and creates a MediaPlayer with this activity as its completion listener. loadAudio maps
 * the digits 0–9 to asset descriptors for the chosen language. The play and repeat buttons both
 * restart from the first digit, at most three times. Each completed clip posts nextDigit after
 * interval seconds, and nextDigit plays the following digit. Start passes the digits, interval,
 * recordId and play count to TingJiHuiYiActivity and closes this screen.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听记记忆逻辑实现
 */
@SuppressLint("UseSparseArrays")
public class TingJiJiYiActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Starts at 3, drops with each play and is shown in countView.
     */
    int remainingPlays;// 剩余播放次数
    List<Integer> numberList;// 保存听记的随机数字集合
    TextView countView;// 显示剩余播放次数
    /**
     * Keyed by digit 0–9; it stays empty when language is neither 1 nor 2.
     */
    Map<Integer, AssetFileDescriptor> audioFiles;// assets中的听记音频文件
    MediaPlayer player;// 音频播放器
    /**
     * Index into numberList of the digit now playing; a play button resets it to 0, and nextDigit
     * advances it.
     */
    int playIndex;// 当前播放到集合的第几个下标
    float interval;// 时间间隔回来的时候代回去
    int difficulty;// 听几个数回来代回去
    int language;// 使用的中文or英文音频
    /**
     * Counts plays from both play buttons and is capped at 3 by their checks. It is passed on as
     * "tjcs".
     */
    int replayCount;// 重播次数
    String recordId; // 上一页面传入的id

    public TingJiJiYiActivity() {
        remainingPlays = 3;
        audioFiles = new HashMap<Integer, AssetFileDescriptor>();
        replayCount = 0;
    }

    /**
     * 初始化
     */
    private void initView() {
        // 获取从上一个activity传过来的数据
        Intent intent = getIntent();
        recordId = intent.getStringExtra("id");
        difficulty = intent.getIntExtra("nandu", 0);
        interval = intent.getFloatExtra("jiange", 0f);
        language = intent.getIntExtra("zhongWenOrYingWen", 0);
        numberList = (List<Integer>) intent.getSerializableExtra("list");
        System.out.println("===zhongWenOrYingWen====" + language);
        System.out.println("===mList_random====" + numberList.toString());

        // 返回首页
        Button bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);
        // 重复播放
        Button bt_chongfu = (Button) findViewById(R.id.bt_chongfu);
        bt_chongfu.setOnClickListener(this);
        // 进入听记回忆页面
        Button bt_start = (Button) findViewById(R.id.bt_start);
        bt_start.setOnClickListener(this);
        // 播放
        Button bt_bofang = (Button) findViewById(R.id.bt_bofang);
        bt_bofang.setOnClickListener(this);

        // 显示剩余播放次数
        countView = (TextView) findViewById(R.id.tv_bofang_count);
        // 显示训练难度的个数和播放间隔时间
        TextView tv_nandu = (TextView) findViewById(R.id.tv_nandu);
        tv_nandu.setText("个数：" + difficulty + "个数字");
        TextView tv_jiange = (TextView) findViewById(R.id.tv_jiange);
        tv_jiange.setText("播放间隔：" + interval + "s");

        player = new MediaPlayer();
        // Completion of each clip drives the chain that plays the next digit.
        player.setOnCompletionListener(this);

        // Must follow the read of language, which chooses the file set.
        loadAudio();
    }

    /**
     * 加载音频资源文件，用assets
     *
     */
    public void loadAudio() {
        AssetManager am = this.getAssets();
        try {
            // 准备10个音频文件，对应0-9
            if (language == 1) {
                for (int i = 0; i < 10; i++) {
                    // 从数字0~9开始取
                    AssetFileDescriptor afd = am.openFd("n" + i + ".WAV");
                    audioFiles.put(i, afd);
                }
            } else {
                // 加载英文
                if (language == 2) {
                    // 0~9取数字
                    for (int i = 0; i < 10; i++) {
                        AssetFileDescriptor afd = am.openFd("y" + i + ".mp3");
                        audioFiles.put(i, afd);
                    }
                }
            }
            System.out.println("======map_yuyin=====" + audioFiles.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     *
     * @param afd
     *            音频用AssetFileDescriptor属性参数封装
     */
    public void playAudio(AssetFileDescriptor afd) {
        // A digit still waiting for its pause is dropped, so a replay starts a single sequence.
        countView.removeCallbacks(nextDigit);
        try {
            // reset returns a used player to its idle state, which setDataSource requires.
            player.reset();
            // 设置播放的资源
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so it blocks the main thread until the clip is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_back:// 返回首页
            finish();
            break;

        case R.id.bt_bofang:// 播放
            // Both play buttons share this logic. After three plays remainingPlays is 0 and
            // further presses do nothing.
            if (replayCount < 3) {
                playIndex = 0;
                playAudio(audioFiles.get(numberList.get(playIndex)));
                replayCount++;
                remainingPlays--;
                countView.setText(String.valueOf(remainingPlays));
            }
            break;

        case R.id.bt_chongfu:// “重复播放”顺序播放每个集合中的内容
            if (replayCount < 3) {
                playIndex = 0;
                playAudio(audioFiles.get(numberList.get(playIndex)));
                replayCount++;
                remainingPlays--;
                countView.setText(String.valueOf(remainingPlays));
            }
            break;

        case R.id.bt_start:// 进入听记回忆页面
            Intent intent = new Intent(TingJiJiYiActivity.this, com.solrinor.school2015.main.video.ting_ji_shu_zi.TingJiHuiYiActivity.class);
            intent.putExtra("id", recordId);
            intent.putExtra("jiange", interval);
            intent.putExtra("list", (Serializable) numberList);
            // The play count scales the final score: one play gives the factor 30, two give 20 and
            // three give 10.
            intent.putExtra("tjcs", replayCount);
            startActivity(intent);
            // Finishing means the back button on the recall screen does not return here.
            finish();
            System.out.println("======mTjcs=====" + replayCount);
            break;
        }
    }

    // 当音频播放完毕后进行下一首音频的播放
    final Runnable nextDigit = new Runnable() {
        @Override
        public void run() {
            playIndex++;
            // Stops after the last digit. For example, 40 digits play indices 0 through 39.
            if (playIndex < numberList.size()) {
                playAudio(audioFiles.get(numberList.get(playIndex)));
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer player) {
        // Plays the next digit interval seconds later, for example 0.4 gives 400 ms, leaving the
        // main thread free meanwhile.
        countView.postDelayed(nextDigit, (long) (interval * 1000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ting_ji_ji_yi_acitvity);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and drops a digit still waiting, so no playback can happen after this.
        countView.removeCallbacks(nextDigit);
        player.release();
    }
}
