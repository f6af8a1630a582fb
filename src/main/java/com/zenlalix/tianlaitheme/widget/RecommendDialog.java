/*
 * Shows a dialog that lists recommendation entries parsed from an XML file, first from a copy
 * cached in external storage and then from a fresh download. onCreate inflates the layout, makes
 * the OK button dismiss the dialog and starts a worker thread that runs fetchRecommend through
 * RecommendLoader. The parsed list is kept in the shared recommends field. Follow-up work is
 * posted through handler to the thread that built the dialog. createItemView turns one parsed
 * entry, a map with icon, name and content keys, into a clickable row.
 */
package com.zenlalix.tianlaitheme.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.RecommendParser;
import com.zenlalix.tianlaitheme2.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class RecommendDialog extends Dialog{
	
	Context context;
	
	private final String recommendUrl="https://dl.dropbox.com/s/example/recommend.xml?dl=0";
	
	List recommends;
	/**
	 * Created when the dialog is constructed, so it binds to that thread's Looper; runnables
	 * posted from the loader thread run there.
	 */
	Handler handler = new Handler();
	LinearLayout contentLayout;

	public RecommendDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	
	final View createItemView(final HashMap aItem) 
	{
		View convertView = null;
		int layoutId = R.layout.list_recommend;
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		convertView.setOnClickListener(new RecommendItemClickListener(this, aItem));
		
		ImageView im = (ImageView) convertView.findViewById(R.id.imgIcon);		
		ImageLoader.getInstance().displayImage((String) aItem.get("icon"), im);
		
		TextView txt = (TextView) convertView.findViewById(R.id.txtTitle);
		txt.setText((CharSequence) aItem.get("name"));
		txt = (TextView) convertView.findViewById(R.id.txtContent);
		txt.setText((CharSequence) aItem.get("content"));
		return convertView;
	}

	// Shows the cached list first, then downloads a fresh copy into the cache and parses it.
	final void fetchRecommend() 
	{
		String filePath = context.getExternalCacheDir().getAbsolutePath()
				.concat("/recommend");
		RecommendParser parser = new RecommendParser();
		try {
			// A missing or unparseable cache throws here and jumps to the catch, which then only
			// downloads.
			recommends = parser.parse(FileUtils.openInputStream(filePath));
			if (recommends != null) {
				handler.post(new CachedRecommendUpdater(this));
			}
			URL url = new URL(recommendUrl);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");

			InputStream inStream = conn.getInputStream();
			String data = FileUtils.readStream(inStream);

			FileUtils.writeString(data, filePath);
			// Parsed from the file just written, so the list matches what the next cached read
			// will see.
			recommends = parser.parse(FileUtils.openInputStream(filePath));
		} catch (Exception e) {
			Log.e("getRecommend", e.getMessage());
			// Second download attempt; if it also fails, recommends keeps whatever it held before,
			// such as the cached list.
			try {
				URL url = new URL(recommendUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setReadTimeout(10000);
				conn.setRequestMethod("GET");

				InputStream inStream = conn.getInputStream();
				String data = FileUtils.readStream(inStream);

				FileUtils.writeString(data, filePath);
				recommends = parser.parse(FileUtils.openInputStream(filePath));
			} catch (Exception f) {
				Log.e("getRecommend 1", f.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_recommend);
		
		contentLayout = (LinearLayout) this.findViewById(R.id.content);
		Button okBtn = (Button) this.findViewById(R.id.dialog_about_btn_ok);
		okBtn.setOnClickListener(new DismissListener(this));
		
		// The fetch does network I/O, which Android forbids on the main thread.
		Thread thread = new Thread(new RecommendLoader(this));
        thread.start();
		
	}
}
