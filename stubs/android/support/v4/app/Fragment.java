// Stand-in for the support library's Fragment (short name aa): hands on to android.app.Fragment.
// Each framework callback also calls the short-named method, so subclasses may override either.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.a.f;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	public void a(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		c();
	}

	public void c() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		e(outState);
	}

	public void e(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		r();
	}

	public void r() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		a(menu, inflater);
	}

	public void a(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(item);
	}

	public boolean a(MenuItem item) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		a(requestCode, resultCode, data);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** getActivity */
	public f h() {
		return (f) getActivity();
	}

	/** getFragmentManager */
	public ak k() {
		return new ak(getFragmentManager());
	}

	/** getResources */
	public Resources i() {
		return getResources();
	}

	/** getString */
	public String a(int resId) {
		return getString(resId);
	}

	/** getString with format arguments */
	public String a(int resId, Object... formatArgs) {
		return getString(resId, formatArgs);
	}

	/** setHasOptionsMenu */
	public void d(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	/** setArguments */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** getArguments */
	public Bundle g() {
		return getArguments();
	}

	/** startActivity */
	public void a(Intent intent) {
		startActivity(intent);
	}
}
