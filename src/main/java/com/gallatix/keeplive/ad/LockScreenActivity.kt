/*
 * Puts ChargingFragment in the content area with replace, only on first creation, so a restored
 * fragment stays in place after recreation.
 */
package com.gallatix.keeplive.ad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gallatix.keeplive.ad.fragment.ChargingFragment

/**
 * Description: 锁屏充电页，整页显示 ChargingFragment
 */
class LockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ChargingFragment()).commit()
        }
    }

    /** ChargingFragment 的关闭按钮调用，关闭本页 */
    fun back() = finish()
}
