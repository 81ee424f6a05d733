/*
 * Supplies a ViewPager2 with one CustomizedPackageItemFragment per list entry. Each fragment is
 * created fresh, with the whole list and its own page index in its arguments.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.zenrivan.android.ui.pay.CustomizedPackageItemFragment

class CustomizedPackagePagerAdapter(
    fragment: Fragment,
    private val dataList: List<*> // 数据列表
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = dataList.size

    override fun createFragment(position: Int): Fragment {
        return CustomizedPackageItemFragment().apply {
            arguments = Bundle().apply {
                // 使用 Gson 序列化数据列表
                val gson = Gson()
                // Every page gets the full list as JSON, so the fragment picks its own entry
                // through the currentPackage index.
                val jsonData = gson.toJson(dataList)
                putString("dataList", jsonData)
                putInt("currentPackage", position)
            }
        }
    }
}
