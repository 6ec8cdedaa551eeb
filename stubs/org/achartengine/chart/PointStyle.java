/*
 * Stand-in for AChartEngine's PointStyle: the only point shape the charts ask for.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
