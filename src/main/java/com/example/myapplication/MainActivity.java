package com.example.myapplication;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.myapplication.fragment.CollectionFragment;
import com.example.myapplication.fragment.FavoriteFragment;
import com.example.myapplication.fragment.FeaturedFragment;
import com.example.myapplication.fragment.LatestFragment;
import com.example.myapplication.fragment.PopularFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Four tabbed grids of wallpapers; the screens opened from them are added over the tabs and popped
 * by their back arrows.
 */
public class MainActivity extends AppCompatActivity {

    public static FloatingActionButton floatFavorite;
    // name of the image opened, set by the grids
    public static String positionNameImage;
    // tap counter shared by all tabs: every second tap tries an interstitial
    public static int dem = 0;

    TabLayout tabLayout;

    /**
     * The two-letter prefix of every image's mipmap name; the image number follows it.
     */
    public static String getName() {
        return "im";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initTabs();
        catchEvent();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        floatFavorite = findViewById(R.id.floatFavorite);
    }

    private void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.collection));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.featured));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.popular));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.latest));
        showTab(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new CollectionFragment();
        } else if (position == 1) {
            fragment = new FeaturedFragment();
        } else if (position == 2) {
            fragment = new PopularFragment();
        } else {
            fragment = new LatestFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void catchEvent() {
        floatFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatFavorite.hide();
                addFragment(new FavoriteFragment(), "favorite");
            }
        });
        // The grids hide the button on every tap; it shows again once every screen over the tabs
        // is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    floatFavorite.show();
                }
            }
        });
    }

    /**
     * Shows the fragment over the tabs and puts it on the back stack under the tag.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_over, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
