/*
 * Shows the contents of a directory on external storage in a RecyclerView and lets the user browse
 * folders, sort, create folders, select several items, and zip, move or delete them, or open and
 * unzip a single file. Once storage permission is granted, initList points currentFile at the
 * storage root and fills HomeFileAdapter from loadFiles. Every later navigation replaces
 * currentFile and reloads through loadFiles, which orders the list with sortList using the shared
 * sortType. selectMode switches the screen between browsing and multi-select, and tv_home_check's
 * click handler is reused through callOnClick to leave select mode after batch work and from
 * goBack. Zip, unzip and batch delete run on plain threads and post their results back with
 * runOnUiThread.
 */
package com.renvonor.compress.decompression.home

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvonor.compress.decompression.R
import com.renvonor.compress.decompression.activity.PickerFilePathActivity
import com.renvonor.compress.decompression.adapter.HomeFileAdapter
import com.renvonor.compress.decompression.base.BaseFragment
import com.renvonor.compress.decompression.entity.HomeFileModel
import com.renvonor.compress.decompression.util.FileUtils
import com.renvonor.compress.decompression.util.IntentUtils
import com.renvonor.compress.decompression.util.MiscUtils
import com.renvonor.compress.decompression.util.ZipUtils

import kotlinx.android.synthetic.main.fragment_home.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedList
import java.util.Locale

/**
 * adapter, sortList and showInputDialog are internal rather than private, so other code in the
 * module can reach them; this fragment itself is handed to FileMenuClickListener in showItemPopup.
 */
class HomeFragment : BaseFragment() {

    /**
     * Serves as both the starting directory and the floor for goBack; comparisons against it are
     * plain string equality with currentFile.absolutePath.
     */
    private val rootPath = Environment.getExternalStorageDirectory().absolutePath  // 根目录

    /**
     * Day-only pattern: items changed on the same day get equal time strings, so sort type 3
     * treats them as ties.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Each folder tap pushes the tapped row index, and goBack pops the last one to scroll the
     * parent list back to it. For example, tapping row 7 at the root and then row 2 inside that
     * folder leaves [7, 2]; two goBack calls scroll to row 2 and then to row 7.
     */
    private val positionStack = LinkedList<Int>()

    /**
     * Assigned only in initList, after permission is granted; reading it earlier throws. goBack
     * guards against this through isLoaded, because adapter is set right after this field.
     */
    private lateinit var currentFile: File
    internal lateinit var adapter: HomeFileAdapter
    /**
     * True while the multi-select toolbar is shown; it is flipped only at the end of
     * tv_home_check's click handler.
     */
    private var selectMode = false
    /**
     * Read by sortList's comparator on every sort; any value other than 2 or 3 falls through to
     * name order.
     */
    private var sortType = 1   // 1-名字，2-类型，3-日期

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The root path label is shown at once, but the list is built only after the permission
     * callback.
     */
    override fun lazyLoad() {
        tv_home_folder.text = rootPath
        requestStoragePermission()
    }

