package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI's arch module (com.qmuiteam:arch, not served by any registry): the activity base, a plain
 * AppCompatActivity.
 */
public class QMUIActivity extends AppCompatActivity {
}
