/*
 * Gathers layout view ids as int constants, under field names that can differ from the resource
 * names, such as recyclerFiles for recycler_home.
 */
package com.renvonor.compress.decompression;

/**
 * 各页面用到的控件id
 */
public final class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int recyclerMine = R.id.recycler_mine;
    public static final int recyclerScanning = R.id.recycler_scanning;
    public static final int recyclerFiles = R.id.recycler_home;
    public static final int ivRename = R.id.ivRename;
    public static final int ivSuffix = R.id.ivCollect;
}
