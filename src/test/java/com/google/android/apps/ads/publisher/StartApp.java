package com.google.android.apps.ads.publisher;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the app in its host, Robolectric, on the ads stand-in's data. It is no test:
 * surefire's default includes skip it, {@code mvn test -Dtest=StartApp} runs it. Options (system properties):
 * {@code screen} = report (default), payments, settings; {@code report} = a report path such as
 * top_sites (opened through the app's VIEW intent); {@code widget} = Small, Medium, Large or Resizable (places that
 * widget and shows it instead); {@code account} = the account to select (default the data file's first; none = no
 * account chosen yet); {@code adsense.data} = another data file; {@code tap} = steps done in order, comma-separated:
 * a text or description on screen to tap (a view, a list row, a spinner item, an options-menu item), BACK or ROTATE.
 * Saves target/screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    String account = null;
    for (JsonElement a : JsonParser.parseReader(new FileReader(System.getProperty("adsense.data",
        "stubs/adsense-data.json"))).getAsJsonObject().getAsJsonArray("accounts")) {
      String name = a.getAsJsonObject().get("name").getAsString();
      shadowOf(AccountManager.get(app)).addAccount(new Account(name, "com.google"));
      account = account == null ? name : account;
    }
    account = System.getProperty("account", account);
    if (!"none".equals(account)) {
      PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedAccount", account).commit();
    }
    String widget = System.getProperty("widget");
    View root;
    if (widget != null) {
      Class<?> provider = Class.forName(getClass().getPackage().getName() + ".widget." + widget + "WidgetProvider");
      AppWidgetManager manager = AppWidgetManager.getInstance(app);
      int id = shadowOf(manager).createWidget((Class) provider, R.layout.widget_layout);
      Intent update;
      while ((update = shadowOf(app).getNextStartedService()) != null) {
        if (update.getComponent().getClassName().endsWith("UpdateWidgetService")) {
          Robolectric.buildIntentService(
              com.google.android.apps.ads.publisher.widget.UpdateWidgetService.class, update).create().handleIntent();
        }
      }
      settle();
      root = shadowOf(manager).getViewFor(id);
    } else {
      String screen = System.getProperty("screen", "report");
      String name = Character.toUpperCase(screen.charAt(0)) + screen.substring(1);
      Intent intent = new Intent(app, Class.forName(getClass().getPackage().getName() + ".activity." + name + "Activity"));
      if (System.getProperty("report") != null) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("content:///" + System.getProperty("report")));
      }
      start(intent, -1);
      for (String step : System.getProperty("tap", "").split(",")) {
        if (!step.isEmpty()) {
          tap(step.trim());
        }
      }
      root = Optional.ofNullable(ShadowDialog.getLatestDialog()).filter(Dialog::isShowing)
          .map(d -> d.getWindow().getDecorView()).orElse(top().get().getWindow().getDecorView());
    }
    int width = widget != null ? 1000 : 1080, height = widget != null ? 900 : 1920;
    root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screen saved to target/screen.png; texts shown:");
    printTexts(root);
    if (ShadowToast.getLatestToast() != null) {
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  /** The activities started, the top last, each with the request code it was started for. */
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final Map<Activity, Integer> requestCodes = new HashMap<>();

  private ActivityController<? extends Activity> top() {
    return stack.peekLast();
  }

  /** Starts an activity of the app as the system would: a new one on top, or a new intent for a singleTop one. */
  private void start(Intent intent, int requestCode) throws Exception {
    for (ActivityController<? extends Activity> c : stack) {
      if (c.get().getClass().getName().equals(intent.getComponent().getClassName())
          && (c == top() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
        while (top() != c) {
          stack.removeLast().pause().stop().destroy();
        }
        c.newIntent(intent);
        settle();
        return;
      }
    }
    if (top() != null) {
      top().pause().stop();
    }
    ActivityController<? extends Activity> c =
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    stack.add(c);
    requestCodes.put(c.setup().visible().get(), requestCode);
    settle();
  }

  /**
   * One step of the start command's tap option: BACK, ROTATE, or a text: taps the view showing it (or with that
   * description), picks it in a spinner, or selects the options-menu item with that title.
   */
  private void tap(String step) throws Exception {
    System.out.println("== tap " + step);
    ActivityController<? extends Activity> c = top();
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (step.equals("ROTATE")) {
      boolean land = c.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
      RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
      c.recreate();
    } else if (step.equals("BACK")) {
      if (dialog != null && dialog.isShowing()) {
        dialog.cancel();
      } else {
        c.get().onBackPressed();
      }
    } else if (!(dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), step))
        && !click(c.get().getWindow().getDecorView(), step) && !pickInSpinner(c.get().getWindow().getDecorView(), step)
        && !selectMenuItem(c.get(), step)) {
      throw new IllegalArgumentException("Nothing on screen shows \"" + step + "\"");
    }
    settle();
    if (c.get().isFinishing() && stack.size() > 1) {
      stack.removeLast();
      int requestCode = requestCodes.get(c.get());
      c.pause();
      if (requestCode >= 0) {
        shadowOf(top().get()).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(),
            shadowOf(c.get()).getResultIntent());
      }
      top().restart().start().resume();
      c.stop().destroy();
      settle();
    }
    ShadowActivity.IntentForResult started;
    while ((started = shadowOf(c.get()).getNextStartedActivityForResult()) != null) {
      Intent intent = started.intent;
      if (intent.getComponent() == null && intent.getData() != null && "content".equals(intent.getData().getScheme())) {
        intent.setComponent(intent.resolveActivity(c.get().getPackageManager()));
      }
      if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(c.get().getPackageName())) {
        start(intent, started.requestCode);
      } else {
        System.out.println("started outside the app: " + intent);
      }
    }
  }

  private static boolean click(View view, String text) {
    if (!view.isShown()) {
      return false;
    }
    if (text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
        || (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
      for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
        if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
          AdapterView<?> list = (AdapterView<?>) v.getParent();
          int position = list.getPositionForView(v);
          return list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        if (v.isClickable()) {
          return v.performClick();
        }
      }
      return false;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (click(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean pickInSpinner(View view, String text) {
    if (view instanceof Spinner && view.isShown()) {
      Spinner spinner = (Spinner) view;
      for (int i = 0; i < spinner.getCount(); i++) {
        if (text.equalsIgnoreCase(String.valueOf(spinner.getItemAtPosition(i)))) {
          spinner.setSelection(i);
          return true;
        }
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (pickInSpinner(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean selectMenuItem(Activity activity, String title) {
    Menu menu = shadowOf(activity).getOptionsMenu();
    for (int i = 0; menu != null && i < menu.size(); i++) {
      if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
        return activity.onOptionsItemSelected(menu.getItem(i));
      }
    }
    return false;
  }

  /** Lets the loaders' background threads and the main looper run until the screen has settled. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
