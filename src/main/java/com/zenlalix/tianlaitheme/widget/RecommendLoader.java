/*
 * Runs on a worker thread: fetches recommendations, then posts a RecommendUpdater to the dialog's
 * handler.
 */
package com.zenlalix.tianlaitheme.widget;

class RecommendLoader implements Runnable
{

RecommendLoader(final RecommendDialog xxx)
{
	dialog=xxx;
}

final RecommendDialog dialog;

@Override
public void run()
{
	dialog.fetchRecommend();
	dialog.handler.post(new RecommendUpdater(this));
	
}}
