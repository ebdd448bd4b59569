// Stand-in for Play Services' feedback file preparation: turns feedback options into the error
// report sent with help, writing the screenshot into the cache directory.
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.feedback.ErrorReport;
import com.google.android.gms.feedback.FeedbackOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FeedbackFiles {
  private FeedbackFiles() {}

  public static ErrorReport prepare(FeedbackOptions options, File cacheDir) {
    if (options.screenshot != null) {
      File file = new File(cacheDir, "feedback_screenshot.png");
      try (FileOutputStream out = new FileOutputStream(file)) {
        options.screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
      } catch (IOException e) {
        Log.w("FeedbackFiles", "Could not write the screenshot", e);
      }
    }
    return new ErrorReport();
  }
}
