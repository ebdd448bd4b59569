/*
 * Base app-widget provider that subclasses specialize by returning a widget type. Update and
 * resize broadcasts are routed to onUpdate and onAppWidgetOptionsChanged, and both hand the type's
 * widget ids to UpdateWidgetService. A resize first saves the new size limits in a preferences
 * file named after the widget id. buildViews later reads that file to work out how many rows and
 * cells of the shared layout to show. updateComponentStates switches each provider on or off
 * depending on the launcher check.
 */
package unnamed;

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
import com.google.android.apps.ads.publisher.widget.OrientationChangeTrackingService;
import com.google.android.apps.ads.publisher.widget.UpdateWidgetService;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

  /**
   * Rows, then columns. buildViews uses this for a resizable widget before any size has been
   * stored for it.
   */
  private static Pair<Integer, Integer> defaultSize = new Pair<Integer, Integer>(2, 4);
  /**
   * Read only when building allCellIds, together with secondRowCellIds.
   */
  private static ImmutableList<Integer> firstRowCellIds = ImmutableList.of(R.id.widget_cell_1_1,
      R.id.widget_cell_2_1, R.id.widget_cell_3_1, R.id.widget_cell_4_1, R.id.widget_cell_5_1);
  /**
   * buildViews hides these three cells together when fewer than three columns fit. SMALL, with 2
   * columns, hides them.
   */
  private static ImmutableList<Integer> secondRowCellIds = ImmutableList.of(R.id.widget_cell_2_2,
      R.id.widget_cell_3_2, R.id.widget_cell_4_2);

  /**
   * First-row ids, then second-row ids, eight in all.
   */
  public static final ImmutableList<Integer> allCellIds = ImmutableList.<Integer>builder()
      .addAll(firstRowCellIds).addAll(secondRowCellIds).build();

  protected abstract WidgetType getWidgetType();

  @Override
  public void onReceive(Context context, Intent intent) {
    // An update broadcast refreshes every widget of this provider's type, looked up afresh, not
    // only the ids carried by the intent.
    if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
      AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
      onUpdate(context, widgetManager, getWidgetIds(context, getWidgetType()));
    } else if (CommonUtils.isWidgetResizeIntent(intent)) {
      AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
      onAppWidgetOptionsChanged(context, widgetManager,
          CommonUtils.getWidgetId(intent), CommonUtils.getWidgetSizeOptions(intent));
    } else {
      super.onReceive(context, intent);
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {
    // Forced update of this type's widgets. The orientation tracking service is started on every
    // update as well.
    startUpdateService(context, true, getWidgetType());
    // Start listening for orientation changes
    context.startService(new Intent(context, OrientationChangeTrackingService.class));
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  /**
   * Stores the new size of the widget and updates it.
   */
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                        int appWidgetId, Bundle newOptions) {
    // Non-positive ids and missing options are ignored, so nothing is saved and no update starts.
    if (appWidgetId <= 0 || newOptions == null) {
      return;
    }

    Context appContext = context.getApplicationContext();

    // One preferences file per widget, named "widget" plus its id. buildViews reads the same name,
    // so the two must change together.
    SharedPreferences widgetPrefs = appContext.getSharedPreferences(
        "widget" + appWidgetId, Context.MODE_PRIVATE);
    // commit writes synchronously, so the sizes are stored before the update service is started
    // below.
    widgetPrefs.edit()
        .putInt("min_width", newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH))
        .putInt("max_width", newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH))
        .putInt("min_height", newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))
        .putInt("max_height", newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT))
        .commit();

    // Not forced, unlike the path taken by the update broadcast.
    startUpdateService(context, false, getWidgetType());
  }

  /**
   * Constructs the views for a widget of the given type.
   */
  public static RemoteViews buildViews(Context context, int appWidgetId, WidgetType widgetType) {
    int rowCount, columnCount;

    // Only the resizable type derives its grid from stored sizes. The fixed types take cellRows
    // and cellColumns from the enum, for example LARGE with 5 rows and 4 columns.
    if (widgetType.equals(WidgetType.RESIZABLE)) {
      SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(
          "widget" + appWidgetId, Context.MODE_PRIVATE);
      Pair<Integer, Integer> sizeOptions;
      // An empty file means no size has been stored yet for this widget.
      if (!preferences.getAll().isEmpty()) {
        // use the prefs size
        int minWidth = preferences.getInt("min_width", 0);
        int minHeight = preferences.getInt("min_height", 0);
        int maxWidth = preferences.getInt("max_width", 0);
        int maxHeight = preferences.getInt("max_height", 0);
        boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE ==
            context.getResources().getConfiguration().orientation;
        // A stored zero minimum width or height throws instead of drawing.
        if (minWidth == 0 || minHeight == 0) {
          throw new IllegalStateException(
              "Too little space for the widget: " + minWidth + ", " + minHeight);
        }
        // Landscape uses the smaller height and the larger width, portrait the reverse; 7 is
        // subtracted and the rest is integer-divided into 64-unit cells. In portrait, maxHeight
        // 300 and minWidth 250 give 293 / 64 = 4 rows and 243 / 64 = 3 columns.
        int paddedHeight = (isLandscape ? minHeight : maxHeight) - 7;
        int cellHeight = 64;
        rowCount = paddedHeight / cellHeight;
        int paddedWidth = (isLandscape ? maxWidth : minWidth) - 7;
        int cellWidth = 64;
        columnCount = paddedWidth / cellWidth;
        sizeOptions = new Pair<Integer, Integer>(rowCount, columnCount);
      } else {
        // undetermined: use the default size
        sizeOptions = defaultSize;
      }
      rowCount = sizeOptions.first;
      columnCount = sizeOptions.second;
    } else {
      rowCount = widgetType.cellRows;
      columnCount = widgetType.cellColumns;
    }

    RemoteViews remoteView =
        new RemoteViews(context.getPackageName(),
            R.layout.widget_layout);

    // Hide rows that are not shown per the widget's current size
    remoteView.setViewVisibility(R.id.widget_row_5, rowCount >= 5 ? View.VISIBLE : View.GONE);
    // Row k shows only when rowCount is at least k. MEDIUM's 2 rows show rows 1 and 2 and hide
    // rows 3 to 5.
    remoteView.setViewVisibility(R.id.widget_row_4, rowCount >= 4 ? View.VISIBLE : View.GONE);
    remoteView.setViewVisibility(R.id.widget_row_3, rowCount >= 3 ? View.VISIBLE : View.GONE);
    remoteView.setViewVisibility(R.id.widget_row_2, rowCount >= 2 ? View.VISIBLE : View.GONE);
    // Row 1 stays visible even when the computed rowCount is 0.
    remoteView.setViewVisibility(R.id.widget_row_1, View.VISIBLE);
    // Hide cells that are not shown per the widget's current size
    setCellsVisibility(remoteView, secondRowCellIds, columnCount < 3 ? View.GONE : View.VISIBLE);

    return remoteView;
  }

  /** Starts an update of all widgets of every type, without forcing it: forceUpdate is not read. */
  public static void updateAllWidgets(Context context, boolean forceUpdate) {
    // One service start per enum value, four in all, each carrying that type's own widget ids.
    for (WidgetType widgetType : WidgetType.values()) {
      startUpdateService(context, false, widgetType);
    }
  }

  /**
   * Packs the ids, the force flag and the type into extras for UpdateWidgetService, under the keys
   * "force_update" and "widget_type" plus the standard ids key.
   */
  private static void startUpdateService(Context context, boolean forceUpdate,
                                         WidgetType widgetType) {
    int[] ids = getWidgetIds(context, widgetType);
    Intent intent = new Intent(context, UpdateWidgetService.class);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    intent.putExtra("force_update", forceUpdate);
    intent.putExtra("widget_type", widgetType);
    context.startService(intent);
  }

  private static void setCellsVisibility(RemoteViews remoteView, List<Integer> cellIds,
                                         int visibility) {
    for (Integer cellId : cellIds) {
      remoteView.setViewVisibility(cellId, visibility);
    }
  }

  /**
   * Asks the widget manager for the ids bound to the provider class stored on the type, within
   * this app's package.
   */
  private static int[] getWidgetIds(Context context, WidgetType widgetType) {
    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
    ComponentName widgetComponent =
        new ComponentName(context.getPackageName(),
            widgetType.providerClass.getName());
    return widgetManager.getAppWidgetIds(widgetComponent);
  }

  /**
   * Enables the widget providers whose resizability matches
   * {@link CommonUtils#isDefaultLauncher} and disables the others.
   */
  public static void updateComponentStates(Context context) {
    PackageManager pm = context.getPackageManager();
    boolean isDefault = CommonUtils.isDefaultLauncher(context);

    for (WidgetType widgetType : WidgetType.values()) {
      int state;
      // When the launcher check is true, only RESIZABLE is enabled and the three fixed sizes are
      // disabled; when it is false, the reverse holds.
      if (isDefault == widgetType.resizable) {
        state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
      } else {
        state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
      }
      // DONT_KILL_APP applies the change without stopping the running app.
      pm.setComponentEnabledSetting(
          new ComponentName(context.getApplicationContext(), widgetType.providerClass.getName()),
          state, PackageManager.DONT_KILL_APP);
    }
  }

}
