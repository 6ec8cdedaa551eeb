/*
 * Shows a ranking dialog sized to the screen and fills it from a server request. The constructor
 * sets the fields and then calls setUpDialog. setUpDialog inflates the layout, binds the list to
 * rankAdapter and shows the dialog with a loading indicator. It then submits a request whose reply
 * goes to resultHandler. rankItems is the list that RankDialogAdapter reads its rows from, and
 * tjCount chooses how that adapter labels each row's "time" value.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoRequests;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记忆排名自定义dialog
 *
 */
@SuppressLint("HandlerLeak")
public class RankDialog implements View.OnClickListener {
    Dialog dialog;// 一个自定义的dialog
    List<Bundle> rankItems;// 先创建一个排名成绩的集合
    BaseAdapter rankAdapter;// 排名记忆适配器
    Handler resultHandler;// 提交请求并接收返回的排名
    WindowManager windowManager;// 设置dialog大小的类
    Context context;// 上下文
    LayoutInflater inflater;// 加载布局
    int currentIndex;
    String sortKey;
    String recordId;// 上一页面传入的id
    int tjCount;// 排名显示类型，1显示耗时，否则显示难度

    public RankDialog(Context context, WindowManager windowManager, String recordId, int tjCount) {
        rankItems = new ArrayList<Bundle>();
        rankAdapter = new RankDialogAdapter(this);
        resultHandler = new ListDataHandler(this);
        this.context = context;
        this.windowManager = windowManager;
        currentIndex = 0;
        sortKey = "0";
        inflater = LayoutInflater.from(context);
        this.recordId = recordId;
        this.tjCount = tjCount;

        // Must stay last, because setUpDialog uses the inflater, adapter, window manager, context
        // and recordId set above.
        setUpDialog();
    }

    /**
     * 创建dialog
     */
    private void setUpDialog() {
        // Inflated with a null parent; the dialog's own layout params below decide its size.
        View dialogView = inflater.inflate(R.layout.ting_ji_peiming_dialog, null);
        ((ImageButton) dialogView.findViewById(R.id.back)).setOnClickListener(this);

        ListView listView = (ListView) dialogView.findViewById(R.id.list);
        listView.setAdapter(rankAdapter);

        // 获取屏幕的宽和高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        dialog = new Dialog(context, R.style.MyDialogStyle);
        // Besides the back button, a touch outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true);
        // 把自定义的dialog加上并设置屏幕等大小
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(widthPixels - 50, heightPixels * 2 / 3));
        dialog.show();

        LoadingDialogHelper.showDialog(context);
        // Sends recordId with zero for each of the four numeric arguments, and the reply arrives
        // through resultHandler on the main thread.
        VideoRequests.submitVideoScore(resultHandler, context, recordId, 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the dialog.
        dialog.dismiss();
    }

    /**
     * 排名列表条目的ViewHolder
     *
     */
    class DialogItemHolder {
        TextView nameView;// 显示用户昵称的TextView
        TextView timeView;// 显示时间
        TextView scoreView;// 显示得分
        ImageView avatarView;// 显示用户头像
    }
}
