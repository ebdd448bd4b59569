// Stand-in for Play Services' feedback data holder: what the app collects for a feedback report.
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.util.List;

public class FeedbackData {
  public Bitmap screenshot;
  public Bundle productData;
  public List<File> attachments;
}
