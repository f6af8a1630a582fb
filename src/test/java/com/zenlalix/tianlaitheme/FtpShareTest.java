/*
 * Tests the FTP page end to end: the page shows stopped, its Wi-Fi button opens Wi-Fi settings,
 * and its toggle starts FTPServerService. A real FTPClient then logs in anonymously on localhost,
 * lists the root folder and fetches a zip byte for byte. After that the toggle stops the service
 * and the page shows its start label again.
 */
package com.zenlalix.tianlaitheme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.service.FTPServerService;
import com.zenlalix.tianlaitheme2.R;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import ftp.server.FtpDefaults;

@RunWith(RobolectricTestRunner.class)
public class FtpShareTest {

	/** Job 4: the FTP tab's toggle runs the server on the theme folder, a client lists and fetches, the next press stops it. */
	@Test
	public void toggleServesThemeFolderOverFtp() throws Exception {
		// Mounted storage is set before the activity starts, so the app sees external storage as
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		// Written into FtpDefaults.rootDir, the folder the service serves when FtpGlobals has no
		// root.
		File theme = TestSupport.themeZip(new File(FtpDefaults.rootDir, "blue.zip"), "{}", "a.png");
		// Page index 2 is the FTP page.
		View page = ((android.app.Fragment) activity.pages.get(2)).getView();
		TextView status = page.findViewById(R.id.txtStatus);
		assertTrue(status.getText().toString().startsWith(activity.getString(R.string.ftp_stopped)));

		page.findViewById(R.id.btnWifi).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		page.findViewById(R.id.btnToggle).performClick();
		// Robolectric only records started services, so the test builds the service from that
		// intent; create() runs onCreate and starts the real server.
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<FTPServerService> service = Robolectric.buildService(FTPServerService.class, started).create();
		FTPClient ftp = new FTPClient();
		try {
			// Delivers the message 0 the service sent to its clients, so the status text updates.
			ShadowLooper.idleMainLooper();
			assertTrue(status.getText().toString(), status.getText().toString().contains(":" + FtpDefaults.port + "/"));
			status.setText("");
			app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
			ShadowLooper.idleMainLooper();
			assertTrue(status.getText().toString().contains("ftp://"));

			ftp.connect("127.0.0.1", FtpDefaults.port);
			assertTrue(ftp.login("anonymous", "t@example"));
			// Passive mode makes the client open the data connection to the server.
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
			assertTrue(Arrays.asList(ftp.listNames()).contains("blue.zip"));
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			assertTrue(ftp.retrieveFile("blue.zip", got));
			assertArrayEquals(Files.readAllBytes(theme.toPath()), got.toByteArray());
			ftp.disconnect();

			page.findViewById(R.id.btnToggle).performClick();
			// The second press asks to stop the same component; destroy() in the finally block
			// runs onDestroy and actually stops the server.
			assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		} finally {
			if (ftp.isConnected()) ftp.disconnect();
			service.destroy();
		}
		// Processes the stop notification before the state and label are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(FTPServerService.isRunning());
		assertEquals(activity.getString(R.string.ftp_start), ((TextView) page.findViewById(R.id.btnToggle)).getText());
	}
}
