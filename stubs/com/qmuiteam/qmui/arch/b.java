package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI's arch module (com.qmuiteam:arch, not served by any registry): QMUIActivity under its
 * decompiled name, a plain AppCompatActivity.
 */
public class b extends AppCompatActivity {
}
