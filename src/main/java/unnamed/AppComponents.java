package unnamed;

import android.content.Context;

/**
 * Central access to application-level components.
 */
public final class AppComponents {
  private AdSenseClientRegistry settings;
  public final Context context;
  public final PublisherDatabase reportSource;

  public AppComponents(
      Context context, PublisherDatabase reportSource, AdSenseClientRegistry settings) {
    this.context = context;
    this.reportSource = reportSource;
    this.settings = settings;
    // Building this object also initializes the shared Analytics instance with the given context.
    Analytics.getInstance().initialize(context);
  }

}
