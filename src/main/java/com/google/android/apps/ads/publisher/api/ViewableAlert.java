package com.google.android.apps.ads.publisher.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.ads.publisher.util.JsonHandler;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Preconditions;

/**
 * Encapsulates an Alert to add states for the alerts screen
 */
public class ViewableAlert implements Parcelable {
  private Alert alert;
  private boolean viewed;

  /**
   * Creates object from the Alerts object
   * @param alert an alert object
   * @param viewed whether the alert is marked as viewed
   */
  public ViewableAlert(Alert alert, boolean viewed) {
    Preconditions.checkNotNull(alert);
    this.alert = alert;
    this.viewed = viewed;
  }

  public Alert getAlert() {
    return alert;
  }

  public boolean isViewed() {
    return viewed;
  }

  public void view() {
    viewed = true;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in the Parcel constructor: the viewed flag as a byte,
    // then the alert as a JSON string.
    dest.writeByte((byte) (viewed ? 1 : 0));
    // The alert's toString yields JSON only once a factory is set, and this sets it on the wrapped
    // alert itself.
    alert.setFactory(new GsonFactory());
    dest.writeString(alert.toString());
  }

  @Override
  public boolean equals(Object compareTo) {
    // Only an exact ViewableAlert matches by content; subclasses and other types fall back to
    // identity.
    if (compareTo.getClass() == ViewableAlert.class) {
      ViewableAlert compareToAlert = (ViewableAlert) compareTo;

      return viewed == compareToAlert.isViewed()
          && alert.equals(compareToAlert.getAlert());
    } else {
      return super.equals(compareTo);
    }
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, so equal objects hash alike.
    return (alert.hashCode() * 31) + (viewed ? 1 : 0);
  }

  /**
   * A Parcelable creator used to turn a parcel into a ViewableAlert object
   */
  public static final Parcelable.Creator<ViewableAlert> CREATOR =
      new Parcelable.Creator<ViewableAlert>() {
        @Override
        public ViewableAlert createFromParcel(Parcel in) {
          return new ViewableAlert(in);
        }

        @Override
        public ViewableAlert[] newArray(int size) {
          return new ViewableAlert[size];
        }
      };

  private ViewableAlert(Parcel in) {
    viewed = in.readByte() != 0;
    JsonHandler<Alert> alertHandler = new JsonHandler<>();

    alert = new Alert();
    alertHandler.populateMap(alert, in.readString());
  }

}
