/*
 * Lets the user type back a memorised digit sequence on an on-screen keypad, scores it against
 * correct digits passed in the Intent, and reports the result. onCreate reads the count, time and
 * correct answers, then builds rows of ten answer cells. Keypad presses write a digit either into
 * the cursor cell or into a separately selected cell. Submitting collects the cells in row order,
 * compares them with the correct strings and opens ResultDialog, whose OK button starts an upload
 * that reports back through the static ResultHandler. The error button converts the answers to
 * integers, splits them into groups of forty and passes them to chakanTingjiPeiMingActivity.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread2;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the ten digit keys, back, submit and error buttons; answer cells
 * get their own AnswerClickListener instead.
 */
public class ShuZijitihuidaActivity extends Activity implements View.OnClickListener{

	LinearLayout huida;// 回答内容区域
	LinearLayout jianpan;//数字键盘

	Button chakancuowu;// 查看错误
	Button yi;// 1键
	Button er;// 2键
	Button san;// 3键
	Button si;// 4键
	Button wu;// 5键
	Button liu;// 6键
	Button qi;// 7键
	Button ba;// 8键
	Button jiu;// 9键
	Button ling;// 0键
	Button fenge;// 分割线

	ImageButton back;
	Button tijiao; // 提交
	TextView zongshu;
	TextView shijian;
	TextView zhengqueshuliang;
	TextView zhengquelvView;

	/**
	 * When true, the next digit goes into xuanzhong instead of the cursor cell i; every digit key
	 * clears it after one use.
	 */
	boolean bj = false; // 是否在修改单独选中的格子

	/**
	 * Index into list_answer; every digit key resets this cell's background to the normal drawable
	 * after writing.
	 */
	int xuanzhong = 0; // 单独选中的格子
	/**
	 * One map per row, keyed "a" to "j" in on-screen order; submit reads the cells through these
	 * maps, so that key order defines the answer order.
	 */
	ArrayList<HashMap<String, TextView>> list_shi = new ArrayList<HashMap<String, TextView>>();; // 装每行十个答案
 
	int zhengqueshu = 0; // 判断题目正确个数

	/**
	 * Label values for the next separator; each shown separator advances both by 40, giving "1 ─
	 * 40" and then "41 ─ 80".
	 */
	int datiindex = 1; // 分割线区间起始值
	int shuliangdaji = 40; // 分割线区间结束值

	int index = 0;

	String zhengquelv; // 正确率

	// 获取试题答案
	ArrayList<Integer> list_wode;// 存放我的答案
	ArrayList<Integer> list_zhengque;// 存放正确答案
	/**
	 * Only complete groups of forty are ever added here.
	 */
	ArrayList<List<Integer>> list_shuji; // 按每组40个存放我的答案
	ArrayList<List<Integer>> list_zhengquezu; // 按每组40个存放正确答案
	int shuliang = 0;
	int fenshu = 0;
	int miaoshu = 0;
	/**
	 * Flat list of every cell in row order; a cell's position here is its tag and the index used
	 * by i and xuanzhong.
	 */
	ArrayList<TextView> list_answer = new ArrayList<TextView>(); // 所有答案格子

	/**
	 * Filled on submit with each cell's text, an empty string for an unanswered cell.
	 */
	ArrayList<String> list_wodestring; // 用来储存我的答案
	ArrayList<String> list_zhengquestring; // 用来存储正确答案
	/**
	 * One flag per answer: "1" for a match, "2" for a mismatch.
	 */
	ArrayList<String> list_zhengquepanding = new ArrayList<String>();// 用来储存正确与错误判断的标志

	ResultDialog knowledge_dialog;// 成绩对话框

	/**
	 * Shadowed by the loop counters in initanswere and onClick and by a local TextView in addandy;
	 * only the keypad cases and onCreate's initial highlight use this field.
	 */
	int i=0; // 当前输入的格子

	/**
	 * Static so getHandler can hand it out; onCreate replaces it, and onDestroy clears it only if
	 * it still belongs to the dying instance.
	 */
	static ResultHandler resultHandler;

