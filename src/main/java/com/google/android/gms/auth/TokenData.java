/*
 * Parcelable holder for an authentication token with an optional expiry time, persistence and
 * restriction flags, and a list of scopes. writeToParcel writes the fields as numbered entries
 * inside a header written by CommonUtils, and CREATOR supplies a TokenDataCreator for reading.
 * fromBundle pulls an instance out of a nested Bundle, and equality and hashing cover the same
 * five fields.
 */
package com.google.android.gms.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.TokenDataCreator;

public class TokenData extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<TokenData> CREATOR;
    private int versionCode;
    public final String token;
    private Long expiryTime;
    private boolean isPersistent;
    private boolean isRestricted;
    private List<String> scopes;

    static {
        CREATOR = new TokenDataCreator();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObjectHeader is passed back to finishObjectHeader, so those
        // two calls must bracket every field write.
        int d = CommonUtils.beginObjectHeader(parcel);
        CommonUtils.writeInt(parcel, 1, this.versionCode);
        CommonUtils.writeString(parcel, 2, this.token, false);
        CommonUtils.writeLongObject(parcel, 3, this.expiryTime);
        CommonUtils.writeBoolean(parcel, 4, this.isPersistent);
        CommonUtils.writeBoolean(parcel, 5, this.isRestricted);
        CommonUtils.writeStringList(parcel, 6, this.scopes, false);
        CommonUtils.finishObjectHeader(parcel, d);
    }

    /**
     * The token goes through CommonUtils.checkNotEmpty before it is stored; the other arguments
     * are kept as given, including a null expiryTime or scopes list.
     */
    public TokenData(int versionCode, String token, Long expiryTime, boolean isPersistent, boolean isRestricted, List<String> scopes) {
        this.versionCode = versionCode;
        this.token = CommonUtils.checkNotEmpty(token);
        this.expiryTime = expiryTime;
        this.isPersistent = isPersistent;
        this.isRestricted = isRestricted;
        this.scopes = scopes;
    }

    public static TokenData fromBundle(Bundle bundle, String str) {
        TokenData tokenData = null;
        // Both bundles get this class's loader so that getParcelable can resolve TokenData when
        // unmarshalling. Returns null when no nested bundle is stored under str.
        bundle.setClassLoader(TokenData.class.getClassLoader());
        Bundle bundle2 = bundle.getBundle(str);
        if (bundle2 != null) {
            bundle2.setClassLoader(TokenData.class.getClassLoader());
            tokenData = (TokenData) bundle2.getParcelable("TokenData");
        }
        return tokenData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TokenData)) {
            return false;
        }
        TokenData tokenData = (TokenData) o;
        // versionCode is left out, so two instances that differ only in version compare equal;
        // hashCode uses the same five fields, which keeps the two consistent.
        return TextUtils.equals(this.token, tokenData.token) && CommonUtils.objectsEqual(this.expiryTime, tokenData.expiryTime) && this.isPersistent == tokenData.isPersistent && this.isRestricted == tokenData.isRestricted && CommonUtils.objectsEqual(this.scopes, tokenData.scopes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.token, this.expiryTime, Boolean.valueOf(this.isPersistent), Boolean.valueOf(this.isRestricted), this.scopes});
    }
}
