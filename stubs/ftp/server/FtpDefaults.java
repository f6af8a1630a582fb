// Stand-in for the FTP server's defaults: serves the app's theme folder on port 2121.
package ftp.server;

import com.zenlalix.tianlaitheme.prefs.AppPrefs;

public class FtpDefaults {
	public static String rootDir = AppPrefs.getInstance().getPath();
	public static int port = 2121;
}
