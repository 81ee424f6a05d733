/*
 * Hosts the message screens in one container and swaps fragments through changeFragment, which
 * fragments can reach through the IMemberEvent interface that this activity implements. onCreate
 * installs a FragmentFactory so that a FragmentMessageManager restored by the fragment manager is
 * rebuilt with this activity and a new ApiClient. It then shows a fresh FragmentMessageManager as
 * the root screen.
 */
package com.zenrivan.android.ui.mine.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import api.ApiClient
import app.binding.MessageActivityBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.mine.IMemberEvent

class MessageActivity : AutoSizeActivity(), IMemberEvent {

    private lateinit var fragmentManager: FragmentManager
    private lateinit var owlApi: ApiClient

    private lateinit var binding: MessageActivityBinding

    override fun update(phone: String, id: String) {
        TODO("Not yet implemented")
    }

    override fun onExit() {
        TODO("Not yet implemented")
    }

    override fun needKeepPosition(b: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces whatever is in fragment_container, and every fragment except the root is pushed
     * onto the back stack without a name, so popping the stack returns to the screen shown before
     * it.
     */
    override fun changeFragment(fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // The message manager is the root screen and is not put on the back stack
        if (fragment !is FragmentMessageManager) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * Goes through the superclass back handling instead of this class's override, so a fragment on
     * the back stack is popped before the activity closes.
     */
    override fun ivBack() {
        super.onBackPressed()
    }


    /**
     * The system back key closes the whole activity at once and skips the fragment back stack.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be in place before super.onCreate, because saved fragments are
        // restored during that call.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == FragmentMessageManager::class.java.name) FragmentMessageManager(this@MessageActivity, ApiClient(this@MessageActivity))
                else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)

        owlApi = ApiClient(this)

        binding = MessageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fragmentManager = supportFragmentManager
        changeFragment(FragmentMessageManager(this, owlApi))
    }

}
