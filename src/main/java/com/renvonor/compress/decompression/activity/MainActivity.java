/*
 * Hosts three pages (home, scanning, mine) in a ViewPager, with tab views that switch pages on
 * click, and asks PrivacyDialog to show itself on first launch. The home fragment is kept in a
 * field so that back can first be offered to it while page 0 is showing.
 */
package com.renvonor.compress.decompression.activity;

import androidx.viewpager.widget.ViewPager;

import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.adapter.MainPagerAdapter;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.base.BaseFragment;
import com.renvonor.compress.decompression.home.HomeFragment;
import com.renvonor.compress.decompression.home.MineFragment;
import com.renvonor.compress.decompression.home.ScanningFragment;
import com.renvonor.compress.decompression.view.PrivacyDialog;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * The same instance as page 0, so onBackPressed can ask it to handle back.
     */
    private final HomeFragment homeFragment = new HomeFragment();
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new ScanningFragment());
        fragments.add(new MineFragment());
        viewPager = findViewById(R.id.viewPager);
        // Size minus one, 2 for three pages, keeps every other page alive off screen, so none is
        // rebuilt when switching.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // Order must match the fragment list, since the i-th tab opens page i.
        int[] tabs = {R.id.tab_files, R.id.tab_scanning, R.id.tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            int position = i;
            findViewById(tabs[i]).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        PrivacyDialog.showIfFirstLaunch(this);
    }

    @Override
    public void onBackPressed() {
        // Back reaches the activity only when another page is showing or goBack returns false.
        if (viewPager.getCurrentItem() == 0 && homeFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
