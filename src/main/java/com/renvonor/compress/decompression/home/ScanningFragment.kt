/*
 * Shows a grid of five scanning tiles. When one is tapped, the user can take a photo or pick one
 * gallery image, and ImgTransTextActivity then opens with that image's path and the tapped tile's
 * index. lazyLoad builds the grid and stores the tapped index in selectedPosition before showing
 * the source chooser. Each source first requests runtime permissions through PermissionRequest and
 * continues only when all of them are granted. Camera results come back through an activity result
 * launcher, album results through PictureSelector's callback.
 */
package com.renvonor.compress.decompression.home

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonor.compress.decompression.R
import com.renvonor.compress.decompression.ViewIds
import com.renvonor.compress.decompression.activity.ImgTransTextActivity
import com.renvonor.compress.decompression.adapter.ScanningAdapter
import com.renvonor.compress.decompression.base.BaseFragment
import com.renvonor.compress.decompression.util.GlideImageLoader
import com.renvonor.compress.decompression.util.PathUtils
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rmondjone.camera.CameraActivity
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionRequest
import java.io.File

class ScanningFragment : BaseFragment() {
    /**
     * Index of the last tapped tile; it starts at 0 and is read when either image source delivers
     * its result.
     */
    private var selectedPosition: Int = 0

    /**
     * 从相册中选择照片
     */
    private fun pickFromAlbum() {
        // A denial and a partial grant (allGranted false) end with the same toast, so the gallery
        // opens only with both storage permissions.
        PermissionRequest.with(activity)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : PermissionCallback {
                override fun onDenied(denied: List<String>, neverAsk: Boolean) {
                    Toast.makeText(activity, "无法访问相册！", Toast.LENGTH_SHORT).show()
                }

                override fun onGranted(granted: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        PictureSelector.create(this@ScanningFragment)
                            .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                            .imageEngine(GlideImageLoader.getInstance())
                            .maxSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(com.luck.picture.lib.config.PictureConfig.SINGLE)
                            .forResult(object : com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> {
                                override fun onResult(result: List<com.luck.picture.lib.entity.LocalMedia>) {
                                    // Single selection with maxSelectNum 1 means at most one item;
                                    // an empty result, or onCancel, does nothing.
                                    if (result.isNotEmpty()) {
                                        ImgTransTextActivity.start(
                                            activity,
                                            PathUtils.getRealPath(result[0]),
                                            selectedPosition
                                        )
                                    }
                                }

                                override fun onCancel() {}
                            })
                    } else {
                        Toast.makeText(activity, "无法访问相册！", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }


    /**
     * 显示拍照或者从本地相册中选择
     */
    private fun showSourceChooser() {
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(activity)
            .addItems(arrayOf("拍照", "本地相册")) { dialog: DialogInterface, which: Int ->
                if (which == 0) {
                    captureFromCamera()
                } else {
                    pickFromAlbum()
                }
                dialog.dismiss()
            }.show()
    }

    /**
     * 拍照
     */
    private fun captureFromCamera() {
        // The camera path needs storage and camera permissions together; lacking any of them shows
        // the same settings hint.
        PermissionRequest.with(activity)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .request(object : PermissionCallback {
                override fun onDenied(denied: List<String>?, neverAsk: Boolean) {
                    Toast.makeText(
                        context, "文件读取权限或相机权限被禁用，请前往权限管理设置文件读取或相机权限",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onGranted(granted: List<String>?, allGranted: Boolean) {
                    if (allGranted) {
                        val intent = Intent(context, CameraActivity::class.java)
                        // The extra tells CameraActivity which overlay to draw, here the
                        // front-of-ID-card layer.
                        intent.putExtra(
                            "MongolianLayerType",
                            CameraActivity.MongolianLayerType.IDCARD_POSITIVE
                        )
                        // 未绑定生命周期的注册，收到结果后注销，不再持有本页面
                        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Intent>
                        // launcher must be lateinit because the result callback refers to it; the
                        // callback runs only after launch, when the assignment has already
                        // completed.
                        launcher = requireActivity().activityResultRegistry.register(
                            "camera", androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
                        ) { result ->
                            launcher.unregister()
                            // The image is opened only for RESULT_OK with a non-null Intent
                            // carrying a non-empty "imagePath" extra; the path is passed as the
                            // path of a file Uri built from it.
                            if (result.resultCode == Activity.RESULT_OK) {
                                if (result.data != null) {
                                    val selectPath =
                                        result.data!!.getStringExtra("imagePath")
                                    if (selectPath != null && selectPath.isNotEmpty()) {
                                        ImgTransTextActivity.start(
                                            activity,
                                            Uri.fromFile(File(selectPath)).path,  selectedPosition
                                        )
                                    }
                                }
                            }
                        }
                        // Launching happens right after registration, so each tap on the camera
                        // option registers and launches once.
                        launcher.launch(intent)
                    } else {
                        Toast.makeText(
                            context, "文件读取权限或相机权限被禁用，请前往权限管理设置文件读取或相机权限",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }


    /**
     * Five image resources in a 3-column grid give one full row of three and a second row of two.
     */
    override fun lazyLoad() {
        requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("扫描")
        val dataList = mutableListOf<Int>()
        dataList.add(R.mipmap.ic_scanning1)
        dataList.add(R.mipmap.ic_scanning2)
        dataList.add(R.mipmap.ic_scanning3)
        dataList.add(R.mipmap.ic_scanning4)
        dataList.add(R.mipmap.ic_scanning5)
        val adapter = ScanningAdapter(
            dataList
        )
        // The position is saved before the chooser opens, because the image result arrives
        // asynchronously and needs to know which tile started it.
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            showSourceChooser()
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerScanning).apply {
            layoutManager = GridLayoutManager(this@ScanningFragment.context, 3)
            setAdapter(adapter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scanning
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
