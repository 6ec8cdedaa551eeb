/*
 * Draws a stack of line charts comparing the exams passed in through the "list" extra. onCreate
 * turns each exam map into points: the total (zf) and yswzf scores feed the first two charts, and
 * every non-blank course name in the exams' kclist gets its own chart if at least two exams have a
 * score for it. Three parallel lists share one index per chart: names, list_fs and labels_lists.
 * listmax gives each chart's y maximum. drawCharts walks those lists, calls configureChart and
 * createSeriesRenderer on a fresh renderer for each chart, and adds the chart view to the layout.
 */
package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

public class ChartActivity extends Activity implements View.OnClickListener
{
	LinearLayout layout;
	ArrayList<HashMap<String, Object>> list;
	XYMultipleSeriesRenderer renderer;
	XYMultipleSeriesDataset dataset;
	/**
	 * X positions for up to five points. The x axis runs from 0 to 100, so four exams sit evenly
	 * at 20, 40, 60 and 80, and a chart can show at most five points.
	 */
	double[] xValues = {20, 40, 60, 80, 100};
	ArrayList<ArrayList<String>> labels_lists = new ArrayList<ArrayList<String>>();
	ArrayList<String> names = new ArrayList<String>();
	/**
	 * One array of scores per chart, in the same order as names and labels_lists.
	 */
	ArrayList<double[]> list_fs = new ArrayList<double[]>();
	ArrayList<HashMap<String, Object>> list_map = new ArrayList<HashMap<String, Object>>();
	double[] totals;
	double[] others;
	ArrayList<String> listsubject = new ArrayList<String>();
	/**
	 * Y-axis maximum per chart: 900 for the total chart, 500 for the yswzf chart, then 150 for
	 * each course.
	 */
	ArrayList<Integer> listmax = new ArrayList<Integer>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chartactivity);
		layout = (LinearLayout) findViewById(R.id.layout);
		Button bt = (Button) findViewById(R.id.bt_back);
		bt.setOnClickListener(this);
		Intent intent = getIntent();
		// The caller puts an ArrayList of exam maps under "list". Each map must carry ksmc, zf,
		// yswzf and kclist, and zf and yswzf must parse as numbers or parseDouble throws.
		list = (ArrayList<HashMap<String, Object>>) intent
				.getSerializableExtra("list");
		totals = new double[list.size()];
		others = new double[list.size()];
		list_fs.add(totals);
		list_fs.add(others);
		names.add("总成绩变化折线图");
		names.add("语数外变化折线图");
		listmax.add(900);
		listmax.add(500);
		ArrayList<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++)
		{
			HashMap<String, Object> map = list.get(i);
			String ksmc = (String) map.get("ksmc");
			String zf = (String) map.get("zf");
			String yswzf = (String) map.get("yswzf");
			totals[i] = Double.parseDouble(zf);
			others[i] = Double.parseDouble(yswzf);
			labels.add(ksmc);
			map.put("ksmc", ksmc);
			ArrayList<HashMap<String, String>> kclist = (ArrayList<HashMap<String, String>>) map
					.get("kclist");
			for (int j = 0; j < kclist.size(); j++)
			{
				boolean flag = false;
				// Spaces are stripped so that a course name written with stray spaces still
				// matches the same name.
				String dmmc = kclist.get(j).get("dmmc").trim().replaceAll(" ", "");
				// Blank names are skipped. These include the padding rows that the result list's
				// grid adapter appends to kclist; their cj is also empty and would fail to parse.
				if("".equals(dmmc))continue;
				// The course score is stored in the exam's own map under the course name, so the
				// per-course loop below can look it up by name.
				map.put(dmmc, Double.parseDouble(kclist.get(j).get("cj")));
				if (listsubject.size() > 0)
				{
					// Adds dmmc only if no stored subject matches: a match breaks out with flag
					// false, otherwise flag ends true. Subjects keep the order in which they first
					// appear.
					s: for (int k = 0; k < listsubject.size(); k++)
					{
						String subj = listsubject.get(k).trim().replaceAll(" ", "");
						if (dmmc.equals(subj))
						{
							flag = false;
							break s;
						} else
						{
							flag = true;
						}
					}
					if (flag)
					{
						listsubject.add(dmmc);
					}
				} else
				{
					listsubject.add(dmmc);
				}
			}
			list_map.add(map);
		}
		labels_lists.add(labels);
		// The yswzf chart reuses the same exam-name labels as the total chart.
		labels_lists.add(labels);// 语数外
		System.out.println("======list_map=========" + list_map);
		for (int i = 0; i < listsubject.size(); i++)
		{
			// An entry is added for every subject, even ones skipped below. Since every entry past
			// index 1 is 150, chart i still reads 150.
			listmax.add(150);
			ArrayList<String> labels1 = new ArrayList<String>();
			String subject = listsubject.get(i);
			ArrayList<Double> listd = new ArrayList<Double>();
			for (int h = 0; h < list_map.size(); h++)
			{
				// Only exams that contain this course give a point, labelled with that exam's
				// name, so a course chart may have fewer points than the exams chosen.
				if (list_map.get(h).get(subject) != null)
				{
					listd.add((Double) list_map.get(h).get(subject));
					labels1.add((String) list_map.get(h).get("ksmc"));
					System.out.println("======list_map=========" + list_map);
					System.out.println("======list_map=========" + list_map);
				}
			}
			// A course found in fewer than two exams gets no chart.
			if (listd.size() < 2)
				continue;
			double[] b = new double[listd.size()];
			for (int x = 0; x < listd.size(); x++)
			{
				b[x] = listd.get(x);
			}
			list_fs.add(b);
			names.add(subject + "成绩变化折线图");
			labels_lists.add(labels1);
		}
		drawCharts();
	}

	public void drawCharts()
	{
		// Each chart gets a new renderer and dataset in the shared fields before configureChart
		// and createSeriesRenderer run, because both work on those fields.
		for (int i = 0; i < names.size(); i++)
		{
			renderer = new XYMultipleSeriesRenderer();
			dataset = new XYMultipleSeriesDataset();
			renderer.setChartTitle(names.get(i));
			// An empty label at x = 0 leaves the axis start unlabelled; exam names follow at 20,
			// 40 and so on.
			renderer.addXTextLabel(0.0, "");
			for (int j = 0; j < labels_lists.get(i).size(); j++)
			{
				renderer.addXTextLabel(xValues[j], labels_lists.get(i).get(j));
			}
			configureChart(i);
			createSeriesRenderer();
			XYSeries series = new XYSeries("");
			for (int j = 0; j < list_fs.get(i).length; j++)
			{
				series.add(xValues[j], list_fs.get(i)[j]);
				System.out.println("=====list_fs.get(h)[j])=====" + list_fs.get(i)[j]);
			}
			dataset.addSeries(series);
			GraphicalView chart = ChartFactory.getLineChartView(this, dataset, renderer);
			ViewGroup.LayoutParams params = null;
			// The total and yswzf charts are 900 pixels tall; course charts are 600.
			if (i == 0 || i == 1)
			{
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900);
			} else
			{
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
			}
			layout.addView(chart, params);
		}
	}

	public void configureChart(int i)
	{
		// This x is the chart's maximum from listmax.
		int x = listmax.get(i);
		renderer.setMargins(new int[]{50, 70, 200, 30});// 边框
		renderer.setFitLegend(true);// 自适应
		renderer.setChartTitleTextSize(45f);
		renderer.setMarginsColor(Color.WHITE);// 白色背影
		renderer.setLabelsTextSize(35f);// label字体大小
		renderer.setYTitle("学生成绩(单位：分)");// 修改y轴标题
		renderer.setAxisTitleTextSize(100f);// 线刻度大小
		renderer.setYLabelsPadding(20f);
		renderer.setAxesColor(Color.BLACK);
		renderer.setLegendTextSize(18f);// x轴字体
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);// 显示x,y轴上的文本颜色
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(100.0);
		// No automatic labels are drawn on either axis, so only the text labels added here and in
		// drawCharts appear.
		renderer.setXLabels(0);
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax((double) x);
		renderer.setYLabels(0);
		// Y labels go from 0 in steps of 100 (11 labels) for 900, in steps of 50 up to 500 for
		// 500, and in steps of 30 up to 150 for 150.
		if (x == 900)
		{
			int h = 0;
			for (int n = 0; n < 11; n++)
			{
				renderer.addYTextLabel(h, h + "  ");
				h += 100;
			}
		} else if (x == 500)
		{
			int h = 0;
			for (int n = 0; n < 11; n++)
			{
				renderer.addYTextLabel(h, h + "  ");
				h += 50;
			}
		} else if (x == 150)
		{
			int h = 0;
			for (int n = 0; n < 6; n++)
			{
				renderer.addYTextLabel(h, h + "  ");
				h += 30;
			}
		}
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setPanLimits(new double[]{0, 0, 0, 0});// x轴左右间距
		renderer.setShowGrid(false);// 网格样式
		renderer.setPanEnabled(false, false);// 锁定滚动
		renderer.setZoomEnabled(false);// 放大或缩小
		renderer.setShowAxes(true);// 显示比例刻度标尺
		renderer.setClickEnabled(true);// 高亮显示
		renderer.setGridColor(Color.RED);// 高亮颜色
		renderer.setXLabelsAlign(Paint.Align.RIGHT);// x轴标尺对齐方式
		renderer.setYLabelsAlign(Paint.Align.LEFT);// y轴标尺对齐方式
		renderer.setShowLabels(true);// 显示刻度或文字
		renderer.setPointSize(10f);
		renderer.setShowLegend(false);
	}

	@SuppressLint("ResourceAsColor")
	public void createSeriesRenderer()
	{
		// One series renderer per chart, matching the single series that drawCharts adds to the
		// dataset.
		XYSeriesRenderer mRenderers = new XYSeriesRenderer(); // 图表分割绘制
		mRenderers.setColor(this.getResources().getColor(R.color.points));// 原点颜色
		mRenderers.setPointStyle(PointStyle.CIRCLE);// 原点形状
		mRenderers.setStroke(BasicStroke.SOLID);// 折线、面积、柱状
		mRenderers.setLineWidth(2.0f);// 线粗
		mRenderers.setFillPoints(true);// 绘制原点
		mRenderers.setDisplayChartValues(true);// 值显示在折线中心
		mRenderers.setFillBelowLine(false);
		mRenderers.setChartValuesTextSize(25f);// 数值大小
		mRenderers.setDisplayChartValuesDistance(40);
		mRenderers.setChartValuesSpacing(20f);
		renderer.addSeriesRenderer(mRenderers);
	}

	/**
	 * Only the back button is wired to this listener.
	 */
	public void onClick(View view)
	{
		finish();
	}
}
