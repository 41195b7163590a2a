/*
 * Shared dialog action listener that only dismisses the dialog whose action was clicked.
 */
package com.renvonor.compress.decompression.home

internal object DialogDismissListener : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
