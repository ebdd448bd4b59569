// Stand-in for the support library's ViewPager.OnPageChangeListener, with the two-argument
// onPageScrolled the project declares.
package unnamed;

public interface PageChangeListener {

  void onPageScrolled(int position, float positionOffset);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);
}
