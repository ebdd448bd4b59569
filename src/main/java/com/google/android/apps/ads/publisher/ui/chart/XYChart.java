package com.google.android.apps.ads.publisher.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.apps.ads.publisher.R;

/**
 * Base class for X-Y axis charts providing functionality to draw the grid
 * and handle interaction with the scorecard.
 */
public abstract class XYChart<D, M> extends BaseChart<D, M> {
  
  /** Margin used between the Y axis labels and the charts themselves. */
  protected static final int LABEL_CHART_MARGIN = 6;
  
  /** Small margin used to prevent the end of the labels getting cut off. */
  protected static final int SMALL_MARGIN = 3;
  
  /** Margin applied to the dimension labels. */
  protected static final int X_LABEL_MARGIN = 4;
  
  /** Used to calculate if the view should show sticky Y labels or not. */
  protected static final float CHART_IS_SMALL_THRESHOLD = 400;
  
  /** Used to calculate when the scorecard should be dismissed on y axis. */
  protected static final float DISMISS_SCORECARD_VERTICAL_RATIO = 0.1f;
  
  /** Use to calculate when the scorecard should be dismissed on x axis. */
  protected static final float DISMISS_SCORECARD_HORIZONTAL_RATIO = 0.2f;
  
  /** Currently selected position, -1 if no position has been selected. */
  protected int mCurrentPosition;
  
  /** Flag indicating whether the Y labels should be drawn inside the chart. */
  protected boolean mDrawLabelsInside = false;
  
  /** {@link ScorecardView} instance that draws the score card on the chart. */
  protected unnamed.CalloutView mScoreCard;
  
  /** Simple constructor initializing the views. */
  public XYChart(
      Context context,
      ChartDimensionFormatter<D> bottomLabelFormatter,
      ChartMetricFormatter<M> metricFormatter) {
    super(context, bottomLabelFormatter, metricFormatter);
    // -1 marks no selection; isPositionSelected tests for >= 0.
    mCurrentPosition = -1;
    mScoreCard = new unnamed.CalloutView(getContext());
    mScoreCard.setPaints(mLabelPaintCenter, mScoreCardPaint, mScoreCardBorderPaint);
  }

  /** Constructor that simply calls the super. */
  public XYChart(Context context) {
    this(context, null, null);
  }
  
  @Override
  public int getSelectedPosition() {
    int currPosition = -1;
    
    // Stays -1 when there has been no touch or there is no data.
    if (mFingerPosition != null && mDataLength > 0) {
      // Clamp the position to the range of the data, so that touches
      // outside the chart select the first or last item.
      currPosition = calculateCurrentItemPosition();
      // E.g. with 7 values, a computed 9 becomes 6 and -2 becomes 0.
      currPosition = Math.max(Math.min(currPosition,
          mChartNumericalValues.length - 1), 0);
    }
    return currPosition;
  }

  /** Method used to determine if a position has been selected by touch. */
  protected boolean isPositionSelected() {
    return mCurrentPosition >= 0;
  }
  
