package unnamed;

/**
 * Declaration order matters: CalloutView takes the first constant that fits and falls back to DOWN
 * when none does.
 */
public enum CalloutOrientation {
  /**
   * Ordering is the priority of show-ability
   */
  ORIENTATION_DOWN,
  ORIENTATION_RIGHT, ORIENTATION_LEFT, ORIENTATION_UP;
}
