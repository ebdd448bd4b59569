// Stand-in for the Play Services Google signature verifier. A package counts as Google-signed
// when it carries exactly one signing certificate and that certificate is one of the known Google
// certificates (release, or test keys when asked for). No Google certificate ships with this
// build, so the known sets are empty and no package is Google-signed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Collections;
import java.util.Set;

public final class GoogleSignatureVerifier {
  private static final Set<Signature> RELEASE_CERTIFICATES = Collections.emptySet();
  private static final Set<Signature> TEST_CERTIFICATES = Collections.emptySet();
  private static GoogleSignatureVerifier instance;

  public final Context context;

  private GoogleSignatureVerifier(Context context) {
    this.context = context;
  }

  public static synchronized GoogleSignatureVerifier getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleSignatureVerifier(context.getApplicationContext());
    }
    return instance;
  }

  public static boolean hasGoogleSignature(PackageInfo packageInfo, boolean testKeys) {
    if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
      return false;
    }
    return (testKeys ? TEST_CERTIFICATES : RELEASE_CERTIFICATES)
        .contains(packageInfo.signatures[0]);
  }
}
