package com.zenlalix.tianlaitheme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.tianlaitheme2.R;

public class DisclaimerFragment extends android.support.v4.app.aa {

    /**
     * Throws ClassCastException unless h() returns an android.support.v7.a.f.
     */
    private android.support.v7.a.a_2 getToolbar() {
        return ((android.support.v7.a.f) h()).h();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disclaimer, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        d(true);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        // Hides four menu entries while this page is shown.
        menu.findItem(R.id.action_disc).setVisible(false);
        menu.findItem(R.id.action_apk).setVisible(false);
        menu.findItem(R.id.action_teachs).setVisible(false);
        menu.findItem(R.id.action_sd).setVisible(false);
    }

    @Override
    public void c() {
        super.c();
        getToolbar().b(true);
        getToolbar().c(true);
        getToolbar().b(R.string.disc_000);
    }
}
