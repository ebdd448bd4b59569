package com.google.android.apps.ads.publisher.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.apps.ads.publisher.R;

import unnamed.CalloutOrientation;
import unnamed.CalloutView;

/**
 * A chart that draws horizontal bars.
 *
 */
public class HorizontalBarChart<D, M> extends BaseChart<D, M> {

  /**
   * Both dismiss ratios are fractions of the chart width, including the vertical one. For a
   * 400px-wide chart the scorecard closes when the finger is more than 40px off.
   */
  private static final float DISMISS_SCORECARD_HORIZONTAL_RATIO = 0.1f;
  private static final float DISMISS_SCORECARD_VERTICAL_RATIO = 0.1f;
  /**
   * Stores styling information about the default chart bar.
   */
  private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Stores styling information about the chart bar when highlighted.
   */
  private final Paint mHighlightBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Draw default scorecard.
   */
  private final boolean mDrawDefaultScorecard = true;
  /**
   * Enable/disable drawing of dimension labels inside the chart. When the space
   * inside the chart is not enough, the labels are moved to the left.
   */
  private boolean mDrawLabelsInsideChart = true;
  /**
   * If set, the user will be able to define the distance between rows. If not
   * set, the widget will try to fit the maximum amount of rows of data which
   * will be squashed to fit in the screen.
   */
  private Float mUserStepLength = null;

  private boolean mIsDataSorted = false;
  private float mBottomPadding;
  private CalloutView mScoreCard;

  /**
   * Creates a new {@linkplain HorizontalBarChart}.
   *
   * @param context       the Context the view is running in, through which it can
   *                      access the current theme, resources, etc.
   * @param metricLabelFormatter format metric labels
   */

  public HorizontalBarChart(Context context, ChartDimensionFormatter<D> dimensionLabelFormatter,
      ChartMetricFormatter<M> metricLabelFormatter) {
    super(context, dimensionLabelFormatter, metricLabelFormatter);
    mScoreCard = new CalloutView(getContext());
    CalloutOrientation[] horizontal = {
      CalloutOrientation.ORIENTATION_LEFT,
      CalloutOrientation.ORIENTATION_RIGHT,
      CalloutOrientation.ORIENTATION_DOWN,
      CalloutOrientation.ORIENTATION_UP};
    // Metric and dimension labels start out sharing the left-aligned paint. drawYLabels later
    // swaps mDimensionPaint per label.
    mMetricPaint = mLabelPaintLeft;
    mDimensionPaint = mLabelPaintLeft;
    mScoreCard.orientations = horizontal;
    mScoreCard.setPaints(mLabelPaintCenter, mScoreCardPaint, mScoreCardBorderPaint);
  }

  /**
   * Creates a {@linkplain HorizontalBarChart} without formatters.
   *
   * @param context the Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   */
  public HorizontalBarChart(Context context) {
    this(context, null, null);
  }

  @Override
  public int getSelectedPosition() {
    int newCurrentPosition = -1;
    if (mFingerPosition == null) {
      newCurrentPosition = -1;
    } else if (mDataLength > 0) {
      // This maps the finger's y to a row index. For example, with top padding 10, step 30 and
      // y=75, (75-10)/30 gives row 2. The clamp keeps touches above or below the rows on the first
      // or last row.
      newCurrentPosition = (int) ((mFingerPosition.y - mTopPadding) / mStep);
      newCurrentPosition =
          Math.max(Math.min(newCurrentPosition, mChartNumericalValues.length - 1), 0);
    }
    return newCurrentPosition;
  }

  /**
   * Set the distance between rows. If not set (set to {@code null}), the widget
   * will try to fit the maximum amount of rows of data which will be squashed
   * to fit in the screen.
   *
   * @param stepLength Value in pixels (px) between rows. Can be {@code null}.
   * @return whether the given stepLength was accepted.
   */
  @Override
  public boolean setStepLength(Float stepLength) {
    // Every value is accepted. Null returns to fit-to-height mode, and the change applies on the
    // next measure and draw.
    mUserStepLength = stepLength;
    return true;
  }

