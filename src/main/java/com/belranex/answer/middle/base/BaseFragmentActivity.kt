/*
 * Subclasses supply the fragment through getFragment, which runs only on a first creation; after
 * recreation the restored fragment stays and getFragment is not called.
 */
package com.belranex.answer.middle.base

import android.os.Bundle

/**
 * 只显示一个 Fragment 的 Activity，Fragment 放在内容区 android.R.id.content 里
 */
abstract class BaseFragmentActivity : BaseActivity() {

    abstract fun getFragment(): BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 重建时 FragmentManager 会自己恢复
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, getFragment())
                .commit()
        }
    }
}
