/*
 * Keeps a BottomNavigationView and a ViewPager2 in step by index, so menu item i maps to page i.
 * attach must be called once both views exist. It first runs the OnConfigListener, so the caller
 * can set the adapter or menu before any listener is installed. It then wires both directions: a
 * menu tap moves the pager, and a page change checks the matching item.
 */
package uni.UNI9A6104F.view;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 底部导航与 ViewPager2 联动：点击菜单项切换到同序号的页面，页面切换后选中对应的菜单项
 */
public class BottomNavViewPagerMediator {

    private final BottomNavigationView mBottomNavigationView;
    private final ViewPager2 mViewPager2;
    private final OnConfigListener mOnConfigListener;

    public BottomNavViewPagerMediator(@NonNull BottomNavigationView bottomNavigationView,
                                      @NonNull ViewPager2 viewPager2,
                                      @NonNull OnConfigListener onConfigListener) {
        mBottomNavigationView = bottomNavigationView;
        mViewPager2 = viewPager2;
        mOnConfigListener = onConfigListener;
    }

    public void attach() {
        mOnConfigListener.onConfig(mBottomNavigationView, mViewPager2);
        // Finds the selected item's index by identity in the menu and jumps straight there,
        // because smoothScroll is false. An item that is not found leaves the page unchanged.
        // Returning true lets the view show the item as selected.
        mBottomNavigationView.setOnItemSelectedListener(item -> {
            Menu menu = mBottomNavigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    mViewPager2.setCurrentItem(i, false);
                    break;
                }
            }
            return true;
        });
        // This is the page-to-menu direction. A position at or beyond the menu size is ignored
        // instead of indexing out of range; for example, page 4 with a 4-item menu changes
        // nothing.
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Menu menu = mBottomNavigationView.getMenu();
                if (position < menu.size()) {
                    menu.getItem(position).setChecked(true);
                }
            }
        });
    }

    /**
     * attach 时调用，用于配置底部导航和 ViewPager2
     */
    public interface OnConfigListener {
        void onConfig(@NonNull BottomNavigationView bottomNavigationView, @NonNull ViewPager2 viewPager2);
    }
}
