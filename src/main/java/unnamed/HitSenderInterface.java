/*
 * Binder interface for sending one analytics hit, or flushing queued hits. Each call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.analytics.internal.Command;

import java.util.List;
import java.util.Map;

public abstract interface HitSenderInterface
    extends IInterface
{
    public abstract void sendHit(Map params, long timestamp, String path,
        List<Command> commands)
        throws RemoteException;

    public abstract void flush()
        throws RemoteException;
}
