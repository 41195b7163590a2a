// Stand-in for the views that the Kotlin Android Extensions plugin (gone since Kotlin 1.8) made from
// res/layout/fragment_home.xml: each view of the layout, looked up by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.renvonor.compress.decompression.R

/**
 * Each access does a fresh lookup with no cache, and throws IllegalStateException before the view
 * exists, unlike the plugin, which cached views and gave null.
 */
val Fragment.tv_home_folder: TextView get() = requireView().findViewById(R.id.tv_home_folder)
val Fragment.tv_home_back: TextView get() = requireView().findViewById(R.id.tv_home_back)
val Fragment.tv_home_check: TextView get() = requireView().findViewById(R.id.tv_home_check)
val Fragment.tv_home_all_check: TextView get() = requireView().findViewById(R.id.tv_home_all_check)
val Fragment.tv_home_empty: TextView get() = requireView().findViewById(R.id.tv_home_empty)
val Fragment.rlOrder: View get() = requireView().findViewById(R.id.rlOrder)
val Fragment.ivArrow: ImageView get() = requireView().findViewById(R.id.ivArrow)
val Fragment.recycler_home: RecyclerView get() = requireView().findViewById(R.id.recycler_home)
val Fragment.ll_home_file_op: View get() = requireView().findViewById(R.id.ll_home_file_op)
val Fragment.ivZip: ImageView get() = requireView().findViewById(R.id.ivZip)
val Fragment.ivMove: ImageView get() = requireView().findViewById(R.id.ivMove)
val Fragment.ivDelete: ImageView get() = requireView().findViewById(R.id.ivDelete)
val Fragment.floatBtn_home_file: FloatingActionButton get() = requireView().findViewById(R.id.floatBtn_home_file)
