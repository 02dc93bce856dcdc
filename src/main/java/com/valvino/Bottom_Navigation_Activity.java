/*
 * Each navigation selection builds a new fragment and replaces whatever fragment_container holds,
 * so a tab keeps no state once the user switches away from it. onCreate loads the matches fragment
 * directly, so the container already shows content before any tab is tapped.
 */
package com.valvino;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.valvino.fragment.match_fragment;
import com.valvino.fragment.profile_fragment;
import com.valvino.fragment.LiveCricket;

/**
 * Home: the tabs' screens in a fragment container above the bottom navigation.
 */
public class Bottom_Navigation_Activity extends AppCompatActivity {

    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_matches: return loadFragment(new match_fragment());
                case R.id.navigation_profile: return loadFragment(new profile_fragment());
                case R.id.navigation_live:
                    return loadFragment(new LiveCricket());
            }
            // An unhandled item id returns false, which leaves the current selection unchanged.
            return false;
        });
        loadFragment(new match_fragment());
    }

    private boolean loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // Always returns true, so the tapped item is shown as selected.
        return true;
    }
}
