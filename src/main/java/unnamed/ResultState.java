package unnamed;

import java.io.Serializable;

public class ResultState implements Serializable {
  /**
   * Specifies if any rows were loaded from the database.
   */
  public boolean loaded;

  /**
   * Cleared once a row that holds a value has been read.
   */
  public boolean empty;

  /**
   * True only when rows were loaded and none of them holds a value.
   */
  public final boolean isEmpty() {
    return loaded && empty;
  }
}
