package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener that intercepts the 'move' event.
 */
final class MoveTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Only ACTION_MOVE is consumed. Down, up and all other actions still reach the view.
    return event.getAction() == MotionEvent.ACTION_MOVE;
  }
}
