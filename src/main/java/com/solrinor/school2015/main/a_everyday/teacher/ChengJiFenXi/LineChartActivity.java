/*
 * Draws one line chart per course from the averages of the classes picked on the previous screen.
 * onCreate turns the class-id list into a comma-separated string and requests the data.
 * ChartHandler stores the course names and per-class maps; prepareData builds one title, label
 * list and value array per course; drawCharts builds a renderer and dataset for each and stacks
 * the chart views in chartContainer. lineChart and chartData are reassigned for every chart, so
 * configureChart and configureSeries must run after they are set.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 折线图,多班级同时分析
 * 
 */
public class LineChartActivity extends Activity {
	/** 折线图 **/
	XYMultipleSeriesRenderer lineChart;
	/**
	 * Dataset of the chart being built; drawCharts replaces it for each chart.
	 */
	XYMultipleSeriesDataset chartData;
	/** 图表容器 **/
	LinearLayout chartContainer;
	/** 班编号 **/
	String classIds;
	/** 考试 编号 **/
	String examId;
	/** X轴坐标 **/
	double[] valueX = new double[] { 20, 40, 60, 80, 100, 120, 140, 160, 180,
			200, 220, 240, 260 };
	/** 服务器返回的数据 **/
	ArrayList<String> courseNames = new ArrayList<String>();
	/**
	 * One map per class, holding its name under zzmc and an average under each course name it has
	 * a value for.
	 */
	ArrayList<HashMap<String, Object>> classList = new ArrayList<HashMap<String, Object>>();
	/** 每门课程各班平均分 **/
	ArrayList<double[]> allValueXList = new ArrayList<double[]>();
	/** 折线图的X轴描述 **/
	ArrayList<ArrayList<String>> xLabelsList = new ArrayList<ArrayList<String>>();
	/** 图表标题 **/
	ArrayList<String> titles = new ArrayList<String>();
	ChartHandler handler = new ChartHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ArrayList.toString gives "[a, b]". The brackets are cut off and the spaces removed, so
		// ["01","02"] becomes "01,02" for the request.
		classIds = ((ArrayList<String>) getIntent().getSerializableExtra(
				"list_zzbh")).toString();
		classIds = classIds.substring(1, classIds.length() - 1).trim()
				.replaceAll(" ", "");
		examId = getIntent().getStringExtra("ksbh");
		setContentView(R.layout.lint_chart_activity);
		Button backButton = (Button) findViewById(R.id.bt_back);
		chartContainer = (LinearLayout) findViewById(R.id.layout);
		backButton.setOnClickListener(new LineChartBackListener(this));
		LoadingDialogHelper.showDialog(this);
		// The reply goes to handler, which dismisses the dialog and runs prepareData on success.
		ChengJiRequests.requestBjcjfx(handler, this, examId, classIds);
	}

	/**
	 * 准备数据
	 */
	private void prepareData() {
		// For each course, only classes with a value for it contribute, and the value and the
		// class name are added together, so label j and value j stay aligned. For example, with
		// courseNames [A] and two classes where only the second has A = 80.0, the chart gets one
		// point 80.0 labelled with that class's zzmc. The lists are appended to, not cleared.
		for (int i = 0; i < courseNames.size(); i++) {
			String name = courseNames.get(i);
			ArrayList<Double> valueX = new ArrayList<Double>();
			ArrayList<String> lineLables = new ArrayList<String>();
			for (int j = 0; j < classList.size(); j++) {
				HashMap<String, Object> map = classList.get(j);
				if (((Double) map.get(name)) != null) {
					valueX.add((Double) map.get(name));
					lineLables.add((String) map.get("zzmc"));
				}
			}
			titles.add("各班" + name + "平均分折线图");
			xLabelsList.add(lineLables);
			// 将集合转为数组用于显示
			double[] allValueX = new double[valueX.size()];
			for (int j = 0; j < allValueX.length; j++) {
				allValueX[j] = valueX.get(j);
			}
			allValueXList.add(allValueX);
		}

		// Drawing starts only after every course is prepared, because drawCharts walks the whole
		// titles list.
		drawCharts();
	}

	/**
	 * 画折线图表，每个标题一张
	 */
	public void drawCharts() {
		for (int i = 0; i < titles.size(); i++) {
			// Fresh renderer and dataset per chart. The configure methods below read lineChart, so
			// this assignment must come first.
			lineChart = new XYMultipleSeriesRenderer();
			chartData = new XYMultipleSeriesDataset();

			lineChart.setChartTitle(titles.get(i));
			// A blank label at x = 0 leaves the origin without text.
			lineChart.addXTextLabel(0, "");
			// Label j is paired with xAt(j), which takes valueX[j] and continues the same spacing
			// past the end of that array.
			for (int j = 0; j < xLabelsList.get(i).size(); j++) {
				lineChart.addXTextLabel(xAt(j), xLabelsList.get(i).get(j));
			}
			// The chart index picks the Y range: the first chart gets 0 to 500 and the rest get 0
			// to 150.
			configureChart(i);
			configureSeries();
			XYSeries dayLine = new XYSeries("");
			// Entry x uses xAt(x), the same slot that label x used above, so both loops must
			// stay index-aligned.
			for (int x = 0; x < allValueXList.get(i).length; x++) {
				dayLine.add(xAt(x), allValueXList.get(i)[x]);
			}
			chartData.addSeries(dayLine);
			// Each chart gets a fixed height of 600 pixels and is appended to the container, so
			// the charts stack in course order.
			GraphicalView lineChartLayout = ChartFactory.getLineChartView(this, chartData,
					lineChart);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, 600);
			chartContainer.addView(lineChartLayout, params);
		}
	}

	private double xAt(int j) {
		// Inside the table the slot is read directly. Past the table, slots continue with the
		// spacing of its first two entries: j = 13 gives 260 + 1 × 20 = 280, and j = 14 gives 300.
		if (j < valueX.length) {
			return valueX[j];
		}
		return valueX[valueX.length - 1] + (j - valueX.length + 1)
				* (valueX[1] - valueX[0]);
	}

	/**
	 * 配置Chart
	 * 
	 * @param whitChartsTitle 图表序号，第一张使用较大的Y轴范围
	 */
	public void configureChart(int whitChartsTitle) {
		lineChart.setMargins(new int[] { 80, 70, 200, 30 });
		lineChart.setFitLegend(true);
		lineChart.setChartTitleTextSize(45.0F);
		lineChart.setMarginsColor(Color.WHITE);
		lineChart.setLabelsTextSize(35.0F);
		lineChart.setYTitle("学生成绩(单位：分)");

		lineChart.setAxisTitleTextSize(100.0F);
		lineChart.setYLabelsPadding(20.0F);
		lineChart.setAxesColor(Color.BLACK);
		lineChart.setLegendTextSize(18.0F);
		lineChart.setXLabelsColor(Color.BLACK);
		lineChart.setYLabelsColor(0, Color.BLACK);
		// At first only x from 0 to 105 is visible, which covers the slots 20 to 100. Horizontal
		// panning within 0 to 260 reveals the later ones.
		lineChart.setXAxisMin(0d);
		lineChart.setXAxisMax(105d);
		// Numeric X labels are turned off so only the class-name text labels show; setYLabels(0)
		// below does the same for Y, leaving only the text labels added afterwards.
		lineChart.setXLabels(0);
		lineChart.setYAxisMin(0d);
		if (whitChartsTitle == 0) {
			lineChart.setYAxisMax(500D);
		} else {
			lineChart.setYAxisMax(150D);
		}
		lineChart.setYLabels(0);
		// Y轴刻度文字
		if (whitChartsTitle == 0) {
			// First chart: eleven labels, 0, 100, ... 1000, in steps of 100.
			int labelDown = 0;
			for (int i = 0; i < 11; i++) {
				lineChart.addYTextLabel(labelDown, labelDown + "  ");
				labelDown += 100;
			}
		} else {
			// Other charts: six labels, 0, 30, ... 150.
			int labelDown = 0;
			for (int i = 0; i < 6; i++) {
				lineChart.addYTextLabel(labelDown, labelDown + "  ");
				labelDown += 30;
			}
		}
		lineChart.setBackgroundColor(Color.WHITE);
		lineChart.setApplyBackgroundColor(true);
		lineChart.setPanLimits(new double[] { 0, 260, 0, 0D });
		// Panning is horizontal only.
		lineChart.setPanEnabled(true, false);
		lineChart.setZoomEnabled(true);
		lineChart.setClickEnabled(true);
		lineChart.setGridColor(Color.RED);

		lineChart.setXLabelsAlign(Paint.Align.RIGHT);
		lineChart.setYLabelsAlign(Paint.Align.LEFT);
		lineChart.setShowLabels(true);
		lineChart.setPointSize(10F);
		lineChart.setShowLegend(false);
	}

	/**
	 * 设置折线图属性
	 */
	@SuppressLint("ResourceAsColor")
	public void configureSeries() {
		// One series renderer per chart, matching the single series that drawCharts adds to the
		// dataset.
		XYSeriesRenderer beijingLine = new XYSeriesRenderer();
		beijingLine.setColor(getResources().getColor(R.color.points));
		beijingLine.setPointStyle(PointStyle.CIRCLE);// 数据点图标
		beijingLine.setStroke(BasicStroke.SOLID);
		beijingLine.setLineWidth(2F);
		beijingLine.setFillPoints(true);
		// Each point shows its value as text next to it.
		beijingLine.setDisplayChartValues(true);
		beijingLine.setFillBelowLine(false);
		beijingLine.setChartValuesTextSize(25F);
		beijingLine.setDisplayChartValuesDistance(40);
		beijingLine.setChartValuesSpacing(20F);
		lineChart.addSeriesRenderer(beijingLine);
	}

	class ChartHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			LoadingDialogHelper.dismissDialog();
			if (code == 100) {
				HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
				// Course names come under kc and the per-class maps under kclist; prepareData
				// reads both fields.
				courseNames = (ArrayList<String>) data.get("kc");
				classList = (ArrayList<HashMap<String, Object>>) data
						.get("kclist");
				System.out.println("=====list_kc_count=======" + courseNames);
				System.out.println("======mList======" + classList);
				prepareData();
			} else {
				switch (code) {
				case 2000:
					Toast.makeText(LineChartActivity.this,
							R.string.login_wuxiangying, Toast.LENGTH_SHORT)
							.show();
					System.out.println("=====服务器无响应=====");
					break;
				case 3000:
					Toast.makeText(LineChartActivity.this,
							R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
							.show();
					System.out.println("=====无网络=====");
					break;
				default:
					break;
				}
			}

		}
	}

}
