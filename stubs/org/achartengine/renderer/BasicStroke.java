/*
 * Stand-in for AChartEngine's BasicStroke: the solid line style the charts ask for.
 */
package org.achartengine.renderer;

public class BasicStroke {
	public static final BasicStroke SOLID = new BasicStroke();
}
