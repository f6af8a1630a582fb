package com.zenlalix.tianlaitheme;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderActivity activity;

    FolderItemClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        File selectedFile = new File(activity.paths.get(position));

        if(selectedFile.canRead() && selectedFile.isDirectory()) {

            // Adds the successive folder to the current path
            activity.currentPath = activity.paths.get(position) + File.separator;

            // Calls the function that browse the content of the selected folder
            activity.loadFolder(activity.currentPath);

            // Displays the current path
            activity.pathView.setText(activity.currentPath);
        }

    }
}
