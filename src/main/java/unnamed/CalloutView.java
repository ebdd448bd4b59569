/*
 * Draws a text callout: a box sized to its labels, with a small arrow pointing at anchor. The box
 * is placed above, below, left or right of the anchor so that it fits between the limits set by
 * setBounds. setPaints must run before setLabels, which measures text with the text paint, and
 * both must run before the view draws. Each draw recomputes the box edges, picks an orientation,
 * builds the outline path, then draws the border, fill and one text line per label.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CalloutView extends View {

  private Paint textPaint;
  private Paint borderPaint;
  private Paint fillPaint;
  private float padding;
  private float arrowSize;

  private String[] labels;
  private CalloutOrientation currentOrientation = null;
  /**
   * Public and read on every draw; it defaults to 150, 150.
   */
  public Point anchor = new Point(150, 150);
  /**
   * Widest label in pixels, recomputed by setLabels.
   */
  private float maxLabelWidth;

  /**
   * Box edges, rebuilt from anchor on each draw and then shifted by the chosen orientation. The
   * text position is taken from them.
   */
  private float left;
  private float top;
  private float right;
  private float bottom;

  /**
   * Drawing area used until setBounds is called.
   */
  private float maxX = 600;
  private float minX = 0;
  private float maxY = 300;
  private float minY = 0;

  /**
   * Candidate orientations in priority order. The first surviving entry wins, and index 0 is the
   * fallback when none survive.
   */
  public CalloutOrientation[] orientations = CalloutOrientation.values();

  public CalloutView(Context context) {
    super(context);
    float density = getResources().getDisplayMetrics().density;
    // Density 2 gives a padding of 10 and an arrowSize of 20 pixels.
    padding = density * 5;
    arrowSize = density * 10;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    // Half height: half a text size per label, plus padding. With 2 labels, text size 20 and
    // padding 5 this is 25, so the box spans anchor.y - 25 to anchor.y + 25 before it is shifted.
    float height = labels.length * textPaint.getTextSize() / 2f
        + padding;
    float halfWidth = maxLabelWidth / 2f + padding;
    left = anchor.x - halfWidth;
    top = anchor.y - height;
    right = anchor.x + halfWidth;
    bottom = anchor.y + height;

    Path callout = new Path();
    float heightBoundary = labels.length * textPaint.getTextSize() / 2f
        + padding;
    float widthBoundary = maxLabelWidth / 2f + padding;

    // A copy, so removals here leave the public array untouched.
    List<CalloutOrientation> orientations = new ArrayList<CalloutOrientation>(Arrays.asList(this.orientations));

    // Each test drops the side whose box would cross the limits, the box being two half-sizes plus
    // padding and arrow. RIGHT places the box left of anchor, LEFT to its right, UP below it and
    // DOWN above it.
    if (anchor.x - widthBoundary * 2 - (padding+arrowSize) < minX) {
      orientations.remove(CalloutOrientation.ORIENTATION_RIGHT);
    }
    if (anchor.x + widthBoundary * 2 + (padding+arrowSize) > maxX) {
      orientations.remove(CalloutOrientation.ORIENTATION_LEFT);
    }
    if (anchor.y + heightBoundary * 2 + (padding+arrowSize) > maxY) {
      orientations.remove(CalloutOrientation.ORIENTATION_UP);
    }
    if (anchor.y - heightBoundary * 2 - (padding+arrowSize) < minY) {
      orientations.remove(CalloutOrientation.ORIENTATION_DOWN);
    }
    // With more than two choices left, an anchor within one half-size of the top or bottom limit
    // drops the sideways placements. An anchor that close to a left or right limit drops the
    // vertical ones. Only the first matching test applies.
    if (orientations.size() > 2) {
      if (anchor.y - heightBoundary < minY) {
        orientations.remove(CalloutOrientation.ORIENTATION_RIGHT);
        orientations.remove(CalloutOrientation.ORIENTATION_LEFT);
      } else if (anchor.y + heightBoundary > maxY) {
        orientations.remove(CalloutOrientation.ORIENTATION_RIGHT);
        orientations.remove(CalloutOrientation.ORIENTATION_LEFT);
      } else if (anchor.x - widthBoundary < minX) {
        orientations.remove(CalloutOrientation.ORIENTATION_DOWN);
        orientations.remove(CalloutOrientation.ORIENTATION_UP);
      } else if (anchor.x + widthBoundary > maxX) {
        orientations.remove(CalloutOrientation.ORIENTATION_DOWN);
        orientations.remove(CalloutOrientation.ORIENTATION_UP);
      }
    }

    // If every placement was ruled out, the first entry of the public array is used even though it
    // overflows.
    if (orientations.size() == 0) {
      currentOrientation = this.orientations[0];
    } else {
      currentOrientation = orientations.get(0);
    }

    switch (currentOrientation) {
      case ORIENTATION_DOWN :
        clampToBounds(widthBoundary);
        // Moves the box above anchor. With half height 25, padding 5 and arrow 10, top becomes
        // anchor.y - 65, bottom anchor.y - 15, and the arrow tip at bottom + padding sits at
        // anchor.y - 10.
        top -= padding + heightBoundary + arrowSize;
        bottom -= heightBoundary + padding + arrowSize;
        // Start at top left. Draw clockwise.
        callout.moveTo(left, top);
        callout.lineTo(left, bottom);
        callout.lineTo(anchor.x - padding, bottom);
        callout.lineTo(anchor.x, bottom + padding);
        callout.lineTo(anchor.x + padding, bottom);
        callout.lineTo(right, bottom);
        callout.lineTo(right, top);
        break;
      case ORIENTATION_RIGHT:
        // This case and LEFT shift only horizontally, so sideways callouts get no clamping and
        // stay vertically centered on anchor.
        left -= padding + widthBoundary + arrowSize;
        right -= padding + widthBoundary + arrowSize;
        // Start at top left. Draw clockwise.
        callout.moveTo(left, top);
        callout.lineTo(left, bottom);
        callout.lineTo(right, bottom);
        callout.lineTo(right, anchor.y + padding);
        callout.lineTo(right + padding, anchor.y);
        callout.lineTo(right, anchor.y - padding);
        callout.lineTo(right, top);
        break;
      case ORIENTATION_LEFT:
        left += padding + widthBoundary + arrowSize;
        right += padding + widthBoundary + arrowSize;
        // Start at top left. Draw clockwise.
        callout.moveTo(left, top);
        callout.lineTo(left, anchor.y - padding);
        callout.lineTo(left - padding, anchor.y);
        callout.lineTo(left, anchor.y + padding);
        callout.lineTo(left, bottom);
        callout.lineTo(right, bottom);
        callout.lineTo(right, top);
        break;
      case ORIENTATION_UP:
        clampToBounds(widthBoundary);
        top += padding + heightBoundary + arrowSize;
        bottom += heightBoundary + padding + arrowSize;
        // Start at top left. Draw clockwise.
        callout.moveTo(left, top);
        callout.lineTo(left, bottom);
        callout.lineTo(right, bottom);
        callout.lineTo(right, top);
        callout.lineTo(anchor.x + padding, top);
        callout.lineTo(anchor.x, top - padding);
        callout.lineTo(anchor.x - padding, top);
        break;
      default:
        // Should never reach
        Log.e(getClass().getName(),"Invalid orientation");
    }

    // Closed on both arrow & non-arrow versions
    callout.close();

    canvas.drawPath(callout, borderPaint);
    canvas.drawPath(callout, fillPaint);

    // Draw the labels centered in the box
    float extraBottomPadding = textPaint.getTextSize() * 0.15f;
    // Line i's baseline is top + padding + (i + 1) text sizes, raised by 15% of a text size. With
    // top 0, padding 5 and size 20, the two baselines fall at 22 and 42; x is the box's horizontal
    // midpoint.
    for (int i = 0; i < labels.length; i++) {
      canvas.drawText(labels[i], (left + right) / 2f,
          top + padding + (i + 1) * textPaint.getTextSize()
              - extraBottomPadding, textPaint);
    }

    super.onDraw(canvas);
  }

  public final void setLabels(String... labels) {
    this.labels = labels;
    // Reset before measuring, so a shorter set of labels shrinks the box; passing no labels leaves
    // the width at 0.
    maxLabelWidth = 0;
    for (String label : labels) {
      maxLabelWidth = Math.max(maxLabelWidth, textPaint.measureText
          (label));
    }
  }

  public final void setPaints(Paint text, Paint stroke, Paint fill) {
    this.textPaint = text;
    this.borderPaint = stroke;
    this.fillPaint = fill;
  }

  /**
   * The orientation tests in onDraw compare the box against these four limits.
   */
  public final void setBounds(float minX, float minY, float maxX,
                        float maxY) {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }

  /**
   * Each shift is capped at halfWidth - padding, so the anchor stays at least padding
   * inside the box and the arrow base never leaves it. For example, an overflow of 50 with a half
   * width of 40 and padding 5 shifts by 35.
   */
  private void clampToBounds(float halfWidth) {
    if (right > maxX) {
      float adjust = Math.min(right - maxX, halfWidth - padding);
      left -= adjust;
      right -= adjust;
    }
    if (left < minX) {
      float adjust = Math.min(minX - left, halfWidth - padding);
      left += adjust;
      right += adjust;
    }
  }
}
