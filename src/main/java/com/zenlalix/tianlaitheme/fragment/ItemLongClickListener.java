package com.zenlalix.tianlaitheme.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalix.tianlaitheme.adapter.FileItem;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    ItemLongClickListener(EditPicFragment fragment) {
        this.fragment = fragment;
    }
    final EditPicFragment fragment;

    @Override
    // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Loads stickers from the folder at the same index in stickers. Returning true consumes the
        // long click.
        this.fragment.loadStickers(((FileItem) this.fragment.stickers.get(i)).path);
        return true;
    }

}
