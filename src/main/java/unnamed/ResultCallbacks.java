/*
 * Declares six callbacks a binder peer can call. Three carry a result code, extras and a payload;
 * the other three carry no arguments.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.data.DataHolder;

public interface ResultCallbacks extends IInterface {
    void onDataResult(int code, Bundle extras, DataHolder dataHolder);

    void onStatusBundle(int code, Bundle extras, Bundle result);

    void onFileResult(int code, Bundle extras, ParcelFileDescriptor descriptor, Bundle result);

    void onSync();

    void onStop();

    void onComplete();
}
