/*
 * Stand-in for AChartEngine's GraphicalView: draws the first series of the dataset as a line,
 * with the chart title, axes, the renderer's X and Y text labels and the value of each point.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		// margins are top, left, bottom, right
		int[] m = r.getMargins();
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
		double xScale = (right - left) / (r.getXAxisMax() - r.getXAxisMin());
		double yScale = (bottom - top) / (r.getYAxisMax() - r.getYAxisMin());
		canvas.drawColor(r.getMarginsColor());
		paint.setStyle(Paint.Style.FILL);
		if (r.isApplyBackgroundColor()) {
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		paint.setColor(r.getAxesColor());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r.getChartTitleTextSize());
		canvas.drawText(r.getChartTitle(), getWidth() / 2f, r.getChartTitleTextSize(), paint);
		if (r.isShowAxes()) {
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);
		}
		if (r.isShowLabels()) {
			paint.setTextSize(r.getLabelsTextSize());
			paint.setColor(r.getXLabelsColor());
			paint.setTextAlign(r.getXLabelsAlign());
			for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
				float x = (float) (left + (label.getKey() - r.getXAxisMin()) * xScale);
				canvas.drawText(label.getValue(), x, bottom + r.getLabelsTextSize() * 4 / 3, paint);
			}
			paint.setColor(r.getYLabelsColor(0));
			paint.setTextAlign(r.getYLabelsAlign());
			for (Map.Entry<Double, String> label : r.getYTextLabels().entrySet()) {
				float y = (float) (bottom - (label.getKey() - r.getYAxisMin()) * yScale);
				canvas.drawText(label.getValue(), left, y + r.getLabelsTextSize() / 3, paint);
			}
		}
		XYSeries series = dataset.getSeriesAt(0);
		XYSeriesRenderer s = r.getSeriesRendererAt(0);
		paint.setColor(s.getColor());
		paint.setStrokeWidth(s.getLineWidth());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(s.getChartValuesTextSize());
		float lastX = 0, lastY = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = (float) (left + (series.getX(i) - r.getXAxisMin()) * xScale);
			float y = (float) (bottom - (series.getY(i) - r.getYAxisMin()) * yScale);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			paint.setStyle(s.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x, y, r.getPointSize(), paint);
			paint.setStyle(Paint.Style.FILL);
			if (s.isDisplayChartValues()) {
				double v = series.getY(i);
				// whole values print without ".0", as AChartEngine does
				String text = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
				canvas.drawText(text, x, y - s.getChartValuesSpacing(), paint);
			}
			lastX = x;
			lastY = y;
		}
	}
}
