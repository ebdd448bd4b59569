package com.google.android.apps.ads.publisher.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.google.android.apps.ads.publisher.R;

/**
 * Class to create line charts.
 *
 */
public class LineChart<D, M> extends XYChart<D, M> {

  /**
   * This is the fill paint for the area under the line, set up in setShadowPaint.
   */
  protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Path with the chart filled with the selection color.
   */
  protected final Path mShadowPath = new Path();
  /**
   * Defines the path for the linechart.
   */
  protected final Path mChartPath = new Path();
  protected boolean mDrawDots;
  private boolean mDrawShadow = false;

  /**
   * See {@link #setDrawSideVerticalLines (boolean drawSideVerticalLines)}.
   */
  private boolean mDrawSideVerticalLines = false;

  /**
   * See {@link #setLongHighlightLine (boolean drawLongHighlightLine)}.
   */
  private boolean mDrawLongHighlightLine = true;

  /**
   * See {@link #setDrawDots (boolean drawDots) }.
   */
  private boolean mDrawDotsDefault = false;

  /**
   * Constructor.
   *
   * @param context       the Context the view is running in, through which it can
   *                      access the current theme, resources, etc.
   * @param metricLabelFormatter format metric labels
   */
  public LineChart(Context context, ChartDimensionFormatter<D> dimensionLabelFormatter,
      ChartMetricFormatter<M> metricLabelFormatter) {
    super(context, dimensionLabelFormatter, metricLabelFormatter);
    setShadowPaint();
  }

  /**
   * Creates a {@linkplain LineChart} without formatters.
   *
   * @param context the Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   */
  public LineChart(Context context) {
    this(context, null, null);
  }

  /**
   * If true, the area below the function line is filled with a shadow.
   *
   * @param drawShadow
   */
  public void setDrawShadow(boolean drawShadow) {
    mDrawShadow = drawShadow;
  }

  /**
   * If true, there will be two additional vertical lines on the sides of the
   * charts.
   *
   * @param drawSideVerticalLines
   */
  public void setDrawSideVerticalLines(boolean drawSideVerticalLines) {
    mDrawSideVerticalLines = drawSideVerticalLines;
  }

  /**
   * If true, the vertical line crossing the selected position will be
   * extending the whole chart. If not the line will stop at the function
   * point, value.
   *
   * @param drawLongHighlightLine
   */
  public void setLongHighlightLine(boolean drawLongHighlightLine) {
    mDrawLongHighlightLine = drawLongHighlightLine;
  }

  /**
   * Set whether dots should be drawn on all points of the
   * function. If not set or too many data points the dots will be hidden.
   *
   * @param drawDots
   */
  public void setDrawDots(boolean drawDots) {
    mDrawDotsDefault = drawDots;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // drawLineSegments fills mDots, so it must run before drawDots and highlightSelectedItem. The
    // highlight comes after the dots so the enlarged dot is drawn over them.
    if (mDataLength != 0) {
      drawMetricGuides(canvas);
      drawBorders(canvas);
      drawLineSegments(canvas);
      drawDots(canvas);
      drawXLabels(canvas, mWidth - mEndPadding);
      highlightSelectedItem(canvas);
      drawMetricLabels(canvas);
      drawCursorLabel(canvas);
    }
  }

  @Override
  protected void processData() {
    super.processData();

    // This is reset on every processData, so dots follow the current data size.
    mDrawDots = false;
    if (mDataLength == 1) {
      // A single point has no segment, so a dot is the only thing that shows it.
      mDrawDots = true;
      // If only one entry, we want to draw full label on the screen
      mDrawLabelsInside = false;
    } else if (mDrawDotsDefault) {
      // Requested dots are drawn only up to the resource threshold of points.
      mDrawDots =
          mDataLength > getResources().getInteger(R.integer.chart_dots_threshold) ? false : true;
    }
  }

  @Override
  protected int calculateCurrentItemPosition() {
    // Calculates which chart "column" is the closest to the finger.
    return (int) ((mFingerPosition.x - mOriginPadding) / mStep + 0.5f);
  }

  @Override
  protected void highlightSelectedItem(Canvas canvas) {
    if (isPositionSelected()) {
      // Draw color line only if a callout is visible.
      float x = mOriginPadding + mCurrentPosition * mStep;
      canvas.drawLine(x, getHighlightLineTopValue(),
          x, mHeight, mHighlightLinePaint);
      // Draws highlighted dot on top of the function line.
      canvas.drawCircle(mDots[mCurrentPosition * 2],
          mDots[mCurrentPosition * 2 + 1],
          mDotRadius + 3.0f * mDensity, mDotPaint);
    }
  }

  @Override
  protected float calculateFingerPositionXOffset() {
    // No offset needed.
    return 0;
  }

