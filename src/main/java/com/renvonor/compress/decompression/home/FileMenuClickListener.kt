/*
 * Handles the rename and change-suffix buttons of a file item's popup menu. It splits the file
 * name at its first dot, asks for new text through the fragment's input dialog and renames the
 * file on disk. On success it updates the model, re-sorts the adapter's list and scrolls to the
 * item's new row. Both branches share the same update sequence, and the dialog stays open when the
 * entered text equals the current value.
 */
package com.renvonor.compress.decompression.home

import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.renvonor.compress.decompression.ViewIds
import com.renvonor.compress.decompression.entity.HomeFileModel
import com.renvonor.compress.decompression.util.FileUtils

/**
 * position is the item's adapter row at the time the popup opened, and the rename callbacks write
 * the updated model back to that row.
 */
internal class FileMenuClickListener(
    private val fragment: HomeFragment,
    private val model: HomeFileModel,
    private val itemView: View,
    private val position: Int,
    private val window: PopupWindow
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        var fileName = model.fileName
        // The split uses the first dot, so "a.tar.gz" gives reName "a" and suffix "tar.gz". A name
        // starting with a dot (index 0) or with no dot keeps the whole name and an empty suffix.
        var index = fileName.indexOf(".")
        var suffix = ""
        val reName = if (index > 0) {
            suffix = fileName.substring(index + 1)
            fileName.substring(0, index)
        } else {
            model.fileName
        }
        // The clicked view is matched against the two menu icons looked up inside this item's
        // view; a click on any other view only closes the popup.
        if (v == itemView.findViewById<ImageView>(ViewIds.ivRename)) {
            fragment.showInputDialog(
                "修改文件名",
                "请输入文件名",
                reName,
                object : HomeFragment.InputCallback {
                    override fun onInput(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, text: String) {
                        // Entering the unchanged base name shows a toast and leaves the dialog
                        // open so the user can retry.
                        if (text != reName) {
                            // The dot is added back only when the original name had a suffix, so
                            // "notes" stays dot-free after renaming.
                            val newName = if (suffix.isEmpty()) text else "$text.$suffix"
                            val to = FileUtils.renameFile(
                                model.file.absolutePath,
                                model.file.parent!! + "/" + newName
                            )
                            // A null result from renameFile is treated as failure, and the model
                            // is left untouched.
                            if (to != null) {
                                model.fileName = newName
                                model.file = to
                                fragment.adapter.setData(position, model)
                                // The new name can change the sort order, so the adapter's list is
                                // sorted in place and set again, and the model is then located by
                                // identity rather than by its old position.
                                val oldValues = fragment.adapter.data
                                fragment.sortList(oldValues)
                                fragment.adapter.setList(
                                    oldValues
                                )
                                val newPosition = fragment.adapter.getItemPosition(model)
                                // A negative position means the model was not found in the
                                // re-sorted list, so no scroll is attempted.
                                if (newPosition >= 0) {
                                    fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerFiles)
                                        .scrollToPosition(newPosition)
                                }
                                Toast.makeText(fragment.context, "修改成功！", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(fragment.context, "修改失败！", Toast.LENGTH_LONG).show()
                            }
                            // The dialog closes after any rename attempt, whether it succeeded or
                            // failed.
                            dialog.dismiss()
                        } else {
                            Toast.makeText(fragment.context, "没任何做修改！", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            )
        } else if (v == itemView.findViewById<ImageView>(ViewIds.ivSuffix)) {
            // Only regular files get suffix editing; directories just get a toast.
            if (model.file.isFile) {
                fragment.showInputDialog(
                    "修改文件后缀(后缀修改可能导致文件不可用！)",
                    "请输入文件后缀",
                    suffix, object : HomeFragment.InputCallback {
                        override fun onInput(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, text: String) {
                            if (text != suffix) {
                                // The dot is always inserted here, so with reName "a" and text
                                // "zip" the file "a.tar.gz" becomes "a.zip".
                                val newName = "$reName.$text"
                                val to =
                                    FileUtils.renameFile(
                                        model.file.absolutePath,
                                        model.file.parent!! + "/" + newName
                                    )
                                if (to != null) {
                                    model.fileName = newName
                                    model.file = to
                                    fragment.adapter.setData(position, model)
                                    val oldValues = fragment.adapter.data
                                    fragment.sortList(oldValues)
                                    fragment.adapter.setList(oldValues)
                                    val newPosition = fragment.adapter.getItemPosition(model)
                                    if (newPosition >= 0) {
                                        fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerFiles)
                                            .scrollToPosition(newPosition)
                                    }
                                    Toast.makeText(fragment.context, "修改成功！", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(fragment.context, "修改失败！", Toast.LENGTH_LONG).show()
                                }
                                dialog.dismiss()
                            } else {
                                Toast.makeText(fragment.context, "没任何做修改！", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                )
            } else {
                Toast.makeText(fragment.context, "文件夹无后缀可修改！", Toast.LENGTH_LONG).show()
            }
        }
        // The popup closes right after the click, before the user types anything; the input
        // callbacks run later against the captured model and position.
        window.dismiss()
    }
}
