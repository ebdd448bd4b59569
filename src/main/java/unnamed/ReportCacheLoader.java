package unnamed;

import com.google.android.apps.ads.publisher.content.PublisherContentProvider;
import com.google.common.cache.CacheLoader;

/**
 * Loads a request into the database on a cache miss: fetches it from the API unless a fresh
 * queries row already covers it. The cached value itself is not used.
 */
public final class ReportCacheLoader extends CacheLoader<ReportRequest, Boolean> {
  private final PublisherContentProvider provider;

  public ReportCacheLoader(PublisherContentProvider provider) {
    this.provider = provider;
  }

  @Override
  public Boolean load(ReportRequest request) throws Exception {
    // The provider's fields are set in onCreate, after this loader is built, so read them here.
    if (PublisherDatabase.countQueries(provider.dbHelper.getWritableDatabase(), request) == 0) {
      provider.dataManager.fetch(request);
    }
    return Boolean.TRUE;
  }
}
