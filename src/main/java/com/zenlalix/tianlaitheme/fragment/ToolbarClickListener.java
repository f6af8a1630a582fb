/*
 * Handles clicks on every toolbar control of EditPicFragment by view id, reading and changing the
 * fragment's package-visible fields directly. The status button cycles the search mode, and the
 * search button runs search(). The up button returns from a folder view to the main sticker list.
 * Add and edit launch activities whose results come back through the fragment's onActivityResult,
 * and the transparent button opens a color picker.
 */
package com.zenlalix.tianlaitheme.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalix.tianlaitheme.PngEditActivity;
import com.zenlalix.tianlaitheme2.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class ToolbarClickListener implements View.OnClickListener {
    final EditPicFragment fragment;

    ToolbarClickListener(EditPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Cycles official to original to stickerID and back to official, updating searchMode,
            // searchUrlFormat, the button label and the search hint.
            case R.id.btnStatus:
                if(fragment.searchMode.equals("official"))
                {
                    fragment.searchMode="original";
                    fragment.searchUrlFormat = "https://store.line.me/stickershop/search/creators/en?page=%s&q=%s";
                    TextView btnStatus = (TextView) fragment.rootView.findViewById(R.id.btnStatus);
                    btnStatus.setText(R.string.original);
                    EditText editText = (EditText) fragment.rootView.findViewById(R.id.editSearch);
                    editText.setHint(R.string.msg_023);
                    // Each branch ends with break; without it the next if would see the new mode
                    // and advance again, so one click would jump two steps.
                    break;
                }
                if(fragment.searchMode.equals("original"))
                {
                    fragment.searchMode="stickerID";
                    // In this mode search() calls openStickerInLine instead of starting a web
                    // search.
                    fragment.searchUrlFormat = "line://shop/detail/%s";
                    TextView btnStatus = (TextView) fragment.rootView.findViewById(R.id.btnStatus);
                    btnStatus.setText(R.string.stickerid);
                    EditText editText = (EditText) fragment.rootView.findViewById(R.id.editSearch);
                    editText.setHint(R.string.msg_026);
                    break;
                }
                if(fragment.searchMode.equals("stickerID"))
                {
                    fragment.searchMode="official";
                    fragment.searchUrlFormat = "https://store.line.me/stickershop/search/en?page=%s&q=%s";
                    TextView btnStatus = (TextView) fragment.rootView.findViewById(R.id.btnStatus);
                    btnStatus.setText(R.string.official);
                    EditText editText = (EditText) fragment.rootView.findViewById(R.id.editSearch);
                    editText.setHint(R.string.msg_023);
                    break;
                }
                break;
            case R.id.imageButtonSearch:
                fragment.search();
                break;

            case R.id.imageUp:
                // Shows the main grid again on the stickers list, scrolls back to position and
                // hides the second grid; clearing filteredList first drops the folder's items.
                fragment.filteredList.clear();
                fragment.mainAdapter.setItems(fragment.stickers);
                fragment.refreshAdapter();
                fragment.mainGrid.requestFocusFromTouch();
                fragment.mainGrid.setSelection(fragment.position);
                fragment.mainGrid.setOnItemLongClickListener(fragment.itemLongClickListener);
                fragment.mainGrid.setVisibility(View.VISIBLE);
                fragment.childGrid.setVisibility(View.GONE);
                break;

            case R.id.imageAdd:
                // Any MIME type is accepted; if no app can pick content, chooseImage starts
                // nothing.
                fragment.chooseImage("*/*");
                break;
            case R.id.imageEdit:
                Intent newIntent = new Intent();
                newIntent.setClass(fragment.getActivity(),PngEditActivity.class);
                // The editor starts from the latest replacement when there is one, otherwise from
                // the original image; its result returns with request code 9974.
                newIntent.putExtra("newpic", fragment.changedFile == null ? fragment.pngFile.getAbsolutePath():fragment.changedFile.getAbsolutePath());
                fragment.startActivityForResult(newIntent, 9974);
                break;
            case R.id.imageTransparent:
                // The picker opens on opaque white with an alpha slider, and ColorPickListener
                // receives the chosen color.
                ColorPickerDialog cp = new ColorPickerDialog(fragment.getActivity(), Color.parseColor("#FFFFFF") );
                cp.setAlphaSliderVisible(true);
                cp.setOnColorChangedListener(new ColorPickListener(this));
                cp.show();
                break;
            default:
                break;
        }
    }
}
