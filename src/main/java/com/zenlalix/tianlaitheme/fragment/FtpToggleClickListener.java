/*
 * Starts or stops the FTP server service on each click, serving FtpDefaults.rootDir. The status
 * text is cleared first, and if the root is not a directory nothing else happens. Otherwise the
 * root is set; a stopped server first runs openThemeSettings and is started only when external
 * storage is mounted, while a running server is stopped.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zenlalix.tianlaitheme.service.FTPServerService;

import ftp.server.FtpDefaults;
import ftp.server.FtpGlobals;

import java.io.File;

class FtpToggleClickListener implements View.OnClickListener {
	final FtpShareFragment owner;
	FtpToggleClickListener(FtpShareFragment fragment) {
		owner = fragment;
	}
		@Override
		public void onClick(View view) {
			FtpGlobals.setStatusText(null);
			File dir = new File(FtpDefaults.rootDir);
			if (!dir.isDirectory()) {

			} else {
				Context ctx = owner.activity.getApplicationContext();
				Intent intent = new Intent(ctx, FTPServerService.class);
				FtpGlobals.setRootDir(dir);
				if (!FTPServerService.isRunning()) {
					owner.openThemeSettings();
					if (Environment.MEDIA_MOUNTED.equals(
									Environment.getExternalStorageState())) {
						ctx.startService(intent);
					}
				} else {
					ctx.stopService(intent);
				}
			}
		}
	};
