package unnamed;

import com.google.android.apps.ads.publisher.widget.LargeWidgetProvider;
import com.google.android.apps.ads.publisher.widget.MediumWidgetProvider;
import com.google.android.apps.ads.publisher.widget.ResizableWidgetProvider;
import com.google.android.apps.ads.publisher.widget.SmallWidgetProvider;

/** Various sizes of widget */
public enum WidgetType {

  /**
   * RESIZABLE has 0x0 cells; buildViews takes its size from stored preferences instead.
   */
  RESIZABLE(true, ResizableWidgetProvider.class, 0, 0), // varies
  /**
   * Rows beyond 5 have no row view in the layout; buildViews shows at most five.
   */
  LARGE(false, LargeWidgetProvider.class, 5, 4),
  MEDIUM(false, MediumWidgetProvider.class, 2, 4),
  SMALL(false, SmallWidgetProvider.class, 1, 2);

  public boolean resizable;
  public Class<?> providerClass;

  /** Number of cell rows shown in the widget. */
  public int cellRows;
  /** Number of cell columns shown in the widget. */
  public int cellColumns;

  private WidgetType(boolean isResizable, Class<?> providerClass, int cellRows, int
      cellColumns) {
    this.resizable = isResizable;
    this.providerClass = providerClass;
    this.cellRows = cellRows;
    this.cellColumns = cellColumns;
  }
}
