package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.apps.ads.publisher.R;

/**
 * Custom element for displaying line charts.
 */
public final class LineChartView<D, M> extends ChartView<D, M> {

  /** Translucent dark background paint. */
  private Paint backgroundPaint;

  /**
   * Reset and rebuilt on every draw; point i sits at leftMargin + i * pointSpacing.
   */
  private Path fillPath;
  private Path linePath;

  private boolean needsLayout;
  private boolean animating;
  private boolean markerAtTop;
  private boolean hovering;

  /** Whether to draw a dot at each interval. */
  private boolean showPoints;


  /**
   * Creates an instance of {@link LineChartView}.
   */
  public LineChartView(Context context) {
    super(context, null, null);
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPath = new Path();
    linePath = new Path();
    needsLayout = false;
    animating = false;
    markerAtTop = true;
    hovering = false;
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(getResources().getColor(android.R.color.background_dark));
    // An alpha of 10 out of 255 keeps the dark background barely visible.
    backgroundPaint.setAlpha(10);
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // With no points there is nothing to plot, and values[0] below would be out of range.
    if (pointCount == 0) {
      return;
    }

    drawGridLines(canvas);

    // Chart border, or just the X axis line.
    if (resources.getBoolean(R.bool.line_chart_render_border)) {
      borderPath.reset();
      borderPath.moveTo(borderInset, graphTop);
      borderPath.lineTo(chartWidth - borderInset, graphTop);
      borderPath.lineTo(chartWidth - borderInset, graphBottom);
      borderPath.lineTo(borderInset, graphBottom);
      borderPath.lineTo(borderInset, graphTop);
    } else {
      borderPath.reset();
      borderPath.moveTo(chartWidth - borderInset, graphBottom);
      if (isCompact) {
        borderPath.lineTo(density * 3, graphBottom);
      } else {
        borderPath.lineTo(axisLabelWidth + density * 9, graphBottom);
      }
    }
    borderPath.close();
    canvas.drawPath(borderPath, borderPaint);
    float x = leftMargin;

    // The line chart itself.
    linePath.reset();
    // The path starts at the first point and the loop only adds the segment to the next point, so
    // n points give n - 1 segments.
    linePath.moveTo(x, graphBottom - (values[0] - minValue) * valueScale);
    for (int i = 0; i < pointCount; i++) {
      float y = values[i] - minValue;
      if (i < pointCount - 1) {
        float ny = values[i + 1] - minValue;
        linePath.lineTo(x + pointSpacing, graphBottom - ny * valueScale);
      }
      // pointCoords holds interleaved x,y pairs: point i is at [2i] and [2i + 1].
      pointCoords[i * 2] = x;
      pointCoords[i * 2 + 1] = (graphBottom - y * valueScale);
      x += pointSpacing;
    }
    canvas.drawPath(linePath, linePaint);
    
    if (showPoints) {
      for (int i = 0; i < pointCoords.length; i += 2) {
        canvas.drawCircle(pointCoords[i], pointCoords[i + 1], pointRadius + 1f * density, pointPaint);
      }
    }

    // The X axis labels.
    float center = chartWidth - rightMargin;
    float lastRightWall = chartWidth;
    float boxWidth = xLabelWidth;
    float boxSize = boxWidth + density * 4;
    // Labels are placed right to left, so the last point's label is tried first. A label is
    // skipped when its box, 4dp wider than the text, would cross the left edge of the label placed
    // before it or reach x = 0.
    for (int i = pointCount - 1; i >= 0; i--) {
      // Make sure we don't overlap with the previous label
      if (center + boxSize / 2f <= lastRightWall &&
          center - boxSize / 2f > 0) {
      // Draw the text, centered on the gridline at the bottom.
      canvas.drawText(xLabels[i], center, (graphBottom - xLabelPaint.ascent()) +
          density * 6, xLabelPaint);
      lastRightWall = center - boxSize / 2f;
      }
      center -= pointSpacing;
    }
    
    if (hasSelection()) {
      float hairlineX = leftMargin + selectedIndex * pointSpacing;
      // With markerAtTop the hairline starts at the graph top unless the top grid line lies at or
      // above the highest scaled value; then it starts at that grid line. Otherwise it starts at
      // the selected point.
      float hairlineTop = markerAtTop
          ? gridLines.isEmpty() ? graphTop :
              ((Float) gridLines.get(gridLines.size() - 1).first) < valueScale * maxValue ? graphTop :
                  graphBottom - ((Float) gridLines.get(gridLines.size() - 1).first)
          : graphBottom - (selectedValue - minValue) * valueScale;
      canvas.drawLine(hairlineX, hairlineTop, hairlineX, graphBottom, hairlinePaint);
      // selectedIndex << 1 is selectedIndex * 2, matching the pointCoords layout.
      canvas.drawCircle(pointCoords[selectedIndex << 1], pointCoords[(selectedIndex << 1) + 1],
          pointRadius + density * 3f, pointPaint);
    }
    drawAxisLabels(canvas);

    if (hasSelection()) {
      // Callout
      calloutCenterX = calloutX;
      calloutWidth = Math.max(xLabelPaint.measureText(selectedValueLabel),
          xLabelPaint.measureText(selectedMetaLabel));
      calloutRight = calloutCenterX + calloutWidth / 2f + borderInset;
      calloutLeft = calloutCenterX - calloutWidth / 2f - borderInset;
      // Keep the callout within bounds
      if (calloutRight > chartWidth) {
        calloutLeft -= calloutRight - chartWidth;
        calloutCenterX -= calloutRight - chartWidth;
        calloutRight = chartWidth;
      }
      if (calloutLeft < 0) {
        calloutRight -= calloutLeft;
        calloutCenterX -= calloutLeft;
        calloutLeft = 0;
      }
      callout.anchor = new Point((int) calloutX, (int) calloutY);
      callout.setLabels(selectedValueLabel, selectedMetaLabel);
      callout.draw(canvas);
    }
  }

