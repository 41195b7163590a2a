/*
 * Binds each Integer as a row image resource and labels the row with the entry of the mine_items
 * array at the item's position, so the array needs at least as many entries as the data list.
 */
package com.renvonor.compress.decompression.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvonor.compress.decompression.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_mine, item);
        helper.setText(R.id.tv_item_mine, getContext().getResources().getStringArray(R.array.mine_items)[getItemPosition(item)]);
    }
}
