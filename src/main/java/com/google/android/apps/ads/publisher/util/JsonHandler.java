package com.google.android.apps.ads.publisher.util;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies a JSON object's top-level keys into a caller-supplied map. Values are stored as org.json
 * returns them, with nested objects and arrays left unconverted.
 */
public class JsonHandler<E extends Map<String, Object>> {

  private static final String LOG_TAG = JsonHandler.class.getSimpleName();

  /**
   * Populates the passed in Map container with all JSON keys and values of the
   * JSON string passed in.
   *
   * @return false if there were any errors parsing the JSON string, otherwise true.
   */
  public boolean populateMap(E itemMap, String jsonString) {
    try {
      JSONObject json = new JSONObject(jsonString);
      Iterator<String> keysIterator = json.keys();
      while (keysIterator.hasNext()) {
        String jsonKey = keysIterator.next();
        try {
          // A failure on one key is logged and skipped. The other keys are still copied, and the
          // method still returns true.
          itemMap.put(jsonKey, json.get(jsonKey));
        } catch (JSONException e) {
          Log.e(LOG_TAG, "Unable to extract " + jsonKey + " key", e);
        }

      }
      return true;
    } catch (JSONException e) {
      Log.e(LOG_TAG, "Error while parsing JSON string: " + jsonString, e);
      // Only the JSONObject constructor reaches here, so the map is unchanged when false is
      // returned.
      return false;
    }
  }
}