  /**
   * Set the data sorted.
   * The data on the chart is sorted or not. Default is false.
   *
   * @param isSorted The flag of the data.
   */
  public void setDataSorted(boolean isSorted) {
    mIsDataSorted = isSorted;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (mUserStepLength != null) {

      // The height is the metric label strip plus the text size plus one step per row. For
      // example, 20 + 14 + 40*10 gives 434px.
      int height =
          (int) (mMetricPaint.getFontSpacing() + mMetricPaint.getTextSize() + mUserStepLength
              * mDataLength);
      setMeasuredDimension(getMeasuredWidth(), Math.max(getSuggestedMinimumHeight(), height));
    } else {
      // Without a user step the view keeps the size the parent measured.
      setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    mWidth = getWidth();
    // The strip below mHeight holds the metric labels, which drawMetricLabel places at mHeight +
    // textSize.
    mBottomPadding = mMetricPaint.getFontSpacing();
    mHeight = getHeight() - mBottomPadding;

    if (mIsReady) {
      // The scorecard is kept 2dp inside the chart area.
      float scorecardMargin = 2.0f * mDensity;
      mScoreCard.setBounds(
          scorecardMargin, scorecardMargin, mWidth - scorecardMargin, mHeight - scorecardMargin);

      mTopPadding = mDimensionPaint.getTextSize() / 2;
      // This is the row height that fits all rows. For example, height 300 and text size 20 give
      // top padding 10, and (300-20)/7 rows gives 40.
      mStep = (mHeight - 2.f * mTopPadding) / mDataLength;

      // If the bar is too high, limit it so that it doesn't grow too large.
      mStep = Math.min(mHeight / 3.f, mStep);

      // Makes the widget resize itself to fit the contents if asked to.
      if (mUserStepLength != null) {
        // A user step only enlarges rows and never shrinks them below the fitted height. onMeasure
        // has grown the view to make room.
        mStep = Math.max((float) mUserStepLength, mStep);
      }

      // When the rows don't fill the height they are centred vertically. For example, height 300
      // with 2 rows gives a step capped at 100, so top padding is (300-200)/2 = 50.
      mTopPadding = Math.max(mTopPadding, (mHeight - mDataLength * mStep) / 2.f);

      // Labels stay inside the bars only when a row leaves more than 6dp beyond the text height.
      if ((mStep - 6.f * mDensity) <= mDimensionPaint.getTextSize()) {
        mDrawLabelsInsideChart = false;
      } else {
        mDrawLabelsInsideChart = true;
      }

      if (mDrawLabelsInsideChart) {
        mOriginPadding = 3.f * mDensity;
      } else {
        // Labels drawn outside reserve the widest dimension label at the left edge.
        mOriginPadding = mMaxDimensionLabelWidth + 3.f * mDensity;
      }

      mEndPadding = mMaxMetricLabelWidth + 2.f * mDensity;

      // When all values are (nearly) equal, the range is not used as a divisor, and one unit spans
      // the full bar width.
      if (Math.abs(mMaxMetricValue - mMinMetricValue) < 5e-5f) {
        mScale = mWidth - mOriginPadding - mEndPadding;
      } else {
        mScale = (mWidth - mOriginPadding - mEndPadding) / mMetricChartValueRange;
      }

      mOffset = 2.f * mDensity;
      mBarPadding = 2.f * mDensity;
      // Rows shorter than 20px lose the 2dp gap so the bars still fill them.
      if ((mHeight / mDataLength) < 20) {
        mBarPadding = 0;
      }

      if (mDataLength != 0) {
        int currentPositionNew = getSelectedPosition();
        if (currentPositionNew >= 0) {
          mCurrValueMetric = mData.get(currentPositionNew).second;
          mCurrValueDimension = mData.get(currentPositionNew).first;
          mCurrValue = mMetricLabelFormatter.toValue(mCurrValueMetric);

          // The snapped y is the top of the selected row. The scorecard and the dismiss check use
          // the row centre, y + mStep/2.
          mSnappedFingerPositionY = currentPositionNew * mStep + mTopPadding;

          mSnappedFingerPositionX = mOriginPadding + (mCurrValue - mMinMetricValue) * mScale;

          // Dismissal is measured from the snapped point, so it must follow the snapping. Setting
          // -1 skips only the highlight and scorecard, while plain bars are still drawn.
          if (isScorecardDismissed()) {
            currentPositionNew = -1;
          }
        }
        // Draw order matters. Guides and borders go under the bars, the highlighted bar covers its
        // plain bar, and the labels and scorecard go on top.
        computeShownMetricGuides(mMaxMetricLabelWidth + mDensity * 4.0f,
            mWidth - mOriginPadding - mEndPadding);

        drawMetricGuides(canvas);
        drawMetricLabels(canvas);
        drawBorders(canvas);
        drawBars(canvas);
        drawHighlightedBar(canvas, currentPositionNew);
        drawYLabels(canvas);
        drawCursorLabel(canvas, currentPositionNew);
      }
    }
  }

  @Override
  protected void initializePaint() {
    super.initializePaint();
    mBarPaint.setStyle(Paint.Style.FILL);
    // mColors must be non-empty here.
    mBarPaint.setColor(mColors.get(0));
  }

  private void drawCursorLabel(Canvas canvas, int currentPosition) {
    if (currentPosition >= 0) {
      mLabelTextLine1 = mMetricLabelFormatter.format(mCurrValueMetric);
      mLabelTextLine2 = mDimensionLabelFormatter.format(mCurrValueDimension);
      mScoreCard.anchor = (
          new Point((int) mSnappedFingerPositionX,
              (int) (mSnappedFingerPositionY + mStep / 2)));
      mScoreCard.setLabels(mLabelTextLine1, mLabelTextLine2);
      mScoreCard.draw(canvas);
    }
  }

  private void drawHighlightedBar(Canvas canvas, int currentPosition) {
    if (currentPosition >= 0) {
      // Values below the minimum get no highlighted bar, the same as in drawBars.
      if (mCurrValue - mMinMetricValue >= 0) {
        setBarColor(currentPosition);
        drawRoundedBar(canvas, mSnappedFingerPositionY,
            mCurrValue - mMinMetricValue, mHighlightBarPaint);
      }
    }
  }

  private void drawBorders(Canvas canvas) {
    if (mResources.getBoolean(R.bool.bar_chart_render_border)) {
      mBorder.reset();
      mBorder.moveTo(mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mTopPadding);
      mBorder.lineTo(mWidth - mOffset, mHeight);
      mBorder.lineTo(mOffset, mHeight);
      mBorder.lineTo(mOffset, mTopPadding);
      mBorder.close();
      canvas.drawPath(mBorder, mBorderPaint);
    } else if (mResources.getBoolean(R.bool.horizontal_bar_chart_render_x_axis)) {
      mBorder.reset();

      // Only the x-axis is drawn, along the bottom from the right edge to the origin.
      mBorder.moveTo(mWidth - mOffset, mHeight);
      mBorder.lineTo(mOriginPadding, mHeight);

      mBorder.close();
      canvas.drawPath(mBorder, mBorderPaint);
    }
  }

  /**
   * Draws the dimension labels, either inside or next to the bars when labels
   * are drawn inside the chart, or left of the chart otherwise.
   */
  private void drawYLabels(Canvas canvas) {
    float cursorY = mTopPadding;
    // The baseline is set so capitals sit centred in the row. For example, step 40 and cap height
    // 10 put the baseline 25px below the row top.
    float xHeight = getCapitalHeight();
    boolean firstLabelDrawnOutsideBar = false;
    for (int i = 0; i < mDataLength; i++) {
      // Labels are thinned out when the height can't fit one per row. See getDimensionLabel.
      String dimensionLabel = getDimensionLabel(i,
          mHeight - mTopPadding - mDimensionPaint.getTextSize(), mLabelPaintCenter.getTextSize());
      if (dimensionLabel != null) {
        float textY = cursorY + (mStep + xHeight) / 2.f;
        float textX = 0;
        float availableSpaceForLabel;
        mDimensionPaint = mLabelPaintLeft;
        availableSpaceForLabel = mOriginPadding;
        if (mDrawLabelsInsideChart) {
          textX = mOriginPadding;
          float currValue = mChartNumericalValues[i] - mMinMetricValue;
          float rightBarX = mOriginPadding + mScale * currValue;
          float defaultPadding = (mStep - mDimensionPaint.getTextSize()) / 2.f;
          float padding = Math.min(defaultPadding, mDimensionPaint.getTextSize());
          // Inner padding is never less than the origin padding plus 3dp.
          padding = Math.max(padding, mOriginPadding + 3.f * mDensity);
          float outsidePadding = padding;
          boolean drawOutside = false;

          // With sorted data, once a label is drawn outside, all following ones are too.
          if (mIsDataSorted && firstLabelDrawnOutsideBar) {
            drawOutside = true;
          } else {
            float textWidth = mDimensionPaint.measureText(dimensionLabel);
            // The label plus padding on both sides would overrun the end of the bar.
            if (textX + padding + textWidth + outsidePadding > rightBarX) {
              drawOutside = true;
            }

            // Draws outside only if the space outside is bigger than inside.
            boolean enoughOutsideSpace = (rightBarX < (mWidth - mEndPadding) / 2.f);
            drawOutside = drawOutside && enoughOutsideSpace;
          }

          if (drawOutside) {
            // Draws label with outside style.
            firstLabelDrawnOutsideBar = true;
            mDimensionPaint = mLabelPaintLeft;
            textX = rightBarX;
            // An outside label may use the space from the bar end to the metric label column.
            availableSpaceForLabel = mWidth - mEndPadding - textX - padding;
          } else {
            // Draws label with inside style.
            mDimensionPaint = mLabelInsideBarPaint;
            availableSpaceForLabel = rightBarX - mOriginPadding - outsidePadding - padding;
          }
          textX += padding;
        }

        // The dimension paint must be a TextPaint for this cast. Long labels are shortened in the
        // middle to the available width.
        dimensionLabel = (String) TextUtils.ellipsize(dimensionLabel, (TextPaint) mDimensionPaint,
            availableSpaceForLabel, TextUtils.TruncateAt.MIDDLE);
        canvas.drawText(dimensionLabel, textX, textY, mDimensionPaint);
      }
      cursorY += mStep;
    }
  }

  private String getDimensionLabel(int i, float effectiveSpace, float maxLabelSize) {
    String dimensionLabel = null;
    int dataLength = mChartDimensionLabels.length;
    if (dataLength != 0) {
      // Labels are sampled counting back from the last row, so the last row is always labelled.
      // For example, 10 rows and room for 5 labels give a frequency of 10/5+1 = 3, so rows 9, 6, 3
      // and 0 are labelled. If no label fits, none are drawn.
      int numberOfLabels = (int) (effectiveSpace / maxLabelSize);
      if (numberOfLabels != 0) {
        int labelFrequency = (dataLength / numberOfLabels) + 1;
        if (labelFrequency != 0 && ((dataLength - 1 - i) % labelFrequency == 0)) {
          dimensionLabel = mChartDimensionLabels[i];
        }
      }
    }
    return dimensionLabel;
  }

  private float getCapitalHeight() {
    Rect boundsX = new Rect();
    // The height of "A" in the left paint is used as the cap height for vertical centring.
    mLabelPaintLeft.getTextBounds("A", 0, 1, boundsX);
    return boundsX.height();
  }

  private void drawBars(Canvas canvas) {
    float y = mTopPadding;
    for (int i = 0; i < mDataLength; i++) {
      float currValue = mChartNumericalValues[i] - mMinMetricValue;
      if (i < mDataLength && currValue >= 0) {
        setBarColor(i);
        drawRoundedBar(canvas, y, currValue, mBarPaint);
      }
      y += mStep;
    }
  }

  private void drawRoundedBar(Canvas canvas, float y, float currValue, Paint barPaint) {
    // The plain rect stops one corner size short of the end. A round rect centred on x1 then caps
    // it, so the bar still ends exactly at value*scale.
    final float ROUND_CORNER_SIZE = 2.f * mDensity;
    final float x0 = mOriginPadding;
    final int y0 = Math.round(mBarPadding + y);
    final float x1 = mOriginPadding + currValue * mScale - ROUND_CORNER_SIZE;
    final int y1 = Math.round(y + mStep - mBarPadding);
    float barSize = mScale * currValue;
    // Bars 3dp or shorter are drawn as a 1dp sliver so near-minimum values stay visible.
    if (barSize > 3 * mDensity) {
      canvas.drawRect(x0, y0, x1, y1, barPaint);
      canvas.drawRoundRect(new RectF(x1 - ROUND_CORNER_SIZE, y0, x1 + ROUND_CORNER_SIZE, y1),
          ROUND_CORNER_SIZE, ROUND_CORNER_SIZE, barPaint);
    } else {
      canvas.drawRect(x0, y0, x0 + mDensity, y1, barPaint);
    }
  }

  private void setBarColor(int position) {
    if (position != -1) {
      // The highlight colour is indexed modulo mColors.size(), so mSelectedColors needs at least
      // as many entries as mColors.
      mBarPaint.setColor(mColors.get(position % mColors.size()));
      mHighlightBarPaint.setColor(mSelectedColors.get(position % mColors.size()));
    }
  }

  /**
   * Checks if the finger has moved right of the selected bar by more than a
   * fraction of the chart width, or up/down from the bar center by more than a
   * fraction of the chart width. If so, the scorecard is dismissed.
   *
   * @return Whether the scorecard is dismissed.
   */
  private boolean isScorecardDismissed() {
    if (mFingerPosition != null) {
      // Horizontally only movement to the right of the bar end counts (signed). Vertically the
      // distance from the row centre counts either way.
      float relativeOffsetFrom0 = (mFingerPosition.x - mSnappedFingerPositionX) / mWidth;
      return ((relativeOffsetFrom0 > DISMISS_SCORECARD_HORIZONTAL_RATIO) || (Math
          .abs((mSnappedFingerPositionY + mStep / 2) - mFingerPosition.y) > DISMISS_SCORECARD_VERTICAL_RATIO
          * mWidth));
    }
    return false;
  }

  @Override
  public void drawMetricLabel(Canvas canvas, String text, float position) {
    // Metric labels sit in the bottom strip, 1dp right of their guide line.
    canvas.drawText(text, mOriginPadding + position + mDensity, mHeight + mMetricPaint.getTextSize(),
        mMetricPaint);
  }

  @Override
  public void drawMetricGuide(Canvas canvas, float position) {
    // Guides run from the top down through the metric label strip.
    canvas.drawLine(mOriginPadding + position, mDensity, mOriginPadding + position, mHeight
        + mMetricPaint.getFontSpacing(), mGridPaint);
  }

}
