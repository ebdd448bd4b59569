package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Supplier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Helpers the Robolectric tests share; no state of their own. */
public final class TestSupport {
  private TestSupport() {}

  /** Starts AppState afresh, as a new process: empties its static per-class instances, resets the account's statics. */
  public static void resetAppState() throws Exception {
    Field instances = AppState.class.getDeclaredField("instances");
    instances.setAccessible(true);
    ((Map<?, ?>) instances.get(null)).clear();
    AppState.resetAccount();
  }

  /** Drops the cached service client of {@code account}, so the next call reads the current data file. */
  public static void forgetClient(String account) throws Exception {
    Field clients = AdSenseClientRegistry.class.getDeclaredField("clients");
    clients.setAccessible(true);
    ((Map<?, ?>) clients.get(null)).remove(account);
  }

  /** Puts Google accounts with these names on the device. */
  public static void addAccounts(String... names) {
    for (String name : names) {
      shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
    }
  }

  /** Stores {@code account} (or null) as the selected account preference. */
  public static void selectAccount(String account) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("selectedAccount", account).commit();
  }

  /** Runs the main looper while background work goes on until the condition holds (10 s at most). */
  public static boolean waitUntil(Supplier<Boolean> condition) throws InterruptedException {
    boolean met = condition.get();
    for (int i = 0; i < 500 && !met; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      met = condition.get();
    }
    return met;
  }

  /** Runs the main looper {@code rounds} times, 20 ms apart, while the loaders' threads work. */
  public static void settle(int rounds) {
    for (int i = 0; i < rounds; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The non-empty texts shown under {@code root} (visible views only), depth first. */
  public static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    if (root.getVisibility() != View.VISIBLE) {
      return texts;
    }
    if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
      texts.add(((TextView) root).getText().toString());
    }
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
    }
    return texts;
  }

  /** The texts shown in the activity's window. */
  public static List<String> texts(Activity activity) {
    return texts(activity.getWindow().getDecorView());
  }

  /** The first shown text view under {@code root} (depth first) showing {@code text}, or null. */
  public static TextView find(View root, String text) {
    if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
      return (TextView) root;
    }
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      TextView found = find(((ViewGroup) root).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
