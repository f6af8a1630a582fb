// Stand-in for the FTP server's shared settings: the folder being served and the last status text.
package ftp.server;

import java.io.File;

public class FtpGlobals {
	private static File rootDir;
	private static String statusText;

	public static File getRootDir() {
		return rootDir;
	}

	public static void setRootDir(File dir) {
		rootDir = dir;
	}

	public static String getStatusText() {
		return statusText;
	}

	public static void setStatusText(String text) {
		statusText = text;
	}
}
