/*
 * Callback contract for page scroll progress, page selection and scroll-state changes.
 */
package app.view.pager;

public interface OnPageChangeListener {

    void onPageScrolled(int paramInt, float paramFloat);

    void onPageSelected(int paramInt);

    void onPageScrollStateChanged(int paramInt);
}
