package unnamed;

import java.io.Serializable;

public class ResultState implements Serializable {
  /**
   * Specifies if any rows were loaded from the database.
   */
  public boolean loaded;

  /**
   * Set once a row that holds a value has been read.
   */
  public boolean empty;

  /**
   * True only when rows were loaded and empty is unset.
   */
  public final boolean isEmpty() {
    return loaded && !empty;
  }
}