    /**
     * initList runs only when every requested permission is granted. A partial grant or a denial
     * leaves adapter uninitialized, so no list appears and goBack returns false.
     */
    private fun requestStoragePermission() {
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

        val permissionRequest = lib.permission.core.PermissionRequest.with(activity)
        permissionRequest.permission(*permissions)
        permissionRequest.request(object : lib.permission.core.PermissionCallback {
            override fun onGranted(granted: MutableList<String>, all: Boolean) {
                if (all) {
                    initList()
                } else {
                    Toast.makeText(context, "未授予相应权限，功能无法使用！", Toast.LENGTH_LONG).show()
                }
            }

            override fun onDenied(denied: MutableList<String>, never: Boolean) {
                Toast.makeText(context, "未授予相应权限，功能无法使用！", Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Order matters: currentFile must be set before loadFiles reads it, and adapter must exist
     * before the listeners and updateEmptyView use it.
     */
    private fun initList() {
        currentFile = File(rootPath)
        adapter = HomeFileAdapter(loadFiles());
        adapter.setFileClickListener(object : HomeFileAdapter.OnFileClickListener {
            override fun onItemLongClick(fileModel: HomeFileModel, position: Int) {
                // 弹出操作框
                showItemPopup(fileModel, position)
            }

            override fun onItemClick(fileModel: HomeFileModel, position: Int) {
                // createFileModel gives folders flag 0; every other flag is treated as a file and
                // handed to openFileByType.
                if (fileModel.flag == 0) {
                    // 文件夹
                    positionStack.addLast(position)

                    tv_home_folder.text = "返回上一级\n${fileModel.folderPath}"
                    tv_home_back.visibility = View.VISIBLE

                    currentFile = fileModel.file
                    adapter.setList(loadFiles())
                    // New folder contents start at the top; the scroll is skipped when the folder
                    // is empty.
                    if (adapter.itemCount > 0)
                        recycler_home.scrollToPosition(0)
                    updateEmptyView()

                    // The floating button creates folders, so it stays hidden while select mode is
                    // on.
                    if (selectMode)
                        floatBtn_home_file.hide()
                    else
                        floatBtn_home_file.show()
                } else {
                    openFileByType(fileModel)
                }
            }

        })

        val layoutManager = LinearLayoutManager(context)
        recycler_home.layoutManager = layoutManager
        recycler_home.adapter = adapter
        // Hides the floating button once the first visible row index passes 1, and shows it again
        // near the top. In select mode it is always kept hidden.
        recycler_home.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (selectMode) {
                    floatBtn_home_file.hide()
                    return
                }
                // 隐藏Fab
                if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    floatBtn_home_file.hide()
                } else {
                    if (!floatBtn_home_file.isShown)
                        floatBtn_home_file.show()
                }
            }
        })

        // Run after the adapter is attached, so an empty root shows the empty label at once.
        updateEmptyView()
        bindClickListeners()
    }

    private fun bindClickListeners() {

        rlOrder.setOnClickListener {
            //加载排序布局
            showSortPopup()
        }

        // The folder label also navigates up; at the root, goBack changes nothing.
        tv_home_folder.setOnClickListener {
            goBack()
        }

        tv_home_back.setOnClickListener {
            goBack()
        }

        // selectMode is flipped only after both branches run, so each branch sees the old value.
        // When leaving select mode, the back arrow is restored only if currentFile is below the
        // root.
        tv_home_check.setOnClickListener {
            if (selectMode) {
                // 取消选择
                tv_home_all_check.visibility = View.GONE
                ll_home_file_op.visibility = View.GONE
                if (currentFile.absolutePath == rootPath) {
                    tv_home_back.visibility = View.GONE
                } else {
                    tv_home_back.visibility = View.VISIBLE
                }
                floatBtn_home_file.show()

                tv_home_check.text = "选择"

                adapter.setSelectionMode(false)
            } else {
                // 选择
                tv_home_all_check.visibility = View.VISIBLE
                ll_home_file_op.visibility = View.VISIBLE
                tv_home_back.visibility = View.GONE
                floatBtn_home_file.hide()

                tv_home_all_check.text = "全选"
                tv_home_check.text = "取消"

                adapter.setSelectionMode(true)
            }
            selectMode = !selectMode
        }

        tv_home_all_check.setOnClickListener {
            // 全选、取消全选
            if (tv_home_all_check.text.toString() == "全选") {
                // 全选
                adapter.selectAll(true)
                tv_home_all_check.text = "取消全选"
            } else {
                // 取消全选
                adapter.selectAll(false)
                tv_home_all_check.text = "全选"
            }
        }

        // 添加文件夹
        floatBtn_home_file.setOnClickListener {
            showInputDialog("添加文件夹", "请输入文件夹的名字", "",
                object : InputCallback {
                    override fun onInput(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, content: String) {
                        //创建文件夹
                        var file = FileUtils.getOrCreateDir(currentFile.absolutePath + "/" + content)
                        var model = createFileModel(content, file)
                        adapter.addData(model)
                        updateEmptyView()
                        // adapter.data is sorted in place and passed back to setList, so the new
                        // folder lands at its sorted position. A negative result from
                        // getItemPosition skips the scroll.
                        var fileModels = adapter.data;
                        sortList(fileModels)
                        adapter.setList(fileModels)
                        var position = adapter.getItemPosition(model)
                        if (position >= 0) {
                            recycler_home.scrollToPosition(position)
                        }
                        dialog.dismiss()
                    }
                })
        }

        // 选择时的底部操作栏
        ivZip.setOnClickListener(opClickListener)
        ivMove.setOnClickListener(opClickListener)
        ivDelete.setOnClickListener(opClickListener)

    }

    // 压缩、移动、删除监听
    private val opClickListener: View.OnClickListener = View.OnClickListener {
        // The selection is captured once; each branch below works on this snapshot.
        val selectedItems = adapter.getSelectedItems()
        if (selectedItems.size == 0) {
            Toast.makeText(context, "您还未选择文件或文件夹！", Toast.LENGTH_LONG).show()
            return@OnClickListener
        }
        if (it == ivZip) {
            // 压缩
            val files = ArrayList<File>();
            selectedItems.forEach() {
                files.add(it.file)
            }
            // The archive is written into the directory that was current at the time of the click,
            // under a name from FileUtils.generateFileName plus ".zip".
            val zipFileName = FileUtils.generateFileName() + ".zip";
            val zipFile = File(currentFile.absolutePath + "/" + zipFileName)
            showLoadingDialog("正在压缩...")
            // The activity is captured on the main thread so the background callback can post to
            // it without calling requireActivity, which throws after the fragment detaches.
            val activity = requireActivity()
            Thread(Runnable {
                //子线程中进行压缩
                val flag = ZipUtils.zip(files, zipFile)

                //切换到主线程，页面已关闭则不更新
                activity.runOnUiThread(Runnable {
                    // A null view means the fragment's layout has been destroyed, so the result is
                    // dropped without touching any widgets.
                    if (view == null) return@Runnable
                    if (flag) {
                        adapter.setList(loadFiles())
                        Toast.makeText(context, "压缩成功！", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "压缩失败！", Toast.LENGTH_LONG).show()
                    }
                    // Reuses the toggle handler to leave select mode, restoring the toolbar and
                    // the floating button.
                    tv_home_check.callOnClick()
                    dismissDialog()
                })
            }).start()
        } else if (it == ivMove) {
            //移动
            val pickerFilePathActivityResult =
                requireActivity().activityResultRegistry.register("move", androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
                    if (it.resultCode == Activity.RESULT_OK) {
                        if (it.data != null) {
                            val movePath =
                                it.data!!.getStringExtra("movePath")
                            // TextUtils.isEmpty is also true for null, so a missing extra is
                            // caught here too. This early return skips the callOnClick below, so
                            // select mode stays on.
                            if (TextUtils.isEmpty(movePath)) {
                                Toast.makeText(context, "选择目录有误！", Toast.LENGTH_LONG).show()
                                return@ActivityResultCallback
                            }
                            var flag = false
                            for (resultModel in selectedItems) {
                                // Each item keeps its own name inside the chosen directory.
                                val newPath = "$movePath/${resultModel.fileName}"
                                flag = FileUtils.moveFile(resultModel.file, newPath)
                                if (flag) {
                                    adapter.remove(resultModel)
                                    updateEmptyView()
                                } else {
                                    break
                                }
                            }
                            if (flag)
                                Toast.makeText(context, "移动成功！", Toast.LENGTH_LONG).show()
                            else
                                Toast.makeText(context, "移动失败！", Toast.LENGTH_LONG).show()
                        }
                    } else
                        Toast.makeText(context, "您取消了操作！", Toast.LENGTH_LONG).show()

                    // Leaves select mode after a success, a failure, a cancel, or a result with no
                    // data.
                    tv_home_check.callOnClick()
                })

            val intent = Intent(context, PickerFilePathActivity::class.java)
            pickerFilePathActivityResult.launch(intent)
        } else if (it == ivDelete) {
            //删除
            showDeleteConfirm(object : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
                override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, index: Int) {
                    // The confirm dialog is closed first so the loading dialog replaces it.
                    dialog.dismiss()

                    showLoadingDialog("正在删除...")
                    val activity = requireActivity()
                    Thread(Runnable {
                        //子线程中进行删除，列表在主线程更新，页面已关闭则不更新
                        var flag = true
                        // Each successful deletion posts its own list removal right away. The
                        // first failure stops the loop, leaving later items on disk and in the
                        // list. flag starts true, and the check at the top guarantees at least one
                        // item.
                        for (item in selectedItems.toList()) {
                            flag = if (item.file.isFile)
                                FileUtils.deleteFile(item.file.absolutePath)
                            else
                                FileUtils.deleteDir(item.file.absolutePath)
                            if (flag) {
                                activity.runOnUiThread(Runnable {
                                    if (view == null) return@Runnable
                                    adapter.remove(item)
                                    updateEmptyView()
                                })
                            } else
                                break
                        }
                        // Posted after the per-item removals on the same main looper, so it runs
                        // after them. On failure, select mode is left on.
                        activity.runOnUiThread(Runnable {
                            if (view == null) return@Runnable
                            if (flag) {
                                Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show()
                                tv_home_check.callOnClick()
                            } else {
                                Toast.makeText(context, "删除失败（部分或全部）！", Toast.LENGTH_LONG).show()
                            }

                            dismissDialog()
                        })
                    }).start()
                }
            })
        }
    }

    /**
     * A folder's count is the number of its entries; list() returning null, for example on an
     * unreadable folder, gives "0项". Files get their flag and icon from setFlagAndIcon instead.
     */
    private fun createFileModel(name: String, file: File): HomeFileModel {
        var model = HomeFileModel()
        model.fileName = name
        model.file = file
        model.folderPath = model.file.absolutePath
        model.time = dateFormat.format(model.file.lastModified())
        if (model.file.isFile) {
            model.setFlagAndIcon();
        } else {
            model.count = (model.file.list()?.size ?: 0).toString() + "项";
            model.flag = 0;
            model.icon = R.mipmap.ic_file_folder;
        }
        return model
    }

    /**
     * Returns a new, sorted list each time. It is empty when currentFile is missing, is not a
     * directory, or cannot be listed. Names starting with "." are skipped, and each entry is
     * rechecked with exists() before a model is built.
     */
    private fun loadFiles(): MutableList<HomeFileModel> {
        val fileModels = ArrayList<HomeFileModel>();
        if (!currentFile.exists() || !currentFile.isDirectory)
            return fileModels
        var files = currentFile.list() ?: return fileModels
        // 遍历当前文件夹下的文件
        files.forEach {
            // 不显示隐藏文件
            if (!it.startsWith(".")) {
                val file = File("${currentFile.absolutePath}/${it}")
                if (file.exists()) {
                    fileModels.add(createFileModel(it, file))
                }
            }
        }

        sortList(fileModels)

        return fileModels
    }

    /**
     * Nothing happens if the file has disappeared since the list was loaded. Flag 1 asks about
     * extraction; unmatched flags fall back to IntentUtils.openFile.
     */
    private fun openFileByType(fileModel: HomeFileModel) {
        if (fileModel.file.exists()) {
            when (fileModel.flag) {
                1 ->
                    // 压缩文件打开，解压
                    showExtractDialog(fileModel)
                2 ->
                    IntentUtils.openPdf(context, fileModel.file);
                3 ->
                    IntentUtils.openWord(context, fileModel.file);
                4 ->
                    IntentUtils.openPowerPoint(context, fileModel.file);
                5 ->
                    IntentUtils.openExcel(context, fileModel.file);
                6 ->
                    IntentUtils.openVideo(context, fileModel.file);
                7 ->
                    IntentUtils.openAudio(context, fileModel.file);
                8 ->
                    IntentUtils.openText(context, fileModel.file);
                9 ->
                    IntentUtils.openImage(context, fileModel.file);
                else ->
                    IntentUtils.openFile(context, fileModel.file)
            }
        }
    }

    // 解压
    private fun showExtractDialog(fileModel: HomeFileModel) {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context)
            .setMessage("是否需要解压此文件？")
            .addAction("否", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
            .addAction("是", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener { dialog, _ ->
                dialog.dismiss()

                // The name is split at its last dot: "photos.zip" gives dirName "photos" and
                // suffix ".zip". The check is case-sensitive, so "photos.ZIP" is refused.
                var fileName = fileModel.fileName
                var index = fileName.lastIndexOf(".")
                var dirName = fileName.substring(0, index)
                var suffix = fileName.substring(index)
                if (suffix != ".zip") {
                    Toast.makeText(context, "暂不支持此类型解压！", Toast.LENGTH_LONG).show()
                    return@ActionListener
                }

                showLoadingDialog("正在解压...")

                // Output goes to a sibling folder named after the archive:
                // /sdcard/Download/photos.zip unpacks into /sdcard/Download/photos.
                var outPath = (fileModel.file.parent ?: throw NullPointerException()) + "/" + dirName
                val activity = requireActivity()
                Thread(Runnable {
                    //子线程中进行解压
                    val flag = ZipUtils.unzip(fileModel.file, outPath)

                    //切换到主线程，页面可能已关闭，提示用解压开始时的activity
                    activity.runOnUiThread(Runnable {
                        if (flag) {
                            Toast.makeText(activity, "解压成功！", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(activity, "解压失败", Toast.LENGTH_LONG).show()
                        }
                        adapter.setList(loadFiles())
                        dismissDialog()
                    })
                }).start()
            })
            .show()
    }

    // 列表是否已加载
    private fun isLoaded() = this::adapter.isInitialized

    // 返回上一级目录
    fun goBack(): Boolean {
        if (isLoaded()) {
            // 点击返回按钮，回到上一级
            if (selectMode) {
                // 取消选择
                tv_home_check.callOnClick()
                return true
            }
            val currentPath = currentFile.absolutePath
            if (currentPath != rootPath) {
                //回到上一级目录
                val separatorIndex: Int = currentPath.lastIndexOf("/")
                val lastStringPath: String = currentPath.substring(0, separatorIndex)
                if (lastStringPath == rootPath) {
                    //上一级目录是根路径 不显示返回上一级
                    tv_home_folder.text = rootPath
                    tv_home_back.visibility = View.GONE
                } else {
                    //上一级不是根路径 显示返回上一级
                    tv_home_folder.text = "返回上一级\n${lastStringPath}"
                    tv_home_back.visibility = View.VISIBLE
                }
                currentFile = File(lastStringPath)
                adapter.setList(loadFiles())
                updateEmptyView()
                // The stack grows only on folder taps, so each level climbed consumes the index
                // saved when that level was entered.
                if (positionStack.size > 0) {
                    recycler_home.scrollToPosition(positionStack.last)
                    positionStack.removeLast()
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The radio button is checked before the listener is attached, so restoring the current choice
     * does not trigger a re-sort.
     */
    private fun showSortPopup() {
        val popupView: View = LayoutInflater.from(context).inflate(R.layout.popup_home_sort, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        when (sortType) {
            1 -> popupView.findViewById<RadioGroup>(R.id.rg_sort)
                .check(R.id.rb_sort_name)
            2 -> popupView.findViewById<RadioGroup>(R.id.rg_sort)
                .check(R.id.rb_sort_type)
            3 -> popupView.findViewById<RadioGroup>(R.id.rg_sort)
                .check(R.id.rb_sort_time)
        }

        popupView.findViewById<RadioGroup>(R.id.rg_sort)
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_sort_name -> sortType = 1
                    R.id.rb_sort_type -> sortType = 2
                    R.id.rb_sort_time -> sortType = 3
                }
                // Re-sorts the adapter's current list in place rather than reloading it from disk.
                popupWindow.dismiss()
                var fileModels = adapter.data;
                sortList(fileModels)
                adapter.setList(fileModels)
                if (adapter.itemCount > 0)
                    recycler_home.scrollToPosition(0)
            })

        //显示PopupWindow
        popupWindow.showAsDropDown(
            ivArrow,
            -MiscUtils.dpToPx(context, 20f),
            MiscUtils.dpToPx(context, 10f)
        )
    }

    /**
     * Sorts in place, ascending, and returns the same list. Type 2 orders by flag, so folders
     * (flag 0) come before files. Type 3 compares zero-padded year-month-day strings, whose text
     * order matches date order, so the oldest come first. The default compares names lowercased in
     * the default locale, so "Apple" and "apple" tie. Collections.sort is stable, so ties keep
     * their previous relative order.
     */
    internal fun sortList(fileModels: MutableList<HomeFileModel>): MutableList<HomeFileModel> {
        Collections.sort(fileModels, object : Comparator<HomeFileModel> {
            override fun compare(o1: HomeFileModel, o2: HomeFileModel): Int {
                return when (sortType) {
                    2 -> {
                        if (o1.flag.compareTo(o2.flag) > 0)
                            1
                        else if (o1.flag.compareTo(o2.flag) < 0)
                            -1
                        else
                            0
                    }
                    3 -> {
                        if (o1.time.compareTo(o2.time) > 0)
                            1
                        else if (o1.time.compareTo(o2.time) < 0)
                            -1
                        else
                            0
                    }
                    else -> {
                        if (o1.fileName.toLowerCase(Locale.getDefault()) > o2.fileName.toLowerCase(
                                Locale.getDefault()
                            )
                        )
                            1
                        else if (o1.fileName.toLowerCase(Locale.getDefault()) < o2.fileName.toLowerCase(
                                Locale.getDefault()
                            )
                        )
                            -1
                        else
                            0
                    }
                }
            }

        })

        return fileModels
    }

    /**
     * Collect and rename go to FileMenuClickListener, while move, share and delete are handled
     * here. After any of the handled clicks, the popup closes at once, even while a move or delete
     * is still waiting for a result.
     */
    private fun showItemPopup(fileModel: HomeFileModel, position: Int) {
        //使用LayoutInflater来将弹出的布局找出
        val popupView: View = LayoutInflater.from(context).inflate(R.layout.popup_home_item_op, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val menuClickListener = FileMenuClickListener(this, fileModel, popupView, position, popupWindow)
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // The clicked view is matched by identity against lookups inside this popup's own
                // layout.
                if (v == popupView.findViewById<View>(R.id.ivMove)) {
                    //移动
                    val pickerFilePathActivityResult =
                        requireActivity().activityResultRegistry.register("move", androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
                            if (it.resultCode == Activity.RESULT_OK) {
                                if (it.data != null) {
                                    val movePath =
                                        it.data!!.getStringExtra("movePath")
                                    if (TextUtils.isEmpty(movePath)) {
                                        Toast.makeText(context, "选择目录有误！", Toast.LENGTH_LONG).show()
                                        return@ActivityResultCallback
                                    }
                                    // Unlike the batch move, this does not change select mode and
                                    // does not rebuild the list; it only removes the one row on
                                    // success.
                                    val newPath = "$movePath/${fileModel.fileName}"
                                    var flag = FileUtils.moveFile(fileModel.file, newPath)
                                    if (flag) {
                                        adapter.remove(fileModel)
                                        updateEmptyView()
                                        Toast.makeText(context, "移动成功！", Toast.LENGTH_LONG).show()
                                    } else
                                        Toast.makeText(context, "移动失败！", Toast.LENGTH_LONG).show()
                                }
                            } else
                                Toast.makeText(context, "您取消了操作！", Toast.LENGTH_LONG).show()
                        })
                    val intent = Intent(context, PickerFilePathActivity::class.java)
                    pickerFilePathActivityResult.launch(intent)
                } else if (v == popupView.findViewById<View>(R.id.ivShare)) {
                    FileUtils.shareFile(
                        context,
                        fileModel.file.absolutePath
                    )
                } else if (v == popupView.findViewById<View>(R.id.ivDelete)) {
                    showDeleteConfirm(object : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, index: Int) {
                            dialog.dismiss()
                            // A single delete runs on the main thread, unlike the batch delete,
                            // which uses a background thread.
                            val flag: Boolean = if (fileModel.file.isFile)
                                FileUtils.deleteFile(fileModel.file.absolutePath)
                            else
                                FileUtils.deleteDir(fileModel.file.absolutePath)
                            if (flag) {
                                // 更新列表
                                Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show()
                                adapter.remove(fileModel)
                                updateEmptyView()
                            } else
                                Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show()
                        }
                    })
                }
                popupWindow.dismiss()
            }

        }

        popupView.findViewById<View>(R.id.ivCollect).setOnClickListener(menuClickListener)
        popupView.findViewById<View>(R.id.ivRename).setOnClickListener(menuClickListener)
        popupView.findViewById<View>(R.id.ivMove).setOnClickListener(clickListener)
        popupView.findViewById<View>(R.id.ivShare).setOnClickListener(clickListener)
        popupView.findViewById<View>(R.id.ivDelete).setOnClickListener(clickListener)

        //显示PopupWindow
        popupWindow.showAtLocation(recycler_home, Gravity.CENTER, 0, 0)
    }

    /**
     * Requires adapter to be initialized; every caller runs after initList.
     */
    private fun updateEmptyView() {
        tv_home_empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE;
    }

    private fun showDeleteConfirm(callback: com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener) {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context)
            .setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？")
            .addAction("取消", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
            .addAction("确定", callback)
            .show()
    }

    /**
     * Empty input keeps the dialog open and shows the hint as a toast. On valid input, the
     * callback is responsible for dismissing the dialog. The typed text is read from the builder's
     * EditText; the content parameter only seeds the default text.
     */
    internal fun showInputDialog(title: String, hint: String, content: String, callback: InputCallback) {
        val builder = com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(title)
        builder.setPlaceholder(hint)
        builder.setDefaultText(content)
        builder.addAction("取消", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
        builder.addAction("确定", com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener { dialog, index ->
            // 输入框内容取自构建器
            var edt = builder.getEditText()
            var content = edt.text.toString()
            if (!TextUtils.isEmpty(content)) {
                callback.onInput(dialog, content)
            } else {
                Toast.makeText(context, hint, Toast.LENGTH_SHORT).show()
            }
        })
        builder.show()
    }

    /**
     * The dialog is passed in so the implementer decides when to close it, for example only after
     * the action succeeds.
     */
    interface InputCallback {
        fun onInput(dialog: com.qmuiteam.qmui.widget.dialog.QMUIDialog, content: String);
    }

}
