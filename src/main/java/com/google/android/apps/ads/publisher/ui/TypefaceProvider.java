/*
 * Loads typefaces from the app's assets by path and keeps them in a static map, so later requests
 * for the same path reuse the first result. A failed load is stored too.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TypefaceProvider {
  private static Map<String, Typeface> mCustomTypefaces;

  static {
    mCustomTypefaces = new HashMap<String, Typeface>();
  }

  public static Typeface getCustomTypeface(Context context, String typeface) {
    Typeface customTypeface = null;

    // A null name returns null and never touches the cache, because it cannot be a map key for an
    // asset lookup.
    if (null == typeface) {
      customTypeface = null;
    } else if (mCustomTypefaces.containsKey(typeface)) {
      customTypeface = mCustomTypefaces.get(typeface);
    } else {
      try {
        AssetManager manager = context.getAssets();
        customTypeface = Typeface.createFromAsset(manager, typeface);
      } catch (RuntimeException exception) {
        Log.e(context.getClass().getName(),
            new StringBuilder("Could not get typeface: ").append(typeface).toString());
      }
      // The put runs even after the catch. A missing or unreadable asset is therefore cached as
      // null and not retried on later calls.
      mCustomTypefaces.put(typeface, customTypeface);
    }

    return customTypeface;
  }
}
