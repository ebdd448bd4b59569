/*
 * Opens in-app help and feedback from the side navigation menu. open() first looks up the selected
 * account and, if none is found, only shows a toast. Otherwise it builds a help context id from
 * the current content type and attaches a screenshot, downscaled if needed, through feedback
 * options and an error report. It then applies a theme and adds overflow menu items. Finally it
 * launches help through the launcher, but only when Play services report success.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.WebViewActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.ThemeSettings;
import com.google.android.gms.googlehelp.GoogleHelp;
import com.google.android.gms.googlehelp.GoogleHelpLauncher;

import java.io.File;

/**
 * Class that handles the 'Help and feedback' item in side navigation menu.
 */
public final class HelpFeedbackMenuEntry implements MenuEntry {
  /**
   * Supplies the context for the account lookup, resources, screenshot, cache directory and the
   * license intent.
   */
  private Activity activity;
  /**
   * open() reads this object's activity and client fields to check Play services and launch help.
   */
  private GoogleHelpLauncher launcher;

  public HelpFeedbackMenuEntry(Activity activity, GoogleHelpLauncher launcher) {
    this.activity = activity;
    this.launcher = launcher;
  }

  @Override
  public int getTitleResId() {
    return R.string.menu_help_and_feedback;
  }

  @Override
  public int getIconResId() {
    return R.drawable.quantum_ic_help_grey600_24;
  }

  @Override
  public String getTitle() {
    // Returns a fixed literal rather than the localized text behind getTitleResId.
    return "Help and Feedback";
  }

  @Override
  public boolean isChecked() {
    // Always false, so this entry is never marked as the checked menu item.
    return false;
  }

