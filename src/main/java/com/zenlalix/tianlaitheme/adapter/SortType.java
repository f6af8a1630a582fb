package com.zenlalix.tianlaitheme.adapter;

public enum FileTypes {
    name, date, type
}
