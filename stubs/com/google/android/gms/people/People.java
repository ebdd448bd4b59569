// Stand-in for Play Services' People API entry points: the API added to a client, its options and
// the graph that loads the device's account owners.
package com.google.android.gms.people;

import com.google.android.gms.common.api.Api;

public final class People {

  public static final Api<PeopleOptions1p> API = new Api<PeopleOptions1p>("People.API", null, null);

  public static final Graph GraphApi = new Graph();

  private People() {}

  /**
   * The People API options. The stand-in People API serves the device's accounts without them, so
   * nothing is kept.
   */
  public static final class PeopleOptions1p {

    public PeopleOptions1p(Builder builder) {}

    /** The builder of the options: the caller sets its client application id. */
    public static final class Builder {

      public int clientApplicationId;
    }
  }
}
