/*
 * Menu screen for a digit-memory game. A spinner offers digit counts from 40 to 2000, and the
 * start button opens the memorize screen with the selected label. The rank and score buttons show
 * a loading dialog and start an HttpRequestThread2 that is given resultHandler. That handler
 * stores the returned list in records and opens the rank dialog or the score dialog. records is
 * shared by RankAdapter and ScoreDialog, and ScoreDialog assigns the five place fields when it is
 * built.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread2;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class ShuZijiyiActivity extends Activity implements View.OnClickListener {
	Button startButton;
	Button rankButton;
	Button scoreButton;
	Button exitButton;
	// 自定义一个spinner
	Spinner countSpinner;

	LayoutInflater inflater;
	CountAdapter spinnerAdapter;
	/**
	 * Every label ends in the three characters 个数字, and the code recovers the number by cutting
	 * those last three characters off.
	 */
	ArrayList<String> countLabels = new ArrayList<String>();
	// 成绩对话框中的第一到第五名
	TextView firstPlace;
	TextView secondPlace;
	TextView thirdPlace;
	TextView fourthPlace;
	TextView fifthPlace;
	// dialogs
	ScoreDialog scoreDialog;
	RankDialog rankDialog;
	RankHandler resultHandler;
	// 排名
	RankAdapter rankAdapter;
	/**
	 * The handler replaces this list wholesale on each reply rather than appending to it, and both
	 * dialogs read whatever it holds at that moment.
	 */
	ArrayList<NoticeItem> records = new ArrayList<NoticeItem>();

	/**
	 * Adds 50 labels, from 40 up to 2000 in steps of 40. It is called once from onCreate, and
	 * calling it again would duplicate every entry.
	 */
	public void fillCountOptions() {
		countLabels.add("40个数字");
		countLabels.add("80个数字");
		countLabels.add("120个数字");
		countLabels.add("160个数字");
		countLabels.add("200个数字");
		countLabels.add("240个数字");
		countLabels.add("280个数字");
		countLabels.add("320个数字");
		countLabels.add("360个数字");
		countLabels.add("400个数字");
		countLabels.add("440个数字");
		countLabels.add("480个数字");
		countLabels.add("520个数字");
		countLabels.add("560个数字");
		countLabels.add("600个数字");
		countLabels.add("640个数字");
		countLabels.add("680个数字");
		countLabels.add("720个数字");
		countLabels.add("760个数字");
		countLabels.add("800个数字");
		countLabels.add("840个数字");
		countLabels.add("880个数字");
		countLabels.add("920个数字");
		countLabels.add("960个数字");
		countLabels.add("1000个数字");
		countLabels.add("1040个数字");
		countLabels.add("1080个数字");
		countLabels.add("1120个数字");
		countLabels.add("1160个数字");
		countLabels.add("1200个数字");
		countLabels.add("1240个数字");
		countLabels.add("1280个数字");
		countLabels.add("1320个数字");
		countLabels.add("1360个数字");
		countLabels.add("1400个数字");
		countLabels.add("1440个数字");
		countLabels.add("1480个数字");
		countLabels.add("1520个数字");
		countLabels.add("1560个数字");
		countLabels.add("1600个数字");
		countLabels.add("1640个数字");
		countLabels.add("1680个数字");
		countLabels.add("1720个数字");
		countLabels.add("1760个数字");
		countLabels.add("1800个数字");
		countLabels.add("1840个数字");
		countLabels.add("1880个数字");
		countLabels.add("1920个数字");
		countLabels.add("1960个数字");
		countLabels.add("2000个数字");

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.kaishiyouxi:
			// 跳转到数字记忆界面
			intent = new Intent(this, ShuzijiyimainActivity.class);
			// Passes the label text, such as 40个数字, rather than a number; the receiving screen
			// strips the suffix itself.
			intent.putExtra("shijian", countSpinner.getSelectedItem()
					.toString());
			startActivity(intent);
			break;
		case R.id.paiming:
			
			// 启动线程
			LoadingDialogHelper.showDialog(this);
			// The request carries the session's roster id, user type and user number plus a fixed
			// id of 2. Unlike the score request below, it sends no digit count.
			String url_haoyoupaiming = getResources()
					.getString(R.string.http_ip)
					+ "V3jxyzServlet.hlxy?method=HlxygetJxyzhypm"
					+ "&hlxytj="
					+ AppSession.getInstance().getRosterId()
					+ "&hlxylx="
					+ AppSession.getInstance().getUserType()
					+ "&id="
					+ 2
					+ "&yhbh=" + AppSession.getInstance().getUserNumber();
			HttpRequestThread2 httpRequestThread2_haoyoupaiming = new HttpRequestThread2(
					LoginActivity.getConnectivityManager(), this,
					url_haoyoupaiming, "haoyoupaiming", resultHandler);
			// The loading dialog shown above stays up until resultHandler receives a message; it
			// dismisses the dialog for every code.
			httpRequestThread2_haoyoupaiming.start();
			
			System.out.println("========================"+url_haoyoupaiming);	
			break;
		case R.id.chengji:
			LoadingDialogHelper.showDialog(this);
			// 获取所选择的数字个数
			String sl=countSpinner.getSelectedItem().toString().substring(
					0, countSpinner.getSelectedItem().toString().length()-3).trim();
			// 请求并将结果返回到当前的界面记录下所选记录
			String url = getResources().getString(R.string.http_ip)
					+ "V3jxyzServlet.hlxy?method=HlxygetJxyzlscj"
					+ "&hlxytj="
					+ AppSession.getInstance().getRosterId()
					+ "&hlxylx="
					+ AppSession.getInstance().getUserType()
					+ "&id="
					+ 2
					+ "&yhbh="+ AppSession.getInstance().getUserNumber()
					+ "&sl="
					+ sl;
			// Uses the same resultHandler as the ranking request; in the handler's switch, code
			// 300 opens the score dialog and code 100 opens the rank dialog.
			HttpRequestThread2 httpRequestThread2_paiming = new HttpRequestThread2(
					LoginActivity.getConnectivityManager(), this, url,
					"paiming", resultHandler);
			httpRequestThread2_paiming.start();
			
			System.out.println("========================"+url);	
			break;
		case R.id.tuichu:
			// 直接退出
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuzijiyi);
		// The handler is created before any click listener is set, so every request started by a
		// click has a non-null handler.
		resultHandler = new RankHandler();
		startButton = (Button) findViewById(R.id.kaishiyouxi);
		countSpinner = (Spinner) findViewById(R.id.jiyishuliang);
		rankButton = (Button) findViewById(R.id.paiming);
		scoreButton = (Button) findViewById(R.id.chengji);
		exitButton = (Button) findViewById(R.id.tuichu);
		exitButton.setOnClickListener(this);
		rankButton.setOnClickListener(this);
		scoreButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		startButton.setOnClickListener(this);
		// The labels are filled before the adapter is attached, so the spinner has entries as soon
		// as it is shown.
		fillCountOptions();
		spinnerAdapter = new CountAdapter();
		countSpinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Serves countLabels to the spinner. getDropDownView is not overridden, so BaseAdapter's
	 * default uses this same view for the dropdown rows.
	 */
	public class CountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return countLabels.size();
		}

		@Override
		public Object getItem(int arg0) {
			return countLabels.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view; either way, the text is rebound below.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.spinnerdanxiang, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.spinnerkechengxuanze);
			textView.setText(countLabels.get(position));
			return convertView;
		}

	}

	// 排名
	class RankDialog extends Dialog implements View.OnClickListener {
		/**
		 * Dialog listing the ranking held in records. It is created anew for each reply, so it
		 * never shows an older list.
		 */
		ImageButton backButton;
		ListView listView;

		public RankDialog(Context context, int theme) {
			super(context, theme);
		}

		private Context context = ShuZijiyiActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				dismiss();
				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.paiming_dialog);
			backButton = (ImageButton) findViewById(R.id.back);
			listView = (ListView) findViewById(R.id.list);
			System.out.println("===================================================有没有进方法");
			backButton.setOnClickListener(this);
			// A fresh adapter is built each time the dialog is created. The handler assigns
			// records before constructing the dialog, so this adapter sees the newest reply.
			rankAdapter=new RankAdapter();
			listView.setAdapter(rankAdapter);
		}
	}

	// 成绩
	class ScoreDialog extends Dialog implements View.OnClickListener {
		/**
		 * Dialog showing up to five past results from records, one per place.
		 */
		Button okButton;

		public ScoreDialog(Context context, int theme) {
			super(context, theme);
		}

		private Context context = ShuZijiyiActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.pp_OK:
				dismiss();

				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The place TextViews are fields of the outer activity, and they are reassigned to
			// this dialog's views each time a score dialog is created.
			setContentView(R.layout.chengji_dialog);
			// 初始化名次对象
			firstPlace = (TextView) findViewById(R.id.diyiming);
			secondPlace = (TextView) findViewById(R.id.dierming);
			thirdPlace = (TextView) findViewById(R.id.disanming);
			fourthPlace = (TextView) findViewById(R.id.disiming);
			fifthPlace = (TextView) findViewById(R.id.diwuming);
			okButton = (Button) findViewById(R.id.pp_OK);
			okButton.setOnClickListener(this);
			// A missing record or an empty time leaves that place at its layout text.
			if(records.size()>0 && !records.get(0).getTime().equals("")){
				// For example, a time of 35 and 80 points gives 时间：35s 80分.
				firstPlace.setText("时间："+records.get(0).getTime()+"s "+records.get(0).getPoints()+"分");
			}
			if(records.size()>1 && !records.get(1).getTime().equals("")){
				secondPlace.setText("时间："+records.get(1).getTime()+"s "+records.get(1).getPoints()+"分");
			}
			if(records.size()>2 && !records.get(2).getTime().equals("")){
				thirdPlace.setText("时间："+records.get(2).getTime()+"s "+records.get(2).getPoints()+"分");
			}
			if(records.size()>3 && !records.get(3).getTime().equals("")){
				fourthPlace.setText("时间："+records.get(3).getTime()+"s "+records.get(3).getPoints()+"分");
			}
			if(records.size()>4 && !records.get(4).getTime().equals("")){
				fifthPlace.setText("时间："+records.get(4).getTime()+"s "+records.get(4).getPoints()+"分");
			}
		}
	}

	// ---------------------异步更新数据------------------
	class RankHandler extends Handler {
		/**
		 * Created in the activity's onCreate with the no-argument constructor, so it runs on the
		 * main thread and can touch views and show dialogs.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every code, including those the switch ignores, so the loading dialog never
			// stays up after any reply.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:// 排名
				// Unchecked cast: for codes 100 and 300, msg.obj must be an ArrayList of
				// NoticeItem, or a ClassCastException is thrown here.
				records = (ArrayList<NoticeItem>) msg.obj;
				rankDialog = new RankDialog(ShuZijiyiActivity.this,
						R.style.MyDialogStyle);

				rankDialog.show();
				break;
			case 300:// 成绩
				records = (ArrayList<NoticeItem>) msg.obj;
				scoreDialog = new ScoreDialog(ShuZijiyiActivity.this,
						R.style.MyDialogStyle);

				scoreDialog.show();
				break;
			// Code 1000 only dismisses the loading dialog.
			case 1000:
				break;
			// Codes 2000 and 3000 show a toast for no server response and for no network
			// respectively.
			case 2000:
				Toast.makeText(ShuZijiyiActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");

				break;
			case 3000:
				Toast.makeText(ShuZijiyiActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * Row adapter for the rank dialog. getCount and getItem return 0 and null when records is
	 * null, and getView is only reached when getCount is above zero.
	 */
	class RankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int i = 0;
			if (records != null) {
				System.out.println("====================有没有走里面1===============================");
				i = records.size();
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			if (records != null) {
				System.out.println("====================有没有走里面2===============================");
				object = records.get(position);
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("====================有没有走里面===============================");
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.paimingdanxiang, null);
			}
			// 头像
			ImageView touxiang = (ImageView) convertView
					.findViewById(R.id.touxiang);
			// 名字
			TextView mingzi = (TextView) convertView.findViewById(R.id.mingzi);
			// 时间
			TextView shijian = (TextView) convertView
					.findViewById(R.id.shijian);
			// 得分
			TextView defen = (TextView) convertView.findViewById(R.id.defen);

			// An empty avatar URL falls back to a bundled drawable; otherwise ImageLoader fetches
			// the image into the view.
			if (records.get(position).getFriendAvatar().equals("")) {
				touxiang.setBackgroundResource(R.drawable.touxiang4);
			} else {
				ImageLoader.getInstance().displayImage(records.get(position).getFriendAvatar(), touxiang);// 头像
			}
			mingzi.setText(records.get(position).getFriendNickname());// 姓名
			shijian.setText(records.get(position).getTime() + "s");// 时间
			// The score column is filled from getDiff, while the score dialog uses getPoints.
			defen.setText(records.get(position).getDiff() + "分");// 得分
			return convertView;
		}

	}

}
