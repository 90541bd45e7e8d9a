package com.solrivo.android.main.activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Holds no members.
 */
public final class Constants implements DrawerLayout.DrawerListener {
}
