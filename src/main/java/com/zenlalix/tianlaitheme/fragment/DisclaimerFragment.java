/*
 * Shows the disclaimer layout with an up button and its own title, and hides four menu entries
 * while it is visible. Turning on the options menu in onCreate is what makes the system call
 * onCreateOptionsMenu, where the items are hidden.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.tianlaitheme2.R;

public class DisclaimerFragment extends Fragment {

    private ActionBar getToolbar() {
        return getActivity().getActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each id must already be in the menu the hosting activity built; otherwise findItem
        // returns null and setVisible would throw.
        menu.findItem(R.id.action_disc).setVisible(false);
        menu.findItem(R.id.action_apk).setVisible(false);
        menu.findItem(R.id.action_teachs).setVisible(false);
        menu.findItem(R.id.action_sd).setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The up arrow is enabled here, and the theme list fragments switch it off again in their
        // onStart.
        getToolbar().setDisplayHomeAsUpEnabled(true);
        getToolbar().setHomeButtonEnabled(true);
        getToolbar().setTitle(R.string.disc_000);
    }
}
