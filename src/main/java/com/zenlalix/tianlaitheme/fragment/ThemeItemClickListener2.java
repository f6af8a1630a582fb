/*
 * Opens a DetailFragment for the tapped theme, passing the ThemeItem's fields as string arguments
 * and stacking the new fragment over the list.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme2.R;

class ThemeItemClickListener2 implements AdapterView.OnItemClickListener {
    ThemeItemClickListener2(ThemeListFragment2 fragment) {
        this.owner = fragment;
    }

    final ThemeListFragment2 owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ThemeItem ti = (ThemeItem) owner.adapter.getItem(position);
        DetailFragment newFragment = new DetailFragment();

        Bundle args = new Bundle();
        // The numeric id is stored as a string under nameid; every argument here is stored as a
        // string.
        args.putString("nameid", Integer.toString(ti.id));
        args.putString("name", ti.name);
        args.putString("author", ti.author);
        args.putString("authorlink", ti.authorLink);
        args.putString("picurl", ti.picUrl);
        args.putString("picthumbnail", ti.thumbnailUrl);
        args.putString("dwurl", ti.downloadUrl);
        args.putString("themeversion", ti.themeVersion);
        newFragment.setArguments(args);

        FragmentTransaction transaction = owner.getActivity().getFragmentManager().beginTransaction();

        // The first two animations are for the forward move; the second pair is used when the back
        // stack pops.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                R.anim.exit_to_right);
        // add, rather than replace, keeps the list fragment underneath, and the back-stack entry
        // lets Back remove the detail view again.
        transaction.add(android.R.id.content, newFragment, "fragment02");
        transaction.addToBackStack("fragment02");
        transaction.commit();
    }
}