  /**
   * Base on draw method which performs checks if we need to draw the limits and
   * other initializations.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    
    mWidth = getWidth();
    
    // For wide screens, draw the Y axis labels on the side, otherwise draw
    // a sticky Y axis labels on the left of the screen.
    mDrawLabelsInside = mWidth < CHART_IS_SMALL_THRESHOLD * mDensity;
    // Outside labels are anchored at the label column's right edge in drawMetricLabel, so they use
    // the right-aligned paint.
    mMetricPaint = mDrawLabelsInside ? mLabelPaintLeft : mLabelPaintRight;
    
    // The height of the chart is the height of the view, minus the height of
    // the X labels, minus the padding
    mHeight = getHeight() - mDimensionPaint.getFontSpacing()
        - LABEL_CHART_MARGIN * mDensity;
    
    if (mIsReady) {
      // Initialize the heights
      mTopPadding = 0;

      // Initialize the padding - this needs to be done here, because it needs
      // the user to set the data labels :-).
      initializeOriginPadding();
      // Must follow initializeOriginPadding: the end padding and step formulas read
      // mOriginPadding.
      initializeEndPaddingAndStep();
      
      // Initialize the scorecard
      float padding = 5 * mDensity;
      mScoreCard.setBounds(padding, padding,
          mWidth - padding, mHeight - padding);
      
      // Compute the scale. We compute the scale after knowing both the
      // minimum and maximum for negative values
      if (Math.abs(mMaxMetricValue - mMinMetricValue) < 5e-05f) {
        // When max and min differ by less than 5e-5, the range would make the scale huge or
        // infinite, so the scale uses the height alone.
        mScale = mHeight / mMarginTopRatio;
      } else {
        mScale = (mHeight - mTopPadding)
            / (mMetricChartValueRange * mMarginTopRatio);
      }

      // Some small padding for the rect itself
      mOffset = 2 * mDensity;
      
      // Update the current item and the corresponding values and labels based
      // on the currently snapped position
      mCurrentPosition = getSelectedPosition();
      if (isPositionSelected()) {
        mCurrValueMetric = mData.get(mCurrentPosition).second;
        mCurrValueDimension = mData.get(mCurrentPosition).first;
        
        // Compute the numerical metric value and the label texts
        mCurrValue = mMetricLabelFormatter.toValue(mCurrValueMetric);
        mLabelTextLine1 = mMetricLabelFormatter.format(mCurrValueMetric);
        mLabelTextLine2 = mDimensionLabelFormatter.format(mCurrValueDimension);
        // Slot start plus the subclass offset. For step 30, origin 40 and index 2 this is 100, and
        // bars add 15 to get 115.
        mSnappedFingerPositionX =
            mStep * mCurrentPosition + mOriginPadding;
        
        mSnappedFingerPositionX += calculateFingerPositionXOffset();
        // Same Y formula as the top of the drawn bar, so the scorecard points at the value.
        mSnappedFingerPositionY =
            mHeight - (mCurrValue - mMinMetricValue) * mScale;
        
        // Deselect the position if the finger is too far away from the
        // selected point.
        if (isScorecardDismissed()) {
          // Needs the snapped coordinates computed above, so it must run after them.
          mCurrentPosition = -1;
        }
      }
      
      
    // Guides are spaced at least one text height plus 4dp apart, so their labels don't collide.
    computeShownMetricGuides(mMetricPaint.getTextSize()
        + X_LABEL_MARGIN * mDensity, (mHeight - mTopPadding) / mMarginTopRatio);
    }
  }
  
  /** Method to draw the labels on the X axis of every item. */
  protected void drawXLabels(Canvas canvas, float currX) {
    // Draw the data point captions (dimensions) under the current point.
    float nextAvailX = mWidth;
    // We want the text centered in the middle of the line, so adjust the width
    float labelWidth = mMaxDimensionLabelWidth + 4 * mDensity;
    // Walks right to left so the last label always gets priority. A label is skipped if it would
    // overlap the one drawn to its right or run past x = 0.
    for (int i = mDataLength - 1; i >= 0; i--) {
      if (labelWidth / 2 + currX <= nextAvailX &&
          ((currX - labelWidth / 2) > 0)) {
        canvas.drawText(
            mChartDimensionLabels[i], currX,
            mHeight - mDimensionPaint.ascent() + mDensity * 6, mDimensionPaint);
        nextAvailX = currX - labelWidth / 2;
      }
      currX -= mStep;
    }
  }
  
  /** Method which draws the borders of the current chart. */
  protected void drawBorders(Canvas canvas) {
    // Resource flag chooses between a full rectangle and only the base line.
    if (mResources.getBoolean(R.bool.line_chart_render_border)) {
      mBorder.reset();
      mBorder.moveTo(mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mHeight);
      mBorder.lineTo(mOffset, mHeight);
      mBorder.lineTo(mOffset, mTopPadding);
      mBorder.close();
      canvas.drawPath(mBorder, mBorderPaint);
    } else {
      mBorder.reset();
      mBorder.moveTo(mWidth - mOffset, mHeight);
      if (mDrawLabelsInside) {
        mBorder.lineTo(mDensity * 3, mHeight);
      } else {
        mBorder.lineTo(mMaxMetricLabelWidth + mDensity * 9, mHeight);
      }
      mBorder.close();
      canvas.drawPath(mBorder, mBorderPaint);
    }
  }
  
