package com.google.android.apps.ads.publisher.activity;

import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.apps.ads.publisher.api.AccountTask;

/**
 * A simple task that executes an API call in the background. This way, the
 * blocking nature of the API is hidden from the UI.
 *
 */
public class ApiAsyncTask<E> extends AsyncTask<Void, Void, Pair<E, String>> {

  /** The {@link AccountTask} that is used to make the API calls. */
  private final AccountTask<E> task;

  /** The {@link BaseActivity} from which this task executed. */
  private BaseActivity baseActivity;

  private final ReportDataManager<E> reportDataManager;

  /** Creates a new API async task. */
  public ApiAsyncTask(ReportDataManager<E> activity, AccountTask<E> task,
      BaseActivity baseActivity) {
    reportDataManager = activity;
    this.baseActivity = baseActivity;
    this.task = task;
  }

  @Override
  protected final Pair<E, String> doInBackground(Void... params) {
    // Runs off the UI thread. The pair carries the result first and an error message second.
    Pair<E, String> result = ApiHandler.handleTask(task, baseActivity);
    return result;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Paired with taskFinished in onPostExecute, which is called once the call completes.
    baseActivity.taskStarted();
  }

  @Override
  protected void onPostExecute(Pair<E, String> result) {
    super.onPostExecute(result);
    // This runs before the error dialog and the result hand-off, so the activity is told the task
    // ended even when it failed.
    baseActivity.taskFinished(task.getClass().getSimpleName());

    if (result.second != null) {
      // An error occured so just show an error dialog.
      baseActivity.displayError(result.second);
    }
    // This is reached even after an error was shown, so whatever result.first holds is cached and
    // passed to listeners.
    reportDataManager.reportFinished(result.first);
  }
}
