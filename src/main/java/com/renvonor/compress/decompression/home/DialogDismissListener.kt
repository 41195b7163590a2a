package com.renvonor.compress.decompression.home

internal object DialogDismissListener : com.qmuiteam.qmui.widget.dialog.c.b {
    override fun a(dialog: com.qmuiteam.qmui.widget.dialog.b, index: Int) {
        dialog.dismiss()
    }
}
