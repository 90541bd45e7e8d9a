package com.solrivo.android.main.activity;

/**
 * Holds no members.
 */
public final class Constants {
}
