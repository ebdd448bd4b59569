// Stand-in for the support library's DrawerLayout.SimpleDrawerListener: the drawer listener base
// class. Its one subclass implements every listener method, so no empty defaults are needed.
package unnamed;

public abstract class DrawerCallbacks implements DrawerEventListener {
}
