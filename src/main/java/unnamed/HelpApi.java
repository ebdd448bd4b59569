/*
 * Registers the Help API under the name Help.API with its client builder and key, and runs help
 * tasks on one shared background thread.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Api entry point for Google Help.
 */
public final class HelpApi {

  private static Api.ClientKey clientKey = new Api.ClientKey<>();
  private static Api.AbstractClientBuilder<HelpClient, Object> clientBuilder =
      new HelpClientBuilder();

  public static final Api<Object> api = new Api<>("Help.API", clientBuilder, clientKey);
  public static final HelpService helpApi = new HelpServiceImpl();

  /**
   * The single-thread executor runs ClientRunnerTasks one at a time in submission order, so each
   * blocking connect waits for the previous task to finish.
   */
  private static Executor executor = Executors.newSingleThreadExecutor();

  public static void executeWithClient(GoogleApiClient client, TaskCallback taskCallback) {
    new ClientRunnerTask(client, taskCallback).executeOnExecutor(executor);
  }
}
