package com.google.android.apps.ads.publisher;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the app in its host, Robolectric, on the ads stand-in's data. It is no test:
 * surefire's default includes skip it, {@code mvn test -Dtest=StartApp} runs it. Options (system properties):
 * {@code screen} = report (default), payments, settings, licences; {@code report} = a report path such as
 * top_sites (opened through the app's VIEW intent); {@code widget} = Small, Medium, Large or Resizable (places that
 * widget and shows it instead); {@code account} = the account to select (default the data file's first; none = no
 * account chosen yet); {@code adsense.data} = another data file. Saves target/screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
      String name = screen.equals("licences") ? "WebView" : Character.toUpperCase(screen.charAt(0)) + screen.substring(1);
      Intent intent = new Intent(app, Class.forName(getClass().getPackage().getName() + ".activity." + name + "Activity"));
      if (System.getProperty("report") != null) {
        intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("content:///" + System.getProperty("report")));
      }
      Activity activity = Robolectric.buildActivity(
          (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().visible().get();
      settle();
      root = activity.getWindow().getDecorView();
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

  /** Lets the loaders' background threads and the main looper run until the screen has settled. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  private static void printTexts(View view) {
    if (!view.isShown()) {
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
