package com.renvonor.compress.decompression.home

internal object ConfirmDismissListener : com.qmuiteam.qmui.widget.dialog.c.b {
    override fun a(dialog: com.qmuiteam.qmui.widget.dialog.b, index: Int) {
        dialog.dismiss()
    }
}
