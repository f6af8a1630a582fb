/*
 * Shows one theme's detail screen. onCreate sets the layout, then replaces the window content with
 * a ThemeDetailFragment built from TianLaiTheme's static values: the name, the code as "dwurl" and
 * the version as "filesize". Any exception while building or committing the fragment finishes the
 * activity. The home button pops the fragment back stack, or finishes when it is empty.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenlalix.tianlaitheme.fragment.ThemeDetailFragment;
import com.zenlalix.tianlaitheme2.R;

public class MainShowActivity extends Activity
{
	
	private void showThemeFragment()
	{
		try {
			ThemeDetailFragment fragment = new ThemeDetailFragment();
			Bundle args =  new Bundle();
			args.putString("name", TianLaiTheme.getThemeName());
			args.putString("dwurl", TianLaiTheme.getThemeCode());
			args.putLong("filesize", TianLaiTheme.getVersion());
			fragment.setArguments(args);
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			// Replacing android.R.id.content puts the fragment over the whole content area, tagged
			// "main".
			fragmentTransaction.replace(android.R.id.content, fragment, "main");
			fragmentTransaction.commit();
		} catch(Exception ex) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    showThemeFragment();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
			case android.R.id.home:
		    	FragmentManager fm = getFragmentManager();
		    	if(fm.getBackStackEntryCount() > 0)
		    		fm.popBackStack();
		    	else
		    		finish();
		    	break;
        }
        return super.onOptionsItemSelected(item);
    }
}
