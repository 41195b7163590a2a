/*
 * Builds the personal menu screen: when lazyLoad runs, it titles the top bar, fills a vertical
 * RecyclerView with four icon resource IDs through MineAdapter, and routes clicks to feedback,
 * about, or one of two PrivacyActivity pages. The click handler only sees the adapter position, so
 * the icon order and the position branches must stay aligned.
 */
package com.renvonor.compress.decompression.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvonor.compress.decompression.R
import com.renvonor.compress.decompression.ViewIds
import com.renvonor.compress.decompression.activity.AboutUsActivity
import com.renvonor.compress.decompression.activity.FeedbackActivity
import com.renvonor.compress.decompression.activity.PrivacyActivity
import com.renvonor.compress.decompression.adapter.MineAdapter
import com.renvonor.compress.decompression.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.support.v4.startActivity

class MineFragment : BaseFragment() {
    override fun lazyLoad() {
        // requireView throws if the fragment's view does not exist yet, so this needs lazyLoad to
        // run after the layout is inflated.
        requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("我的")
        val dataList = mutableListOf<Int>()
        dataList.add(R.mipmap.ic_mine_feedback)
        dataList.add(R.mipmap.ic_mine_about_us)
        dataList.add(R.mipmap.ic_mine_privacy_policy)
        dataList.add(R.mipmap.ic_mine_user_agreement)
        val adapter = MineAdapter(dataList)
        // Positions 2 and 3 open the same activity and differ only by the integer passed to
        // launch. Any position outside 0 to 3 does nothing.
        adapter.setOnItemClickListener { _, _, pos ->
            when (pos) {
                0 -> {
                    startActivity<FeedbackActivity>()
                }
                1 -> {
                    startActivity<AboutUsActivity>()
                }
                2 -> {
                    PrivacyActivity.launch(
                        context,
                        0
                    )
                }
                3 -> {
                    PrivacyActivity.launch(
                        context,
                        1
                    )
                }
            }
        }


        requireView().findViewById<RecyclerView>(ViewIds.recyclerMine).apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
            setAdapter(adapter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
