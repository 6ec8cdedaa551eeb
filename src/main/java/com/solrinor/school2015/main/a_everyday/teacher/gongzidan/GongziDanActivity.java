/*
 * Shows a salary slip fetched from a server and lets the user switch between two months of it.
 * onCreate starts a request for the available months. The SalaryHandler receives that reply as
 * message 49, stores both month labels and calls initViews, which reveals the month buttons and
 * binds every text view. Clicking a month button, or opening the screen with the from extra set to
 * 1, sends a slip request whose reply arrives as message 38 and fills the views from a key-value
 * map. All requests share one handler and one loading dialog, and every reply closes that dialog
 * before branching on its code.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.MyReceiver;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Listens for clicks on its own back, password and month controls, and onClick tells them apart by
 * view id.
 */
public class GongziDanActivity extends Activity implements OnClickListener {

	TextView nameView, yearView, monthView, departmentView, rankView, entryDateView;
	TextView shouldRestView, actualRestView, normalLeaveView, shiftLeaveView, attendanceView;
	TextView lateView, absenteeismView, baseSalaryView;
	TextView pensionInsuranceView, medicalInsuranceView, unemploymentInsuranceView, injuryInsuranceView, maternityInsuranceView;
	TextView performanceView, postAllowanceView, mealAllowanceView, transportAllowanceView, attendanceBonusView;
	TextView housingFundView, seniorityView, businessTripAllowanceView, otherAllowanceView, totalPayableView;
	TextView normalLeaveDeductionView, shiftLeaveDeductionView, lateDeductionView;
	TextView absenteeismDeductionView, otherDeductionView, totalDeductionsView;
	TextView netSalaryView, bankAccountView, mutualAidView, totalDeductionAmountView, netPayAmountView;
	TextView otherMedicalView,otherFundsView;
	TextView pensionUnitView,medicalUnitView,unemploymentUnitView,injuryUnitView,maternityUnitView;
	
	ImageButton backButton;
	TextView passwordProtectionView;
	RadioButton currentMonthButton, previousMonthButton;
	LinearLayout emptyView, contentView;
	RadioGroup monthRadioGroup;

	/**
	 * Replaced wholesale by each slip reply, and the handler reads every displayed value from it.
	 */
	HashMap<String, Object> salaryData = new HashMap<String, Object>();

	Intent intent;
	/**
	 * Read from the "from" extra and defaults to 0; only 1 changes behaviour, both in initViews
	 * and in how a slip reply checks a month button.
	 */
	int fromSource;
	ConnectivityManager connectivityManager;
	NoticeItem wageInfo;
	SalaryHandler handler;
	/**
	 * The two month fields hold the labels from the months reply and are also sent back as the
	 * time parameter; selectedMonth is whichever of them was last clicked.
	 */
	String currentMonthWage, previousMonthWage, selectedMonth, currentDate;
	/**
	 * Only set when the screen opens with from equal to 1.
	 */
	String slipNumber;
	int currentMonth;
	ArrayList<Bundle> extraItems;

