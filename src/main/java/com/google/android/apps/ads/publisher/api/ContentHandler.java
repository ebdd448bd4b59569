package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;

/**
 * Class to handle content backing data for the UI.
 */
public interface ContentHandler<E> {

  /**
   * Handle the content backed by a {@link Cursor}.
   *
   * @param cursor the cursor backing the content.
   * @return the handled content.
   */
  E handle(Cursor cursor);
}
