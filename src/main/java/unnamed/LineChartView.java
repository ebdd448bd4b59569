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
   * Reset and rebuilt on every draw; point i sits at mOriginPadding + i * mStep.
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
    if (mDataLength == 0) {
      return;
    }

    drawMetricGuides(canvas);

    // Chart border, or just the X axis line.
    if (mResources.getBoolean(R.bool.line_chart_render_border)) {
      mBorder.reset();
      mBorder.moveTo(mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mHeight);
      mBorder.lineTo(mOffset, mHeight);
      mBorder.lineTo(mOffset, mTopPadding);
    } else {
      mBorder.reset();
      mBorder.moveTo(mWidth - mOffset, mHeight);
      if (isCompact) {
        mBorder.lineTo(mDensity * 3, mHeight);
      } else {
        mBorder.lineTo(mMaxMetricLabelWidth + mDensity * 9, mHeight);
      }
    }
    mBorder.close();
    canvas.drawPath(mBorder, mBorderPaint);
    float x = mOriginPadding;

    // The line chart itself.
    linePath.reset();
    // The path starts at the first point and the loop only adds the segment to the next point, so
    // n points give n - 1 segments.
    linePath.moveTo(x, mHeight - (mChartNumericalValues[0] - mMinMetricValue) * mScale);
    for (int i = 0; i < mDataLength; i++) {
      float y = mChartNumericalValues[i] - mMinMetricValue;
      if (i < mDataLength - 1) {
        float ny = mChartNumericalValues[i + 1] - mMinMetricValue;
        linePath.lineTo(x + mStep, mHeight - ny * mScale);
      }
      // mDots holds interleaved x,y pairs: point i is at [2i] and [2i + 1].
      mDots[i * 2] = x;
      mDots[i * 2 + 1] = (mHeight - y * mScale);
      x += mStep;
    }
    canvas.drawPath(linePath, mChartPaint);
    
    if (showPoints) {
      for (int i = 0; i < mDots.length; i += 2) {
        canvas.drawCircle(mDots[i], mDots[i + 1], mDotRadius + 1f * mDensity, mDotPaint);
      }
    }

    // The X axis labels.
    float center = mWidth - mEndPadding;
    float lastRightWall = mWidth;
    float boxWidth = mMaxDimensionLabelWidth;
    float boxSize = boxWidth + mDensity * 4;
    // Labels are placed right to left, so the last point's label is tried first. A label is
    // skipped when its box, 4dp wider than the text, would cross the left edge of the label placed
    // before it or reach x = 0.
    for (int i = mDataLength - 1; i >= 0; i--) {
      // Make sure we don't overlap with the previous label
      if (center + boxSize / 2f <= lastRightWall &&
          center - boxSize / 2f > 0) {
      // Draw the text, centered on the gridline at the bottom.
      canvas.drawText(mChartDimensionLabels[i], center, (mHeight - mDimensionPaint.ascent()) +
          mDensity * 6, mDimensionPaint);
      lastRightWall = center - boxSize / 2f;
      }
      center -= mStep;
    }
    
    if (hasSelection()) {
      float hairlineX = mOriginPadding + selectedIndex * mStep;
      // With markerAtTop the hairline starts at the graph top unless the top grid line lies at or
      // above the highest scaled value; then it starts at that grid line. Otherwise it starts at
      // the selected point.
      float hairlineTop = markerAtTop
          ? mMetricGuides.isEmpty() ? mTopPadding :
              mMetricGuides.get(mMetricGuides.size() - 1).first < mScale * mMaxMetricValue ? mTopPadding :
                  mHeight - mMetricGuides.get(mMetricGuides.size() - 1).first
          : mHeight - (mCurrValue - mMinMetricValue) * mScale;
      canvas.drawLine(hairlineX, hairlineTop, hairlineX, mHeight, mHighlightLinePaint);
      // selectedIndex << 1 is selectedIndex * 2, matching the mDots layout.
      canvas.drawCircle(mDots[selectedIndex << 1], mDots[(selectedIndex << 1) + 1],
          mDotRadius + mDensity * 3f, mDotPaint);
    }
    drawMetricLabels(canvas);

    if (hasSelection()) {
      // Callout
      mLabelPositionX = mSnappedFingerPositionX;
      mMaxLabelTextWidth = Math.max(mDimensionPaint.measureText(mLabelTextLine1),
          mDimensionPaint.measureText(mLabelTextLine2));
      mLabelRightMargin = mLabelPositionX + mMaxLabelTextWidth / 2f + mOffset;
      mLabelLeftMargin = mLabelPositionX - mMaxLabelTextWidth / 2f - mOffset;
      // Keep the callout within bounds
      if (mLabelRightMargin > mWidth) {
        mLabelLeftMargin -= mLabelRightMargin - mWidth;
        mLabelPositionX -= mLabelRightMargin - mWidth;
        mLabelRightMargin = mWidth;
      }
      if (mLabelLeftMargin < 0) {
        mLabelRightMargin -= mLabelLeftMargin;
        mLabelPositionX -= mLabelLeftMargin;
        mLabelLeftMargin = 0;
      }
      callout.anchor = new Point((int) mSnappedFingerPositionX, (int) mSnappedFingerPositionY);
      callout.setLabels(mLabelTextLine1, mLabelTextLine2);
      callout.draw(canvas);
    }
  }

  @Override
  protected final void processData() {
    super.processData();
    showPoints = false;
    // A single point has no line segment, so a dot is drawn and the compact layout is turned off.
    if (mDataLength == 1) {
      showPoints = true;
      isCompact = false;
    }
  }

  @Override
  protected final int indexAtX() {
    // Adding 0.5 before truncating rounds to the nearest point: mOriginPadding 40, mStep 20 and
    // x 75 give 1.75 + 0.5, which becomes index 2. Negative or too large results are clamped by
    // getSelectedPosition.
    return (int) (((mFingerPosition.x - mOriginPadding) / mStep) + 0.5f);
  }

  @Override
  protected final float getPointOffset() {
    // Points sit exactly at mOriginPadding + i * mStep, so the callout needs no shift.
    return 0;
  }


  @Override
  protected final void measureMargins() {
    if (isCompact) {
      mOriginPadding = (mMaxDimensionLabelWidth / 2f)
          + mDotRadius + mDensity * 3;
    } else {
      mOriginPadding = Math.max(
          (mMaxDimensionLabelWidth / 2f) + mDotRadius,
          mMaxMetricLabelWidth + mDotRadius * 3 + mDensity * 6);
    }
    if (mDataLength == 1) {
      // A single point is placed at least halfway across the chart.
      mOriginPadding = Math.max(mOriginPadding, mWidth / 2f);
    }
  }
  
  @Override
  protected final void computeSpacing() {
    // Compute how much space the last label takes up
    mEndPadding = (mMaxDimensionLabelWidth / 2f) + mDensity * 2;
    
    if (mDataLength == 1) {
      mEndPadding = Math.max(mEndPadding, mOriginPadding);
      // mDataLength - 1 would be zero here. A step of 1 keeps indexAtX's division finite.
      mStep = 1;
    } else {
      // Example: width 400, margins 50 and 30, 5 points give 320 / 4 = 80.
      mStep = (mWidth - mOriginPadding - mEndPadding) / (mDataLength - 1);
    }
  }

}
