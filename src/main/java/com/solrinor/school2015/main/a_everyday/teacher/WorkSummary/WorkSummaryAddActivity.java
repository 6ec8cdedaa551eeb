/*
 * Screen for writing a new work summary or editing a draft, then saving it as a draft or
 * submitting it. onCreate reads the open mode and id from the intent. In edit mode it loads the
 * draft and fills the form in case 300. Save and submit set submitMode, validate and double-encode
 * the text in addSummary, and send either an update or an add request. On success, ResultHandler
 * closes the screen and messages MySummaryFragment's static handler so the list reloads.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 工作总结 添加总结
 */
@SuppressWarnings("unused")
public class WorkSummaryAddActivity extends Activity implements View.OnClickListener
{
	private EditText titleEdit;
	private EditText contentEdit;

	private Button backButton;
	private Button saveButton;
	private Button commitButton;
	// 请求结果处理
	private ResultHandler resultHandler = new ResultHandler();

	// 工作总结类型 1日总结 2周总结 3月总结 4年总结
	int summaryType = 1;

	private String title;
	private String content;
	private String summaryId; // 工作总结编号
	/**
	 * Draft fields from the detail request, read only in case 300.
	 */
	private HashMap<String, Object> summaryData;
	/**
	 * 100 means edit an existing draft with summaryId; any other value, including the default 0,
	 * means create a new summary.
	 */
	private int openMode; // 打开方式
	private int submitMode; // 提交模式 1保存(草稿) 2提交

	// 单选按钮
	private RadioGroup typeGroup;

	/**
	 * Dismisses the loading dialog first for every code, then acts on the request outcome.
	 */
	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();

