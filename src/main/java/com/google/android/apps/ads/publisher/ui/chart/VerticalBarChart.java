package com.google.android.apps.ads.publisher.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Class extending {@link XYChart} to provide functionality for drawing a
 * chart as a series of vertical bars and allowing to navigate between them.
 */
public class VerticalBarChart<D, M> extends XYChart<D, M> {
  
  /**
   * Width divider used to calculate the width of the bars if the data
   * consists of only a few points.
   */
  protected static final int SINGLE_POINT_BAR_WIDTH_DIVIDER = 5;
  
  /** Paint used to draw regular bars for the chart. */
  private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  /** Paint used to draw highlighted bars for the chart. */
  private final Paint mHighlightBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  
  /** Standard constructor setting the available scorecard orientations. */
  public VerticalBarChart(
      Context context,
      ChartDimensionFormatter<D> bottomLabelFormatter,
      ChartMetricFormatter<M> metricFormatter) {
    super(context, bottomLabelFormatter, metricFormatter);
    
    // Set the orientations in which the scorecard may be drawn, in order of
    // preference.
    ScorecardView.ScorecardOrientation[] orientations = {
        ScorecardView.ScorecardOrientation.ORIENTATION_DOWN,
        ScorecardView.ScorecardOrientation.ORIENTATION_UP,
        ScorecardView.ScorecardOrientation.ORIENTATION_LEFT,
        ScorecardView.ScorecardOrientation.ORIENTATION_RIGHT
    };
    mScoreCard.setAvailableOrientations(orientations);
  }

  /** Simple constructor that simply calls the super. */
  public VerticalBarChart(Context context) {
    this(context, null, null);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // With no data there is nothing to draw, and the width check below divides by mDataLength.
    if (mDataLength == 0) {
      return;
    }
    // Use the offset as the bar padding
    mBarPadding = mOffset;
    // Don't draw bar padding if the bars are too small. A bar that is below 20dp
    // will almost always have a width of 1 i.e. draw itself as a line. This isn't
    // really a good thing, so draw it as a continuous chart, i.e. remove the bar
    // padding if needed.
    if (mWidth / mDataLength < 20) {
      mBarPadding = 0;
    }
    // Order sets the layering: guides sit behind the bars, the highlighted bar covers its regular
    // bar, labels and borders go over both, and the scorecard is drawn last so it stays on top.
    drawMetricGuides(canvas);
    drawBars(canvas);
    highlightSelectedItem(canvas);
    drawMetricLabels(canvas);
    drawBorders(canvas);
    // mWidth - mEndPadding - mStep / 2 is the centre of the last slot; drawXLabels steps left by
    // mStep for each earlier item.
    drawXLabels(canvas, mWidth - mEndPadding - mStep / 2);
    drawCursorLabel(canvas);
  }
  
  @Override
  protected void processData() {
    super.processData();
    
    if (mDataLength <= SINGLE_POINT_BAR_WIDTH_DIVIDER) {
      // Don't place sticky labels if we don't have enough room for the bars,
      // the labels will intersect the first bar. We could change the minimum
      // step size to accomodate for the space needed, but this would make
      // the metrics longer and the Y labels uglier.
      mDrawLabelsInside = false;
    }
  }
     
  @Override
  protected int calculateCurrentItemPosition() {
    // Truncating cast gives the slot index, e.g. origin 40, step 30, x 100 gives (100 - 40) / 30 =
    // 2. Touches past either end give out-of-range indexes that getSelectedPosition clamps.
    return (int) ((mFingerPosition.x - mOriginPadding) / mStep);
  }

  @Override
  protected void highlightSelectedItem(Canvas canvas) {
    if (isPositionSelected()) {
      setBarColor(mCurrentPosition);
      // The snapped X is the slot centre, so plus and minus mStep / 2 give the same slot edges and
      // mBarPadding inset as drawBars. The highlighted bar then exactly covers the regular one.
      canvas.drawRect(
          Math.round(mSnappedFingerPositionX - mStep / 2 + mBarPadding),
          mHeight - (mCurrValue - mMinMetricValue) * mScale,
          Math.round(mSnappedFingerPositionX + mStep / 2 - mBarPadding),
          mHeight, mHighlightBarPaint);
    }
  }
  
  @Override
  protected float calculateFingerPositionXOffset() {
    // Bars fill their whole slot, so the point to snap to is the slot centre rather than its left
    // edge.
    return mStep / 2;
  }
  
