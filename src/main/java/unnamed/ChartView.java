package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.apps.ads.publisher.ui.chart.BaseChart;
import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;
import com.google.android.apps.ads.publisher.ui.chart.ChartMetricFormatter;

/**
 * Custom element for displaying charts.
 */
public abstract class ChartView<D, M> extends BaseChart<D, M> {

  /** Whether the chart's width is insufficient to show labels on the left. */
  public boolean isCompact = false;
  /**
   * -1 means nothing is selected; hasSelection tests for >= 0.
   */
  public int selectedIndex = -1;

  /** Popup that appears on chart touch. */
  public CalloutView callout;

  /**
   * Creates an instance of {@link ChartView}, and sets the dimension and metric formatters.
   */
  public ChartView(Context context, ChartDimensionFormatter<D> dimensionFormatter,
                  ChartMetricFormatter<M> metricFormatter) {
    super(context, dimensionFormatter, metricFormatter);
    callout = new CalloutView(getContext());
    callout.setPaints(mLabelPaintCenter, mScoreCardBorderPaint, mScoreCardPaint);
  }

  /** Figures out which point is closest to the finger. */
  @Override
  public final int getSelectedPosition() {
    // no touch, or no data
    if (mFingerPosition == null || mDataLength <= 0) {
      return -1;
    }
    // ensure the index doesn't go out of bounds
    return Math.max(Math.min(indexAtX(), mChartNumericalValues.length - 1), 0);
  }

  protected final boolean hasSelection() {
    return selectedIndex >= 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
      
    mWidth = getWidth();
    // Not showing axis values if not enough space
    isCompact = mWidth < mDensity * 400;
    mMetricPaint = isCompact ? mLabelPaintLeft : mLabelPaintRight;
    mHeight =
        getHeight() - mDimensionPaint.getFontSpacing() - (mDensity * 6);
    
    if (!mIsReady) {
      return;
    }

    mTopPadding = 0;
    // Must run before computeSpacing, which reads mOriginPadding.
    measureMargins();
    computeSpacing();
    float leeway = mDensity * 5;
    callout.setBounds(leeway, leeway, mWidth - leeway, mHeight - leeway);

    // When min and max are nearly equal, the scale comes from height and mMarginTopRatio alone.
    if (Math.abs(mMaxMetricValue - mMinMetricValue) < 0.00005f) {
      mScale = mHeight / mMarginTopRatio;
    } else {
      mScale = (mHeight - mTopPadding) / (mMetricChartValueRange * mMarginTopRatio);
    }

    mOffset = mDensity * 2;

    // Selection highlight
    selectedIndex = getSelectedPosition();
    if (hasSelection()) {
      mCurrValueMetric = mData.get(selectedIndex).second;
      mCurrValueDimension = mData.get(selectedIndex).first;
      mCurrValue = mMetricLabelFormatter.toValue(mCurrValueMetric);
      mLabelTextLine1 = mMetricLabelFormatter.format(mCurrValueMetric);
      mLabelTextLine2 = mDimensionLabelFormatter.format(mCurrValueDimension);
      mSnappedFingerPositionX = mOriginPadding + selectedIndex * mStep;
      mSnappedFingerPositionX += getPointOffset();

      mSnappedFingerPositionY = mHeight - (mCurrValue - mMinMetricValue) * mScale;

      // Cancel the hover if we're too far away
      boolean cancel;
      // Cancel when the finger is above the point by more than 10% of mHeight, e.g. point y
      // 400 and touch y 340 of 500 give 0.12. Otherwise cancel when it is more than 20% of the
      // width away sideways.
      if (mFingerPosition != null && (mSnappedFingerPositionY - mFingerPosition.y)/ mHeight > 0.1f) {
        cancel = true;
      } else {
        // maxDistance scaled with view width
        float maxDistanceX = mWidth * 0.2f;
        cancel = mFingerPosition != null
            && Math.abs(mSnappedFingerPositionX - mFingerPosition.x) > maxDistanceX;
      }
      if (cancel) {
        selectedIndex = -1;
      }
    }

    float labelHeight = mMetricPaint.getTextSize();
    computeShownMetricGuides(labelHeight + mDensity * 4, (mHeight - mTopPadding) / mMarginTopRatio);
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
  public final void drawMetricGuide(Canvas canvas, float
      lineHeight) {
    float start;
    if (isCompact) {
      start =
          mDensity * 3;
    } else {
      // Matches the left end of the X axis line drawn by LineChartView.
      start = mMaxMetricLabelWidth +
          mDensity * 9;
    }
    canvas.drawLine(start, mHeight - lineHeight, mWidth - mDensity,
        mHeight - lineHeight, mGridPaint);
  }

  @Override
  public final void drawMetricLabel(Canvas canvas, String label,
                           float lineHeight) {
    float left;
    float baseLine = mHeight - lineHeight - mDensity * 3;
    if (isCompact) {
      left = mDensity * 3;
    } else {
      left = mMaxMetricLabelWidth + mDensity * 3;
      // Labels above zero are moved down half a text height to centre them on their line. The zero
      // label stays above the axis.
      if (lineHeight != 0) {
        baseLine += mMetricPaint.getTextSize() / 2f;
      }
    }
    canvas.drawText(label, left, baseLine, mMetricPaint);
  }
}
