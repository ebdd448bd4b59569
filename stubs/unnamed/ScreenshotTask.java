// Stand-in for the help utilities' screenshot task: captures the activity's window; run on the UI
// thread by CommonUtils.captureScreenshot.
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class ScreenshotTask implements Callable<Bitmap> {
  private final Activity activity;

  ScreenshotTask(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Bitmap call() {
    return CommonUtils.captureWindowScreenshot(activity);
  }
}
