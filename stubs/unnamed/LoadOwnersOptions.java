// Stand-in for Play Services' People load-owners options. Accounts come from the device's
// AccountManager, which holds no Google+ pages, so the flag changes nothing.
package unnamed;

public final class LoadOwnersOptions {

  public boolean includePlusPages;
}
