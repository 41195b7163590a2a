/*
 * Custom dislike dialog for the SDK's express ads. It flattens the ad's nested filter words into
 * one list and shows each one as a centered text row in the layout's list view. A tap dismisses
 * the dialog and passes the chosen word to the FilterWordListener. The SDK base class takes the
 * layout from getLayoutId and learns which list view it manages from getTTDislikeListViewIds.
 */
package com.renvonor.compress.decompression.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.renvonor.compress.decompression.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {


    final DislikeInfo dislikeInfo;
    /**
     * Flat word list built once in the constructor; the adapter reads it for the count, the items
     * and the row text.
     */
    final List<FilterWord> filterWords;
    private FilterWordListener listener;

    /**
     * info must be non-null because its filter words are read right away.
     */
    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        this.dislikeInfo = info;
        this.filterWords = flattenFilterWords(info.getFilterWords());
        info.getPersonalizationPrompt();
    }


    /**
     * Depth-first flattening: a word with second-level options is replaced by its leaf options,
     * recursively. E.g. [A, B{B1, B2}, C] becomes [A, B1, B2, C] and B itself is not listed; a
     * null list gives an empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> originWords) {
        List<FilterWord> words = new ArrayList<>();
        if (originWords != null) {
            for (FilterWord word : originWords) {
                if (word.hasSecondOptions()) {
                    List<FilterWord> childrenWords = flattenFilterWords(word.getOptions());
                    words.addAll(childrenWords);
                } else {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * 设置dialog，列表条目点击事件
     *
     * @param itemClickListener 点击事件
     */
    public void setItemClickListener(FilterWordListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This id must exist in the layout from getLayoutId and match the id returned by
        // getTTDislikeListViewIds.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog dismisses before notifying the listener; if the item cannot be read
                // as a FilterWord, the listener still runs and gets null.
                dismiss();
                if (listener != null) {
                    FilterWord word = null;
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ex) {
                    }
                    listener.onWordSelected(word);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {
        public FilterWordAdapter() {
        }

        @Override
        public int getCount() {
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FilterWord word = (FilterWord) getItem(position);
            // Makes a new black, centered TextView with 40 px padding for every row and does not
            // reuse convertView.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(word.getName());
            return textView;
        }
    }

    public void setDismissListener(DislikeListener dislikeListener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[] {R.id.lv_dislike_custom};
    }

    /**
     * 列表条目点击回调
     */
    public interface FilterWordListener {
        /**
         * Gets the tapped word, or null when it could not be read from the adapter.
         */
        void onWordSelected(FilterWord word);
    }

    public interface DislikeListener {
    }
}
