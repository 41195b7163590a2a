/*
 * Uses each Integer as an image resource and takes the row text from the scanning_items array at
 * the item's position, so that array must be at least as long as the data list.
 */
package com.renvonor.compress.decompression.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvonor.compress.decompression.R;

import java.util.List;

public class ScanningAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ScanningAdapter(List<Integer> data) {
        super(R.layout.item_scanning, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_scanning,item);
        helper.setText(R.id.tv_item_scanning, getContext().getResources().getStringArray(R.array.scanning_items)[getItemPosition(item)]);
    }

}
