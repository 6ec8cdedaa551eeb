/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: the look of a chart. GraphicalView uses
 * the title, margins, colours, axis ranges, text labels, label size and alignment and the point
 * size; the other settings (titles' and legend's sizes, pan, zoom, grid, clicks) are kept as
 * given.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private String chartTitle = "";
	private String yTitle = "";
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private float axisTitleTextSize;
	private float legendTextSize;
	private float yLabelsPadding;
	private float pointSize = 3;
	private int[] margins = { 20, 30, 10, 20 };
	private int marginsColor = Color.WHITE;
	private int backgroundColor = Color.WHITE;
	private boolean applyBackgroundColor;
	private int axesColor = Color.LTGRAY;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private int gridColor;
	private double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
	private int xLabels, yLabels;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	private double[] panLimits;
	private boolean fitLegend, showGrid, panX, panY, zoomEnabled, clickEnabled, showLegend;
	private boolean showAxes = true, showLabels = true;
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setChartTitle(String title) { chartTitle = title; }
	public void setYTitle(String title) { yTitle = title; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public void setYLabelsPadding(float padding) { yLabelsPadding = padding; }
	public void setPointSize(float size) { pointSize = size; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public void setAxesColor(int color) { axesColor = color; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	/** Every chart here has one scale, so the scale number is not kept. */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public void setGridColor(int color) { gridColor = color; }
	public void setXAxisMin(double min) { xAxisMin = min; }
	public void setXAxisMax(double max) { xAxisMax = max; }
	public void setYAxisMin(double min) { yAxisMin = min; }
	public void setYAxisMax(double max) { yAxisMax = max; }
	public void setXLabels(int count) { xLabels = count; }
	public void setYLabels(int count) { yLabels = count; }
	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
	public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public void setPanLimits(double[] limits) { panLimits = limits; }
	public void setFitLegend(boolean fit) { fitLegend = fit; }
	public void setShowGrid(boolean show) { showGrid = show; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
	public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	public void setShowLegend(boolean show) { showLegend = show; }
	public void setShowAxes(boolean show) { showAxes = show; }
	public void setShowLabels(boolean show) { showLabels = show; }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }

	public String getChartTitle() { return chartTitle; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public float getPointSize() { return pointSize; }
	public int[] getMargins() { return margins; }
	public int getMarginsColor() { return marginsColor; }
	public int getBackgroundColor() { return backgroundColor; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public int getAxesColor() { return axesColor; }
	public int getXLabelsColor() { return xLabelsColor; }
	public int getYLabelsColor(int scale) { return yLabelsColor; }
	public double getXAxisMin() { return xAxisMin; }
	public double getXAxisMax() { return xAxisMax; }
	public double getYAxisMin() { return yAxisMin; }
	public double getYAxisMax() { return yAxisMax; }
	public Map<Double, String> getXTextLabels() { return xTextLabels; }
	public Map<Double, String> getYTextLabels() { return yTextLabels; }
	public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	public boolean isShowAxes() { return showAxes; }
	public boolean isShowLabels() { return showLabels; }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return seriesRenderers.get(index); }
}
