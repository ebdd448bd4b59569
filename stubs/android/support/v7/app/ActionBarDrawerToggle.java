// Stand-in for the support library's ActionBarDrawerToggle: puts a drawer icon (three bars) or the
// theme's up arrow on the activity's framework action bar and opens or closes the start drawer of
// a DrawerLayout. The fields keep the names the project reads and writes.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle {
  public final DrawerLayout drawerLayout;
  /** Shown while the drawer indicator is enabled. */
  public Drawable drawerIndicator;
  /** Shown while the drawer indicator is disabled; the theme's up arrow. */
  public Drawable upIndicator;
  /**
   * Content descriptions of the indicator while the drawer is open / closed: each describes what a tap does, so
   * the open drawer shows the "close drawer" text.
   */
  public int openDescription;
  public int closedDescription;
  public boolean drawerIndicatorEnabled = true;
  private final Activity activity;

  public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerDescription,
      int closeDrawerDescription) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;
    this.openDescription = closeDrawerDescription;
    this.closedDescription = openDrawerDescription;
    upIndicator = getThemeUpIndicator();
    TypedArray attrs = themedContext().obtainStyledAttributes(
        new int[] {android.R.attr.colorControlNormal});
    drawerIndicator = new DrawerIcon(attrs.getColor(0, 0xff757575),
        activity.getResources().getDisplayMetrics().density);
    attrs.recycle();
  }

  /** Shows the drawer indicator for the drawer's current state, while it is enabled. */
  public void syncState() {
    if (drawerIndicatorEnabled) {
      setUpIndicator(drawerIndicator,
          drawerLayout.isDrawerOpen(Gravity.START) ? openDescription : closedDescription);
    }
  }

  /** The up arrow of the action bar's theme. */
  public Drawable getThemeUpIndicator() {
    TypedArray attrs = themedContext().obtainStyledAttributes(
        new int[] {android.R.attr.homeAsUpIndicator});
    Drawable indicator = attrs.getDrawable(0);
    attrs.recycle();
    return indicator;
  }

  /** Closes the start drawer when it is showing, else opens it. */
  public void toggle() {
    View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
    if (drawerLayout.isDrawerVisible(drawerView)) {
      drawerLayout.closeDrawer(drawerView, true);
    } else {
      drawerLayout.openDrawer(drawerView, true);
    }
  }

  /** Sets the action bar's home indicator and its content description (0: none). */
  public void setUpIndicator(Drawable indicator, int descriptionRes) {
    ActionBar actionBar = activity.getActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(indicator);
      actionBar.setHomeActionContentDescription(descriptionRes);
    }
  }

  private Context themedContext() {
    ActionBar actionBar = activity.getActionBar();
    return actionBar != null ? actionBar.getThemedContext() : activity;
  }

  /** The drawer icon: three horizontal bars on a 24 dp square. */
  private static final class DrawerIcon extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    DrawerIcon(int color, float density) {
      paint.setColor(color);
      size = Math.round(24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      float unit = bounds.height() / 24f;
      for (int i = 0; i < 3; i++) {
        float top = bounds.top + (6 + 5 * i) * unit;
        canvas.drawRect(bounds.left + 3 * unit, top, bounds.right - 3 * unit, top + 2 * unit,
            paint);
      }
    }

    @Override
    public int getIntrinsicWidth() {
      return size;
    }

    @Override
    public int getIntrinsicHeight() {
      return size;
    }

    @Override
    public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
      paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
    }
  }
}
