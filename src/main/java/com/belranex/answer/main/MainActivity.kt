/*
 * Hosts the splash-then-main flow in the activity's content area and passes later launch intents
 * on to the main fragment.
 */
package com.belranex.answer.main

import android.content.Intent
import android.os.Bundle
import com.belranex.answer.middle.base.BaseAdActivity

/**
 * 启动页 Activity：先显示 SplashFragment，它再换成 MainFragment
 */
class MainActivity : BaseAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores whichever fragment was showing, so adding
        // SplashFragment again would stack a second one on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SplashFragment())
                .commit()
        }
    }

    /**
     * 点通知回来（param_source=notification）时转给 MainFragment
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        // Only MainFragment instances in this activity's own fragment manager are reached; while
        // SplashFragment is still showing there is none, and the intent is only stored.
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().forEach {
            it.onNewIntent(intent)
        }
    }
}
