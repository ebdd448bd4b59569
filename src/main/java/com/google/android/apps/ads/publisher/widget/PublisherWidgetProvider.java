package com.google.android.apps.ads.publisher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.apps.ads.publisher.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Base class for the app's widget providers.
 *
 */
public abstract class PublisherWidgetProvider extends AppWidgetProvider {

  /** IDs of the cells in the first column of the widget table. */
  private static final List<Integer> COL_1_CELL_IDS = ImmutableList.of(R.id.widget_cell_1_1,
      R.id.widget_cell_2_1, R.id.widget_cell_3_1, R.id.widget_cell_4_1, R.id.widget_cell_5_1);

  /** IDs of the cells in the second column of the widget table. */
  private static final List<Integer> COL_2_CELL_IDS = ImmutableList.of(R.id.widget_cell_2_2,
      R.id.widget_cell_3_2, R.id.widget_cell_4_2);

  /** IDs of all the widget's cells. */
  public static final List<Integer> ALL_CELL_IDS = ImmutableList.<Integer>builder()
      .addAll(COL_1_CELL_IDS)
      .addAll(COL_2_CELL_IDS)
      .build();

  /** Shared preferences file prefix. */
  private static final String WIDGET_PREFIX = "widget";

  /** Shared preference key for the minimum available width of the widget. */
  private static final String MIN_WIDTH = "min_width";

  /** Shared preference key for the minimum available height of the widget. */
  private static final String MIN_HEIGHT = "min_height";

  /** Shared preference key for the maximum available width of the widget. */
  private static final String MAX_WIDTH = "max_width";

  /** Shared preference key for the maximum available height of the widget. */
  private static final String MAX_HEIGHT = "max_height";

  /** Default widget size (rows, columns) used when no sizes are stored. */
  private static final Pair<Integer, Integer> DEFAULT_WIDGET_SIZES =
      new Pair<Integer, Integer>(2, 4);

  /** The minimum number of cells required for the widget to display the second column. */
  private static final int MIN_CELLS_FOR_TWO_COLUMNS = 3;

  /** The ForceUpdateFlag is used to override the default behaviour of the
   * UpdateWidgetService (to check if there are new updates to fetch). Set this flag to true
   * to always fetch updates regardless.
   */
  public static final String FORCE_UPDATE_FLAG = "force_update";

  /** Intent extra carrying the widget type. */
  public static final String WIDGET_TYPE_FLAG = "widget_type";