	/**
	 * 获取handler信息
	 *
	 * @return
	 */
	public static Handler getHandler() {
		// Returns null once the owning instance has been destroyed.
		return resultHandler;
	}

	/**
	 * 添加答案
	 */
	public void initanswere() {
		// Row count uses integer division, so 80 answers give 8 rows with separators before rows 0
		// and 4.
		for (int k = 0; k < (shuliang / 10); k++) {
			addandy();

			/**
			 * 添加横行分割线
			 */
			if (k % 4 == 0) {
				fenge.setVisibility(View.VISIBLE);
				fenge.setText(datiindex + "  ─  " + shuliangdaji);
				datiindex += 40;
				shuliangdaji += 40;
			} else {
				fenge.setVisibility(View.GONE);
			}
		}

		// Each tag is the cell's index in list_answer, so a click handler can recover the position
		// from the view.
		for (int i = 0; i < list_answer.size(); i++) {
			list_answer.get(i).setTag(i);
		}

		for (int i = 0; i < list_answer.size(); i++) {
			// Each cell gets its own listener, constructed with this activity.
			list_answer.get(i).setOnClickListener(new AnswerClickListener(this));
		}
	}


	/**
	 * 添加答案各自
	 */
	public void addandy() {
		/**
		 * 答案各自
		 */
		LayoutInflater inflater = getLayoutInflater(); // 获取布局加载器
		View view = inflater.inflate(R.layout.shuzijiyihuidadanxiang, null); // 获得扩展的视图
		TextView a = (TextView) view.findViewById(R.id.a);
		TextView b = (TextView) view.findViewById(R.id.b);
		TextView c = (TextView) view.findViewById(R.id.c);
		TextView d = (TextView) view.findViewById(R.id.d);
		TextView e = (TextView) view.findViewById(R.id.e);
		TextView f = (TextView) view.findViewById(R.id.f);
		TextView g = (TextView) view.findViewById(R.id.g);
		TextView h = (TextView) view.findViewById(R.id.h);
		TextView i = (TextView) view.findViewById(R.id.i);
		TextView j = (TextView) view.findViewById(R.id.j);
		// Overwritten for every row, so after the call fenge refers to the newest row's separator,
		// which initanswere relies on.
		fenge = (Button) view.findViewById(R.id.fenge);

		// Adding in a to j order keeps list_answer aligned with the row maps and with the
		// correct-answer list.
		list_answer.add(a);
		list_answer.add(b);
		list_answer.add(c);
		list_answer.add(d);
		list_answer.add(e);
		list_answer.add(f);
		list_answer.add(g);
		list_answer.add(h);
		list_answer.add(i);
		list_answer.add(j);

		huida.addView(view);
		HashMap<String, TextView> hashMap = new HashMap<String, TextView>();
		hashMap.put("a", a);
		hashMap.put("b", b);
		hashMap.put("c", c);
		hashMap.put("d", d);
		hashMap.put("e", e);
		hashMap.put("f", f);
		hashMap.put("g", g);
		hashMap.put("h", h);
		hashMap.put("i", i);
		hashMap.put("j", j);
		list_shi.add(hashMap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back: //返回
				finish();
				break;
			case R.id.tijiao:	//提交
				//隐藏键盘
				jianpan.setVisibility(View.GONE);
				ling.setVisibility(View.GONE);
				chakancuowu.setVisibility(View.VISIBLE);
				// Flags and the correct count are rebuilt on every submit.
				list_zhengquepanding.clear();
				zhengqueshu = 0;
				// Reads row by row, a to j, the same order as list_answer and the correct answers.
				for (int i = 0; i < list_shi.size(); i++) {
					list_wodestring.add(list_shi.get(i).get("a").getText().toString());
					list_wodestring.add(list_shi.get(i).get("b").getText().toString());
					list_wodestring.add(list_shi.get(i).get("c").getText().toString());
					list_wodestring.add(list_shi.get(i).get("d").getText().toString());
					list_wodestring.add(list_shi.get(i).get("e").getText().toString());
					list_wodestring.add(list_shi.get(i).get("f").getText().toString());
					list_wodestring.add(list_shi.get(i).get("g").getText().toString());
					list_wodestring.add(list_shi.get(i).get("h").getText().toString());
					list_wodestring.add(list_shi.get(i).get("i").getText().toString());
					list_wodestring.add(list_shi.get(i).get("j").getText().toString());
					String me = "" + list_wodestring;

					System.out.println("===================================" + me);
				}
				// 判断我的答案与正确答案
				for (int i = 0; i < shuliang; i++) {
					if (list_wodestring.get(i).equals(list_zhengquestring.get(i))) {
						zhengqueshu++;
						NoticeItem item = new NoticeItem();
						list_zhengquepanding.add("1");
					} else {
						NoticeItem item = new NoticeItem();
						list_zhengquepanding.add("2");
					}

				}

				/**
				 * 计算正确率
				 */
				double accuracy = zhengqueshu * 1.0 / (shuliang * 1.0) * 100;

				// The pattern keeps at least one integer digit and exactly two decimals, so 75.0
				// becomes "75.00" and the text is "75.00%".
				DecimalFormat decimalFormat = new DecimalFormat("######0.00");
				zhengquelv = decimalFormat.format(accuracy) + "%";
				System.out.println("=============================看下正确率"
						+ zhengquelv);
				// The dialog's onCreate reads zhengqueshu and zhengquelv, so both must be set
				// before show.
				knowledge_dialog = new ResultDialog(this,
						R.style.MyDialogStyle);
				knowledge_dialog.show();

				break;
			case R.id.chakancuowu://查看错误
				/**
				 * 跳转试题判断页面
				 */
				list_wode.clear();
				list_zhengque.clear();
				for (int i = 0; i < list_zhengquestring.size(); i++) {

					// Unanswered cells become -1 because parseInt cannot parse an empty string;
					// filled cells hold one keypad digit.
					if (list_wodestring.get(i).equals("")) {
						list_wode.add(-1);
					} else {
						int wode = Integer.parseInt(list_wodestring.get(i));
						list_wode.add(wode);
					}
					int zhengque = Integer.parseInt(list_zhengquestring.get(i));
					list_zhengque.add(zhengque);

				}

				// A group closes at each index where i + 1 is a multiple of 40. With 80 answers,
				// groups close at 39 and 79; with 50 answers, only the first 40 form a group and
				// the last 10 are not added.
				list_shuji = new ArrayList<List<Integer>>();
				list_zhengquezu = new ArrayList<List<Integer>>();
				List<Integer> zhengque = new ArrayList<Integer>();
				List<Integer> shuzi = new ArrayList<Integer>();
				for (int i = 0; i < list_zhengque.size(); i++) {
					if (((i + 1) % 40) == 0) {
						shuzi.add(list_wode.get(i));
						list_shuji.add(shuzi);
						shuzi = new ArrayList<Integer>();
						zhengque.add(list_zhengque.get(i));
						list_zhengquezu.add(zhengque);
						zhengque = new ArrayList<Integer>();
					} else {
						shuzi.add(list_wode.get(i));
						zhengque.add(list_zhengque.get(i));
					}
				}

				Intent intent = new Intent(ShuZijitihuidaActivity.this,
						chakanTingjiPeiMingActivity.class);

				// The grouped lists travel as Serializable extras; the id 2 matches the id sent in
				// the score upload.
				intent.putExtra("id", 2);
				intent.putExtra("zhengquelv", zhengquelv);

				intent.putExtra("list_wode", list_shuji);
				intent.putExtra("list_zhengque", list_zhengquezu);
				startActivity(intent);
				break;
			// In selection mode, the digit goes to xuanzhong and the cursor jumps to the next
			// cell, capped at the last. Otherwise, the cursor cell is filled and advances unless
			// it is last. Example with 40 cells: xuanzhong 5 puts the digit in cell 5 and
			// highlights 6; cursor 39 takes the digit and stays at 39 without highlight.
			case R.id.yi://1按钮
				if(bj){
				list_answer.get(xuanzhong).setText("1");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("1");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				// Runs in both branches and returns the selected cell to the normal background
				// after the write.
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			// Same flow as the 1 key with only the digit changed, so a change to one case must be
			// repeated in all ten.
			case R.id.er://2按钮
				if(bj){
				list_answer.get(xuanzhong).setText("2");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("2");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.san://3按钮
				if(bj){
				list_answer.get(xuanzhong).setText("3");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("3");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.si://4按钮
				if(bj){
				list_answer.get(xuanzhong).setText("4");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);;
					list_answer.get(i).setText("4");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.wu://5按钮
				if(bj){
				list_answer.get(xuanzhong).setText("5");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("5");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.liu://6按钮
				if(bj){
				list_answer.get(xuanzhong).setText("6");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("6");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.qi://7按钮
				if(bj){
				list_answer.get(xuanzhong).setText("7");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("7");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;
			case R.id.ba://8按钮
				if(bj){
				list_answer.get(xuanzhong).setText("8");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("8");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
				break;

			case R.id.jiu://9按钮
				if(bj){
				list_answer.get(xuanzhong).setText("9");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("9");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
			break;

			case R.id.ling://0按钮
				if(bj){
				list_answer.get(xuanzhong).setText("0");
				i = Math.min(xuanzhong+1, shuliang-1);
				list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
				bj=false;
				}else{
					list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					list_answer.get(i).setText("0");
					if(i<shuliang-1){
						i+=1;
						list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
					}else{
						list_answer.get(i).setBackgroundResource(R.drawable.spinner_youxi);
					}
				}
				list_answer.get(xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
			break;
		}
	}


	/**
	 * 答题用时（秒）
	 */
	int fenzhong;

	/**
	 * 数字记忆题提判断对话框事件监听
	 * @ClassName: ResultDialog
	 */

	class ResultDialog extends Dialog implements View.OnClickListener {

		Button pp_OK;
		Button pp_QX;
		private Context context = ShuZijitihuidaActivity.this;

		public ResultDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Runs on the first show. It writes into the activity's view fields and computes the
			// seconds that the OK upload sends.
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.youxi_dialog);
			zongshu = (TextView) findViewById(R.id.zongshu);
			shijian = (TextView) findViewById(R.id.shijian);
			zhengqueshuliang = (TextView) findViewById(R.id.zhengqueshuliang);
			zhengquelvView = (TextView)findViewById(R.id.zhengquelv);
			pp_OK = (Button) findViewById(R.id.pp_OK);
			pp_QX = (Button) findViewById(R.id.pp_QX);

			pp_OK.setOnClickListener(this);
			pp_QX.setOnClickListener(this);

			zongshu.setText("总数：" + shuliang + "个");
			shijian.setText("时间：" + fenshu + "分" + miaoshu + "秒");
			zhengqueshuliang.setText("正确：" + zhengqueshu + "个");
			zhengquelvView.setText("正确率：" + zhengquelv);

			// Total seconds from the passed minutes and seconds, for example 2 min 15 s gives 135.
			fenzhong = fenshu * 60 + miaoshu;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.pp_OK:
					LoadingDialogHelper.showDialog(ShuZijitihuidaActivity.this);
					// The query carries the roster id, user type, exercise id 2, user number, the
					// correct count as fs, the time in seconds and the total count.
					String affairs_url = getString(R.string.http_ip)
							+ "V3jxyzServlet.hlxy?method=HlxyAddJxyzdf"
							+ "&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx="
							+ AppSession.getInstance().getUserType()
							+ "&id="
							+ 2
							+ "&yhbh="
							+ AppSession.getInstance().getUserNumber()
							+ "&fs="
							+ zhengqueshu
							+ "&time=" + fenzhong + "&sl=" + shuliang;

					// The request runs on its own thread and reports to resultHandler, whose
					// handleMessage closes the loading and result dialogs.
					HttpRequestThread2 resultThread = new HttpRequestThread2(
							LoginActivity.getConnectivityManager(),
							ShuZijitihuidaActivity.this, affairs_url,
							"youxi_shuzi", resultHandler);
					resultThread.start();
					System.out.println("========================" + affairs_url);
					break;

				case R.id.pp_QX:// 取消
					this.dismiss();
					break;
			}
		}

	}

	class ResultHandler extends Handler {

		/**
		 * Compares the enclosing instance, so onDestroy can tell whether the static handler was
		 * created by the instance being destroyed.
		 */
		private boolean belongsTo(Activity activity) {
			return ShuZijitihuidaActivity.this == activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// Assumes knowledge_dialog exists, which holds when the message follows an upload
			// started from that dialog.
			knowledge_dialog.dismiss();
			switch (msg.what) {
				// 200 closes this screen; 100 shows a success toast; 1000 does nothing beyond
				// closing the dialogs; 2000 and 3000 show no-response and no-network toasts.
				case 200:
					ShuZijitihuidaActivity.this.finish();
					break;
				case 100:
					Toast.makeText(ShuZijitihuidaActivity.this, "保存成绩成功", Toast.LENGTH_SHORT).show();
					break;
				case 1000:
					break;
				case 2000:
					Toast.makeText(ShuZijitihuidaActivity.this, R.string.login_wuxiangying,
							Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
					break;
				case 3000:
					Toast.makeText(ShuZijitihuidaActivity.this, R.string.zhuce_lianwang,
							Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shuzijiyihuida);
		// Created first so that getHandler returns this instance's handler, replacing any earlier
		// instance's.
		resultHandler = new ResultHandler();

		Message message = new Message();
		message.what = 200;
		// ShuzijiyimainActivity.getHandler must return a live handler here, or onCreate fails.
		ShuzijiyimainActivity.getHandler().sendMessage(message);

		huida = (LinearLayout) findViewById(R.id.huida);
		chakancuowu = (Button) findViewById(R.id.chakancuowu);
		yi = (Button) findViewById(R.id.yi);
		er = (Button) findViewById(R.id.er);
		san = (Button) findViewById(R.id.san);
		si = (Button) findViewById(R.id.si);
		wu = (Button) findViewById(R.id.wu);
		liu = (Button) findViewById(R.id.liu);
		qi = (Button) findViewById(R.id.qi);
		ba = (Button) findViewById(R.id.ba);
		jiu = (Button) findViewById(R.id.jiu);
		ling = (Button) findViewById(R.id.ling);
		jianpan = (LinearLayout)findViewById(R.id.jianpan);
		
		er.setOnClickListener(this);
		san.setOnClickListener(this);
		si.setOnClickListener(this);
		wu.setOnClickListener(this);
		liu.setOnClickListener(this);
		qi.setOnClickListener(this);
		ba.setOnClickListener(this);
		jiu.setOnClickListener(this);
		ling.setOnClickListener(this);
		yi.setOnClickListener(this);

		// Each extra must be a numeric string; a missing or non-numeric value throws here.
		// shuliang fixes the number of cells and comparisons.
		shuliang = Integer.parseInt(getIntent().getStringExtra("shuliang"));
		fenshu = Integer.parseInt(getIntent().getStringExtra("fen").toString());
		miaoshu = Integer.parseInt(getIntent().getStringExtra("miao")
				.toString());
		list_zhengquestring = getIntent().getStringArrayListExtra(
				"zhengquedaan");

		list_wodestring = new ArrayList<String>();
		list_wode = new ArrayList<Integer>();
		list_zhengque = new ArrayList<Integer>();

		back = (ImageButton) findViewById(R.id.back);
		tijiao = (Button) findViewById(R.id.tijiao);

		chakancuowu.setOnClickListener(this);
		back.setOnClickListener(this);
		tijiao.setOnClickListener(this);

		// Must run after huida is found and shuliang is read, since it builds shuliang / 10 rows
		// into huida.
		initanswere();
		// 设置初始焦点 第一个a
		list_answer.get(i).setBackgroundResource(R.drawable.xiaodian);
		
		// 进度条关闭
		LoadingDialogHelper.dismissDialog();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears all pending messages and the static reference only when this instance owns it, so
		// a newer instance's handler survives.
		if (resultHandler != null && resultHandler.belongsTo(this)) {
			resultHandler.removeCallbacksAndMessages(null);
			resultHandler = null;
		}
	}

}
