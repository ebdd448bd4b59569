/*
 * Static helpers shared across the app, in several unrelated groups. One group turns JSON into
 * model objects and back with Gson, and reads alert and account rows from cursors that
 * CursorLoaders return for fixed projections. Another does number work for display: picking axis
 * steps, comparing values by ratio and formatting percentages. The largest group reads and writes
 * Parcel fields as an int header followed by a payload; each write helper matches a read helper,
 * and every beginHeader must be closed by finishHeader on the same Parcel. The rest covers widget
 * resize intents, argument and state checks, API-level and device-feature tests backed by three
 * lazily filled caches, and screenshots of an Activity.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.feedback.FileTeleporter;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.MoreObjects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.LongSerializationPolicy;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

public class CommonUtils {

  /**
   * Tolerance shared by roundToStep and isNearlyEqual: a magnitude below it counts as zero, and
   * roundToStep subtracts it before taking the ceiling so that a quotient just above a whole
   * number is not pushed up to the next step.
   */
  private static final float FLOAT_EPSILON = 5e-05F;

  /**
   * Lazily filled results of isWatchDevice, isCnGoogleDevice and isIotDevice; null means not yet
   * computed, each value is set on the first call and then returned as is, and setting a field
   * back to null makes the next call query the PackageManager again.
   */
  public static Boolean watchCache = null;
  public static Boolean cnCache = null;
  public static Boolean iotCache = null;

  /**
   * Serializes the object to JSON; a null object becomes the JSON null literal.
   */
  public static String toJson(Object src) {
    // A new Gson is built on every call; the DEFAULT long policy writes long values as JSON
    // numbers rather than strings.
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.DEFAULT);
    Gson gson = gsonBuilder.create();
    String json;
    // For null, src.getClass() below would throw, so the JsonNull element is written instead,
    // giving the text null.
    if (src == null) {
      StringWriter writer = new StringWriter();
      gson.toJson(JsonNull.INSTANCE, writer);
      json = writer.toString();
    } else {
      StringWriter writer = new StringWriter();
      // Passing the runtime class rather than a declared type means fields declared in a subclass
      // are serialized too.
      gson.toJson(src, src.getClass(), writer);
      json = writer.toString();
    }
    return json;
  }

  /**
   * Parses the JSON with the given adapter registered for the class.
   */
  public static <T> T fromJson(String json, Class<T> clazz, JsonDeserializer<T> deserializer) {
    // The deserializer is registered for exactly clazz, so it handles the top-level value; a new
    // Gson is built on every call.
    return new GsonBuilder().registerTypeAdapter(clazz, deserializer).create().fromJson(json, clazz);
  }

  /**
   * @param str the object to read from
   * @param data the member name
   * @return the member as a string, or "" if it is absent
   */
  public static String getString(JsonObject str, String data) {
    // has() only tests whether the member is present, so an absent member gives the default while
    // a present one is converted as it is.
    return str.has(data) ? str.get(data).getAsString() : "";
  }

  /**
   * @param str the object to read from
   * @param data the member name
   * @return the member as a long, or 0 if it is absent
   */
  public static long getLong(JsonObject str, String data) {
    return str.has(data) ? str.get(data).getAsLong() : 0L;
  }

  /**
   * @param str the object to read from
   * @param data the member name
   * @return the member as a boolean, or false if it is absent
   */
  public static boolean getBoolean(JsonObject str, String data) {
    return str.has(data) ? str.get(data).getAsBoolean() : false;
  }

  /**
   * @param str the leading text
   * @param data the text to put in parentheses
   */
  public static String joinWithParens(String str, String data) {
    // String.valueOf counts a null argument as the four characters of "null", which is also what
    // StringBuilder.append writes for it; the 3 covers the space and both parentheses. Example:
    // ("Total", "USD") gives "Total (USD)", and (null, "x") gives "null (x)".
    int capacity = String.valueOf(str).length() + 3 + String.valueOf(data).length();
    return new StringBuilder(capacity).append(str).append(" (").append(data).append(")").toString();
  }

  /**
   * Always throws {@link NoSuchMethodError}.
   */
  public static AppComponents getUnavailable() {
    throw new NoSuchMethodError();
  }

  /**
   * @param percent value to be formatted
   * @param context the context
   * @param locale the locale to be formatted to
   */
  public static String formatPercent(double percent, Context context, Locale locale) {
    // The percent instance of NumberFormat multiplies by 100, so percent is a fraction: 0.25
    // prints as 25%. Values in (0, 0.01) are clamped to 0.01 and get the lt prefix, so 0.004 shows
    // as that prefix followed by 1%; values above 5 are clamped to 5 and get the gt prefix,
    // showing 500%. Zero and negative values pass through unchanged.
    String prefix = "";
    if ((percent > 0) && (percent < 0.01)) {
      prefix = context.getString(R.string.lt);
      percent = 0.01;
    } else if (percent > 5) {
      prefix = context.getString(R.string.gt);
      percent = 5;
    }
    NumberFormat nf = NumberFormat.getPercentInstance(locale);
    // Only whole percents are shown; how halves are rounded is left to the format's own rounding
    // mode.
    nf.setMaximumFractionDigits(0);
    return String.valueOf(prefix).concat(String.valueOf(nf.format(percent)));
  }

  public static RevenueChangeStyle getChangeDirection(double changePercentage) {
    // -0.0 equals 0 here and gives NO_CHANGE; NaN fails both tests and falls through to NEGATIVE.
    if (changePercentage == 0) {
      return RevenueChangeStyle.NO_CHANGE;
    }
    if (changePercentage > 0) {
      return RevenueChangeStyle.POSITIVE;
    }
    return RevenueChangeStyle.NEGATIVE;
  }

  /**
   * Reads all alert rows of the cursor, starting from the first one.
   */
  public static List<SelectionState> readEntries(Cursor entries) {
    // A null cursor yields null rather than an empty list, so callers must handle both; a cursor
    // without rows yields an empty list.
    if (entries == null) {
      return null;
    }

    // Column indices are looked up once, by the enum names, before the loop rather than on every
    // row.
    int jsonIndex = entries.getColumnIndex(AlertColumn.JSON.toString());
    int viewedIndex = entries.getColumnIndex(AlertColumn.VIEWED.toString());

    List<SelectionState> result = new ArrayList<>();
    // The loop starts from the first row whatever the cursor's current position is, and it leaves
    // the cursor after the last row.
    for (entries.moveToFirst(); !entries.isAfterLast(); entries.moveToNext()) {
      final int viewedState = entries.getInt(viewedIndex);
      final Alert model = fromJson(
          entries.getString(jsonIndex), Alert.class, new AlertJsonDeserializer());
      // The viewed column is stored as an int; any nonzero value counts as viewed.
      result.add(new SelectionState(model, viewedState != 0));
    }
    return result;
  }

  /**
   * Creates a loader with the {@link NamedTable} projection.
   */
  public static Loader<Cursor> createPrimaryLoader(Context context, Uri uri) {
    return createCursorLoader(context, uri, NamedTable.PROJECTION);
  }

  /**
   * Creates a loader with the {@link AlertsTable} projection.
   */
  public static Loader<Cursor> createSecondaryLoader(Context context, Uri uri) {
    return createCursorLoader(context, uri, AlertsTable.columns);
  }

  /**
   * Creates a loader with the {@link AccountMetadataTable} projection.
   */
  public static Loader<Cursor> createTertiaryLoader(Context context, Uri uri) {
    return createCursorLoader(context, uri, AccountMetadataTable.COLUMNS);
  }

  public static CursorLoader createCursorLoader(
      Context context, Uri uri, String[] projection) {
    // With no selection, selection arguments or sort order, the loader gets every row the provider
    // returns for the uri, in the provider's default order.
    return new CursorLoader(context, uri, projection,
        /* selection= */ null, /* selectionArgs= */ null, /* sortOrder= */ null);
  }

  /**
   * Reads the publisher from the JSON column of the first row, or returns null if there is none.
   */
  public static Account readFirstEntry(Cursor entries) {
    Account result = null;
    if (entries != null) {
      // On an empty cursor moveToFirst leaves the position after the last row, which isAfterLast
      // catches; otherwise only the first row is read.
      entries.moveToFirst();
      if (!entries.isAfterLast()) {
        int jsonIndex = entries.getColumnIndex(MetadataColumn.JSON.toString());
        result = fromJson(entries.getString(jsonIndex), Account.class, new AccountJsonDeserializer());
      }
    }
    return result;
  }

  /**
   * Returns a rounded step size of the same order of magnitude as the interval.
   */
  public static double niceStep(double interval) {
    interval = Math.abs(interval);
    // scale is the power of ten at or below the interval, so relativeInterval falls roughly in [1,
    // 10). Example: 730 gives scale 100 and relativeInterval 7.3, which takes the > 6 branch and
    // returns 400. An interval of zero makes log10 negative infinity, the int cast gives
    // Integer.MIN_VALUE, pow returns 0 and relativeInterval is NaN; every test fails and the
    // result is 0.
    double scale = Math.pow(10, (int) Math.floor(Math.log10(interval)));
    double relativeInterval = interval / scale;

    // Examples: 45 has relativeInterval 4.5 and returns 20; 1.1 returns 0.4; an interval of
    // exactly 1 falls to the last branch and returns 0.5.
    if (relativeInterval > 8) {
      scale *= 5;
    } else if (relativeInterval > 6) {
      scale *= 4;
    } else if (relativeInterval > 3) {
      scale *= 2;
    } else if (relativeInterval > 1.5) {
      // no change
    } else if (relativeInterval > 1.2) {
      scale *= 0.5;
    } else if (relativeInterval > 1.0) {
      scale *= 0.4;
    } else {
      scale *= 0.5;
    }

    return scale;
  }

  /**
   * Returns the next highest magnitude step value from the value.
   * Values very close to zero give only the sign (1 or -1).
   * See {@link #niceStep} for details.
   */
  public static float roundToStep(float f) {
    // Zero counts as positive, so roundToStep(0) returns 1.
    float sign = (f >= 0) ? 1.0f : -1.0f;
    f = Math.abs(f);
    if (!(Math.abs(f) < FLOAT_EPSILON)) {
      // Rounds up to a whole multiple of the step. Example: 45 gives step 20, 45 / 20 = 2.25, ceil
      // gives 3, result 60; -45 gives -60. Subtracting FLOAT_EPSILON first keeps an exact multiple
      // such as 40 (step 20, quotient 2) at 40 instead of raising it to 60.
      double step = niceStep(f);
      double ceil = Math.ceil(f / step - FLOAT_EPSILON);
      sign *= (float) (step * (int) ceil);
    }
    return sign;
  }

  /**
   * Returns true if old and new are very close to each other (a ratio within 10 percent).
   */
  public static boolean isNearlyEqual(double old, double _new) {
    // When new is near zero a ratio would blow up or be NaN, so the absolute difference is
    // compared instead: old 0.00001 against new 0 is equal, old 1 against new 0 is not.
    if (Math.abs(_new) < FLOAT_EPSILON) {
      return Math.abs(old - _new) < FLOAT_EPSILON;
    }

    // Ratio test: old 105 and new 100 give 1.05, inside [1/1.1 ≈ 0.909, 1.1], so true; old 120
    // gives 1.2 and false. Opposite signs give a negative ratio and so false. NaN comes from a NaN
    // old value or from both values being infinite.
    Double div = old / _new;
    return !div.isNaN()
        && div <= 1.1
        && div >= (1 / 1.1);
  }

  /**
   * Returns true if old is the same as new after rounding half up to a certain decimal place
   */
  public static boolean isRoundedEqual(double original, Integer digit) {
    // A null digit means no rounding is applied, so the value is treated as equal to itself.
    if (digit == null) {
      return true;
    }

    // Going through Double.toString makes the BigDecimal hold the shortest decimal form, so 2.675
    // rounds half up to 2.68 at two places; new BigDecimal(2.675) would hold the binary value just
    // below it and give 2.67.
    BigDecimal _new = new BigDecimal(Double.toString(original));
    _new = _new.setScale(digit, BigDecimal.ROUND_HALF_UP);
    // The rounded value is compared through isNearlyEqual's 10 percent ratio rather than exactly:
    // 1.26 rounded to one place is 1.3, a ratio of about 1.03, so the result is true.
    return isNearlyEqual(_new.doubleValue(), original);
  }

  /**
   * Returns true if the passed in locale is a language where we assume that the text reads from
   * right to left (RTL).
   */
  public static boolean isRightToLeft(Locale locale) {
    String lang = locale.getLanguage();
    // Hebrew is tested under both "iw" and "he" because Locale.getLanguage can report either code.
    return (lang.equalsIgnoreCase("ar")
        || lang.equalsIgnoreCase("iw") || lang.equalsIgnoreCase("he"));
  }

  /**
   * Returns true if this is a widget resize intent.
   */
  public static boolean isWidgetResizeIntent(Intent intent) {
    return CommonUtils.isSamsungResizeIntent(intent) || CommonUtils.isMotorolaResizeIntent(intent);
  }

  /**
   * Returns true if this is a Samsung resize intent.
   */
  public static boolean isSamsungResizeIntent(Intent intent) {
    // Calling equals on the constant means an intent with no action returns false instead of
    // throwing.
    return "com.sec.android.widgetapp.APPWIDGET_RESIZE".equals(intent.getAction());
  }

  /**
   * Returns true if this is a Motorola resize intent.
   */
  public static boolean isMotorolaResizeIntent(Intent intent) {
    return "com.motorola.blur.home.ACTION_SET_WIDGET_SIZE".equals(intent.getAction());
  }

  /**
   * Gets the widget resize size options.
   */
  public static Bundle getWidgetSizeOptions(Intent intent) {
    // Returns null for any other action, and also when a matching intent lacks positive span
    // extras, since createSizeOptions returns null then.
    if (CommonUtils.isSamsungResizeIntent(intent)) {
      return CommonUtils.getSamsungSizeOptions(intent);
    } else if (CommonUtils.isMotorolaResizeIntent(intent)) {
      return CommonUtils.getMotorolaSizeOptions(intent);
    }
    return null;
  }

  /**
   * Gets the widget id from the intent.
   */
  public static int getWidgetId(Intent intent) {
    // Any other action keeps 0, the same value as AppWidgetManager.INVALID_APPWIDGET_ID, so every
    // intent without a readable id yields that sentinel.
    int widgetId = 0;

    if (CommonUtils.isSamsungResizeIntent(intent)) {
      // The two vendor actions carry the id under different extra keys, so each is read with its
      // own key.
      widgetId = intent.getIntExtra("widgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
    } else if (CommonUtils.isMotorolaResizeIntent(intent)) {
      widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
          AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    return widgetId;
  }

  /**
   * Gets the size options Samsung resize intent.
   */
  public static Bundle getSamsungSizeOptions(Intent intent) {
    // Missing span extras default to 0, which createSizeOptions turns into a null result.
    int spanX = intent.getIntExtra("widgetspanx", 0);
    int spanY = intent.getIntExtra("widgetspany", 0);
    return CommonUtils.createSizeOptions(spanX, spanY);
  }

  /**
   * Gets the size options Motorola resize intent.
   */
  public static Bundle getMotorolaSizeOptions(Intent intent) {
    int spanX = intent.getIntExtra("spanX", 0);
    int spanY = intent.getIntExtra("spanY", 0);
    return CommonUtils.createSizeOptions(spanX, spanY);
  }

  /**
   * Creates the resize size options from widget span values.
   */
  public static Bundle createSizeOptions(int spanX, int spanY) {
    Bundle sizeOptions = null;

    // Both spans must be positive, otherwise null is returned. Example: spanX 4 and spanY 2 give
    // min width 250, max width 370, min height 110 and max height 170.
    if ((spanX > 0) && (spanY > 0)) {
      sizeOptions = new Bundle();
      // Height values come from spanY and width values from spanX.
      sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
          CommonUtils.getMinSize(spanY));
      sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
          CommonUtils.getMinSize(spanX));
      sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
          CommonUtils.getMaxSize(spanY));
      sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
          CommonUtils.getMaxSize(spanX));
    }

    return sizeOptions;
  }

  /**
   * Gets the maximum pixel size given the number cells.
   */
  public static int getMaxSize(int numSpans) {
    // Linear in the cell count, less 30: 1 cell gives 70 and 3 cells give 270.
    return (numSpans * 100) - 30;
  }

  /**
   * Gets the minimum pixel size given the number cells.
   */
  public static int getMinSize(int numSpans) {
    // 1 cell gives 40 and 3 cells give 180; for any positive span this stays below getMaxSize's
    // value for the same span.
    return (numSpans * 70) - 30;
  }

  /**
   * Determines whether the default home launcher is one treated as supported.
   */
  public static boolean isDefaultLauncher(final Context context) {
    final String HTC_LAUNCHER = "com.htc.launcher";
    final String MOTOROLA_LAUNCHER = "com.motorola.homescreen";
    final String SAMSUNG_LAUNCHER = "com.sec.android.app.launcher";
    final String SONY_LAUNCHER = "com.sonyericsson.home";

    boolean isDefaultLauncher = false;

    // Resolves the activity that answers the home intent; when nothing resolves, the result stays
    // false.
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);

    PackageManager pm = context.getPackageManager();
    ResolveInfo launcher = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

    if (launcher != null) {
      String defaultLauncherPackage = launcher.activityInfo.packageName;

      // One launcher package is accepted outright and three are rejected outright; any other
      // package is accepted only on API level 16 (JELLY_BEAN) or later.
      if (SAMSUNG_LAUNCHER.equals(defaultLauncherPackage)) {
        // Samsung launchers.
        isDefaultLauncher = true;
      } else if (SONY_LAUNCHER.equals(defaultLauncherPackage)
          || MOTOROLA_LAUNCHER.equals(defaultLauncherPackage)
          || HTC_LAUNCHER.equals(defaultLauncherPackage)) {
        // Known unsupported launchers.
        isDefaultLauncher = false;
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        isDefaultLauncher = true;
      }
    }

    return isDefaultLauncher;
  }

  /**
   * Gets a string for the code.
   */
  public static String statusCodeToString(int statusCode) {
    // Codes without a case here, such as 1, 9, 11 and 12, fall through to the "unknown status
    // code" text with the number appended.
    switch (statusCode) {
      case -1:
        return "SUCCESS_CACHE";
      case 0:
        return "SUCCESS";
      case 2:
        return "SERVICE_VERSION_UPDATE_REQUIRED";
      case 3:
        return "SERVICE_DISABLED";
      case 4:
        return "SIGN_IN_REQUIRED";
      case 5:
        return "INVALID_ACCOUNT";
      case 6:
        return "RESOLUTION_REQUIRED";
      case 7:
        return "NETWORK_ERROR";
      case 8:
        return "INTERNAL_ERROR";
      case 10:
        return "DEVELOPER_ERROR";
      case 13:
        return "ERROR";
      case 14:
        return "INTERRUPTED";
      case 15:
        return "TIMEOUT";
      case 16:
        return "CANCELED";
      case 17:
        return "API_NOT_CONNECTED";
      case 18:
        return "DEAD_CLIENT";
    }
    return "unknown status code: " + statusCode;
  }

  /**
   * A field header packs the field id into its low 16 bits and the payload size into its high 16
   * bits. When the high half is 0xffff, the real size follows as a separate int, which is read
   * here and so moves the data position past it. Example: header 0x00040003 gives size 4 without
   * reading anything; 0xffff0003 reads the next int. Call this right after reading the header.
   */
  public static int getHeaderSize(Parcel in, int header) {
    if ((header & 0xffff0000) != 0xffff0000) {
      return (header >> 16) & 0xffff;
    }
    else {
      return in.readInt();
    }
  }

  /**
   * Java evaluates getHeaderSize before dataPosition, so any extended size int is consumed first
   * and adding the size lands exactly on the next field's header.
   */
  public static void skipField(Parcel in, int header) {
    in.setDataPosition(getHeaderSize(in, header) + in.dataPosition());
  }

  public static void enforceSize(Parcel in, int header, int size) {
    // Reads the size, consuming an extended size int if there is one, and throws ParseException
    // when it differs from the fixed width the caller expects; the message gives the size in
    // decimal and in hex.
    int bungee = getHeaderSize(in, header);
    if (bungee != size) {
      String string = Integer.toHexString(bungee);
      throw new ParseException(
          "Expected size " + size + " got " + bungee + " (0x" + string + ")", in);
    }
  }

  /**
   * Same check as enforceSize for a size that was already read, which the nullable readers need
   * because they must first test for a zero size.
   */
  public static void enforceSizeValue(Parcel in, int size, int targetSize) {
    if (size != targetSize) {
      String string = Integer.toHexString(size);
      throw new ParseException(
          "Expected size " + targetSize + " got " + size + " (0x" + string + ")", in);
    }
  }

  /**
   * Reads the header that opens an object and returns the position where its payload ends; the
   * caller reads fields up to that point and then passes it to enforceEnd. The id must equal the
   * one beginObjectHeader writes, so a Parcel read from the wrong position fails here.
   */
  public static int readObjectHeader(Parcel in) {
    final int flags = in.readInt();
    final int size = getHeaderSize(in, flags);
    // start is taken after getHeaderSize so that it points at the first payload byte even in the
    // extended form.
    final int start = in.dataPosition();
    if ((flags & 0xffff) != 0x4f45) {
      String string = Integer.toHexString(flags);
      throw new ParseException(string.length() != 0 ?
          "Expected object header. Got 0x".concat(string) :
          new String("Expected object header. Got 0x"), in);
    }
    final int end = start + size;
    // end < start catches int overflow from a huge or negative size, and end > dataSize catches a
    // size larger than the data actually present.
    if (end < start || end > in.dataSize()) {
      throw new ParseException("Size read is invalid start=" + start + " end=" + end, in);
    }
    return end;
  }

  /**
   * A boolean is stored as a 4-byte int; any nonzero value reads as true.
   */
  public static boolean readBoolean(Parcel in, int header) {
    enforceSize(in, header, 4);
    return in.readInt() != 0;
  }

  /**
   * A size of 0 yields null. Any other size must be exactly 4, or ParseException is thrown.
   */
  public static Boolean readBooleanOrNull(Parcel in, int header) {
    int bungee = getHeaderSize(in, header);
    if (bungee == 0) return null;
    enforceSizeValue(in, bungee, 4);
    return in.readInt() != 0;
  }

  public static int readInt(Parcel in, int header) {
    enforceSize(in, header, 4);
    return in.readInt();
  }

  /**
   * A zero size means the field carries no value; otherwise it must be exactly 4 bytes.
   */
  public static Integer readIntegerOrNull(Parcel in, int header) {
    int bungee = getHeaderSize(in, header);
    if (bungee == 0) return null;
    enforceSizeValue(in, bungee, 4);
    return in.readInt();
  }

  public static long readLong(Parcel in, int header) {
    enforceSize(in, header, 8);
    return in.readLong();
  }

  /**
   * Same as readIntegerOrNull, with an 8-byte payload.
   */
  public static Long readLongOrNull(Parcel in, int header) {
    int bungee = getHeaderSize(in, header);
    if (bungee == 0) return null;
    enforceSizeValue(in, bungee, 8);
    return in.readLong();
  }

  /**
   * start is taken after the size is read, so start + size is the end of this field; jumping there
   * afterwards leaves the Parcel at the next header whether or not readString consumed every byte
   * of the payload.
   */
  public static String readString(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    String string = null;
    // A zero size returns before reading, with the position already past the header, which is
    // where the next field begins.
    if (bungee == 0) return null;
    string = in.readString();
    in.setDataPosition(start + bungee);
    return string;
  }

  /**
   * Same pattern as readString: a zero size gives null, and after reading, the position is set to
   * the end of the field.
   */
  public static IBinder readBinder(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    IBinder binder = null;
    if (bungee == 0) return null;
    binder = in.readStrongBinder();
    in.setDataPosition(start + bungee);
    return binder;
  }

  /**
   * The creator reads the object's own layout; setting the position to start + size afterwards
   * keeps a creator that reads fewer bytes than were written from shifting the fields that follow.
   */
  public static <T extends Parcelable> T readParcelable(Parcel in, int header,
      Parcelable.Creator<T> creator) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    T instance = null;
    if (bungee == 0) return null;
    instance = creator.createFromParcel(in);
    in.setDataPosition(start + bungee);
    return instance;
  }

  public static Bundle readBundle(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    Bundle bundle = null;
    if (bungee == 0) return null;
    bundle = in.readBundle();
    in.setDataPosition(start + bungee);
    return bundle;
  }

  /**
   * Same pattern; createByteArray reads the length-prefixed array that Parcel.writeByteArray
   * stores.
   */
  public static byte[] readByteArray(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    byte[] byteArray = null;
    if (bungee == 0) return null;
    byteArray = in.createByteArray();
    in.setDataPosition(start + bungee);
    return byteArray;
  }

  public static String[] readStringArray(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    String[] strings = null;
    if (bungee == 0) return null;
    strings = in.createStringArray();
    in.setDataPosition(start + bungee);
    return strings;
  }

  /**
   * The payload is an element count followed by that many ints, the layout writeIntList produces;
   * the final jump to start + size, not the count, decides where reading continues.
   */
  public static ArrayList<Integer> readIntList(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    ArrayList<Integer> integers = null;
    if (bungee == 0) return null;
    integers = new ArrayList<Integer>();
    final int count = in.readInt();
    for (int i = 0; i < count; ++i) {
      integers.add(in.readInt());
    }
    in.setDataPosition(start + bungee);
    return integers;
  }

  public static ArrayList<String> readStringList(Parcel in, int header) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    ArrayList<String> strings = null;
    if (bungee == 0) return null;
    strings = in.createStringArrayList();
    in.setDataPosition(start + bungee);
    return strings;
  }

  /**
   * Same pattern as readString, with the creator building each element through createTypedArray.
   */
  public static <T> T[] readTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    T[] instances = null;
    if (bungee == 0) return null;
    instances = in.createTypedArray(creator);
    in.setDataPosition(start + bungee);
    return instances;
  }

  public static <T> ArrayList<T> readTypedList(Parcel in, int header,
      Parcelable.Creator<T> c) {
    final int bungee = getHeaderSize(in, header);
    final int start = in.dataPosition();
    ArrayList<T> instances = null;
    if (bungee == 0) return null;
    instances = in.createTypedArrayList(c);
    in.setDataPosition(start + bungee);
    return instances;
  }

  /**
   * Called with the value readObjectHeader returned, once all fields are read; any other position,
   * short of it or past it, throws.
   */
  public static void enforceEnd(Parcel in, int end) {
    if (in.dataPosition() != end) {
      throw new ParseException("Overread allowed size end=" + end, in);
    }
  }

  /**
   * Sizes of 65535 or more use the extended form, a 0xffff high half followed by the size as its
   * own int; 65535 itself must go that way, because getHeaderSize reads a high half of 0xffff as
   * the marker. Smaller sizes go directly into the high half: id 3 with size 4 writes the single
   * int 0x00040003. The id must fit in 16 bits, since it shares the int with the size.
   */
  public static void writeHeaderWithLength(Parcel out, int header, int intendedSize) {
    if (intendedSize >= 65535) {
      out.writeInt(0xffff0000 | header);
      out.writeInt(intendedSize);
    }
    else {
      out.writeInt((intendedSize << 16) | header);
    }
  }

  /**
   * Writes a field header whose length is filled in later.
   * @return an integer token you have to pass back into {@link #finishHeader}.
   */
  public static int beginHeader(Parcel out, int id) {
    // Always uses the extended form with a 0 placeholder, because the payload size is not known
    // yet; the returned position is the first payload byte, just after the placeholder.
    out.writeInt(0xffff0000 | id);
    out.writeInt(0);
    return out.dataPosition();
  }

  /**
   * Finishes a field started by a prior call to {@link #beginHeader}.
   * This method sets the overall length of the field or message.
   */
  public static void finishHeader(Parcel out, int beginningPosition) {
    // The placeholder is the 4 bytes before beginningPosition; it is overwritten with the payload
    // length, and the position goes back to the end so writing continues after the field. Example:
    // a 12-byte payload starting at 40 ends at 52, so 12 is written at 36 and the position returns
    // to 52. Nested pairs work as long as each finish gets the value from its own begin.
    int end = out.dataPosition();
    out.setDataPosition(beginningPosition - 4);
    out.writeInt(end - beginningPosition);
    out.setDataPosition(end);
  }

  /**
   * Object headers use the same deferred-length form with the fixed id that readObjectHeader
   * checks; call finishObjectHeader after all fields are written.
   */
  public static int beginObjectHeader(Parcel out) {
    return beginHeader(out, 0x4f45);
  }

  public static void finishObjectHeader(Parcel out, int start) {
    finishHeader(out, start);
  }

  public static void writeBoolean(Parcel out, int id, boolean val) {
    writeHeaderWithLength(out, id, 4);
    out.writeInt(val ? 1 : 0);
  }

  /**
   * A null value writes nothing at all, so the reader never meets this id and the field keeps
   * whatever default it had; the nullable readers return null only for a header whose size is 0.
   */
  public static void writeBooleanObject(Parcel out, int id, Boolean val) {
    if (val == null) return;
    writeHeaderWithLength(out, id, 4);
    out.writeInt(val.booleanValue() ? 1 : 0);
  }

  public static void writeInt(Parcel out, int id, int val) {
    writeHeaderWithLength(out, id, 4);
    out.writeInt(val);
  }

  public static void writeIntegerObject(Parcel out, int id, Integer val) {
    if (val == null) return;
    writeHeaderWithLength(out, id, 4);
    out.writeInt(val.intValue());
  }

  /**
   * The 8-byte payload matches the size check in readLong.
   */
  public static void writeLong(Parcel out, int id, long val) {
    writeHeaderWithLength(out, id, 8);
    out.writeLong(val);
  }

  public static void writeLongObject(Parcel out, int id, Long val) {
    if (val == null) return;
    writeHeaderWithLength(out, id, 8);
    out.writeLong(val.longValue());
  }

  /**
   * Variable-length values use beginHeader and finishHeader, so the size is filled in after
   * Parcel.writeString has written the text; a null string writes no field.
   */
  public static void writeString(Parcel out, int id, String val, boolean string) {
    if (val == null) return;
    int start = beginHeader(out, id);
    out.writeString(val);
    finishHeader(out, start);
  }

  public static void writeBinder(Parcel out, int id, IBinder binder) {
    if (binder == null) return;
    int start = beginHeader(out, id);
    out.writeStrongBinder(binder);
    finishHeader(out, start);
  }

  public static void writeParcelable(Parcel out, int id, Parcelable p, int flags, boolean ret) {
    if (p == null) return;
    int start = beginHeader(out, id);
    p.writeToParcel(out, flags);
    finishHeader(out, start);
  }

  public static void writeBundle(Parcel out, int id, Bundle bundle, boolean b) {
    if (bundle == null) return;
    int start = beginHeader(out, id);
    out.writeBundle(bundle);
    finishHeader(out, start);
  }

  public static void writeByteArray(Parcel out, int id, byte[] b, boolean val) {
    if (b == null) return;
    int start = beginHeader(out, id);
    out.writeByteArray(b);
    finishHeader(out, start);
  }

  public static void writeStringArray(Parcel out, int id, String[] val, boolean b) {
    if (val == null) return;
    int start = beginHeader(out, id);
    out.writeStringArray(val);
    finishHeader(out, start);
  }

  /**
   * Writes the element count and then each element as an int, the layout readIntList expects;
   * every element must be a non-null Integer, since each is cast and unboxed.
   */
  public static void writeIntList(Parcel out, int id, List val) {
    if (val == null) return;
    int start = beginHeader(out, id);
    final int count = val.size();
    out.writeInt(count);
    for (int i = 0; i < count; i++) {
      out.writeInt(((Integer) val.get(i)).intValue());
    }
    finishHeader(out, start);
  }

  public static void writeStringList(Parcel out, int id, List<String> val, boolean b) {
    if (val == null) return;
    int start = beginHeader(out, id);
    out.writeStringList(val);
    finishHeader(out, start);
  }

  /**
   * Layout: the element count, then for each element either a single 0 int for null or a
   * length-prefixed parcelable from writeLengthPrefixedParcelable.
   */
  public static void writeParcelableArray(
      Parcel out, int id, Parcelable[] val, int parcelableFlags) {
    if (val == null) return;
    int start = beginHeader(out, id);
    final int count = val.length;
    out.writeInt(count);
    for (int i = 0; i < count; i++) {
      Parcelable loader = val[i];
      if (loader == null) {
        out.writeInt(0);
      } else {
        writeLengthPrefixedParcelable(out, loader, parcelableFlags);
      }
    }
    finishHeader(out, start);
  }

  /**
   * Same layout as writeParcelableArray, except every element is written with flags 0.
   */
  public static <T extends Parcelable> void writeParcelableList(
      Parcel out, int id, List<T> val, boolean b) {
    if (val == null) return;
    int start = beginHeader(out, id);
    final int count = val.size();
    out.writeInt(count);
    for (int i = 0; i < count; i++) {
      T loader = val.get(i);
      if (loader == null) {
        out.writeInt(0);
      } else {
        writeLengthPrefixedParcelable(out, loader, 0);
      }
    }
    finishHeader(out, start);
  }

  public static <T extends Parcelable> void writeLengthPrefixedParcelable(
      Parcel out, T val, int flags) {
    // Writes a placeholder int, then the object, then goes back and overwrites the placeholder
    // with the number of bytes the object took, so a reader can skip the element. Example: an
    // object written from 100 to 124 stores 24 at position 96.
    int begin1 = out.dataPosition();
    out.writeInt(1);
    int begin2 = out.dataPosition();
    val.writeToParcel(out, flags);
    int end = out.dataPosition();
    out.setDataPosition(begin1);
    out.writeInt(end - begin2);
    out.setDataPosition(end);
  }

  public static boolean objectsEqual(Object a, Object b) {
    // Identity covers both being null; otherwise a null a is unequal to a non-null b, and a
    // non-null a decides through its own equals.
    return (a == b) || ((a != null) && (a.equals(b)));
  }

  public static MoreObjects.ToStringHelper createHelper(Object input) {
    return MoreObjects.toStringHelper(input);
  }

  /**
   * Returns its argument so the check can be used inline, for example in an assignment.
   */
  public static <T> T checkNotNull(T input) {
    if (input == null) {
      throw new NullPointerException("null reference");
    } else {
      return input;
    }
  }

  public static String checkNotEmpty(String text) {
    // TextUtils.isEmpty treats both null and "" as empty; a string of spaces passes.
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException("Given String is empty or null");
    } else {
      return text;
    }
  }

  public static String checkNotEmptyWithMessage(String text, Object msg) {
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException(String.valueOf(msg));
    } else {
      return text;
    }
  }

  public static <T> T checkNotNullWithMessage(T input, Object msg) {
    if (input == null) {
      throw new NullPointerException(String.valueOf(msg));
    } else {
      return input;
    }
  }

  public static void checkState(boolean propagation) {
    if (!propagation) {
      throw new IllegalStateException();
    }
  }

  public static void checkStateWithMessage(boolean propagation, Object msg) {
    if (!propagation) {
      throw new IllegalStateException(String.valueOf(msg));
    }
  }

  /**
   * The message is formatted only when the check fails, so String.format costs nothing on the
   * normal path; the template uses String.format syntax such as %s.
   */
  public static void checkStateFormatted(
      boolean propagation, String template, Object... args) {
    if (!propagation) {
      throw new IllegalStateException(String.format(template, args));
    }
  }

  public static void checkArgumentWithMessage(boolean propagation, Object msg) {
    if (!propagation) {
      throw new IllegalArgumentException(String.valueOf(msg));
    }
  }

  public static void checkArgumentFormatted(
      boolean propagation, String template, Object... args) {
    if (!propagation) {
      throw new IllegalArgumentException(String.format(template, args));
    }
  }

  public static void checkArgument(boolean propagation) {
    if (!propagation) {
      throw new IllegalArgumentException();
    }
  }

  // Assertions-style helpers

  /**
   * Asserts that the current thread is not the UI thread of the application.
   */
  public static void checkNotMainThread(String errorMessage) {
    if (isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * Asserts that the current thread is the thread of the given {@link Handler}.
   */
  public static void checkHandlerThread(Handler handler) {
    // A thread without a Looper gets null from myLooper and so fails this check.
    if (Looper.myLooper() != handler.getLooper()) {
      throw new IllegalStateException("Must be called on the handler thread");
    }
  }

  /**
   * IOException from close is ignored; the argument must not be null, unlike in
   * closeDescriptorQuietly, which checks for it.
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (IOException e) {
    }
  }

  public static void closeDescriptorQuietly(ParcelFileDescriptor descriptor) {
    if (descriptor != null) {
      try {
        descriptor.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Returns true if the package's application info has the stopped flag set.
   */
  public static boolean isLoaded(Context context, String name) {
    "com.google.android.gms".equals(name);
    try {
      // A package that is not installed raises NameNotFoundException, which gives false.
      ApplicationInfo appInfo = Wrappers.packageManager(context).getApplicationInfo(name, 0);
      return ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static <T> List<T> newSingletonList(int size, T element) {
    // The capacity is at least 1, so a size of 0 or less still builds a list; size only presizes
    // the backing array, and the list holds one element and stays mutable.
    int capacity = Math.max(size, 1);
    List<T> list = new ArrayList<>(capacity);
    list.add(element);
    return list;
  }

  public static boolean isWatchDevice(Context appContext) {
    if (watchCache == null) {
      // The API-level test runs first, so devices below level 20 never query the PackageManager
      // and cache false.
      watchCache = isKitKatWatchOrLater()
          && appContext.getPackageManager().hasSystemFeature("android.hardware.type.watch");
    }
    return watchCache;
  }

  public static boolean isWatchCompatible(Context appContext) {
    // True on a watch below API level 24; from level 24 on, a watch also needs the "cn.google"
    // system feature.
    return (!isNougatOrLater() || isCnGoogleDevice(appContext)) && isWatchDevice(appContext);
  }

  public static boolean isCnGoogleDevice(Context appContext) {
    if (cnCache == null) {
      cnCache = isLollipopOrLater()
          && appContext.getPackageManager().hasSystemFeature("cn.google");
    }
    return cnCache;
  }

  public static boolean isIotDevice(final Context appContext) {
    if (iotCache == null) {
      // Either of the two feature names counts.
      iotCache = appContext.getPackageManager().hasSystemFeature("android.hardware.type.iot") ||
          appContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded");
    }
    return iotCache;
  }

  public static String hexDump(byte[] buffer, int length) {
    // Null, empty or out-of-range arguments return null; only the first length bytes are dumped.
    if (buffer == null || buffer.length == 0 || length <= 0 || length > buffer.length) {
      return null;
    }

    // Each line holds 16 bytes: an offset column, then each byte as two hex digits, with " -"
    // between the 8th and 9th byte. The offset has 4 hex digits when length is below 65536 and 8
    // otherwise. Example: 20 bytes give a "0000:" line with 16 bytes and the dash, then a "0010:"
    // line with the last 4, each ending in a newline.
    int lines = (length + 0x10 - 1) / 0x10;
    StringBuilder result = new StringBuilder(lines * 57);

    int i = 0;
    int remaining = length;
    int currentCount = 0;
    while (remaining > 0) 
    {
      if (currentCount == 0) 
      {
        if (length < 0x10000) {
          result.append(String.format("%04X:", i));
        } else {
          result.append(String.format("%08X:", i));
        }
      } 
      else if (currentCount == 8) 
      {
        result.append(" -");
      }

      // Masking with 0xff prints a negative byte such as -1 as FF rather than a sign-extended
      // value.
      result.append(String.format(" %02X", buffer[i] & 0xff));
      remaining--;
      i++;
      currentCount++;
      // A line ends after 16 bytes or at the last byte, and resetting currentCount makes the next
      // byte start a new offset.
      if (currentCount == 0x10 || remaining == 0) 
      {
        result.append('\n');
        currentCount = 0;
      }
    }

    return result.toString();
  }

  public static boolean isJellyBeanOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  public static boolean isJellyBeanMr2OrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  public static boolean isKitKatOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static boolean isKitKatWatchOrLater() {
    // API level 20 is KITKAT_WATCH, written here as a number.
    return Build.VERSION.SDK_INT >= 20;
  }

  public static boolean isLollipopOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  public static boolean isNougatOrLater() {
    // API level 24 is Nougat, written here as a number.
    return Build.VERSION.SDK_INT >= 24;
  }

  public static boolean isMainThread() {
    // Compares Looper instances, so this is true only on the application's main thread.
    return Looper.getMainLooper() == Looper.myLooper();
  }

  public static boolean isGoogleSignatureValid(Context context, int packageUid) {
    // The uid must own the Play services package before any signature is checked; a missing
    // package or a null PackageInfo also gives false.
    if (!isUidForPackage(context, packageUid,
        "com.google.android.gms")) {
      return false;
    }

    PackageManager pm = context.getPackageManager();
    PackageInfo pkgInfo;
    try {
      pkgInfo = pm.getPackageInfo("com.google.android.gms",
          PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }

    GoogleSignatureVerifier signatureVerifier = GoogleSignatureVerifier.getInstance(context);
    context.getPackageManager();
    if (pkgInfo == null) {
      return false;
    }

    // Passing the first hasGoogleSignature check accepts at once. If only the second check, with
    // true, passes, TestKeysPolicy decides for this context, and a refusal is logged and returns
    // false.
    if (GoogleSignatureVerifier.hasGoogleSignature(pkgInfo, false)) {
      return true;
    }
    if (GoogleSignatureVerifier.hasGoogleSignature(pkgInfo, true)) {
      if (TestKeysPolicy.acceptsTestKeys(signatureVerifier.context)) {
        return true;
      }
      Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
    }

    return false;
  }

  public static boolean isUidForPackage(
      Context context, int uid, String packageName) {
    return Wrappers.packageManager(context).uidHasPackageName(uid, packageName);
  }

  public static List<Pair<String, String>> getUnsupportedPairs() {
    throw new NoSuchMethodError();
  }

  public static List<FileTeleporter> getUnsupportedTeleporters() {
    throw new NoSuchMethodError();
  }

  public static List<Pair<String, String>> getUnsupportedPairsList() {
    throw new NoSuchMethodError();
  }

  public static List<Pair<String, String>> getUnsupportedPairsSet() {
    throw new NoSuchMethodError();
  }

  public static boolean isAlwaysFalse() {
    return false;
  }

  public static Bitmap captureScreenshot(Activity activity) {
    // From the UI thread, runOnUiThread runs the task at once, so get returns without waiting;
    // from another thread, get blocks until the UI thread has run it. Interruption or an exception
    // inside the task gives null with a warning.
    FutureTask<Bitmap> screenshotTask =
        new FutureTask<>(new ScreenshotTask(activity));
    activity.runOnUiThread(screenshotTask);

    try {
      return screenshotTask.get();
    } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
      Log.w("gH_Utils", "Taking screenshot failed!");
      return null;
    }
  }

  public static Bitmap captureDecorViewScreenshot(Activity activity) {
    Bitmap screenshot = null;
    try {
      View rootView = activity.getWindow().getDecorView().getRootView();
      View contentView = rootView.findViewById(android.R.id.content);
      if (contentView == null) {
        return null;
      }

      // Calculate the start y-offset below the status bar.
      int statusBarHeight = 0;
      // The status bar height is looked up by its system resource name; when that resource is
      // missing the id is 0 and the height stays 0.
      int resourceId = activity.getResources().getIdentifier("status_bar_height",
          "dimen", "android");
      if (resourceId != 0) {
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
      }
      // The crop starts below the status bar plus the content view's top. Example: a 63 px status
      // bar and a content top of 0 on a 1920 px root start at 63 and keep at most 1857 rows, fewer
      // if the content view is shorter.
      int start = statusBarHeight + contentView.getTop();
      if (start >= rootView.getHeight()) {
        return null;
      }

      // The whole root view is drawn into an RGB_565 bitmap, which has no alpha channel, and the
      // region is then cut out with createBitmap; a root of zero width or height makes
      // createBitmap throw, and the catch turns that into null.
      Bitmap rootScreenshot = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
          Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(rootScreenshot);
      rootView.draw(canvas);

      int height = Math.min(rootScreenshot.getHeight() - start, contentView.getHeight());
      screenshot = Bitmap.createBitmap(rootScreenshot, 0, start, rootScreenshot.getWidth(), height);
    } catch (Exception e) {
      // Any failure while capturing yields a null screenshot.
      Log.w("gH_Utils", "Get screenshot failed!", e);
    }
    return screenshot;
  }

  public static String getActionBarTitle(Activity activity) {
    // The activity title is the fallback. The view with id "action_bar" in the app's own package
    // is searched, and the text of its first direct TextView child replaces the title; nested
    // views are not searched.
    String title = activity.getTitle().toString();
    int actionBarId = activity.getResources()
        .getIdentifier("action_bar", "id", activity.getPackageName());
    if (actionBarId != 0) {
      ViewGroup actionBar = (ViewGroup) activity.findViewById(actionBarId);
      if (actionBar != null) {
        for (int i = 0; i < actionBar.getChildCount(); i++) {
          View menuItem = actionBar.getChildAt(i);
          if (menuItem instanceof TextView) {
            title = ((TextView) menuItem).getText().toString();
            break;
          }
        }
      }
    }
    return title;
  }

  public static Bitmap captureWindowScreenshot(Activity activity) {
    // Same result as captureDecorViewScreenshot, including null on any failure.
    return captureDecorViewScreenshot(activity);
  }
}
