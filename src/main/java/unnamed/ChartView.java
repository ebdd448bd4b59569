package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Custom element for displaying charts.
 */
public abstract class ChartView<D, M> extends ChartBase<D, M> {

  /** Whether the chart's width is insufficient to show labels on the left. */
  public boolean isCompact = false;
  /**
   * -1 means nothing is selected; hasSelection tests for >= 0.
   */
  public int selectedIndex = -1;

  /** Popup that appears on chart touch. */
  public CalloutView callout;

  /**
   * Creates an instance of {@link ChartView}, and sets the data and metadata providers.
   */
  public ChartView(Context context, ChartDataProvider<D> dataProvider,
                  ChartMetaProvider<M> metaProvider) {
    super(context, dataProvider, metaProvider);
    callout = new CalloutView(getContext());
    callout.setPaints(calloutTextPaint, calloutBorderPaint, calloutFillPaint);
  }

  /** Figures out which point is closest to the finger. */
  @Override
  public final int findSelectedIndex() {
    // no touch, or no data
    if (touchPoint == null || pointCount <= 0) {
      return -1;
    }
    // ensure the index doesn't go out of bounds
    int index = Math.max(Math.min(indexAtX(), values.length - 1), 0);
    return index;
  }

  protected final boolean hasSelection() {
    return selectedIndex >= 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
      
    chartWidth = getWidth();
    // Not showing axis values if not enough space
    isCompact = chartWidth < density * 400;
    currentAxisLabelPaint = isCompact ? compactAxisLabelPaint : axisLabelPaint;
    graphBottom =
        getHeight() - xLabelPaint.getFontSpacing() - (density * 6);
    
    if (!hasData) {
      return;
    }

    graphTop = 0;
    // Must run before computeSpacing, which reads leftMargin.
    measureMargins();
    computeSpacing();
    float leeway = density * 5;
    callout.setBounds(leeway, leeway, chartWidth - leeway, graphBottom - leeway);

    // When min and max are nearly equal, the scale comes from height and gridLineCount alone.
    if (Math.abs(maxValue - minValue) < 0.00005f) {
      valueScale = graphBottom / gridLineCount;
    } else {
      valueScale = (graphBottom - graphTop) / (gridStep * gridLineCount);
    }

    borderInset = density * 2;

    // Selection highlight
    selectedIndex = findSelectedIndex();
    if (hasSelection()) {
      selectedData = entries.get(selectedIndex).second;
      selectedMeta = entries.get(selectedIndex).first;
      selectedValue = dataProvider.getValue(selectedData);
      selectedValueLabel = dataProvider.getLabel(selectedData);
      selectedMetaLabel = metaProvider.getLabel(selectedMeta);
      calloutX = leftMargin + selectedIndex * pointSpacing;
      calloutX += getPointOffset();

      calloutY = graphBottom - (selectedValue - minValue) * valueScale;

      // Cancel the hover if we're too far away
      boolean cancel;
      // Cancel when the finger is above the point by more than 10% of graphBottom, e.g. point y
      // 400 and touch y 340 of 500 give 0.12. Otherwise cancel when it is more than 20% of the
      // width away sideways.
      if (touchPoint != null && (calloutY - touchPoint.y)/ graphBottom > 0.1f) {
        cancel = true;
      } else {
        float x = calloutX;
        // maxDistance scaled with view width
        float maxDistanceX = chartWidth * 0.2f;
        cancel = touchPoint != null && Math.abs(x - touchPoint.x) > maxDistanceX;
      }
      if (cancel) {
        selectedIndex = -1;
      }
    }

    float labelHeight = currentAxisLabelPaint.getTextSize();
    computeGridLines(labelHeight + density * 4, (graphBottom - graphTop) / gridLineCount);
  }

  protected abstract int indexAtX();

  protected abstract float getPointOffset();

  protected abstract void measureMargins();

  protected abstract void computeSpacing();

  /**
   * Draws one gridline above the X axis at the specified height, leaving a
   * left margin for the axis labels unless the chart is compact.
   */
  @Override
  public final void drawGridLine(Canvas canvas, float
      lineHeight) {
    float start;
    if (isCompact) {
      start =
          density * 3;
    } else {
      // Matches the left end of the X axis line drawn by LineChartView.
      start = axisLabelWidth +
          density * 9;
    }
    canvas.drawLine(start, graphBottom - lineHeight, chartWidth - density,
        graphBottom - lineHeight, gridPaint);
  }

  @Override
  public final void drawAxisLabel(Canvas canvas, String label,
                           float lineHeight) {
    float left;
    float baseLine = graphBottom - lineHeight - density * 3;
    if (isCompact) {
      left = density * 3;
    } else {
      left = axisLabelWidth + density * 3;
      // Labels above zero are moved down half a text height to centre them on their line. The zero
      // label stays above the axis.
      if (lineHeight != 0) {
        baseLine += currentAxisLabelPaint.getTextSize() / 2f;
      }
    }
    canvas.drawText(label, left, baseLine, currentAxisLabelPaint);
  }
}
