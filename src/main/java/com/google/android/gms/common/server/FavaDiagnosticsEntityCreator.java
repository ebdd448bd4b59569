/*
 * Turns FavaDiagnosticsEntity objects into parcels and back under Android's Parcelable.Creator
 * contract. Field ids 1, 2 and 3 carry versionCode, namespace and typeNum on both the write and
 * the read side.
 */
package com.google.android.gms.common.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.ay;

public class FavaDiagnosticsEntityCreator implements Parcelable.Creator<FavaDiagnosticsEntity> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeEntityToParcel(final FavaDiagnosticsEntity favaDiagnosticsEntity, final Parcel parcel, final int flags) {
        final int start = ay.r(parcel);
        ay.c(parcel, 1, favaDiagnosticsEntity.versionCode);
        ay.a(parcel, 2, favaDiagnosticsEntity.namespace, false);
        ay.c(parcel, 3, favaDiagnosticsEntity.typeNum);
        ay.C(parcel, start);
    }

    @Override
    public FavaDiagnosticsEntity createFromParcel(final Parcel parcel) {
        // Fields absent from the parcel keep these defaults: zero for the numbers and null for
        // namespace.
        int typeNum = 0;
        final int end = ax.q(parcel);
        String namespace = null;
        int versionCode = 0;
        // Each pass reads one field header and chooses the target by its id, so fields may arrive
        // in any order. Ids other than 1 to 3 go to the default branch instead of being assigned.
        while (parcel.dataPosition() < end) {
            final int header = ax.p(parcel);
            switch (ax.y(header)) {
                case 1:
                    versionCode = ax.f(parcel, header);
                    continue;
                case 2:
                    namespace = ax.l(parcel, header);
                    continue;
                case 3:
                    typeNum = ax.f(parcel, header);
                    continue;
                default:
                    ax.b(parcel, header);
                    continue;
            }
        }
        // The loop stops once the position reaches end, so a position beyond it throws instead of
        // building an entity.
        if (parcel.dataPosition() != end) {
            throw new ax.a("Overread allowed size end=" + end, parcel);
        }
        return new FavaDiagnosticsEntity(versionCode, namespace, typeNum);
    }

    @Override
    public FavaDiagnosticsEntity[] newArray(final int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
