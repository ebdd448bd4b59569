package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeMoveTouchListener implements View.OnTouchListener{
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only MOVE counts as handled. Down, up and other actions pass on to normal handling.
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
