/*
 * Builds GoogleJsonResponseException instances for tests without touching a network. A mock
 * transport answers every request with a fixed status code and an optional JSON error body. A GET
 * request is run through that transport with error throwing turned off, and the raw response is
 * then parsed into the exception. The two public factories differ only in whether an error list is
 * embedded in the body.
 */
package com.google.android.apps.ads.publisher.testing;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;

import java.io.IOException;

/**
 * Provides utility methods to convert application errors into {@link GoogleJsonResponseException}
 * instances for testing purposes.
 */
public class GoogleJsonResponseExceptions {
  public static GoogleJsonResponseException fromHttpStatusCode(int statusCode) throws IOException {
    return getException(new ErrorTransport(statusCode));
  }

  /**
   * The errors text is spliced unescaped into the JSON as the value of "errors", so it must itself
   * be valid JSON, usually an array.
   */
  public static GoogleJsonResponseException fromHttpStatusCodeAndDetails(
      int statusCode, String errors) throws IOException {
    return getException(new ErrorTransport(statusCode, errors));
  }

  private static GoogleJsonResponseException getException(HttpTransport transport)
      throws IOException {
    HttpRequest request = transport.createRequestFactory().buildGetRequest(
        new GenericUrl("http://www.domain.com"));
    // Without this, execute would throw on a non-success status before the response could be
    // turned into the exception here.
    request.setThrowExceptionOnExecuteError(false);
    HttpResponse response = request.execute();
    // The exception takes its status code from the response and, when the body holds an "error"
    // object, its details from that JSON.
    return GoogleJsonResponseException.from(new GsonFactory(), response);
  }

  private GoogleJsonResponseExceptions() {}

  private static class ErrorTransport extends MockHttpTransport {
    /**
     * Built once in the constructor and handed to every request, so repeated requests all see the
     * same status and body.
     */
    private final MockLowLevelHttpResponse response;

    private ErrorTransport(int statusCode) {
      this(statusCode, null);
    }

    private ErrorTransport(int statusCode, String errors) {
      // A null errors gives an empty body, so the exception carries only the status. For example,
      // errors [{"reason":"x"}] produces { "error": { "errors": [{"reason":"x"}] } }.
      this.response = new MockLowLevelHttpResponse()
          .setContent(errors != null
              ? String.format("{ \"error\": { \"errors\": %s } }", errors)
              : "")
          .setContentType("application/json; charset=UTF-8")
          .setStatusCode(statusCode);
    }

    @Override
    public LowLevelHttpRequest buildRequest(String name, String url) {
      // The url is passed into the mock request and the method name is ignored.
      return new MockLowLevelHttpRequest(url).setResponse(response);
    }
  }
}
