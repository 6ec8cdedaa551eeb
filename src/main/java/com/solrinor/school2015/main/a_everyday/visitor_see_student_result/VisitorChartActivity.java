/*
 * Draws stacked line charts of a student's results across the exam records passed in the intent's
 * "list" extra. onCreate turns each record's "zf" and "yswzf" values into the first two series and
 * stores each subject score in its record under the subject code. It then builds one more series
 * for every subject that appears in at least two records. titles, lables, list_fs and list_max are
 * parallel lists indexed by chart number, and buildCharts walks them, creating a new renderer and
 * dataset per chart that configureChart and configureSeries then fill.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitorChartActivity extends Activity implements View.OnClickListener{
	LinearLayout layout;
	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	ArrayList<double[]> list_fs;
	/**
	 * For each chart, the x-axis text labels: one exam name per plotted point.
	 */
	ArrayList<ArrayList<String>> lables = new ArrayList<ArrayList<String>>();
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
	ArrayList<String> subjects = new ArrayList<String>();
	/**
	 * Y-axis maximum per chart: 900, then 500, then 150 for each subject. All subject entries are
	 * 150, so any index past 1 reads 150.
	 */
	ArrayList<Integer> list_max = new ArrayList<Integer>();
	/**
	 * Maps a subject code (its 1-based position in the kcmc array, as a string) to its display
	 * name, used in subject chart titles.
	 */
	HashMap<String,String> map_kcmc = new HashMap<String, String>();
	/**
	 * Point i of every chart is drawn at xValues[i], e.g. the first exam at 20 and the third at
	 * 60, inside the fixed 0 to 100 x range.
	 */
	double[] xValues = new double[]{20,40,60,80,100};
	double[] totals;
	double[] others;
	ArrayList<HashMap<String, Object>> list_result;
	private void initKcdm() {
		String[] strings = getResources().getStringArray(R.array.kcmc);
		for (int i = 0; i < strings.length; i++) {
			map_kcmc.put((i+1) + "",strings[i]);
		}
	}
	public void buildCharts() {
		for(int h = 0; h < titles.size(); h++) {
			// configureChart and configureSeries work on the renderer field, so it must be
			// replaced here before they are called for chart h.
			renderer = new XYMultipleSeriesRenderer();
			dataset = new XYMultipleSeriesDataset();
			renderer.setChartTitle(titles.get(h));
			// Blank label at the origin; the exam labels follow at 20, 40 and so on.
			renderer.addXTextLabel(0.0,"");
			for(int i = 0;i<lables.get(h).size();i++){
				renderer.addXTextLabel(xValues[i], lables.get(h).get(i));
			}
			configureChart(h);
			configureSeries();
			
			XYSeries series;
			series = new XYSeries("");
			for (int j = 0; j < list_fs.get(h).length; j++) {
				series.add(xValues[j], list_fs.get(h)[j]);
				System.out.println("=====list_fs.get(h)[j])====="+list_fs.get(h)[j]);
			}
			
			dataset.addSeries(series);
		
			GraphicalView view = ChartFactory.getLineChartView(this, dataset, renderer);
			ViewGroup.LayoutParams params;
			// The first two charts get 900 pixels of height and the subject charts 600.
			if(h == 0 || h == 1)
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,900);
			else
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,600);
			layout.addView(view, params);	
		}
	}
	public void configureChart(int j) {
		renderer.setMargins(new int[]{50, 70, 200, 30});
		renderer.setFitLegend(true);
		renderer.setChartTitleTextSize(45f);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setLabelsTextSize(35f);
		renderer.setYTitle("学生成绩(单位：分)");
		renderer.setAxisTitleTextSize(100f);
		renderer.setYLabelsPadding(20f);
		renderer.setAxesColor(Color.BLACK);
		renderer.setLegendTextSize(18f);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		
		// The chart's maximum also picks the y label step below.
		int max = list_max.get(j);
		
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(100.0);
		// Zero automatic labels, so only the text labels added for exams and scores appear.
		renderer.setXLabels(0);
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax((double) max);
		renderer.setYLabels(0);
		
		// A maximum of 900 gets labels every 100, although the axis stops at 900. A maximum of 500
		// gets 11 labels, 0 to 500 every 50, and 150 gets 0, 30 and so on up to 150.
		if(max == 900) { 
			// 标签一直加到1000
			int min = 0;
			while (min <= 1000) {
				renderer.addYTextLabel(min, min + "  ");
				min +=100;
			}
			}else if (max == 500) {
			int min = 0;
			while (min <= max) {
				renderer.addYTextLabel(min, min + "  ");
				min +=50;
			}
			}else if(max == 150){
				int min = 0;
				while (min <= max) {
					renderer.addYTextLabel(min, min + "  ");
					min +=30;
				}
			}


		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanLimits(new double[] { 0, 0, 0, 0 });
		renderer.setShowGrid(false);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false);
		renderer.setShowAxes(true);
		renderer.setClickEnabled(true);
		renderer.setGridColor(Color.RED);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setShowLabels(true);
		renderer.setPointSize(10f);
		renderer.setShowLegend(false);
		
	}
	@SuppressLint("ResourceAsColor")
	public void configureSeries() {
		
		// One series renderer per chart, matching the single series buildCharts adds to the
		// dataset.
		XYSeriesRenderer r= new XYSeriesRenderer();
		
		r.setColor(getResources().getColor(R.color.points));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setStroke(BasicStroke.SOLID);
		r.setLineWidth(2f);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setFillBelowLine(false);
		r.setChartValuesTextSize(25f);
		r.setDisplayChartValuesDistance(40);
		r.setChartValuesSpacing(20f);
		renderer.addSeriesRenderer(r);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_back:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initKcdm();
		setContentView(R.layout.chartactivity);
		layout = (LinearLayout) findViewById(R.id.layout);
		Button back = (Button)findViewById(R.id.bt_back);
		back.setOnClickListener(this);
		list_result=(ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("list");
		
		// One slot per record for the first and for the second chart, in record order.
		totals = new double[list_result.size()];
		others = new double[list_result.size()];
		list_fs = new ArrayList<double[]>();
		
		list_fs.add(totals);
		list_fs.add(others);
		titles.add("总成绩变化折线图");
		titles.add("语数外变化折线图");
		
		list_max.add(900);
		list_max.add(500);
		
		ArrayList<String> mList = new ArrayList<String>();
		for (int i = 0; i < list_result.size(); i++) {
			HashMap<String, Object> map = list_result.get(i);
			String str = (String) map.get("ksmc");
			String fs = (String) map.get("zf");
			String fs2 = (String) map.get("yswzf");
			// Each record must carry "zf" and "yswzf" as numeric strings for parseDouble to
			// succeed.
			totals[i] = Double.parseDouble(fs);
			others[i] = Double.parseDouble(fs2);
			mList.add(str);
			map.put("ksmc", str);
			ArrayList<HashMap<String, String>> list_kc = (ArrayList<HashMap<String, String>>) map
					.get("kclist");
			for (int j = 0; j < list_kc.size(); j++) {
				// Subject codes are trimmed and stripped of spaces, and an empty code is skipped.
				String kcdm = list_kc.get(j).get("dmmc").trim().replaceAll(" ", "");
				if(!"".equals(kcdm)){
					double kcfs = Double.parseDouble(list_kc.get(j).get("cj"));
					// The score is stored in the record under its subject code, so the per-subject
					// pass below can look it up with get(kcdm).
					map.put(kcdm, kcfs);
					// The code is added to subjects only if no stored code equals it, so subjects
					// holds distinct codes in first-seen order.
					if (subjects.size() > 0) {
						boolean flag = true;
						for (int n = 0; n < subjects.size(); n++) {
							if (kcdm.equals(subjects.get(n).trim().replaceAll(" ", ""))) {
								flag = false;
								break;
							}
							flag = true;
						}
						if (flag) {
							subjects.add(kcdm);
						}
					} else {
						subjects.add(kcdm);
					}
				}
			}
			list.add(map);
		}
		// The first two charts share the same exam-name labels.
		lables.add(mList);
		lables.add(mList);
		for (int k = 0; k < subjects.size(); k++) {
			list_max.add(150);
			ArrayList<String> mlist_name = new ArrayList<String>();
			String kcdm = subjects.get(k);
			ArrayList<Double> mList_kcfs = new ArrayList<Double>();
			// Records without this subject are skipped, so both the scores and their exam-name
			// labels cover only the exams where it appears.
			for (int l = 0; l < list.size(); l++) {
				if(list.get(l).get(kcdm) != null){
					mList_kcfs.add((Double) list.get(l).get(kcdm));
					mlist_name.add((String) list.get(l).get("ksmc"));
				}
			}
			// A subject becomes a chart only with at least two scores; otherwise no title, labels
			// or series are added for it.
			if(mList_kcfs.size()>= 2){
				double[] fs_kc = new double[mList_kcfs.size()];
				for (int m = 0; m < mList_kcfs.size(); m++) {
					fs_kc[m] = mList_kcfs.get(m);
				}
				list_fs.add(fs_kc);
				titles.add(map_kcmc.get(kcdm) + "成绩变化折线图");
			lables.add(mlist_name);
		}}
		buildCharts();
	}
}
