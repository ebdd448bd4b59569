// Stand-in for Play Services' feedback LogOptions: which logs go with a feedback report (the app
// sends none).
package com.google.android.gms.feedback;

public class LogOptions {
}
