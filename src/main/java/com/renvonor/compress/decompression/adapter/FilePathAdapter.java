/*
 * Binds a list of HomeFileModel entries to rows inflated from item_picker_file_path, where each
 * row shows only the entry's file name.
 */
package com.renvonor.compress.decompression.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.entity.HomeFileModel;

import java.util.List;

public class FilePathAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    public FilePathAdapter(List<HomeFileModel> data) {
        super(R.layout.item_picker_file_path, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        // Only the name view is filled, so any other view in the row keeps its layout defaults.
        helper.setText(R.id.tv_item_file_name, item.getFileName());
    }
}