  @Override
  protected void initializeOriginPadding() {
    if (mDrawLabelsInside) {
      // Room is left for half of the first dimension label plus the dot. Outside mode also
      // reserves the metric label column.
      mOriginPadding = mMaxDimensionLabelWidth / 2.0f + mDotRadius + 3 * mDensity;
    } else {
      mOriginPadding = Math.max(mMaxDimensionLabelWidth / 2.0f + mDotRadius,
          mMaxMetricLabelWidth + mDotRadius * 3 + 6.0f * mDensity);
    }

    if (mDataLength == 1) {
      // A single point is pushed to at least the horizontal centre.
      mOriginPadding = Math.max(mOriginPadding, mWidth / 2.0f);
    }
  }

  @Override
  protected void initializeEndPaddingAndStep() {

    mEndPadding = mMaxDimensionLabelWidth / 2.0f + 2.0f * mDensity;
    if (mDataLength == 1) {
      mEndPadding = Math.max(mEndPadding, mOriginPadding);
      // With one point there is no gap to divide. The step of 1 avoids dividing by mDataLength - 1
      // = 0.
      mStep = 1;
    } else {
      // For example, width 400, origin 50, end 30 and 9 points give 320/8 = 40px per step.
      mStep = (mWidth - mOriginPadding - mEndPadding) / (mDataLength - 1);
    }
  }

  private float getHighlightLineTopValue() {

    float highlightLineTopY;

    if (mDrawLongHighlightLine) {
      if (mMetricGuides.isEmpty()) {
        highlightLineTopY = mTopPadding;
      } else {
        float lastMetricGuideValue = mMetricGuides.get(mMetricGuides.size() - 1).first;
        // If the top guide lies below the maximum value, the line runs to the top padding.
        // Otherwise it stops at that guide.
        if (lastMetricGuideValue < mScale * mMaxMetricValue) {
          highlightLineTopY = mTopPadding;
        } else {
          highlightLineTopY = mHeight - mMetricGuides.get(mMetricGuides.size() - 1).first;
        }
      }
    } else {
      // The short line stops at the selected value's point.
      highlightLineTopY = mHeight - (mCurrValue - mMinMetricValue) * mScale;
    }
    return highlightLineTopY;
  }

  private void drawDots(Canvas canvas) {
    if (mDrawDots) {

      for (int i = 0; i < mDots.length; i += 2) {
        canvas.drawCircle(mDots[i], mDots[i + 1], mDotRadius + 1.0f * mDensity,
            mDotPaint);
      }
    }
  }

  /**
   * Draws the line segments - one path for whole function, and another for
   * whole shadow.
   *
   * @param canvas
   */
  private void drawLineSegments(Canvas canvas) {
    float x = mOriginPadding;

    if (mDrawShadow) {
      mShadowPath.reset();
      mShadowPath.moveTo(mOriginPadding, mHeight);
      // The shadow starts on the baseline under the first point so its fill closes against the
      // axis.
      mShadowPath.lineTo(mOriginPadding, mHeight - (mChartNumericalValues[0] - mMinMetricValue)
          * mScale);
    }

    mChartPath.reset();
    mChartPath.moveTo(mOriginPadding, mHeight - (mChartNumericalValues[0] - mMinMetricValue)
        * mScale);

    for (int i = 0; i < mDataLength; ++i) {
      float currValue = mChartNumericalValues[i] - mMinMetricValue;

      if (i < mDataLength - 1) {
        float nextValue = mChartNumericalValues[i + 1] - mMinMetricValue;

        if (mDrawShadow) {
          mShadowPath.lineTo(x + mStep, mHeight - nextValue * mScale);
        }

        mChartPath.lineTo(x + mStep, mHeight - nextValue * mScale);
      }

      // mDots must hold 2 * mDataLength floats.
      mDots[i * 2] = x;
      mDots[i * 2 + 1] = mHeight - currValue * mScale;

      x += mStep;
    }

    if (mDrawShadow) {
      // Connects the last function point with zero-metric level line.
      mShadowPath.lineTo(x - mStep, mHeight);

      // Connects the first function point with zero-metric level line.
      mShadowPath.close();

      // Finally draws the shadow path.
      canvas.drawPath(mShadowPath, mShadowPaint);
    }

    if (mDrawSideVerticalLines) {
      // Draws new rightmost vertical line.
      float topYPosition =
          mHeight - (mChartNumericalValues[mDataLength - 1] - mMinMetricValue) * mScale;
      // As above, x - mStep is the last point's x.
      canvas.drawLine(x - mStep, topYPosition, x - mStep, mHeight, mBrightGridPaint);

      // Draws new leftmost vertical line.
      topYPosition = mHeight - (mChartNumericalValues[0] - mMinMetricValue) * mScale;
      canvas.drawLine(mOriginPadding, topYPosition, mOriginPadding, mHeight, mBrightGridPaint);
    }

    // Finally draws the chart path.
    canvas.drawPath(mChartPath, mChartPaint);
  }

  private void setShadowPaint() {

    mShadowPaint.setStyle(Paint.Style.FILL);
    mShadowPaint.setColor(getResources().getColor(android.R.color.background_dark));
    // An alpha of 10 out of 255 keeps the fill faint.
    mShadowPaint.setAlpha(10);
  }

}
