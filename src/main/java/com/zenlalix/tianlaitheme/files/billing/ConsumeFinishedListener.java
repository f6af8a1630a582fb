package com.zenlalix.tianlaitheme.files.billing;

/** Nothing is consumed through the stand-in store, so no callback is declared. */
public interface ConsumeFinishedListener {
}
