package com.zenlalix.tianlaitheme;

public class MainPagerAdapter extends android.support.v4.app.aw {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, android.support.v4.app.ak fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.aa a(int i) {
        return (android.support.v4.app.aa) activity.pages.get(i);
    }

    @Override
    public int b() {
        return activity.pages.size();
    }

    @Override
    public CharSequence c(int i) {
        return activity.pageTitles[i];
    }
}