  @Override
  protected final void updateLayoutMode() {
    super.updateLayoutMode();
    showPoints = false;
    // A single point has no line segment, so a dot is drawn and the compact layout is turned off.
    if (pointCount == 1) {
      showPoints = true;
      isCompact = false;
    }
  }

  @Override
  protected final int indexAtX() {
    // Adding 0.5 before truncating rounds to the nearest point: leftMargin 40, spacing 20 and x 75
    // give 1.75 + 0.5, which becomes index 2. Negative or too large results are clamped by
    // findSelectedIndex.
    return (int) (((touchPoint.x - leftMargin) / pointSpacing) + 0.5f);
  }

  @Override
  protected final float getPointOffset() {
    // Points sit exactly at leftMargin + i * pointSpacing, so the callout needs no shift.
    return 0;
  }


  @Override
  protected final void measureMargins() {
    if (isCompact) {
      leftMargin = (xLabelWidth / 2f)
          + pointRadius + density * 3;
    } else {
      leftMargin = Math.max(
          (xLabelWidth / 2f) + pointRadius,
          axisLabelWidth + pointRadius * 3 + density * 6);
    }
    if (pointCount == 1) {
      // A single point is placed at least halfway across the chart.
      leftMargin = Math.max(leftMargin, chartWidth / 2f);
    }
  }
  
  @Override
  protected final void computeSpacing() {
    // Compute how much space the last label takes up
    rightMargin = (xLabelWidth / 2f) + density * 2;
    
    if (pointCount == 1) {
      rightMargin = Math.max(rightMargin, leftMargin);
      // pointCount - 1 would be zero here. A spacing of 1 keeps indexAtX's division finite.
      pointSpacing = 1;
    } else {
      // Example: width 400, margins 50 and 30, 5 points give 320 / 4 = 80.
      pointSpacing = (chartWidth - leftMargin - rightMargin) / (pointCount - 1);
    }
  }

}
