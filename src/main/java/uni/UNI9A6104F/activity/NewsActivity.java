/*
 * Builds a two-page news screen on a ViewPager2. Page 0 is NewsMainFragment and page 1 is
 * NewsActivityFragment, and both get the "zj_adId" extra as their position id. The pager is linked
 * to the bottom navigation view through BottomNavViewPagerMediator. The mediator's callback turns
 * off swiping on the pager.
 */
package uni.UNI9A6104F.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import uni.UNI9A6104F.R;
import uni.UNI9A6104F.fragment.NewsActivityFragment;
import uni.UNI9A6104F.fragment.NewsMainFragment;
import uni.UNI9A6104F.view.BottomNavViewPagerMediator;

public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        this.setTitle("新闻页");
        // Read once and captured by the adapter, so every fragment it creates gets the same id.
        // The id is null if the extra is absent.
        String posId = this.getIntent().getStringExtra("zj_adId");
        ViewPager2 newsViewPager2 = this.findViewById(R.id.newsViewPager2);
        BottomNavigationView bottomNav = findViewById(R.id.bottomNav);

        newsViewPager2.setAdapter(new FragmentStateAdapter(NewsActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                // Any position other than 0 gets the second fragment. With getItemCount returning
                // 2, that can only be position 1.
                if (position == 0) {
                    fragment = new NewsMainFragment();
                    ((NewsMainFragment) fragment).setPosId(posId);
                } else {
                    fragment = new NewsActivityFragment();
                    ((NewsActivityFragment) fragment).setPosId(posId);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new BottomNavViewPagerMediator(bottomNav, newsViewPager2, (mBottomNavigationView, viewPager2) -> {
            // With user input off, swipes do nothing, so the page only changes when code sets it.
            viewPager2.setUserInputEnabled(false);
        }).attach();
    }
}
