/*
 * Handles the file_trans button for a gallery row. It names the theme from the adapter's image URL
 * plus the template name. If the cached wallpaper for adapter.dirName exists under "/mypic", it
 * unpacks the template archive and then the wallpaper into a fresh temporary folder. It then
 * applies the theme as packName plus the template id, and the row's installed flag takes
 * applyTheme's result. setPosition must be called before a click.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.view.View;

import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.files.ThemeCacheDir;
import com.zenlalix.tianlaitheme2.R;

import java.io.File;

class TemplateMenuClickListener implements View.OnClickListener{
	final ThemeGalleryAdapter adapter;

	TemplateMenuClickListener(ThemeGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	private int position;
	
	/**
	 * 设置当前要显示的位置
	 * @param position
	 */
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void onClick(View view)
	{
		if (view.getId() == R.id.file_trans)
		{
			ThemeItem sptl = (ThemeItem) adapter.items.get(position);
			adapter.themeName = String.format("%s(%s)", adapter.imageUrl, sptl.name);
			String target = adapter.context.getExternalFilesDir(null).getAbsolutePath().concat("/mytheme");
			FileUtils.ensureDir(target);

			ThemeCacheDir cache = new ThemeCacheDir(adapter.context, "/mypic");
			File wallpaper = cache.getCacheFile(adapter.dirName);
			String trimpng = cache.getCacheFile(adapter.dirName).getAbsolutePath();
			// Without the cached wallpaper nothing is unpacked or applied, though themeName and
			// the target folder have already been set.
			if (wallpaper.exists())
			{
				cache = new ThemeCacheDir(adapter.context, "/mytpl");
				String tpl = cache.getCacheFile(sptl.url).getAbsolutePath();
				String ptldir = FileUtils.getExternalFilesPath(adapter.context.getPackageName()).concat("themetemp");
				// The temporary folder is deleted and recreated so that files from an earlier
				// theme do not mix in.
				FileUtils.deleteRecursive(new File(ptldir));
				FileUtils.ensureDir(ptldir);
				// 先解压模板，再解压壁纸；失败时改用文件方式重试
				try{
				ArchiveUtils.extract(tpl, ptldir);
				} catch (Exception e) {
					try
					{
						ArchiveUtils.unzipFile(new File(tpl), ptldir);
					} catch (Exception e1) {}
				}
				try {
					ArchiveUtils.extract(trimpng, ptldir);
				} catch (Exception e) {
					try
					{
						ArchiveUtils.unzipFile(new File(trimpng), ptldir);
					} catch (Exception e1) {}
				}
				// For example, packName "a.b" with template id 7 gives "a.b.7".
				String specPack = String.format("%s.%s", adapter.packName, sptl.id);
				boolean rs = adapter.applyTheme(target, specPack);
				((ThemeItem) adapter.items.get(position)).installed = rs;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
