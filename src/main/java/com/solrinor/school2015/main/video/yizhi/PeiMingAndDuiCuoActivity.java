/*
 * Shows the result of a card round from two lists of per-page maps, jiyiCards and huiyiCards, that
 * arrive through the Intent. onCreate compares them slot by slot for keys 1 to 52 on every page,
 * records a right or wrong drawable per slot in matchMarks, and adds up correctCount. One page is
 * shown at a time, and the bt_add and bt_reduce buttons move between pages. After computing the
 * time and score, onCreate shows a loading dialog and submits the result, and PeiMingHandler
 * receives the reply.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.VideoRequests;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class PeiMingAndDuiCuoActivity extends Activity implements
		View.OnClickListener {
	// addRecordView reads rows from this list by index, so any index it gets must be below the
	// list's size.
	List<Bundle> answerRecords = new ArrayList<Bundle>();

	TextView scoreText, levelText, timeText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_reduce:
			// currentPage is 1-based and kept within 1..huiyiCards.size(). The lists are indexed
			// with currentPage - 1.
			if (currentPage > 1) {
				currentPage--;
				levelText.setText(new StringBuilder().append(currentPage).toString());
				showPage(jiyiCards.get(currentPage - 1),
						huiyiCards.get(currentPage - 1),
						matchMarks.get(currentPage - 1));
			}
			break;
		case R.id.bt_add:
			// The upper bound comes from huiyiCards, so jiyiCards and matchMarks must have at
			// least as many pages.
			if (currentPage < huiyiCards.size()) {
				currentPage++;
				levelText.setText(new StringBuilder().append(currentPage).toString());
				showPage(jiyiCards.get(currentPage - 1),
						huiyiCards.get(currentPage - 1),
						matchMarks.get(currentPage - 1));
			}
			break;
		default:
			break;
		}
	}

	LinearLayout resultContainer,pukeContainer;
	
	// These map a card value to a drawable. addPukeRow decides which of the two maps a slot uses.
	Map<Integer, Integer> cardImagesOne, cardImagesTwo;
	// Holds one map per page, in page order, from slot 1 to 52 to either puke_dui or puke_cuo.
	List<Map<Integer, Integer>> matchMarks = new ArrayList<Map<Integer, Integer>>();
	List<Map<Integer, Integer>> jiyiCards, huiyiCards;
	// correctCount adds up matches over all pages, not per page. totalSeconds and score are only
	// set by refreshStats.
	int correctCount = 0, totalSeconds, score;
	int currentPage = 1;
	int hours = 0, minutes = 0, seconds = 0;
	// This is created when the activity is constructed, so it exists before onCreate sends the
	// request that replies to it.
	Handler handler = new PeiMingHandler(this);
	String recordId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These casts are unchecked. Both extras must be present, and every page map must hold
		// keys 1 to 52, or the comparison loop below throws.
		jiyiCards = (List<Map<Integer, Integer>>) getIntent()
				.getSerializableExtra("mList_jiyi");
		huiyiCards = (List<Map<Integer, Integer>>) getIntent()
				.getSerializableExtra("mList_huiyi");
		recordId = getIntent().getStringExtra("id");
		hours = getIntent().getIntExtra("shi", 0);
		minutes = getIntent().getIntExtra("fen", 0);
		seconds = getIntent().getIntExtra("miao", 0);
		cardImagesOne = CardImages.getFrontImages();
		cardImagesTwo = CardImages.getBackImages();
		
		setContentView(R.layout.peimingandduicuo_activity);
		timeText=(TextView) findViewById(R.id.tv_time);
		scoreText=(TextView) findViewById(R.id.tv_defen);
		Button backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		Button addButton = (Button) findViewById(R.id.bt_add);
		addButton.setOnClickListener(this);
		Button reduseButton = (Button) findViewById(R.id.bt_reduce);
		reduseButton.setOnClickListener(this);
		levelText = (TextView) findViewById(R.id.tv_nandu);
		resultContainer=(LinearLayout) findViewById(R.id.linearLayout);
		pukeContainer=(LinearLayout) findViewById(R.id.linearLayout1);
		for (int i = 0; i < huiyiCards.size(); i++) {
			Map<Integer, Integer> matchMark = new HashMap<Integer, Integer>();
			// j runs from 1 to 52 inclusive. intValue compares the values, and a missing key makes
			// get return null, which throws here.
			for (int j = 1; j < 53; j++) {
				if (jiyiCards.get(i).get(j).intValue() != huiyiCards.get(i).get(j).intValue()) {
					matchMark.put(j, R.drawable.puke_cuo);
				} else {
					// For example, pages with 50 and 54 matching slots give a correctCount of 104.
					correctCount++;
					matchMark.put(j, R.drawable.puke_dui);
				}
				
			}
			matchMarks.add(matchMark);
		}
		
		// Page 1 is shown first, which matches the starting currentPage of 1. An empty huiyiCards
		// list makes get(0) throw.
		showPage(jiyiCards.get(0), huiyiCards.get(0), matchMarks.get(0));
		
		// This must run before the submit call, because it is what sets totalSeconds. Without it,
		// 0 seconds would be sent.
		refreshStats();
		
		LoadingDialogHelper.showDialog(this);
		VideoRequests.submitVideoScore(handler, this, recordId, correctCount, totalSeconds, jiyiCards.size(), 0);
	}
	public void refreshStats(){
		// For example, 0 hours, 2 minutes and 8 seconds give 128 seconds.
		totalSeconds=hours*3600+minutes*60+seconds;
		double s = 0;
		// When totalSeconds is 0, s stays 0 instead of dividing by zero, so the score becomes 0.
		if(totalSeconds!=0){
			s = correctCount * 1.0 / (totalSeconds * 1.0);
		}
		BigDecimal b = new BigDecimal(s);  
		// The rate is rounded half-up to 4 decimals. For example, 104 correct in 128 seconds gives
		// 0.8125, which stays 0.8125.
		s= b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The cast truncates the result. 0.8125 gives 9750, and a rate of 1/3 rounds to 0.3333,
		// which gives 3999.6 and then 3999.
		score= (int) (12000 * s);
		timeText.setText(new StringBuilder().append(totalSeconds).toString());
		scoreText.setText(new StringBuilder().append(score).toString());
	}

	// Inflates one ranking row from answerRecords at the given index and appends it to
	// resultContainer. Nothing here removes earlier rows, so repeated calls stack up.
	public void addRecordView(int index) {
		View v = getLayoutInflater().inflate(R.layout.create_end_dialog_item,
				null);

			TextView nameView = (TextView)v.findViewById(R.id.tv_yhnc);
			TextView timeView = (TextView)v.findViewById(R.id.tv_time);
			TextView downView = (TextView)v.findViewById(R.id.tv_defen);
			ImageView avatarView = (ImageView)v.findViewById(R.id.iv_yhtx);
			
			nameView.setText(answerRecords.get(index).getString("yhnc"));
			timeView.setText("耗时(秒):"+answerRecords.get(index).getString("time"));
			downView.setText("得分:"+answerRecords.get(index).getString("df"));
			ImageLoader.getInstance().displayImage(answerRecords.get(index).getString("yhtx"),avatarView);
		
		resultContainer.addView(v);
	}

	// showPage passes the slot number 1 to 52 as page. So only slot 52 draws from cardImagesOne,
	// and slots 1 to 51 use cardImagesTwo.
	public void addPukeRow(int page,int jiyiIdx,int huiyiIdx,int compare) {
		View v = getLayoutInflater().inflate(R.layout.peimingandduicuo_puke_item, null);
		ImageView jiyiImageView = (ImageView) v.findViewById(R.id.iv_puke_jiyi);
		ImageView huiyiImageView = (ImageView) v.findViewById(R.id.iv_puke_huiyi);
		ImageView dicuoImageView = (ImageView) v.findViewById(R.id.iv_duicuo);
		// compare is a drawable id taken from matchMarks, either puke_dui or puke_cuo.
		dicuoImageView.setImageResource(compare);
		if(page==52){
			// A card value with no entry in the map returns null, and unboxing that null throws.
			jiyiImageView.setImageResource(cardImagesOne.get(jiyiIdx));
			huiyiImageView.setImageResource(cardImagesOne.get(huiyiIdx));
		}else{
			jiyiImageView.setImageResource(cardImagesTwo.get(jiyiIdx));
			huiyiImageView.setImageResource(cardImagesTwo.get(huiyiIdx));
		}
		pukeContainer.addView(v);
	}

	public void showPage(Map<Integer, Integer> jiyi, Map<Integer, Integer> huiyi,
			Map<Integer, Integer> match) {
		// Clearing the container first stops the 52 new rows from stacking under those of the
		// previous page.
		pukeContainer.removeAllViews();
		for(int i=1;i<53;i++){
			addPukeRow(i,jiyi.get(i), huiyi.get(i), match.get(i));
		}
		
	}
}
