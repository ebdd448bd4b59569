/*
 * Rebuilds a GoogleHelp from a parcel laid out as a run of tagged fields that ends at the position
 * returned by readObjectHeader. Each known field id fills one local. Every local starts at null,
 * false or zero, so a field missing from the parcel keeps that default. Once the loop reaches end,
 * all 32 locals go to the GoogleHelp constructor. Field ids do not follow constructor order, so
 * the switch and the constructor call must be kept in step by name, not by position.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.feedback.ErrorReport;
import com.google.android.gms.feedback.ThemeSettings;
import com.google.android.gms.googlehelp.GoogleHelp;
import com.google.android.gms.googlehelp.OfflineSuggestion;
import com.google.android.gms.googlehelp.internal.common.OverflowMenuItem;
import com.google.android.gms.googlehelp.internal.common.TogglingData;

import java.util.ArrayList;

public final class GoogleHelpCreator implements Parcelable.Creator {
    public GoogleHelpCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        // Each read simply overwrites its local, so a field id that appears twice leaves the later
        // value.
        int versionCode = 0;
        String applicationId = null;
        Account account = null;
        Bundle extraHeaders = null;
        String psdBcookie = null;
        String psdThirdPartyCookie = null;
        Bitmap googleAccountPhoto = null;
        boolean async = false;
        boolean setCookieHeaders = false;
        ArrayList<String> setCookieHeaderLabels = null;
        Bundle responseHeaders = null;
        Bitmap sprite = null;
        byte[] logoData = null;
        int logoRotation = 0;
        int screenshotQuality = 0;
        String initialQuery = null;
        Uri urlOverride = null;
        ArrayList<OverflowMenuItem> overflowMenuItems = null;
        int buyFlowTheme = 0;
        ThemeSettings themeSettings = null;
        ArrayList<OfflineSuggestion> offlineSuggestions = null;
        boolean useFastSearch = false;
        ErrorReport errorReport = null;
        TogglingData csiData = null;
        int buyFlowRequestCode = 0;
        PendingIntent pendingIntent = null;
        int pageWidth = 0;
        boolean preDraw = false;
        boolean isScrubberAvailable = false;
        int contextChips = 0;
        String suggestionsListener = null;
        boolean showDomainInTitle = false;

        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The field id is the header masked to its low 16 bits. A header of 131092 (2 × 65536
            // + 20) selects id 20 and fills logoRotation. The whole header, high bits included, is
            // still passed to the reader.
            switch (65535 & header) {
                case 1:
                    versionCode = CommonUtils.readInt(in, header);
                    break;
                case 2:
                    applicationId = CommonUtils.readString(in, header);
                    break;
                case 3:
                    account = CommonUtils.readParcelable(in, header, Account.CREATOR);
                    break;
                case 4:
                    extraHeaders = CommonUtils.readBundle(in, header);
                    break;
                case 5:
                    async = CommonUtils.readBoolean(in, header);
                    break;
                case 6:
                    setCookieHeaders = CommonUtils.readBoolean(in, header);
                    break;
                case 7:
                    setCookieHeaderLabels = CommonUtils.readStringList(in, header);
                    break;
                case 10:
                    responseHeaders = CommonUtils.readBundle(in, header);
                    break;
                case 11:
                    // Fields 11 and 35 both decode a Bitmap through Bitmap.CREATOR but fill
                    // different locals, sprite and googleAccountPhoto.
                    sprite = CommonUtils.readParcelable(in, header, Bitmap.CREATOR);
                    break;
                // Ids 12, 13, 24, 26, 27, 29 and 30 are grouped with default. Like 8, 9 and any id
                // above 41, they are consumed by skipField and set nothing. Default sits
                // mid-switch, but its break keeps it from falling into case 14.
                case 12:
                case 13:
                case 24:
                case 26:
                case 27:
                case 29:
                case 30:
                default:
                    CommonUtils.skipField(in, header);
                    break;
                case 14:
                    initialQuery = CommonUtils.readString(in, header);
                    break;
                case 15:
                    urlOverride = CommonUtils.readParcelable(in, header, Uri.CREATOR);
                    break;
                case 16:
                    // Fields 16 and 18 are lists, decoded element by element with the element
                    // type's own CREATOR.
                    overflowMenuItems = CommonUtils.readTypedList(in, header, OverflowMenuItem.CREATOR);
                    break;
                case 17:
                    buyFlowTheme = CommonUtils.readInt(in, header);
                    break;
                case 18:
                    offlineSuggestions = CommonUtils.readTypedList(in, header, OfflineSuggestion.CREATOR);
                    break;
                case 19:
                    // Field 19 is raw bytes, so logoData stays null unless the field is present.
                    // The int fields 20 and 21, by contrast, default to zero.
                    logoData = CommonUtils.readByteArray(in, header);
                    break;
                case 20:
                    logoRotation = CommonUtils.readInt(in, header);
                    break;
                case 21:
                    screenshotQuality = CommonUtils.readInt(in, header);
                    break;
                case 22:
                    useFastSearch = CommonUtils.readBoolean(in, header);
                    break;
                case 23:
                    errorReport = CommonUtils.readParcelable(in, header, ErrorReport.CREATOR);
                    break;
                case 25:
                    themeSettings = CommonUtils.readParcelable(in, header, ThemeSettings.CREATOR);
                    break;
                case 28:
                    psdBcookie = CommonUtils.readString(in, header);
                    break;
                case 31:
                    csiData = CommonUtils.readParcelable(in, header, TogglingData.CREATOR);
                    break;
                case 32:
                    buyFlowRequestCode = CommonUtils.readInt(in, header);
                    break;
                case 33:
                    pendingIntent = CommonUtils.readParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 34:
                    psdThirdPartyCookie = CommonUtils.readString(in, header);
                    break;
                case 35:
                    googleAccountPhoto = CommonUtils.readParcelable(in, header, Bitmap.CREATOR);
                    break;
                case 36:
                    pageWidth = CommonUtils.readInt(in, header);
                    break;
                case 37:
                    preDraw = CommonUtils.readBoolean(in, header);
                    break;
                case 38:
                    isScrubberAvailable = CommonUtils.readBoolean(in, header);
                    break;
                case 39:
                    contextChips = CommonUtils.readInt(in, header);
                    break;
                case 40:
                    suggestionsListener = CommonUtils.readString(in, header);
                    break;
                case 41:
                    showDomainInTitle = CommonUtils.readBoolean(in, header);
                    break;
            }
        }

        CommonUtils.enforceEnd(in, end);
        // Arguments follow the constructor's parameter order, not field-id order. psdBcookie
        // (field 28) and psdThirdPartyCookie (field 34) come right after extraHeaders (field 4),
        // and logoData (19) comes before initialQuery (14). Reordering cases in the switch must
        // not reorder this call.
        return new GoogleHelp(versionCode, applicationId, account, extraHeaders, psdBcookie, psdThirdPartyCookie, googleAccountPhoto, async, setCookieHeaders, setCookieHeaderLabels, responseHeaders, sprite, logoData, logoRotation, screenshotQuality, initialQuery, urlOverride, overflowMenuItems, buyFlowTheme, themeSettings, offlineSuggestions, useFastSearch, errorReport, csiData, buyFlowRequestCode, pendingIntent, pageWidth, preDraw, isScrubberAvailable, contextChips, suggestionsListener, showDomainInTitle);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given size with every slot null, as Parcelable.Creator expects
        // for typed arrays.
        return new GoogleHelp[size];
    }
}
