package com.zenlalix.tianlaitheme;

import android.support.v4.view.dx;

class MainPageChangeListener extends dx {
    final MainActivity activity;
    final android.support.v7.a.a_2 toggle;

    MainPageChangeListener(MainActivity activity, android.support.v7.a.a_2 toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void a(int i) {
        toggle.a(i);
    }
}
