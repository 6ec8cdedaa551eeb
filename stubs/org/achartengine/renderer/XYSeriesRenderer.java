/*
 * Stand-in for AChartEngine's XYSeriesRenderer: how one series is drawn. GraphicalView uses the
 * colour, line width, filled points and the value texts; point style, stroke, fill below the line
 * and the value distance are kept as given.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color;
	private PointStyle pointStyle;
	private BasicStroke stroke;
	private float lineWidth = 1;
	private boolean fillPoints;
	private boolean displayChartValues;
	private boolean fillBelowLine;
	private float chartValuesTextSize = 10;
	private int displayChartValuesDistance;
	private float chartValuesSpacing;

	public void setColor(int color) { this.color = color; }
	public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
	public void setStroke(BasicStroke stroke) { this.stroke = stroke; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
	public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
	public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }
	public void setFillBelowLine(boolean fill) { this.fillBelowLine = fill; }
	public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
	public void setDisplayChartValuesDistance(int distance) { this.displayChartValuesDistance = distance; }
	public void setChartValuesSpacing(float spacing) { this.chartValuesSpacing = spacing; }

	public int getColor() { return color; }
	public float getLineWidth() { return lineWidth; }
	public boolean isFillPoints() { return fillPoints; }
	public boolean isDisplayChartValues() { return displayChartValues; }
	public float getChartValuesTextSize() { return chartValuesTextSize; }
	public float getChartValuesSpacing() { return chartValuesSpacing; }
}
