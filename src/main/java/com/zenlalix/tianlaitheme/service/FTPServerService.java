/*
 * Starts an Apache FtpServer in onCreate and stops it in onDestroy, keeping it in a static field
 * that isRunning() reads. Every registered Handler is sent message 0 after each start attempt and
 * each stop, so screens can refresh. A failed start leaves server null and puts the error text in
 * FtpGlobals.
 */
package com.zenlalix.tianlaitheme.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import ftp.server.FtpDefaults;
import ftp.server.FtpGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an FTP server (Apache FtpServer) in this process while the service lives: anonymous
 * read-only login to FtpGlobals' root folder (FtpDefaults' when unset) on FtpDefaults.port.
 */
public class FTPServerService extends Service {
	/** Handlers sent message 0 whenever the server starts or stops. */
	public static final List<Handler> clients = new ArrayList<Handler>();
	/**
	 * Static, so isRunning() can be asked without a service instance; there is one server per
	 * process.
	 */
	private static FtpServer server;

	public static boolean isRunning() {
		return server != null && !server.isStopped();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		File root = FtpGlobals.getRootDir() != null ? FtpGlobals.getRootDir() : new File(FtpDefaults.rootDir);
		try {
			FtpServerFactory serverFactory = new FtpServerFactory();
			ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setPort(FtpDefaults.port);
			serverFactory.addListener("default", listenerFactory.createListener());
			BaseUser user = new BaseUser();
			user.setName("anonymous");
			// root.getAbsolutePath() becomes the user's home, the folder a client sees as /.
			user.setHomeDirectory(root.getAbsolutePath());
			UserManager users = new PropertiesUserManagerFactory().createUserManager();
			users.save(user);
			serverFactory.setUserManager(users);
			server = serverFactory.createServer();
			server.start();
		} catch (FtpException e) {
			// Cleared so that isRunning() reports false after a failed start.
			server = null;
			FtpGlobals.setStatusText(e.getMessage());
		}
		updateClients();
	}

	@Override
	public void onDestroy() {
		// stop() runs before the field is cleared and the clients are told, so a refresh sees the
		// server as stopped.
		if (server != null) server.stop();
		server = null;
		updateClients();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static void updateClients() {
		for (Handler handler : clients) handler.sendEmptyMessage(0);
	}
}
