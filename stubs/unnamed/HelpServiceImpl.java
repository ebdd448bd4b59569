// Stand-in for Play Services' Help service: shows the help for the request's context (its id as
// the title) with the request's overflow items and its fallback support link in a list on the UI
// thread; a tap starts that item's intent.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.googlehelp.GoogleHelp;

public final class HelpServiceImpl implements HelpService {
  @Override
  public PendingResult<Status> startHelp(final Activity activity, Intent helpIntent) {
    final GoogleHelp help = helpIntent.getParcelableExtra("EXTRA_GOOGLE_HELP");
    final PendingResult<Status> result = new PendingResult<>();
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final int count = help.overflowItems.size();
        CharSequence[] titles = new CharSequence[count + 1];
        for (int i = 0; i < count; i++) {
          titles[i] = help.overflowItems.get(i).title;
        }
        titles[count] = help.fallbackSupportUri.toString();
        new AlertDialog.Builder(activity)
            .setTitle(help.helpContextId)
            .setItems(titles, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(which < count
                    ? help.overflowItems.get(which).intent
                    : new Intent(Intent.ACTION_VIEW, help.fallbackSupportUri));
              }
            })
            .show();
        result.setResult(new Status());
      }
    });
    return result;
  }
}