  @Override
  protected void initializeOriginPadding() {
    if (mDrawLabelsInside) {
      mOriginPadding = mDensity;
    } else {
      // With labels outside, the origin leaves room for the widest metric label plus the 6dp label
      // margin.
      mOriginPadding = mMaxMetricLabelWidth + LABEL_CHART_MARGIN * mDensity;
    }
    
    // For charts with less points, spread them evenly. We assume each
    // bar takes (maximum) one fifth of the available width
    if (mDataLength <= SINGLE_POINT_BAR_WIDTH_DIVIDER) {
      // With at most five points each slot is capped at a fifth of the width and the group is
      // centred. For width 500 and 2 points, the slot is 100 and padding is (500 - 200) / 2 = 150.
      float singleBarWidth = mWidth / SINGLE_POINT_BAR_WIDTH_DIVIDER;
      mOriginPadding = Math.max(
          mOriginPadding, (mWidth - mDataLength * singleBarWidth) / 2);
    }
  }
  
  @Override
  protected void initializeEndPaddingAndStep() {
    // Grows only when the dimension labels and their 4dp margins on both sides are wider than the
    // chart. For width 1000, origin 50, 10 labels of 60 at density 1: (600 - 1000 + 50 + 80) / 19
    // is about -14, which the floor below lifts to 4.
    mEndPadding = (((mMaxDimensionLabelWidth * mDataLength) - mWidth
        + mOriginPadding + 2 * X_LABEL_MARGIN * mDensity * mDataLength)
        / (mDataLength * 2 - 1));
    // Floor is 4 pixels, not scaled by density.
    mEndPadding = Math.max(4.0f, mEndPadding);
    // Remaining width is split evenly, so bar i occupies [origin + i * step, origin + (i + 1) *
    // step].
    mStep = (mWidth - mOriginPadding - mEndPadding) / mDataLength;
    
    // Recalculate the step and end padding for charts with few points, so
    // that each bar takes at most one fifth of the available width and the
    // bars stay centered.
    if (mDataLength <= SINGLE_POINT_BAR_WIDTH_DIVIDER) {
      // Continuing the example above: min(500 / 5, (500 - 300) / 2) = 100, so the bars span 150 to
      // 350. The end padding below becomes 150 to match the origin.
      mStep = Math.min(mWidth / SINGLE_POINT_BAR_WIDTH_DIVIDER,
          (mWidth - 2 * mOriginPadding) / mDataLength);
      mEndPadding = Math.max(mEndPadding, mOriginPadding);
    }
  }

  /**
   * Method to draw the main body of the chart, i.e. the bars for each data
   * entry. Bars that are too small get a thin highlight line at the bottom.
   */
  private void drawBars(Canvas canvas) {
    float currX = mOriginPadding;
    for (int i = 0; i < mDataLength; i++) {
      // Compute the value of the metric relative to the minimum, and the
      // height above which the top highlight is drawn.
      float currValue = mChartNumericalValues[i] - mMinMetricValue;
      // Bars shorter than 3dp get a 1dp line at the bottom instead of a top strip.
      float valueThreshold = mDensity * 3;
      if (i < mDataLength) {
        setBarColor(i);
        // Draw the bar
        canvas.drawRect(Math.round(currX + mBarPadding),
            mHeight - mScale * currValue,
            Math.round(currX + mStep - mBarPadding),
            mHeight, mBarPaint);
        // Also draw a strip at the top of the bar if it's big enough,
        // otherwise only draw a thin highlight line at the bottom
        if (mScale * currValue > valueThreshold) {
          canvas.drawRect(Math.round(currX + mBarPadding),
              mHeight - mScale * currValue,
              Math.round(currX + mStep - mBarPadding),
              mHeight - mScale * currValue + valueThreshold,
              mHighlightBarPaint);
        } else {
          // Keeps zero or tiny values visible as a line in the highlight colour along the axis.
          canvas.drawRect(Math.round(currX + mBarPadding),
              mHeight,
              Math.round(currX + mStep - mBarPadding),
              mHeight - mDensity,
              mHighlightBarPaint);
        }
      }
      currX += mStep;
    }
  }
  
  /** Method to set the bar paint according to the current item. */
  private void setBarColor(int currItem) {
    // -1 means no selection, so the paints keep their last colours.
    if (currItem != -1) {
      // Modulo cycles the palettes when there are more items than colours. Both lists must be
      // non-empty.
      mBarPaint.setColor(mColors.get(currItem % mColors.size()));
      mHighlightBarPaint.setColor(
          mSelectedColors.get(currItem % mSelectedColors.size()));
    }
  }
}
