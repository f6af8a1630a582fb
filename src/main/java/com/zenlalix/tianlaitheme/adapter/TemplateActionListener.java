/*
 * Handles clicks on a template row's buttons for the row set by setPosition. The download button
 * shows the adapter's progress dialog, disables itself and starts a DownloadTask for the item's
 * URL. Any other id except the order button asks for confirmation and hands the delete to
 * DeleteConfirmListener. Clicks on the order button do nothing.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zenlalix.tianlaitheme2.R;

class TemplateActionListener implements View.OnClickListener{
	final TemplateListAdapter adapter;

	TemplateActionListener(TemplateListAdapter adapter) {
		this.adapter = adapter;
	}

	int position;

	/**
	 * 设置要处理的行位置
	 * @param position
	 */
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void onClick(final View view) {
		ThemeItem item = (ThemeItem) adapter.items.get(position);
		if (view.getId() != R.id.btnOrder) {
			if (view.getId() == R.id.btnDW) {
				// 显示等待框
				adapter.progressDialog.show();
				// 禁用按钮，防止多次点击
				view.setEnabled(false);
				// 下载
				synchronized (adapter.progressDialog) {
					DownloadTask adt = new DownloadTask(adapter);
					adt.setPosition(position);
					adt.execute(item.url); // 下载文件
				}

			} else {
				// 删除
				new AlertDialog.Builder(adapter.context)
			        .setTitle(R.string.f_btn_del)
			        .setMessage(R.string.f_msg_001) 
			        .setPositiveButton(R.string.f_btn_ok, new DeleteConfirmListener(this, item))
			        .setNegativeButton(R.string.f_btn_cancel, null) 
			        .show().show();
			}
		}
	}
}