  /**
   * Opens help with GoogleHelp api.
   */
  @Override
  public void open() {
    // Records an analytics event on every open, even when no account is found below.
    EasyTracker.getInstance().trackEvent("Help", "Help & Feedback open", "", 0L);
    // Handed to GoogleHelp as its fallback support page.
    Uri fallbackSupportUri = Uri.parse("https://support.google.com/adsense/answer/3251345");
    AppState appState = AppState.getInstance(activity);
    Resources res = activity.getResources();
    Account account;
    try {
      // Any failure during lookup is logged and treated like a missing account, so open() shows a
      // toast instead of throwing.
      account = LogUtils.findAccount(activity, AppState.selectedAccount);
    } catch (Exception e) {
      Log.e(getClass().getName(), "Could not retrieve account data", e);
      account = null;
    }

    // Without an account nothing is launched.
    if (account == null) {
      Toast.makeText(activity, R.string.error_no_account, Toast.LENGTH_SHORT).show();
    } else {
      String helpContextId = "adsense_";
      // The overview and the entire account share the overview context, payments uses payments,
      // and every other type appends its apiName after "adsense_".
      switch (appState.contentType) {
        case OVERVIEW: // fall through
        case ENTIRE_ACCOUNT:
            helpContextId += "overview";
            break;
        case PAYMENTS:
            helpContextId += "payments";
            break;
        default:
            // Every other content type relies on its apiName to form the context id.
            helpContextId += appState.contentType.apiName;
      }
      GoogleHelp googleHelp = new GoogleHelp(helpContextId);
      googleHelp.googleAccount = account;
      googleHelp.fallbackSupportUri = fallbackSupportUri;
      // getScreenshot may return null; then no scaling happens and null is passed into the
      // feedback options.
      Bitmap bitmap = GoogleHelp.getScreenshot(activity);
      if (bitmap != null) {
        final int maxImageSize = 1024 * 1024;
        if (bitmap.getByteCount() >= maxImageSize) {
          // Scales both sides by the square root of the byte ratio, so the byte count drops to
          // about the limit. For example, a 4,194,304-byte bitmap gives scale sqrt(0.25) = 0.5,
          // which halves width and height and yields about 1,048,576 bytes.
          double scale = Math.sqrt(maxImageSize / (double) bitmap.getByteCount());
          bitmap = Bitmap.createScaledBitmap(
              bitmap, (int) (scale * bitmap.getWidth()), (int) (scale * bitmap.getHeight()), true);
        }
      }
      FeedbackOptions.Builder builder = new FeedbackOptions.Builder();
      builder.screenshot = bitmap;
      // Each static setter returns the options to use next, so every result is reassigned in turn.
      // Screenshot, product data and attachments come from the builder; the rest are set to null
      // or false.
      FeedbackOptions options = new FeedbackOptions(new ApplicationErrorReport());
      options = FeedbackOptions.setScreenshot(options, builder.screenshot);
      options = FeedbackOptions.setDescription(options, null);
      options = FeedbackOptions.setCategoryTag(options, null);
      options = FeedbackOptions.setProductData(options, builder.productData);
      options = FeedbackOptions.setAccountInUse(options, null);
      options = FeedbackOptions.setAttachments(options, builder.attachments);
      options = FeedbackOptions.setExcludePii(options, false);
      options = FeedbackOptions.setThemeSettings(options, null);
      options = FeedbackOptions.setLogOptions(options, null);
      options = FeedbackOptions.setSilentSend(options, false);
      options = FeedbackOptions.a(options, null);

      // Passed with the options to FeedbackFiles.prepare, which builds the error report attached
      // to the help request.
      File cacheDir = activity.getCacheDir();
      if (options != null) {
        googleHelp.screenshot = options.screenshot;
      }

      googleHelp.errorReport = FeedbackFiles.prepare(options, cacheDir);
      // Sets the error report's launcher field before the help intent is built.
      googleHelp.errorReport.launcher = "GoogleHelp";

      ThemeSettings themeSettings = new ThemeSettings();
      themeSettings.theme = 1;
      // Colors the help screens with the app's primary color.
      themeSettings.primaryColor = res.getColor(R.color.primary);
      googleHelp.themeSettings = themeSettings;

      // Adds six overflow items with ids 0 to 5. One of them shows the bundled license page in
      // WebViewActivity; the others open external pages. Each call returns a GoogleHelp, so the
      // chain's result is reassigned.
      googleHelp =
          googleHelp
              .addAdditionalOverflowMenuItem(0, res.getString(R.string.help_adsense_help_center),
                  new Intent(Intent.ACTION_VIEW).setData(
                      Uri.parse("https://support.google.com/adsense")))
              .addAdditionalOverflowMenuItem(1, res.getString(R.string.help_license),
                  new Intent(activity, WebViewActivity.class)
                  .putExtra(res.getString(R.string.web_view_url_key),
                      "file:///android_asset/licenses.html")
                  .putExtra(res.getString(R.string.web_view_title),
                      res.getString(R.string.help_license)))
              .addAdditionalOverflowMenuItem(2, res.getString(R.string.help_privacy_policy),
                  new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://m.google.com/privacy")))
              .addAdditionalOverflowMenuItem(3, res.getString(R.string.help_terms_of_service),
                  new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://m.google.com/utos")))
              .addAdditionalOverflowMenuItem(4, res.getString(R.string.help_adsense_terms_of_service),
                  new Intent(Intent.ACTION_VIEW).setData(
                      Uri.parse("https://www.google.com/adsense/localized-terms")))
              .addAdditionalOverflowMenuItem(5, res.getString(R.string.help_adsense_policies),
                  new Intent(Intent.ACTION_VIEW).setData(
                      Uri.parse("https://support.google.com/adsense/answer/48182")));

      // Targets the Play services package and carries the configured GoogleHelp as an extra.
      Intent helpIntent = new Intent("com.google.android.gms.googlehelp.HELP")
          .setPackage("com.google.android.gms")
          .putExtra("EXTRA_GOOGLE_HELP", googleHelp);
      // Throws IllegalArgumentException unless the intent has the help action and the help extra.
      if (!helpIntent.getAction().equals("com.google.android.gms.googlehelp.HELP")
          || !helpIntent.hasExtra("EXTRA_GOOGLE_HELP")) {
        throw new IllegalArgumentException("The intent you are trying to launch is not GoogleHelp intent! This class only supports GoogleHelp intents.");
      }
      // Launch help only when Play services are available, otherwise let the launcher handle the status.
      int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(launcher.activity);
      // Any other status code is passed on with the intent, so handleUnavailable can act on the
      // specific result.
      if (availability == ConnectionResult.SUCCESS) {
        HelpApi.executeWithClient(launcher.client, new HelpLaunchTask(launcher, helpIntent));
      } else {
        launcher.handleUnavailable(availability, helpIntent);
      }
    }
  }
}
