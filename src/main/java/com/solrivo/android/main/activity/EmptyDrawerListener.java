package com.solrivo.android.main.activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener that acts on no drawer event.
 */
public final class EmptyDrawerListener implements DrawerLayout.DrawerListener {
}
