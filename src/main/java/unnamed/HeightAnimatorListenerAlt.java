package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.ui.FlexibleHeightLinearLayout;

/**
 * Updates the height of a FlexibleHeightLinearLayout as the animation progresses.
 */
public final class HeightAnimatorListenerAlt implements ValueAnimator.AnimatorUpdateListener {
  private FlexibleHeightLinearLayout layout;

  public HeightAnimatorListenerAlt(FlexibleHeightLinearLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Integer values, for example from ValueAnimator.ofInt. Float values
    // fail this cast.
    int height = (Integer) animation.getAnimatedValue();
    ViewGroup.LayoutParams params = layout.getLayoutParams();
    params.height = height;
    // Setting the params again makes the view lay itself out with the new height.
    layout.setLayoutParams(params);
  }
}
