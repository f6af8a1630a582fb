/*
 * Controls FTPServerService and shows its state. onCreateView inflates the page, wires the
 * start/stop and wifi buttons, adds a Handler to the service's static client list and registers a
 * receiver for wifi network changes, then draws the status. onDestroy undoes both registrations.
 * updateStatus reads the service state and the wifi address afresh on each call, and keeps no
 * state beyond the views.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.service.FTPServerService;
import com.zenlalix.tianlaitheme2.R;

import ftp.server.FtpDefaults;
import ftp.server.FtpGlobals;

/**
 * The FTP share page: a toggle for the app's FTP server, its status and a way to the wifi settings.
 */
public class FtpShareFragment extends BaseFragment2 {

	/** Logs at an android.util.Log priority. */
	static class Logger {
		void log(int priority, String message) {
			Log.println(priority, "FtpShareFragment", message);
		}
	}

	final Logger logger = new Logger();
	Activity activity;
	private final Handler handler = new RefreshHandler(this);
	private final WifiStatusReceiver wifiReceiver = new WifiStatusReceiver(this);
	private TextView statusText;
	private Button toggleButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for onDestroy, which must unregister the receiver from this same activity.
		activity = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_ftp, container, false);
		statusText = (TextView) rootView.findViewById(R.id.txtStatus);
		toggleButton = (Button) rootView.findViewById(R.id.btnToggle);
		toggleButton.setOnClickListener(new FtpToggleClickListener(this));
		rootView.findViewById(R.id.btnWifi).setOnClickListener(new WifiSettingsClickListener(this));
		// Removed again in onDestroy. A handler left in the static list would keep a reference to
		// this fragment after it is gone.
		FTPServerService.clients.add(handler);
		activity.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		// Must come after the views are found, since updateStatus writes to statusText and
		// toggleButton.
		updateStatus();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FTPServerService.clients.remove(handler);
		activity.unregisterReceiver(wifiReceiver);
	}

	/** Shows the server's address while it runs, else that it is stopped and its last error. */
	void updateStatus() {
		if (FTPServerService.isRunning()) {
			// The IP arrives as an int in the byte order that Formatter.formatIpAddress expects.
			// It is 0 without a wifi connection, which shows as 0.0.0.0.
			int ip = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			statusText.setText(getString(R.string.ftp_running, "ftp://" + Formatter.formatIpAddress(ip) + ":" + FtpDefaults.port + "/"));
			toggleButton.setText(R.string.ftp_stop);
		} else {
			// The last status line is appended only when FtpGlobals has one to report.
			statusText.setText(getString(R.string.ftp_stopped) + (FtpGlobals.getStatusText() == null ? "" : "\n" + FtpGlobals.getStatusText()));
			toggleButton.setText(R.string.ftp_start);
		}
	}
}
