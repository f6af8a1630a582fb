/*
 * Opens the editor for a tapped theme: an EditFragment gets the row's name in its arguments and is
 * added on top of the activity's content view.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.adapter.ThemeItem;
import com.zenlalix.tianlaitheme2.R;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeListFragment fragment;

	ThemeItemClickListener(ThemeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeItem item = (ThemeItem) fragment.adapter
				.getItem(position);
		
		// 跳轉到編輯 fragment
		EditFragment f = new EditFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", item.name);
		f.setArguments(bundle);

		FragmentTransaction ft = fragment.getActivity().getFragmentManager().beginTransaction();
		// Slides in from the right on open; the last two animations run when back pops it.
		ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);		
		ft.add(android.R.id.content, f, "fragment02");
		// Being on the back stack lets the back key remove the editor and show the list again,
		// since add leaves the list fragment in place.
		ft.addToBackStack("fragment02");
		ft.commit();
	}
}
