/*
 * Shared helpers for fragments: launching settings screens through intents, showing messages
 * through one reused Toast, checking the major theme version read from config, and testing for an
 * active network connection. Each method that calls getActivity() needs the fragment attached to
 * an activity.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.zenlalix.tianlaitheme.data.ThemeViewSetter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFragment2 extends Fragment {
    protected ThemeViewSetter config;
    protected String title;
	
    /**
     * Created lazily on first use and then reused, so a new message replaces the text of the
     * visible toast instead of queueing another.
     */
    private Toast toast;
    
    public void openThemeSettings(){
        Intent settingIntent = new Intent(Intent.ACTION_VIEW);
 
        // If no installed activity handles this URI scheme, startActivity throws
        // ActivityNotFoundException.
        settingIntent.setData(Uri.parse("line://nv/themeSettings"));  
 
        getActivity().startActivity(settingIntent);
    }
    
    public void openWirelessSettings(){
        getActivity().startActivity(new Intent(
                android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }
    
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }       
        toast.setText(text);
        toast.show();
    }
    
    public void showToastWithDuration(String text, int duration) {
        if (toast == null) {
            // The duration only takes effect when the toast is first created here; once showToast
            // or this method has made it, later durations are ignored.
            toast = Toast.makeText(getActivity(), "", duration);
        }
        
        toast.setText(text);
        toast.show();
    }
    
    /**
     * The first of the dot-separated numbers is the major version: "5.0.0" and "5.1" give 5 and
     * pass, "4.9" gives 4 and fails. Anything but digits and dots fails, and a major number past
     * int range makes Integer.valueOf throw.
     */
    public boolean isThemeVersionSupported(){
        // config must be non-null before this is called.
        String version = config.getString("manifest", "themeVersion");
        
        if(version == null || "".equals(version)){
            return false;
        }
        
        // 主版本號：第一個小數點前的數字
        Pattern pattern = Pattern.compile("([0-9]+)(\\.[0-9]+)*");
        Matcher matcher = pattern.matcher(version);
        
        if(matcher.matches()){
            return (Integer.valueOf(matcher.group(1)) >= 5);
        }else{
            return false;
        }
    }
    
    /**
     * Get network connection status
     * 
     * @param context
     * @return true if an active network is connected
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which yields false.
        NetworkInfo myNetworkInfo = connManager.getActiveNetworkInfo();

        return (myNetworkInfo != null && myNetworkInfo.isConnected());
    }    
}
