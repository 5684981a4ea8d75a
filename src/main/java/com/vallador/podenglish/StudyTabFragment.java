/*
 * Shows two tabs, My Study and Study List, over a ViewPager whose pages come from
 * StudyTabPagerAdapter. The two are linked both ways: a swipe moves the tab indicator through
 * TabLayoutOnPageChangeListener, and a tab tap moves the pager through TabPagerSyncListener. The
 * adapter's page count is taken from the number of tabs, so the tabs must be added before the
 * adapter is built.
 */
package com.vallador.podenglish;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment with tabs for the user's study and the study list
 */
public class StudyTabFragment extends Fragment {
    /**
     * Set from the arguments in onCreate; newInstance stores null under both keys.
     */
    private String param1;
    private String param2;

    public StudyTabFragment() {
    }

    public static StudyTabFragment newInstance() {
        StudyTabFragment fragment = new StudyTabFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_study_tab, container, false);

        // Tab
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("My Study"));
        tabLayout.addTab(tabLayout.newTab().setText("Study List"));
        // GRAVITY_FILL spreads the two tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // View Pager
        ViewPager viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        PagerAdapter adapter = new StudyTabPagerAdapter
                (this, getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Tab + View
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This listener handles tab taps, and the page-change listener above handles swipes, so
        // both directions stay in step.
        tabLayout.setOnTabSelectedListener(new TabPagerSyncListener(this, viewPager));
        return root;
    }
}
