// Stand-in for the design library's TabLayout.Tab as its tab-selected listener sees it: the
// position of the selected tab (TabLayout.Tab extends it; PagerDelegate reads it).
package unnamed;

public class SelectionEvent {
  public int position;
}