			switch (msg.what)
			{
			case 100:
				if (submitMode == 1)
				{
					Toast.makeText(WorkSummaryAddActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(WorkSummaryAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				}

				// 关闭当前添加界面
				finish();

				// Message 200 makes the fragment remove the entry at selectedPosition before
				// reloading.
				Message mes = new Message();
				mes.what = 200;
				mes.obj = msg.obj;
				MySummaryFragment.getSummaryHandler().sendMessage(mes);

				break;
			case 200:
				if (submitMode == 1)
				{
					Toast.makeText(WorkSummaryAddActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(WorkSummaryAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				}

				// 关闭当前添加界面
				finish();

				// Message 500 makes the fragment reload without removing an entry.
				Message msg1 = new Message();
				msg1.what = 500;
				msg1.obj = msg.obj;
				MySummaryFragment.getSummaryHandler().sendMessage(msg1);
				break;
			case 300: // 加载详情成功
				// Fills the form from the loaded draft; each of the four keys is required, because
				// toString is called on its value.
				summaryData = (HashMap<String, Object>) msg.obj;

				// 填充列表
				titleEdit.setText(summaryData.get("gzzjbt").toString());
				contentEdit.setText(summaryData.get("gzzjnr").toString());
				// 设置单选按钮
				if ("1".equals(summaryData.get("gzzjlx").toString()))
				{
					// RadioGroup.check also notifies the listener registered in onCreate.
					typeGroup.check(R.id.rb_day);
				}
				else if ("2".equals(summaryData.get("gzzjlx").toString()))
				{
					typeGroup.check(R.id.rb_week);
				}
				else if ("3".equals(summaryData.get("gzzjlx").toString()))
				{
					typeGroup.check(R.id.rb_month);
				}
				else if ("4".equals(summaryData.get("gzzjlx").toString()))
				{
					typeGroup.check(R.id.rb_year);
				}

				break;
			// On failure the screen stays open so the user can retry.
			case 1000:
				if (submitMode == 1)
				{
					Toast.makeText(WorkSummaryAddActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(WorkSummaryAddActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2000:
				Toast.makeText(WorkSummaryAddActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(WorkSummaryAddActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}

	/** 根据总结编号加载总结详情 */
	private void loadSummary()
	{
		// The dialog shown here is dismissed by ResultHandler when any message arrives.
		LoadingDialogHelper.showDialog(this);

		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxygetWoGzzjXq");
		sb.append("&gzzjbh=" + summaryId);
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		String url = sb.toString();
		JsonResponseParser request = new JsonResponseParser(null, this, url, "HlxygetWoGzzjXq",
				resultHandler);
		request.start();
	}

	/**
	 * 添加总结
	 */
	private void addSummary()
	{
		// submitMode must already be set by onClick before this runs, because both the URL and the
		// toasts read it.
		title = titleEdit.getText().toString();
		content = contentEdit.getText().toString();

		// After trim and removing inner spaces, a title made only of spaces counts as empty.
		if ("".equals(title.trim().replaceAll(" ", "")))
		{
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if ("".equals(content.trim().replaceAll(" ", "")))
		{
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Limits apply to the raw text before encoding, so they count characters, not URL length.
		if (title.length() > 50)
		{
			Toast.makeText(this, "标题字数不能超过50", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.length() > 1000)
		{
			Toast.makeText(this, "内容字数不能超过1000", Toast.LENGTH_SHORT).show();
			return;
		}

		// 将&,+,#等特殊字符转码后才能在请求地址中传递
		try
		{
			// Encoded twice, so "&" becomes "%26" and then "%2526", and a space becomes "+" and
			// then "%2B". UTF-8 is always supported, so the catch is not reached in practice.
			title = URLEncoder.encode(URLEncoder.encode(title, "UTF-8"), "UTF-8");
			content = URLEncoder.encode(URLEncoder.encode(content, "UTF-8"), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		LoadingDialogHelper.showDialog(WorkSummaryAddActivity.this);
		System.out.println("====================getdialog====================");

		// openMode 100 comes from MySummaryFragment.onItemClick for drafts.
		if (openMode == 100)
		{
			submitUpdate();
		}
		else
		{
			submitAdd();
		}

	}

	/**
	 * 更新草稿
	 */
	private void submitUpdate()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxyUpdateWoGzzjXq");
		sb.append("&gzzjbh=" + summaryId);
		sb.append("&gzzjbt=" + title);
		sb.append("&gzzjnr=" + content);
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// 保存(草稿)
		if (submitMode == 1)
		{
			// gzzjzt 0 matches the draft state in MySummaryFragment.stateNames and 1 matches
			// submitted; any other submitMode leaves the parameter out.
			sb.append("&gzzjzt=0");
		}
		// 提交
		else if (submitMode == 2)
		{
			sb.append("&gzzjzt=1");
		}

		// The type is sent from summaryType as it stands when the button is pressed.
		sb.append("&gzzjlx=" + summaryType);

		String url = sb.toString();

		JsonResponseParser request = new JsonResponseParser(null, this, url, "HlxyUpdateWoGzzjXq",
				resultHandler);
		request.start();
	}

	/**
	 * 提交新的总结
	 */
	private void submitAdd()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		// Unlike submitUpdate, this sends hmcbh and yhlx and has no gzzjbh, since the server has
		// no record yet.
		sb.append("method=HlxyAddGzzj");
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		sb.append("&yhlx=" + AppSession.getInstance().getUserType());
		sb.append("&gzzjbt=" + title);
		sb.append("&gzzjnr=" + content);
		// jsr and csdx are always sent as 0.
		sb.append("&jsr=0");
		sb.append("&csdx=0");
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// 保存(草稿)
		if (submitMode == 1)
		{
			sb.append("&gzzjzt=0");
		}
		// 提交
		else if (submitMode == 2)
		{
			sb.append("&gzzjzt=1");
		}

		sb.append("&gzzjlx=" + summaryType);

		String url = sb.toString();

		JsonResponseParser request = new JsonResponseParser(null, this, url, "HlxyAddGzzj", resultHandler);
		request.start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_save:
			submitMode = 1;
			addSummary();
			break;
		case R.id.bt_commit:
			submitMode = 2;
			addSummary();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_summary_add);

		// Defaults to 0 when no tag is present, which selects the add path.
		openMode = getIntent().getIntExtra("tag", 0);
		summaryId = getIntent().getStringExtra("gzzjbh");

		titleEdit = (EditText) findViewById(R.id.et_title);
		contentEdit = (EditText) findViewById(R.id.et_content);

		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.bt_save);
		saveButton.setOnClickListener(this);

		commitButton = (Button) findViewById(R.id.bt_commit);
		commitButton.setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.rg_type);
		typeGroup.setOnCheckedChangeListener(new PeriodCheckListener(this));

		// 根据总结编号，查询到单个总结详情
		if (openMode == 100)
		{
			// Only edit mode fetches an existing summary; new summaries start with an empty form.
			loadSummary();
		}
	}
}