  /**
   * Each concrete provider reports its type. The type selects which component's widget IDs are
   * updated and how rows and columns are chosen.
   */
  protected abstract WidgetType getType();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Update broadcasts redraw every widget of this provider's type, not only the IDs carried by
    // the intent.
    if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      onUpdate(context, appWidgetManager, getAppWidgetIds(context, getType()));
    } else if (CustomLaunchersWidgetHandler.isResizeIntent(intent)) {
      // Custom launcher resize intents are routed into the standard options callback. A null
      // bundle or an invalid ID is ignored there.
      onAppWidgetOptionsChanged(context, AppWidgetManager.getInstance(context),
          CustomLaunchersWidgetHandler.getWidgetId(intent),
          CustomLaunchersWidgetHandler.getWidgetOptionsBundle(intent));
    } else {
      super.onReceive(context, intent);
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // Forced, so the update service fetches data instead of only checking for new updates.
    startWidgetUpdateService(context, true, getType());
    startOrientationChangeTrackingService(context);
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
      int appWidgetId, Bundle newOptions) {
    // INVALID_APPWIDGET_ID is 0, so this check excludes it as well as a missing bundle.
    if (appWidgetId > 0 && newOptions != null) {
      // Each widget gets its own preferences file, for example "widget42" for ID 42. getCellsCount
      // reads the same file.
      SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
          WIDGET_PREFIX + appWidgetId, Context.MODE_PRIVATE);
      // commit writes synchronously, so the sizes are stored before the update service below reads
      // them.
      prefs.edit()
        .putInt(MIN_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))
        .putInt(MAX_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH))
        .putInt(MIN_HEIGHT, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
        .putInt(MAX_HEIGHT, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
        .commit();
      // Not forced: a resize only needs a redraw with the new size.
      startWidgetUpdateService(context, false, getType());
    }
  }

  /**
   * Draws a RemoteViews object for displaying the app's widget, showing as many rows and
   * columns as the widget type or its stored size allows.
   *
   * @param context  The application's context.
   * @param appWidgetId  The ID of the widget to draw.
   * @param type  The type of the widget.
   */
  public static RemoteViews getRemoteViews(Context context, int appWidgetId, WidgetType type) {
    int numRows, numColumns;
    // Only the resizable type reads the stored size. The other types have fixed rows and columns.
    if (type.equals(WidgetType.RESIZABLE)) {
      Pair<Integer, Integer> rowsColumnsCount = getCellsCount(appWidgetId, context);
      numRows = rowsColumnsCount.first;
      numColumns = rowsColumnsCount.second;
    } else {
      numRows = type.getRows();
      numColumns = type.getColumns();
    }
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

    // Rows 2 to 5 are shown by threshold, and row 1 is always visible. For example, 3 rows show
    // rows 1 to 3.
    views.setViewVisibility(R.id.widget_row_5, numRows >= 5 ? View.VISIBLE : View.GONE);
    views.setViewVisibility(R.id.widget_row_4, numRows >= 4 ? View.VISIBLE : View.GONE);
    views.setViewVisibility(R.id.widget_row_3, numRows >= 3 ? View.VISIBLE : View.GONE);
    views.setViewVisibility(R.id.widget_row_2, numRows >= 2 ? View.VISIBLE : View.GONE);
    views.setViewVisibility(R.id.widget_row_1, View.VISIBLE);
    // The second column needs at least 3 columns. The default of 4 shows it, while 2 hides it.
    setVisibility(views, COL_2_CELL_IDS,
        numColumns >= MIN_CELLS_FOR_TWO_COLUMNS ? View.VISIBLE : View.GONE);
    return views;
  }

  /** Triggers redrawing all widgets. */
  public static void startWidgetUpdateService(Context context, boolean forceUpdate) {
    // Each type is handled separately because widget IDs are looked up per provider component.
    for (WidgetType type : WidgetType.values()) {
      startWidgetUpdateService(context, forceUpdate, type);
    }
  }

  /** Triggers redrawing the given widget type.*/
  public static void startWidgetUpdateService(Context context, boolean forceUpdate,
      WidgetType type) {
    // If no widgets of this type are placed, the ID array is empty, but the service is still
    // started.
    context.startService(getServiceIntent(context, getAppWidgetIds(context, type), forceUpdate,
      type));
  }

  public static void startOrientationChangeTrackingService(Context context) {
    context.startService(new Intent(context, OrientationChangeTrackingService.class));
  }

  /**
   * Returns an Intent for starting the UpdateWidgetService to redraw the given widgets.
   *
   * @param context  The application's context.
   * @param appWidgetIds  The IDs of the widgets to be redrawn.
   * @param forceUpdate  Whether the UpdateWidgetService should always fetch updates.
   * @param type  The type of the widgets.
   */
  private static Intent getServiceIntent(Context context, int[] appWidgetIds, boolean forceUpdate,
      WidgetType type) {
    Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
    serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
    serviceIntent.putExtra(FORCE_UPDATE_FLAG, forceUpdate);
    serviceIntent.putExtra(WIDGET_TYPE_FLAG, type);
    return serviceIntent;
  }

  private static void setVisibility(RemoteViews views, List<Integer> ids, int visibility) {
    for (int id : ids) {
      views.setViewVisibility(id, visibility);
    }
  }

  /**
   * Returns (rows, columns). With no stored sizes, the default is 2 rows and 4 columns.
   */
  private static Pair<Integer, Integer> getCellsCount(int appWidgetId, Context context) {
    SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
        WIDGET_PREFIX + appWidgetId, Context.MODE_PRIVATE);
    if (prefs.getAll().isEmpty()) {
      return DEFAULT_WIDGET_SIZES;
    }
    int minWidth = prefs.getInt(MIN_WIDTH, 0);
    int minHeight = prefs.getInt(MIN_HEIGHT, 0);
    int maxWidth = prefs.getInt(MAX_WIDTH, 0);
    int maxHeight = prefs.getInt(MAX_HEIGHT, 0);
    // Follows the platform convention that portrait uses min width and max height, while landscape
    // uses max width and min height.
    boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE ==
        context.getResources().getConfiguration().orientation;

    // A zero means the size was stored as 0 or is missing, and this throws rather than drawing an
    // empty widget.
    if (minWidth == 0 || minHeight == 0) {
      throw new IllegalStateException(
          "Too little space for the widget: " + minWidth + ", " + minHeight);
    }
    return new Pair<Integer, Integer>(
        getCellsForSize(isLandscape ? minHeight : maxHeight),
        getCellsForSize(isLandscape ? maxWidth : minWidth));
  }

  private static int getCellsForSize(int dp) {
    // Integer division truncates. For example, 270 dp gives (270 - 7) / 64 = 4 cells, 180 dp gives
    // 2, and anything below 71 dp gives 0.
    return (dp - 7) / 64;
  }

  /** Get all the application's widget IDs of the given type. */
  private static int [] getAppWidgetIds(Context context, WidgetType type) {
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    final ComponentName name = new ComponentName(context.getPackageName(),
        type.getWidgetClass().getName());
    return manager.getAppWidgetIds(name);
  }

  /**
   * Disable the widgets that are incompatible with the current home launcher, but enable
   * the compatible ones.
   */
  public static void ensureWidgetCompatibility(Context context) {
    PackageManager pm = context.getPackageManager();
    final boolean resizableSupported = CustomLaunchersWidgetHandler.supportsResizableWidgets(
        context);
    for (WidgetType type : WidgetType.values()) {
      final ComponentName name = new ComponentName(context.getApplicationContext(),
          type.getWidgetClass().getName());
      // A widget type is enabled only when its resizability matches launcher support.
      // DONT_KILL_APP keeps the process running while components are toggled.
      pm.setComponentEnabledSetting(name,
          resizableSupported == type.isResizable()
              ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
              : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP);
    }
  }
}
