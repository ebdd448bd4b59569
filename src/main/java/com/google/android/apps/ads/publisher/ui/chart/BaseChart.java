package com.google.android.apps.ads.publisher.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.ads.publisher.R;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all charts. Do not add chart semantics to this class (money,
 * date, currency, etc), so that it will be easy to support different such
 * semantics in implementing classes.
 *
 * @param <D> Dimension type.
 * @param <M> Metric type.
 */
public abstract class BaseChart<D, M> extends View {

  /**
   * Listeners are called in registration order; registering one twice makes it called twice, and
   * unregister removes one registration.
   */
  private final List<OnChartItemSelectedListener> mItemSelectedListeners
      = Lists.newLinkedList();

  protected int mDataLength;

  protected float mWidth;
  protected float mHeight;

  protected float mScale;
  protected float mOffset;
  protected float mStep;

  protected final Path mBorder = new Path();
  protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Copies mBorderPaint at field initialization, before initializePaint styles it, so only the
   * anti-alias flag carries over; later border color and stroke changes do not reach this paint.
   */
  protected final Paint mHighlightLinePaint = new Paint(mBorderPaint);
  protected final Paint mLabelPaintCenter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mLabelPaintLeft = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  protected Paint mLabelPaintRight = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Default is white.
   */
  protected Paint mLabelInsideBarPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Paints the metric labels. Defaults to {@link BaseChart#mLabelPaintLeft}.
   */
  protected Paint mMetricPaint = mLabelPaintLeft;
  /**
   * Paints the dimension labels. Defaults to {@link BaseChart#mLabelPaintCenter}.
   */
  protected Paint mDimensionPaint = mLabelPaintCenter;

  protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mBrightGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mDotShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mScoreCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final Paint mScoreCardBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  protected float mCurrValue;
  protected M mCurrValueMetric;
  protected D mCurrValueDimension;

  protected float mMaxMetricLabelWidth;
  protected float mMaxDimensionLabelWidth;
  protected float mMaxLabelTextWidth;

  protected boolean mIsReady = false;

  protected float mMaxMetricValue = 1;
  protected float mMinMetricValue = 0;
  protected M mMaxMetric;

  protected float mMarginTopRatio = 1.25f;

  protected final float mDensity;
  protected final float mFontScale;
  /**
   * Java runs field initializers after super(context), so getResources() already has a context
   * here.
   */
  protected final Resources mResources = getResources();

  /**
   * Numerical values of the whole series, in data order.
   */
  protected float[] mChartNumericalValues;
  protected String[] mChartDimensionLabels;
  protected float[] mDots;

  protected List<? extends Pair<D, M>> mData;

  protected ChartDimensionFormatter<D> mDimensionLabelFormatter;

  protected ChartMetricFormatter<M> mMetricLabelFormatter;

  protected float mTextSize;

  // Position for the finger pad.
  protected Point mFingerPosition;
  // Position for the snap point.
  protected float mSnappedFingerPositionX;
  protected float mSnappedFingerPositionY;

  protected List<Pair<Float, String>> mMetricGuides;

  protected List<Integer> mColors;
  protected List<Integer> mDisabledColors;
  protected List<Integer> mSelectedColors;
  protected final float labelPadding;

  protected final float mDotRadius;

  protected float mMetricChartValueRange;

  protected float mLabelPositionX;
  protected float mLabelPositionY;
  protected float mLabelRightMargin;
  protected String mLabelTextLine1;
  protected String mLabelTextLine2;

  /**
   * This is the amount of the padding between bars. The larger, the bigger the
   * padding.
   */
  protected float mBarPadding;

  /**
   * This is the padding at the front and end of the bar.
   */
  protected float mOriginPadding;

  protected float mEndPadding;

  protected float mLabelLeftMargin;

  protected float mTopPadding;

  private String mFontPath = null;

  /**
   * Common constructor.
   *
   * @param context A reference to the current context.
   */
  public BaseChart(Context context) {
    // Both convenience constructors leave the formatters null, so draw() throws until
    // setMetricFormatter and setDimensionFormatter are called.
    this(context, null, null);
  }

  /**
   * Common constructor for xml.
   *
   * @param context A reference to the current context.
   * @param attrs Any attributes customizing appearance.
   */
  public BaseChart(Context context, AttributeSet attrs) {
    this(context, null, null);
  }

  /**
   * For subclasses only.
   *
   * @param context A reference to the current context.
   * @param dimensionFormatter Converts dimension values to labels.
   * @param metricFormatter Converts metric values to labels and numbers.
   */
  public BaseChart(Context context, ChartDimensionFormatter<D> dimensionFormatter,
      ChartMetricFormatter<M> metricFormatter) {
    super(context);

    mDimensionLabelFormatter = dimensionFormatter;
    mMetricLabelFormatter = metricFormatter;

    mMetricGuides = Lists.newArrayList();

    // Render in software.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // Resolve colors for charting
    mColors = new ArrayList<Integer>();
    mColors.add(mResources.getColor(R.color.chart_color_1));
    mColors.add(mResources.getColor(R.color.chart_color_2));
    mColors.add(mResources.getColor(R.color.chart_color_3));
    mColors.add(mResources.getColor(R.color.chart_color_4));
    mColors.add(mResources.getColor(R.color.chart_color_5));
    mColors.add(mResources.getColor(R.color.chart_color_6));
    mColors.add(mResources.getColor(R.color.chart_color_7));
    mColors.add(mResources.getColor(R.color.chart_color_8));
    mColors.add(mResources.getColor(R.color.chart_color_9));
    mColors.add(mResources.getColor(R.color.chart_color_10));
    mColors.add(mResources.getColor(R.color.chart_color_11));
    mColors.add(mResources.getColor(R.color.chart_color_12));

    // Resolve disabled version colors for charting
    mDisabledColors = new ArrayList<Integer>();
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_1));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_2));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_3));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_4));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_5));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_6));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_7));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_8));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_9));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_10));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_11));
    mDisabledColors.add(mResources.getColor(R.color.chart_color_disabled_12));

    // Resolve selected version colors for charting
    mSelectedColors = new ArrayList<Integer>();
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_1));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_2));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_3));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_4));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_5));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_6));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_7));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_8));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_9));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_10));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_11));
    mSelectedColors.add(mResources.getColor(R.color.chart_color_selected_12));

    // Density and font scale must be read before the dimensions below, which are all derived from
    // them. With density 2 and fontScale 1.15, labels are 12 px apart and text is 32.2 px.
    mDensity = mResources.getDisplayMetrics().density;
    mFontScale = mResources.getConfiguration().fontScale;

    labelPadding = 6 * mDensity;
    mDotRadius = 1 * mDensity;

    mTextSize = 14 * mDensity * mFontScale;
  }

  /**
   * Handles the touch event and redraws itself.
   *
   * @param event Information about the user's action for the screen.
   * @return Interpretation of handled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Remember the finger position, redraw and notify listeners.
    if (mFingerPosition == null) {
      mFingerPosition = new Point();
    }
    mFingerPosition.set((int) event.getX(), (int) event.getY());
    invalidate();
    itemSelected();
    return true;
  }

  /**
   * The minimum value displayed on the vertical axis, which usually, but
   * doesn't necessarily, starts at 0.
   *
   * @param minValue The lowest number on the vertical axis.
   */
  public void setMinValue(float minValue) {
    // Takes effect on the next draw(), where processData may still lower it.
    mMinMetricValue = minValue;
  }

  /**
   * Set the colors to use while drawing the chart.
   *
   * @param colors A list of numbers that represent the colors.
   */
  public void setColors(List<Integer> colors) {
    if (colors == null || colors.isEmpty()) {
      throw new IllegalArgumentException("The list of colors must contain at least one color.");
    }
    // The check keeps mColors.get(0) in initializePaint valid; the copy keeps later changes to the
    // caller's list out of the chart.
    mColors = ImmutableList.copyOf(colors);
  }

  /**
   * Set the selected colors to use while drawing the chart. See
   * {@link BaseChart#setColors(List)}
   */
  public void setSelectedColors(List<Integer> colors) {
    if (colors == null || colors.isEmpty()) {
      throw new IllegalArgumentException("The list of colors must contain at least one color.");
    }
    mSelectedColors = ImmutableList.copyOf(colors);
  }

  /**
   * Set the disabled mode colors to use while drawing the chart. See
   * {@link BaseChart#setColors(List)}
   */
  public void setDisabledColors(List<Integer> colors) {
    if (colors == null || colors.isEmpty()) {
      throw new IllegalArgumentException("The list of colors must contain at least one color.");
    }
    mDisabledColors = ImmutableList.copyOf(colors);
  }

  /**
   * Used to draw the chart.
   */
  public void draw() {
    if (mDimensionLabelFormatter == null || mMetricLabelFormatter == null) {
      throw new IllegalStateException(
          "Chart is not initialized properly - either dimension or metric formatter is null");
    }
    // Paints are configured before processData because processData measures labels with
    // mLabelPaintCenter and mMetricPaint, which need the text size and typeface set here.
    initializePaint();
    processData();
    // Set only after processData returns, so an exception during processing leaves the previous
    // ready state.
    mIsReady = true;
    requestLayout();
    invalidate();
  }

  /**
   * Clears the chart. Disables chart from being rendered when a view redraw
   * occurs. The chart will not be fully redrawn until at least one draw()
   * method call has been made.
   */
  public void clear() {
    mIsReady = false;
    invalidate();
  }

  /**
   * Sets the data for the chart. Does not automatically redraw the chart.
   * To redraw the chart after setData(), call {@link BaseChart#draw()}.
   *
   * @param rows All data for the chart.
   */
  public void setData(List<? extends Pair<D, M>> rows) {
    mData = rows;
  }

  /**
   * Register listeners when this chart item is selected.
   *
   * @param listener Listener that will be called with the selected position.
   */
  public void registerOnItemSelectedListener(OnChartItemSelectedListener listener) {
    mItemSelectedListeners.add(listener);
  }

  /**
   * Removes previously registered listeners for this chart item.
   *
   * @param listener Listener that will no longer be called when item is
   *                 selected.
   */
  public void unregisterOnItemSelectedListener(OnChartItemSelectedListener listener) {
    mItemSelectedListeners.remove(listener);
  }

  /**
   * Gets the margin first drawn at the top of the chart.
   *
   * @return A percentage ratio representing the margin.
   */
  public float getMarginTopRatio() {
    return mMarginTopRatio;
  }

  /**
   * Sets the space left above the top value of the chart.
   *
   * @param marginTopRatio Percentage ratio above the top bar.
   */
  public void setMarginTopRatio(float marginTopRatio) {
    mMarginTopRatio = marginTopRatio;
  }

  /**
   * An override for users to set a specific text size.
   */
  public void setTextSize(float textSize) {
    mTextSize = textSize;
  }

  /**
   * Sets metric formatter.
   *
   * @param metricFormatter Represents a metric formatter who converts between value to
   *           label.
   */
  public void setMetricFormatter(ChartMetricFormatter<M> metricFormatter) {
    mMetricLabelFormatter = metricFormatter;
  }

  /**
   * Sets dimension formatter.
   *
   * @param dimensionFormatter Represents a dimension formatter who converts between value to
   *           label.
   */
  public void setDimensionFormatter(ChartDimensionFormatter<D> dimensionFormatter) {
    mDimensionLabelFormatter = dimensionFormatter;
  }

  /**
   * Sets the path to a .ttf font file in the assets directory.
   *
   * @param fontPath The path to the font (.ttf) in the assets directory.
   */
  public void setFontPath(String fontPath) {
    mFontPath = fontPath;
  }

  /**
   * Prepares data for charting.
   */
  protected void processData() {
    // Null data leaves every array and cached value from the previous draw. Empty data resets the
    // arrays to length 0 but keeps the old maximum, range and label widths.
    if (mData != null) {
      mDataLength = mData.size();
      mChartNumericalValues = new float[mDataLength];
      mChartDimensionLabels = new String[mDataLength];
      // Two slots per row.
      mDots = new float[mDataLength * 2];
      mMaxDimensionLabelWidth = 0;

      if (mDataLength == 0) {
        return;
      }

      float minValueCandidate = 0;

      // Parse all of the data into arrays for easier manipulation.
      for (int i = 0; i < mDataLength; i++) {
        final Pair<D, M> row = mData.get(i);

        mChartDimensionLabels[i] = mDimensionLabelFormatter.format(row.first);
        mChartNumericalValues[i] = mMetricLabelFormatter.toValue(row.second);

        // The first row seeds the maximum and minimum, so an all-negative series gets a negative
        // maximum instead of the initial 1.
        if (i == 0) {
          mMaxMetricValue = mChartNumericalValues[i];
          mMaxMetric = row.second;
          minValueCandidate = mChartNumericalValues[i];
        } else {
          // Strict comparison keeps the first row as mMaxMetric when several rows share the
          // maximum.
          if (mMaxMetricValue < mChartNumericalValues[i]) {
            mMaxMetricValue = mChartNumericalValues[i];
            mMaxMetric = row.second;
          }

          minValueCandidate = Math.min(minValueCandidate, mChartNumericalValues[i]);
        }

        // Measured with mLabelPaintCenter even when mDimensionPaint has been changed.
        mMaxDimensionLabelWidth = Math.max(mLabelPaintCenter.measureText(mChartDimensionLabels[i]),
            mMaxDimensionLabelWidth);
      }
      
      // Only an all-negative series with a non-negative minimum lowers the axis minimum to the
      // lowest value. The lowered value stays in mMinMetricValue for later draws until setMinValue
      // resets it.
      if (mMaxMetricValue < 0 && mMinMetricValue >= 0) {
        mMinMetricValue = minValueCandidate;
      }

      // Cache measurements
      mMetricChartValueRange = ChartUtils.getSafeRange(mMaxMetricValue - mMinMetricValue);
      // Takes the larger of this and the previous width, so the cached metric label width never
      // shrinks across draws.
      mMaxMetricLabelWidth = Math.max(mMaxMetricLabelWidth,
          mMetricPaint.measureText(mMetricLabelFormatter.formatLabel(mMetricChartValueRange)));
    }
  }

  /**
   * Initialize color, path, and shadow layer. Shared properties only.
   * Specific chart types should apply specific chart's property in
   * corresponding child classes of BaseChart.
   */
  protected void initializePaint() {
    // If a font is configured, use it for this charts' labels.
    final Typeface typeface = getTypeface();

    // Runs on every draw(), so style changes a subclass makes before draw() are overwritten here.
    mBorderPaint.setColor(mResources.getColor(R.color.border_color));
    mBorderPaint.setStyle(Paint.Style.STROKE);
    mBorderPaint.setStrokeWidth(1 * mDensity);

    mHighlightLinePaint.setColor(mResources.getColor(R.color.highlight_line_color));
    mHighlightLinePaint.setPathEffect(new DashPathEffect(new float[] {
      1 * mDensity, 2 * mDensity
    }, 0));

    mLabelPaintCenter.setTypeface(typeface);
    mLabelPaintCenter.setColor(mResources.getColor(R.color.label_color));
    mLabelPaintCenter.setStrokeWidth(3 * mDensity);
    mLabelPaintCenter.setTextSize(mTextSize);
    mLabelPaintCenter.setTextAlign(Paint.Align.CENTER);
    mLabelPaintCenter.setAntiAlias(true);
    mLabelPaintCenter.setShadowLayer(2, 1, 1, mResources.getColor(R.color.text_shadow_white));

    mLabelPaintLeft.setStyle(Paint.Style.FILL_AND_STROKE);
    mLabelPaintLeft.setTypeface(typeface);
    mLabelPaintLeft.setTextSize(mTextSize);
    mLabelPaintLeft.setTextAlign(Paint.Align.LEFT);
    mLabelPaintLeft.setColor(mResources.getColor(R.color.label_color));
    mLabelPaintLeft.setAntiAlias(true);

    // A fresh instance on every initializePaint, so any field still pointing at the previous right
    // paint keeps the old one. mMetricPaint and mDimensionPaint alias the final left and center
    // paints, which are restyled in place.
    mLabelPaintRight = new TextPaint(mLabelPaintLeft);
    mLabelPaintRight.setTextAlign(Paint.Align.RIGHT);

    mLabelInsideBarPaint = new TextPaint(mLabelPaintLeft);
    mLabelInsideBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mLabelInsideBarPaint.setColor(mResources.getColor(android.R.color.white));

    // The first color is used for both the line and the dots; the list is never empty.
    mChartPaint.setColor(mColors.get(0));
    mChartPaint.setStrokeWidth(4 * mDensity);
    mChartPaint.setDither(true);
    mChartPaint.setStyle(Paint.Style.STROKE);
    mChartPaint.setStrokeJoin(Paint.Join.ROUND);
    mChartPaint.setStrokeCap(Paint.Cap.ROUND);
    mChartPaint.setPathEffect(new CornerPathEffect(3));
    mChartPaint.setAntiAlias(true);

    mDotPaint.setColor(mColors.get(0));
    mDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mDotPaint.setStrokeWidth(2 * mDensity);

    mDotShadowPaint.setStyle(Paint.Style.FILL);
    mDotShadowPaint.setColor(mResources.getColor(android.R.color.background_light));

    mGridPaint.setColor(mResources.getColor(R.color.grid_color));
    mGridPaint.setStrokeWidth(0.5f * mDensity);

    mBrightGridPaint.setColor(mResources.getColor(R.color.light_grid_color));
    mBrightGridPaint.setStrokeWidth(0.5f * mDensity);

    mScoreCardBorderPaint.setStyle(Paint.Style.STROKE);
    mScoreCardBorderPaint.setStrokeWidth(1 * mDensity);
    mScoreCardBorderPaint.setColor(mResources.getColor(R.color.scorecard_border_color));
    mScoreCardPaint.setStyle(Paint.Style.FILL);
    mScoreCardPaint.setColor(mResources.getColor(R.color.scorecard_color));
    mScoreCardPaint.setShadowLayer(2 * mDensity, 0, 2 * mDensity,
        mResources.getColor(R.color.scorecard_border_shadow_color));
  }

  /**
   * Resolves font for the chart from the user-specified font.
   *
   * Will return null if no font path is specified, or if the specified path is invalid.
   *
   * @return The typeface, or null.
   */
  private Typeface getTypeface() {
    if (mFontPath != null) {
      // The font is loaded from assets again on every draw().
      Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), mFontPath);
      if (typeface == null) {
        Log.e(getClass().getName(), "Font not found at path: " + mFontPath);
      }
      return typeface;
    }
    return null;
  }

  /**
   * Internally calculates the proper steps for the vertical axis labels and
   * measures the text of these values.
   *
   * @param textHeight The height of the text.
   * @param graphYSize The size of the Y values.
   */
  protected void computeShownMetricGuides(float textHeight, float graphYSize) {
    mMetricGuides.clear();

    double increment = Math.abs(ChartUtils.divideAxis(mMaxMetricValue - mMinMetricValue));

    float previousPosition = 0.0f;

    // A flat series makes divideAxis return 0, and a zero step would never advance the loop below,
    // so the step is derived from the pixel size instead.
    if (Math.abs(mMinMetricValue - mMaxMetricValue) < ChartUtils.FLOAT_EPSILON) {
      increment = graphYSize / mScale;
    }

    // Guides start at 0 unless the minimum is at least one step. With min 30 and step 100 they
    // start at 0; with min 200 they start at 200. A negative minimum always starts at 0.
    float effectiveMin = (mMinMetricValue >= increment) ? mMinMetricValue : 0;

    // Inclusive of the range within FLOAT_EPSILON, so a step that lands exactly on the range still
    // gets a guide despite double rounding.
    for (double i = effectiveMin;
        i - effectiveMin - mMetricChartValueRange < ChartUtils.FLOAT_EPSILON;
        i += increment) {
      // Pixel offset from the bottom. With graphYSize 300, range 300 and i 100, the guide sits 100
      // pixels up.
      float position = (float) (graphYSize / mMetricChartValueRange * (i - effectiveMin));
      // Sometimes the range is so narrow that the text measurements cause text overlap, that's no good.
      if (previousPosition + textHeight > position && position != 0) {
        continue;
      }
      // Values finer than the formatter's precision, and empty labels, produce no guide;
      // previousPosition moves only when a guide is kept.
      if (ChartUtils.checkMetricPrecision(i, mMetricLabelFormatter.getMaximumDecimalPrecision())) {
        final String lbl = mMetricLabelFormatter.formatLabel(i);
        if (!Strings.isNullOrEmpty(lbl)) {
          mMetricGuides.add(Pair.create(position, lbl));
          previousPosition = position;
        }
      }
    }
  }

  /**
   * Draws the vertical axis labels.
   *
   * @param canvas Where the drawing will take place.
   */
  protected void drawMetricLabels(Canvas canvas) {
    // Reads guides built by computeShownMetricGuides; call that first or stale guides are drawn.
    for (Pair<Float, String> guide : mMetricGuides) {
      drawMetricLabel(canvas, guide.second, guide.first);
    }
  }

  /**
   * Draws the horizontal axis lines.
   *
   * @param canvas Where the drawing will take place.
   */
  protected void drawMetricGuides(Canvas canvas) {
    for (Pair<Float, String> guide : mMetricGuides) {
      drawMetricGuide(canvas, guide.first);
    }
  }

  /**
   * Draws one vertical axis label.
   *
   * @param canvas Where the drawing will take place.
   * @param value The label to draw on the chart.
   * @param height Position of the label on the metric axis.
   */
  public void drawMetricLabel(Canvas canvas, String value, float height) {
    // Left blank on purpose.
  }

  public void drawMetricGuide(Canvas canvas, float height) {
    // Left blank on purpose.
  }

  /**
   * Sets the step length; returns whether it was applied. Not supported here.
   */
  public boolean setStepLength(Float stepLength) {
    return false;
  }

  /**
   * Notifies when the currently selected item on a chart changes.
   */
  private void itemSelected() {
    // Computed once per event and passed to every listener; -1 unless a subclass overrides
    // getSelectedPosition.
    int selectedPosition = getSelectedPosition();
    for (OnChartItemSelectedListener listener : mItemSelectedListeners) {
      listener.onChartItemSelected(selectedPosition);
    }
  }

  /**
   * This chart's index of the currently selected item from
   * {@link BaseChart#mData}
   *
   * @return The index of the selected item, otherwise -1 for none selected.
   */
  public int getSelectedPosition() {
    return -1;
  }
}
