/*
 * Click listener that dismisses the RecommendDialog given to its constructor, whatever view is
 * clicked.
 */
package com.zenlalix.tianlaitheme.widget;

import android.view.View;

class DismissListener implements View.OnClickListener
{

DismissListener(final RecommendDialog xxx)
{
	dialog=xxx;
}

final RecommendDialog dialog;

@Override
public void onClick(View view)
{
	dialog.dismiss();
	
}}
