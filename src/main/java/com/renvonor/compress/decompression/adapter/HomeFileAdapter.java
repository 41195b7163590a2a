/*
 * Shows HomeFileModel rows and supports a selection mode in which tapping a row toggles its check
 * mark instead of reporting the tap. convert binds each row and sets its click handlers, and
 * onItemClick either flips the check icon level and updates selectedItems or forwards the tap to
 * the listener. selectedItems is the state shared by convert, the click handler, setSelectionMode
 * and selectAll.
 */
package com.renvonor.compress.decompression.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvonor.compress.decompression.R;
import com.renvonor.compress.decompression.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    private OnFileClickListener fileClickListener;
    private boolean selectionMode;
    private final ArrayList<HomeFileModel> selectedItems = new ArrayList<>();

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
    }

    /**
     * Selection is read from the check icon's drawable level. Level 1 becomes 2 (checked) and any
     * other level becomes 1, and selectedItems is updated to match without rebinding. Outside
     * selection mode the tap goes to the listener along with the item's adapter position.
     */
    private void onItemClick(ImageView imageView, HomeFileModel item, View view) {
        if (selectionMode) {
            int level = imageView.getDrawable().getLevel();
            int newLevel = (level == 1) ? 2 : 1;
            imageView.setImageLevel(newLevel);
            if (newLevel == 2) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
        } else {
            if (fileClickListener != null) {
                fileClickListener.onItemClick(item, getItemPosition(item));
            }
        }
    }

    /**
     * Returning false leaves the long press unconsumed by the view.
     */
    private boolean onItemLongClick(HomeFileModel item, View view) {
        if (fileClickListener != null)
            fileClickListener.onItemLongClick(item, getItemPosition(item));
        return false;
    }

    /**
     * Switching mode in either direction drops all selections and rebinds every row, so check
     * icons appear or disappear.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setFileClickListener(OnFileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    /**
     * With true, every current data item becomes selected; with false, the selection is left
     * empty.
     */
    public void selectAll(boolean all) {
        selectedItems.clear();
        if (all)
            selectedItems.addAll(getData());
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView imageView = helper.getView(R.id.iv_item_home_file);
        // Flag 9 marks pictures, which get no icon resource, so the file itself is loaded
        // center-cropped, with a placeholder colour.
        if (item.getFlag() != 9) {
            imageView.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getFile()).placeholder(R.color.default_bg).apply(new RequestOptions().centerCrop()).into(imageView);
        }
        TextView count = helper.getView(R.id.tv_item_home_file_des);
        // A null or empty count hides the description view.
        if (TextUtils.isEmpty(item.getCount())) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(item.getCount());
        }
        //是否选择
        ImageView iv_item_home_file_check = helper.getView(R.id.iv_item_home_file_check);
        if (selectionMode) {
            iv_item_home_file_check.setVisibility(View.VISIBLE);
            // The level is set on every bind because recycled views keep their last level, and
            // onItemClick later reads this level.
            iv_item_home_file_check.setImageLevel(selectedItems.contains(item) ? 2 : 1);
        } else {
            iv_item_home_file_check.setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> onItemClick(iv_item_home_file_check, item, v));
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> onItemLongClick(item, v));
    }

    /**
     * Returns the live list, not a copy, so a later mode change or selectAll empties what the
     * caller holds.
     */
    public ArrayList<HomeFileModel> getSelectedItems() {
        return selectedItems;
    }

    public interface OnFileClickListener {
        void onItemLongClick(HomeFileModel item, int position);

        void onItemClick(HomeFileModel item, int position);
    }
}
