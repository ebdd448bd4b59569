// Stand-in for google-api-client-android's GoogleAccountCredential: names the Google account
// whose data the in-process AdSense stand-in answers with. No token is fetched and no I/O is done;
// as a request initializer it does nothing.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

public class GoogleAccountCredential implements HttpRequestInitializer {
  /** E-mail address of the selected account (AccountManager type "com.google"), or null. */
  public String accountName;

  /** {@code scope} is the token type, e.g. "oauth2: https://www.googleapis.com/auth/adsense". */
  public GoogleAccountCredential(Context context, String scope) {}

  @Override
  public void initialize(HttpRequest request) {}
}
