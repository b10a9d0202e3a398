/*
 * Checks READ_PHONE_STATE and, when it is not granted, asks the system for it on the given
 * activity; the answer arrives in that activity's onRequestPermissionsResult with request code
 * 100. When the permission is already granted nothing happens.
 */
package com.gallatix.keeplive.activity

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 广告 SDK 需要的电话状态权限：未授予时通过系统权限请求申请一次（只申请一次由调用方的 MMKV 标记控制）。
 */
object MyTTDelegateActivity {

    private const val REQUEST_CODE_PHONE_STATE = 100

    fun requestPermissionIfNecessary(activity: FragmentActivity) {
        val permission = Manifest.permission.READ_PHONE_STATE
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE_PHONE_STATE)
        }
    }
}
