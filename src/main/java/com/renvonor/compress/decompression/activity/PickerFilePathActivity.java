/*
 * Lets the user browse folders under the external storage root and return one as the result.
 * Tapping a row opens that folder through showDir, which also records it in currentDir. Back
 * climbs to the parent until the root, where it closes the screen. The confirm button returns
 * currentDir's absolute path in the movePath extra with RESULT_OK.
 */
package com.renvonor.compress.decompression.activity;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.adapter.FilePathAdapter;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.entity.HomeFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择移动的目标文件夹，结果通过 movePath 返回
 */
public class PickerFilePathActivity extends BaseActivity {
    /**
     * Compared as a string with currentDir in onBackPressed to decide when back leaves instead of
     * climbing.
     */
    private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private QMUITopBarLayout topBar;
    private FilePathAdapter adapter;
    private File currentDir;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_file_path;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        adapter = new FilePathAdapter(new ArrayList<>());
        // Every row is a folder, because showDir lists only directories.
        adapter.setOnItemClickListener((a, view, position) -> showDir(adapter.getItem(position).getFile()));
        RecyclerView recyclerView = findViewById(R.id.recycler_picker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_picker_confirm).setOnClickListener(v -> {
            // currentDir is already set, because initView calls showDir before any click can
            // arrive.
            setResult(RESULT_OK, new Intent().putExtra("movePath", currentDir.getAbsolutePath()));
            finish();
        });
        showDir(new File(rootPath));
    }

    private void showDir(File dir) {
        currentDir = dir;
        topBar.setTitle(dir.getAbsolutePath());
        List<HomeFileModel> folders = new ArrayList<>();
        // Null when the path is not a readable directory; the list then stays empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Names starting with a dot are left out, so hidden folders never show.
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    HomeFileModel model = new HomeFileModel();
                    model.setFileName(file.getName());
                    model.setFile(file);
                    folders.add(model);
                }
            }
        }
        // Case is ignored, so "abc" sorts before "Download".
        Collections.sort(folders, (o1, o2) -> o1.getFileName().compareToIgnoreCase(o2.getFileName()));
        adapter.setList(folders);
    }

    @Override
    public void onBackPressed() {
        // Path strings are compared, so the climb stops at the root however it was reached.
        if (currentDir.getAbsolutePath().equals(rootPath)) {
            super.onBackPressed();
        } else {
            showDir(currentDir.getParentFile());
        }
    }
}
