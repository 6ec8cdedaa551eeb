/*
 * Detail screen for one resume item, whose id comes from the "id" extra. initViews requests the
 * detail through ZhaoJiaoDetailHandler, and showDetail copies the detail map into the text views.
 * It reads the detail field, so that field must be set before it is called. The collect button
 * sends the same id to collectJl, whose reply goes to the same handler.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.Map;

/** 条目详情 */
public class ZhaoJiaoItemXiangQingActivity extends Activity implements View.OnClickListener{

	/**
	 * Receives both the detail reply and the collect reply.
	 */
	private Handler handler = new ZhaoJiaoDetailHandler(this);
	
	/**
	 * Passed unchanged to both requests; it is null if the extra is absent.
	 */
	String itemId;

    Button collectButton;
    
	TextView nameView;
	TextView ageView;
	TextView sexView;
    TextView educationView;
    TextView salaryView;
    TextView workTimeView;
    TextView stageView;
    TextView typeView;
    TextView phoneView;
    TextView emailView;
    TextView jobView;
    TextView schoolView;
    TextView courseView;
    TextView ratingView;
    TextView experienceView;
    TextView dateView;

	/**
	 * showDetail reads this without a null check.
	 */
	Map<String, Object> detail;
	
	private void initViews() {

        itemId = getIntent().getStringExtra("id");
		
		((Button)findViewById(R.id.bt_back)).setOnClickListener(this);

        collectButton = (Button)findViewById(R.id.bt_shuoCang);
        collectButton.setOnClickListener(this);
        nameView = (TextView)findViewById(R.id.tv_name);
        ageView = (TextView)findViewById(R.id.tv_age);
        sexView = (TextView)findViewById(R.id.tv_sex);
        educationView = (TextView)findViewById(R.id.tv_xueLi);
        salaryView = (TextView)findViewById(R.id.tv_riXin);
        workTimeView = (TextView)findViewById(R.id.tv_workTime);
        stageView = (TextView)findViewById(R.id.tv_JieDuan);

        typeView = (TextView)findViewById(R.id.tv_type);
        phoneView = (TextView)findViewById(R.id.tv_phone);
        emailView = (TextView)findViewById(R.id.tv_youXiang);
        jobView = (TextView)findViewById(R.id.tv_ZhuangYe);
        schoolView = (TextView)findViewById(R.id.tv_School);
        courseView = (TextView)findViewById(R.id.tv_keCheng);
        ratingView = (TextView)findViewById(R.id.tv_pingJia);
        experienceView = (TextView)findViewById(R.id.tv_jingYan);

        dateView = (TextView)findViewById(R.id.tv_rq);
		
		// 加载条目详情
		LoadingDialogHelper.showDialog(this);
		ZhaoJiaoHttpApi.loadJlDetail(handler, this, itemId);
	}
	
	public void showDetail() {

        // The collect button is made visible only here, once detail is present.
        collectButton.setVisibility(View.VISIBLE);
        // Only "0" counts as not collected. Any other value, including a missing entry, shows the
        // collected label and disables further clicks.
        if("0".equals(detail.get("ifsc"))) {
            collectButton.setText("收藏");
        } else {
            collectButton.setText("已收藏");
            collectButton.setClickable(false);
        }

		nameView.setText((String) detail.get("name"));
		// Fixed text; it is not read from detail.
		ageView.setText("20~30");
		sexView.setText((String) detail.get("sex"));
        educationView.setText((String) detail.get("xueLi"));
        salaryView.setText((String) detail.get("money"));
        workTimeView.setText((String) detail.get("workTime"));
        String jiedun = detail.get("jieDuan").toString();
        // Drops the first and last characters, e.g. a list value printing as "[a, b]" becomes "a,
        // b". A missing entry throws NullPointerException, and an empty string throws
        // StringIndexOutOfBoundsException.
        jiedun=jiedun.substring(1, jiedun.length()-1);
        stageView.setText(jiedun);

        typeView.setText((String) detail.get("type"));
        phoneView.setText((String) detail.get("phone"));
        emailView.setText((String) detail.get("youXiang"));
        jobView.setText((String) detail.get("zhuangYe"));
        schoolView.setText((String) detail.get("school"));

		((TextView)findViewById(R.id.tv_City)).setText((String) detail.get("city"));
        String kecheng = detail.get("keCheng").toString();
        // Same trimming as jieDuan, with the same failure on a missing or empty value.
        kecheng=kecheng.substring(1, kecheng.length()-1);
        courseView.setText(kecheng);
        ratingView.setText((String) detail.get("pingJia"));
        experienceView.setText((String) detail.get("jingYan"));

		// Values that are not strings fail the cast with ClassCastException.
		dateView.setText((String) detail.get("rq"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            // 返回
		    case R.id.bt_back:
			    finish();
			    break;
            case R.id.bt_shuoCang:
                // Once showDetail has marked the item collected, the button is not clickable, so
                // this request is not sent again.
                LoadingDialogHelper.showDialog(this);
                ZhaoJiaoHttpApi.collectJl(handler, this, itemId);
                break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaojiaoitemxiangqingactivity);
		initViews();
	}
}
