/*
 * Resume screen whose mode comes from the "type" extra. Types 0 and 1 show a loading dialog and
 * request the existing resume, with MyPostHandler receiving the reply. Type 1 also shows the
 * update button and hides goneLayout. Any other type puts an empty TutorPostForm into
 * contentLayout at once. The submit and draft buttons do not read the form. They post message 400
 * to TutorPostForm's static handler, so a form must have been built first.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.Map;

/** 我的简历 */

// 通过type来区分处理：0、1加载已有简历（1时显示更新按钮），其他新建

@SuppressLint("HandlerLeak")
public class MyFaBuActivity extends Activity implements View.OnClickListener{

    private Handler handler = new MyPostHandler(this);

    LinearLayout goneLayout;
    Button updateButton;

    Map<String, Object> data;
    LinearLayout contentLayout;

    int type;

    private void initViews() {

        // A missing extra defaults to 0, which fetches the existing resume.
        type = getIntent().getIntExtra("type", 0);

        ((Button)findViewById(R.id.bt_back)).setOnClickListener(this);
        ((Button)findViewById(R.id.bt_tijiao)).setOnClickListener(this);
        ((Button)findViewById(R.id.bt_caogao)).setOnClickListener(this);

        goneLayout = (LinearLayout)findViewById(R.id.ll_isGone);
        updateButton = (Button)findViewById(R.id.bt_update);
        updateButton.setOnClickListener(this);
        contentLayout = (LinearLayout)findViewById(R.id.LinearLayout);

        if(type == 0) {
            LoadingDialogHelper.showDialog(this);
            // Same request as type 1, with an empty string as the id argument.
            ZhaoJiaoHttpApi.loadJlDetail(handler, this, "");
        } else if(type == 1) {
            LoadingDialogHelper.showDialog(this);

            updateButton.setVisibility(View.VISIBLE);
            goneLayout.setVisibility(View.GONE);
            ZhaoJiaoHttpApi.loadJlDetail(handler, this, "");
        } else {
            // Built with null data and no network request.
            TutorPostForm tpf = new TutorPostForm(this, null);
            contentLayout.addView(tpf.getView());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_tijiao:
                Message msg1 = new Message();
                msg1.what = 400;
                // obj 1 marks a submit and obj 0 a draft save; both share what code 400.
                msg1.obj = 1;
                TutorPostForm.getHandler().sendMessage(msg1);
                break;
            case R.id.bt_update:
                // Reverses the type-1 visibility, then replaces whatever contentLayout holds with
                // a new form built from the data field.
                updateButton.setVisibility(View.GONE);
                goneLayout.setVisibility(View.VISIBLE);
                contentLayout.removeAllViews();
                TutorPostForm tpf = new TutorPostForm(this, data);
                contentLayout.addView(tpf.getView());
                break;
            case R.id.bt_caogao:
                Message msg0 = new Message();
                msg0.what = 400;
                msg0.obj = 0;
                TutorPostForm.getHandler().sendMessage(msg0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfabuacitvity);
        initViews();
    }
}
