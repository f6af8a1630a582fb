package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the guide images in a pager with one indicator dot per page. The dot for the current page
 * uses the focused drawable.
 */
public class GuideFragment extends Fragment {

    ImageView[] indicators;

    private List pages;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedState) {
        // Pages follow this array's order. Adding a drawable adds both a page and a dot.
        int[] arrayOfInt = {R.drawable.step1, R.drawable.step2,
                R.drawable.step3, R.drawable.step4, R.drawable.step5,
                R.drawable.step6, R.drawable.step7};
        RelativeLayout.LayoutParams layoutParams;
        ImageView image;
        View rootView = inflater.inflate(R.layout.activity_show, container,
                false);
        this.pages = new ArrayList();
        for (int i = 0; i < arrayOfInt.length; i++) {
            image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            // Each page fills the pager in both directions.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(layoutParams);
            image.setBackgroundResource(arrayOfInt[i]);
            this.pages.add(image);
        }

        // There is one indicator per page, each 50 by 50 pixels. The first starts focused to match
        // setCurrentItem(0).
        this.indicators = new ImageView[this.pages.size()];
        for (int i = 0; i < this.pages.size(); i++) {
            image = new ImageView(getActivity());
            image.setAdjustViewBounds(true);
            layoutParams = new RelativeLayout.LayoutParams(50, 50);
            image.setLayoutParams(layoutParams);
            this.indicators[i] = image;
            if (i == 0) {
                this.indicators[i]
                        .setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                this.indicators[i]
                        .setBackgroundResource(R.drawable.page_indicator);
            }
            // The lookup returns the same layout on every pass. Dots are appended in page order.
            LinearLayout indicatorBar = (LinearLayout) rootView
                    .findViewById(R.id.switchlayout);
            indicatorBar.addView(this.indicators[i]);
        }
        ViewPager pager = (ViewPager) rootView
                .findViewById(R.id.viewpager);
        this.pager = pager;
        GuidePagerAdapter adapter = new GuidePagerAdapter(this,
                this.pages);
        this.pager.setAdapter(adapter);
        // Page 0 matches the dot already drawn as focused.
        this.pager.setCurrentItem(0);
        ViewPager.OnPageChangeListener listener = new GuidePageChangeListener(this);
        this.pager.setOnPageChangeListener(listener);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The host is a ThemeActivity or a ThemeNewActivity; both have the action bar.
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.action_teach);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each id must exist in the menu. findItem returns null otherwise, and the call would
        // throw.
        menu.findItem(R.id.action_disc).setVisible(false);
        menu.findItem(R.id.action_apk).setVisible(false);
        menu.findItem(R.id.action_teachs).setVisible(false);
        menu.findItem(R.id.action_sd).setVisible(false);
    }

}
