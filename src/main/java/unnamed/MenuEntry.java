/*
 * Contract for a side navigation menu item: title, icon, checked state, action.
 */
package unnamed;

public interface MenuEntry {

  public int getTitleResId();

  public int getIconResId();

  public String getTitle();

  public boolean isChecked();

  public void open();
}