	/**
	 * First request of the screen, sent once from onCreate; the parser delivers its result to
	 * handler, where message 49 leads to initViews.
	 */
	public void fetchSalarySlip() {
		LoadingDialogHelper.showDialog(this);
		String requestPath = getResources().getString(R.string.http_ip) + "GzdServlet.hlxy?method=HlxygetGzdMoth" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType();
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, requestPath, "HlxygetGzdMoth", handler);
		parser.start();
	}

	/**
	 * Runs only from the handler after the months reply, so currentMonthWage and previousMonthWage
	 * are already set when the buttons are labelled.
	 */
	public void initViews() {

		intent = getIntent();
		fromSource = getIntent().getIntExtra("from", 0);

		// The slip request goes out before the text views below are looked up. This is harmless
		// because its reply is handled on the same main-thread handler and so cannot run until
		// this method has returned.
		if (fromSource == 1) {
			slipNumber = MyReceiver.getItemId();
			fetchSlipByNumber();
		}

		// The group was hidden in onCreate until month labels existed; clearing the check leaves
		// neither month selected until a click or a matching slip reply.
		monthRadioGroup.clearCheck();
		monthRadioGroup.setVisibility(View.VISIBLE);

		currentMonthButton = (RadioButton) findViewById(R.id.benyue);
		previousMonthButton = (RadioButton) findViewById(R.id.shangyue);
		// Each label is the month value followed by 月工资, e.g. a value of 5 gives 5月工资.
		currentMonthButton.setText(currentMonthWage + "月工资");
		previousMonthButton.setText(previousMonthWage + "月工资");
		currentMonthButton.setOnClickListener(this);
		previousMonthButton.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.name);
		yearView = (TextView) findViewById(R.id.year);
		monthView = (TextView) findViewById(R.id.yue);
		departmentView = (TextView) findViewById(R.id.bumen);
		rankView = (TextView) findViewById(R.id.paiming);
		entryDateView = (TextView) findViewById(R.id.ruzhishijian);
		shouldRestView = (TextView) findViewById(R.id.yingxiu);
		actualRestView = (TextView) findViewById(R.id.shixiu);
		normalLeaveView = (TextView) findViewById(R.id.zhengchangqingjia);
		shiftLeaveView = (TextView) findViewById(R.id.shangbanqingjia);
		attendanceView = (TextView) findViewById(R.id.chuqin);
		lateView = (TextView) findViewById(R.id.chidao);
		absenteeismView = (TextView) findViewById(R.id.kuanggong);
		baseSalaryView = (TextView) findViewById(R.id.jibengongzi);

		pensionInsuranceView = (TextView) findViewById(R.id.yanglaobx);
		medicalInsuranceView = (TextView) findViewById(R.id.yiliaobx);
		unemploymentInsuranceView = (TextView) findViewById(R.id.shiyebx);
		injuryInsuranceView = (TextView) findViewById(R.id.gongshangbx);
		maternityInsuranceView = (TextView) findViewById(R.id.shengyubx);
		performanceView = (TextView) findViewById(R.id.jixiaokaohe);
		postAllowanceView = (TextView) findViewById(R.id.gangweijintie);
		mealAllowanceView = (TextView) findViewById(R.id.wucanbutie);
		transportAllowanceView = (TextView) findViewById(R.id.gongjiaobutie);
		attendanceBonusView = (TextView) findViewById(R.id.quanqinjiang);
		housingFundView = (TextView) findViewById(R.id.zhufanggjj);
		seniorityView = (TextView) findViewById(R.id.gongling);
		businessTripAllowanceView = (TextView) findViewById(R.id.chuchaibz);
		otherAllowanceView = (TextView) findViewById(R.id.qitajiajiang);
		totalPayableView = (TextView) findViewById(R.id.yingfaxiaoji);
		normalLeaveDeductionView = (TextView) findViewById(R.id.zhengchangqjkk);
		shiftLeaveDeductionView = (TextView) findViewById(R.id.shangbanqjkk);
		lateDeductionView = (TextView) findViewById(R.id.chidaokk);
		absenteeismDeductionView = (TextView) findViewById(R.id.kuanggongkk);
		otherDeductionView = (TextView) findViewById(R.id.qitakk);
		totalDeductionsView = (TextView) findViewById(R.id.yingkouxj);
		netSalaryView = (TextView) findViewById(R.id.shifagz);
		bankAccountView = (TextView) findViewById(R.id.kahao);
		mutualAidView = (TextView) findViewById(R.id.huzhu);
		totalDeductionAmountView = (TextView) findViewById(R.id.yingkouje);
		netPayAmountView = (TextView) findViewById(R.id.shifaje);
		otherMedicalView = (TextView) findViewById(R.id.qtyfyl);
		otherFundsView = (TextView) findViewById(R.id.qtyfqt);
		
		pensionUnitView = (TextView) findViewById(R.id.ylbxdw);
		medicalUnitView = (TextView) findViewById(R.id.yliaobxdw);
		unemploymentUnitView = (TextView) findViewById(R.id.sybxdw);
		injuryUnitView = (TextView) findViewById(R.id.gsbxdw);
		maternityUnitView = (TextView) findViewById(R.id.syubxdw);
	}

	/**
	 * Asks for the slip of selectedMonth, so a month button click must set that field first; the
	 * reply comes back to handler as message 38.
	 */
	public void fetchMonthlySlip() {
		LoadingDialogHelper.showDialog(this);
		// The roster id and user type from AppSession are each sent twice, under two different
		// parameter names.
		String requestPath = getResources().getString(R.string.http_ip) + "GzdServlet.hlxy?method=HlxyMygzd&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx=" + AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&time=" + selectedMonth;
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, requestPath, "HlxyMygzd", handler);
		parser.start();
	}

	/**
	 * 根据Id查看工资单
	 */
	public void fetchSlipByNumber() {
		// Same request shape as fetchMonthlySlip but keyed by slipNumber, which initViews takes
		// from MyReceiver.
		LoadingDialogHelper.showDialog(this);
		String requestPath = getResources().getString(R.string.http_ip) + "GzdServlet.hlxy?method=HlxyGetGzdbyBh&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx=" + AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&gzdbh=" + slipNumber;
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, requestPath, "HlxyGetGzdbyBh", handler);
		parser.start();
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.back:
			GongziDanActivity.this.finish();
			break;
		case R.id.mimabaohu:
			startActivity(new Intent(GongziDanActivity.this, GongziMimaActivity.class));
			break;
		// Each click refetches, even if the same month is already shown.
		case R.id.benyue:
			selectedMonth = currentMonthWage;
			fetchMonthlySlip();
			break;
		case R.id.shangyue:
			selectedMonth = previousMonthWage;
			fetchMonthlySlip();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup would return null.
		setContentView(R.layout.activity_gongzi_dan);
		// Created on the main thread, so it is bound to the main looper and all replies update
		// views on the UI thread.
		handler = new SalaryHandler();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		passwordProtectionView = (TextView) findViewById(R.id.mimabaohu);
		passwordProtectionView.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.noview);
		contentView = (LinearLayout) findViewById(R.id.main);
		monthRadioGroup = (RadioGroup) findViewById(R.id.radioxuanze);

		// Until the months reply arrives, the month choice is hidden and the empty placeholder is
		// shown.
		monthRadioGroup.clearCheck();
		monthRadioGroup.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		fetchSalarySlip();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gongzi_dan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 显示工资单
	 */
	class SalaryHandler extends Handler {

		/**
		 * Dispatches on message.what: 38 fills the slip, 1000 switches to the empty placeholder,
		 * and 49 stores the month labels and builds the views; any other code only closes the
		 * loading dialog.
		 */
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			int messageSignal = message.what;
			// Dismissed before branching so the dialog closes whatever the reply was.
			LoadingDialogHelper.dismissDialog();
			if (messageSignal == 38) {
				contentView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				// Every key read below must be present in this map, since a missing key makes get
				// return null and the toString call throw.
				salaryData = (HashMap<String, Object>) message.obj;
				nameView.setText(AppSession.getInstance().getRealName());
				currentDate = new String();
				currentDate = salaryData.get("rq").toString();
				// The date text is split at its last hyphen: everything before it becomes the year
				// text and everything after it the month text. So a text ending in -07 shows month
				// 07, which parseInt below reads as 7.
				yearView.setText(currentDate.substring(0, currentDate.lastIndexOf("-")));
				monthView.setText(currentDate.substring(currentDate.lastIndexOf("-") + 1, currentDate.length()));

				Calendar cd = Calendar.getInstance();
				currentMonth = cd.get(Calendar.MONTH);
				System.out.println(currentMonth + "-------当前月-------");
				// Only a slip opened by number needs its month button checked here, because a
				// clicked button is already checked. setChecked does not fire the OnClickListener,
				// so this does not start another request. Example: in March currentMonth is 2, so
				// a slip month of 3 checks the current button and 2 the previous one; any other
				// month leaves both unchecked.
				if (fromSource == 1) {
					// Calendar.MONTH is zero-based, so currentMonth is also the previous month's number (December in January)
					if (Integer.parseInt(monthView.getText().toString()) == currentMonth + 1) {
						currentMonthButton.setChecked(true);
					} else if (Integer.parseInt(monthView.getText().toString()) == (currentMonth == 0 ? 12 : currentMonth)) {
						previousMonthButton.setChecked(true);
					}
				}

				// Department and the name above come from the session, not from the reply.
				departmentView.setText(AppSession.getInstance().getDepartment());
				// Rank is shown as 第N名, e.g. 第3名.
				rankView.setText("第" + salaryData.get("paiming").toString() + "名");
				entryDateView.setText(salaryData.get("rzsj").toString());
				// Day counts get the suffix 天 and money amounts 元; the bank account and mutual aid
				// values are shown as given.
				shouldRestView.setText(salaryData.get("byyx").toString() + "天");
				actualRestView.setText(salaryData.get("byxj").toString() + "天");
				normalLeaveView.setText(salaryData.get("byzcqj").toString() + "天");
				shiftLeaveView.setText(salaryData.get("sbqjqj").toString() + "天");
				attendanceView.setText(salaryData.get("cqts").toString() + "天");
				lateView.setText(salaryData.get("cd").toString() + "天");
				absenteeismView.setText(salaryData.get("kg").toString() + "天");
				baseSalaryView.setText(salaryData.get("jbgz").toString() + "元");
				pensionInsuranceView.setText(salaryData.get("ylbx").toString() + "元");
				medicalInsuranceView.setText(salaryData.get("yliaobx").toString() + "元");
				unemploymentInsuranceView.setText(salaryData.get("sybx").toString() + "元");
				injuryInsuranceView.setText(salaryData.get("gsbx").toString() + "元");
				maternityInsuranceView.setText(salaryData.get("syubx").toString() + "元");
				performanceView.setText(salaryData.get("jxkh").toString() + "元");
				postAllowanceView.setText(salaryData.get("gwjt").toString() + "元");
				mealAllowanceView.setText(salaryData.get("wcbz").toString() + "元");
				transportAllowanceView.setText(salaryData.get("jtbz").toString() + "元");
				attendanceBonusView.setText(salaryData.get("qqj").toString() + "元");
				housingFundView.setText(salaryData.get("zfgjj").toString() + "元");
				seniorityView.setText(salaryData.get("gl").toString() + "元");
				businessTripAllowanceView.setText(salaryData.get("ccbz").toString() + "元");
				otherAllowanceView.setText(salaryData.get("qtjj").toString() + "元");
				totalPayableView.setText(salaryData.get("yfxj").toString() + "元");
				normalLeaveDeductionView.setText(salaryData.get("zcqjkk").toString() + "元");
				shiftLeaveDeductionView.setText(salaryData.get("sbqjqjkk").toString() + "元");
				lateDeductionView.setText(salaryData.get("cdkk").toString() + "元");
				absenteeismDeductionView.setText(salaryData.get("kgkk").toString() + "元");
				otherDeductionView.setText(salaryData.get("qtkk").toString() + "元");
				totalDeductionsView.setText(salaryData.get("ykxj").toString() + "元");
				netSalaryView.setText(salaryData.get("sfgz").toString() + "元");
				bankAccountView.setText(salaryData.get("yhkh").toString());
				mutualAidView.setText(salaryData.get("hz").toString());
				// ykxj and sfgz each fill two views, so both pairs always show the same numbers.
				totalDeductionAmountView.setText(salaryData.get("ykxj").toString() + "元");
				netPayAmountView.setText(salaryData.get("sfgz").toString() + "元");
				// Optional list of extra entries; when it is absent, the unit and other-fund views
				// keep whatever text they had before.
				extraItems = (ArrayList<Bundle>) salaryData.get("wxyj");
				if (extraItems != null) {
					// Each entry's dmbh code picks one view and its dmz value becomes the text.
					// Codes not listed are ignored, and if a code repeats, the last entry wins.
					// The five unit views get the prefix 单位, and the gzdqt value is followed by a
					// closing parenthesis.
					for (int i = 0; i < extraItems.size(); i++) {
						String code = extraItems.get(i).getString("dmbh");
						Integer.parseInt(extraItems.get(i).getString("id"));
						String data = extraItems.get(i).getString("dmz");
						if ("gongshangbxdw".equals(code)) {
							injuryUnitView.setText("单位" +data);
						} else if ("gzdqt".equals(code)) {
							otherFundsView.setText(data + ")");
						} else if ("gzdyl".equals(code)) {
							otherMedicalView.setText(data);
						}else if ("shengyubxdw".equals(code)) {
							maternityUnitView.setText("单位" +data);
						}else if ("shiyebxdw".equals(code)) {
							unemploymentUnitView.setText("单位" +data);
						}else if ("yanglaobxdw".equals(code)) {
							pensionUnitView.setText("单位" +data);
						}else if ("yiliaobxdw".equals(code)) {
							medicalUnitView.setText("单位" +data);
						}
					}	
				}
			} else if (messageSignal == 1000) {
				// Hides the slip and shows the placeholder, leaving the month buttons as they
				// were.
				emptyView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
			} else if (messageSignal == 49) {
				// The months reply carries a NoticeItem; both months are turned into strings
				// before initViews uses them for labels and later requests.
				wageInfo = (NoticeItem) message.obj;
				currentMonthWage = wageInfo.getCurrentMonth().toString();
				previousMonthWage = wageInfo.getPreviousMonth().toString();
				// Each months reply runs initViews again, which re-reads the from extra.
				initViews();
			}
		}
	}

}