  /**
   * Method used to set up the {@link ScorecardView} instance and draw it on
   * the canvas.
   */
  protected void drawCursorLabel(Canvas canvas) {
    if (isPositionSelected()) {
      // Keep the label within the horizontal bounds of the chart
      mLabelPositionX = mSnappedFingerPositionX;
      mLabelPositionY = mSnappedFingerPositionY;
      mMaxLabelTextWidth = Math.max(mDimensionPaint.measureText(mLabelTextLine1),
          mDimensionPaint.measureText(mLabelTextLine2));
      mLabelRightMargin = mLabelPositionX + mMaxLabelTextWidth / 2 + mOffset;
      mLabelLeftMargin = mLabelPositionX - mMaxLabelTextWidth / 2 - mOffset;
      // Shifts the label back inside the chart. E.g. width 500, X 480, text 60, offset 4: right is
      // 514, so everything moves left by 14. If the text is wider than the chart, the left clamp
      // below wins.
      if (mLabelRightMargin > mWidth) {
        mLabelLeftMargin -= mLabelRightMargin - mWidth;
        mLabelPositionX -= mLabelRightMargin - mWidth;
        mLabelRightMargin = mWidth;
      }
      if (mLabelLeftMargin < 0) {
        mLabelRightMargin += -mLabelLeftMargin;
        mLabelPositionX += -mLabelLeftMargin;
        mLabelLeftMargin = 0;
      }
      
      // Draw the scorecard
      mScoreCard.anchor = (
          new Point((int) mSnappedFingerPositionX, (int) mSnappedFingerPositionY));
      mScoreCard.setLabels(mLabelTextLine1, mLabelTextLine2);
      mScoreCard.draw(canvas);
    }
  }
  
  @Override
  public void drawMetricGuide(Canvas canvas, float metricHeight) {
    float guideLabelPadding = 0;
    if (mDrawLabelsInside) {
      guideLabelPadding = 3 * mDensity;
    } else {
      // 9dp is the 3dp label margin plus the 6dp label-chart margin, so guides start just after
      // the label column.
      guideLabelPadding = mMaxMetricLabelWidth + 9 * mDensity;
    }
    canvas.drawLine(guideLabelPadding, mHeight - metricHeight,
        mWidth - mDensity,
        mHeight - metricHeight, mGridPaint);
  }
  
  @Override
  public void drawMetricLabel(Canvas canvas, String text, float metricHeight) {
    // Raised by SMALL_MARGIN so the label sits above its guide line.
    float y = mHeight - metricHeight - SMALL_MARGIN * mDensity;
    float x = 0;
    if (mDrawLabelsInside) {
      x = SMALL_MARGIN * mDensity;
    } else {
      x = SMALL_MARGIN * mDensity + mMaxMetricLabelWidth;
      // Outside labels are centred on their guide, except the bottom one, which stays above the
      // axis.
      if (metricHeight != 0) {
        y += mMetricPaint.getTextSize() / 2;
      }
    }
    canvas.drawText(text, x, y, mMetricPaint);
  }

  /**
   * Returns whether the scorecard should be dismissed. Dismiss it if the
   * finger is too far above the selected point on the Y axis, or if it is too
   * far away horizontally.
   */
  private boolean isScorecardDismissed() {
    // Vertical dismissal only happens when the finger is above the point. E.g. height 400, point
    // at 300 and finger at 250 give 50 / 400 = 0.125 > 0.1. Horizontally, more than 20% of the
    // width on either side dismisses.
    return mFingerPosition != null
        && ((mSnappedFingerPositionY - mFingerPosition.y) / mHeight
            > DISMISS_SCORECARD_VERTICAL_RATIO
        || (Math.abs(mSnappedFingerPositionX - mFingerPosition.x)
              > mWidth * DISMISS_SCORECARD_HORIZONTAL_RATIO));
  }
  
  /**
   * Method to be implemented by all subclasses to calculate what position
   * is currently selected. Called from {@link #getSelectedPosition()}.
   */
  protected abstract int calculateCurrentItemPosition();
  
  /**
   * Method to be implemented by all subclasses to highlight the currently
   * selected position on the grid.
   */
  protected abstract void highlightSelectedItem(Canvas canvas);
  
  /**
   * Method which is called when determining the padding at the end of the
   * grid and the step between the items.
   */
  protected abstract void initializeEndPaddingAndStep();
  
  /**
   * Method which is called when determining the padding of the grid from
   * the X axis. This padding includes the area needed for printing
   * the Y labels.
   */
  protected abstract void initializeOriginPadding();
  
  /**
   * Method to be implemented by subclasses to define the offset added to the
   * X position of the selected item, so that the snapped finger position
   * matches where the item is drawn.
   */
  protected abstract float calculateFingerPositionXOffset();
}
