/*
 * Shows the person-center screen by setting activity_person_info as content and placing a new
 * FragmentPersonCentor in its fragment_container. First it turns on the AutoSize library's
 * custom-fragment setting, a flag on a shared singleton instance.
 */
package com.zenrivan.android.ui.mine.activity

import android.os.Bundle
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.mine.FragmentPersonCentor
import me.jessyan.autosize.AutoSizeConfig

class PersonInfoActivity : AutoSizeActivity() {
    private lateinit var fragmentPersonCenter: FragmentPersonCentor
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info)
        AutoSizeConfig.getInstance().isCustomFragment = true
        fragmentPersonCenter = FragmentPersonCentor()
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(R.id.fragment_container, fragmentPersonCenter).commit()
    }
}
