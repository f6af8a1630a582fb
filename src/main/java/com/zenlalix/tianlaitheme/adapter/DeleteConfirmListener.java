/*
 * Handles confirmation of a template delete. It deletes the item's cached file and, only if the
 * delete succeeds, marks the owner's current row as not installed. The list is refreshed either
 * way.
 */
package com.zenlalix.tianlaitheme.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener	{
	final TemplateActionListener owner;
	final ThemeItem item;

	DeleteConfirmListener(TemplateActionListener owner, ThemeItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (owner.adapter.getTemplateDir().getCacheFile(item.url).delete())
			((ThemeItem) owner.adapter.items.get(owner.position)).installed = false;
		
		owner.adapter.notifyDataSetChanged();                  
	}
}
