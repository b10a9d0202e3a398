/*
 * Small Context helpers for the app's screens. showToast and showRewardTips show short toasts and
 * quietly skip a null context. getActivity unwraps a Context to the BaseActivity around it, and
 * asAdActivity narrows that result further. startActivity opens FragmentContainerActivity and
 * names the fragment class in an extra.
 */
package common.base.app.support.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.widget.Toast
import com.belranex.answer.middle.base.BaseActivity
import com.belranex.answer.middle.base.BaseAdActivity
import com.belranex.answer.middle.base.BaseFragment
import com.belranex.answer.middle.base.FragmentContainerActivity

/**
 * Activity 相关：Toast、取宿主 Activity、用 FragmentContainerActivity 打开 Fragment
 */
object ActivityUtils {

    @JvmStatic
    fun showToast(context: Context?, msg: String) {
        if (context == null) {
            return
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /** context 所在的 BaseActivity，没有时为 null */
    @JvmStatic
    fun getActivity(context: Context?): BaseActivity? {
        var c = context
        // Follows baseContext links, so a wrapped or themed context still reaches its activity.
        // The loop ends at the first context that is not a ContextWrapper and then returns null.
        while (c is ContextWrapper) {
            if (c is BaseActivity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

    /** context 所在的能播激励视频的 Activity */
    @JvmStatic
    fun asAdActivity(context: Context?): BaseAdActivity? {
        // Returns null in two cases: no BaseActivity is found, or the activity found is not a
        // BaseAdActivity.
        return getActivity(context) as? BaseAdActivity
    }

    /** 激励视频播放时的提示：tips 为空不提示 */
    @JvmStatic
    fun showRewardTips(context: Context?, tips: String, floorMoney: String) {
        if (tips.isEmpty()) {
            return
        }
        showToast(context, "$tips，满${floorMoney}元可提现")
    }

    /** 在 FragmentContainerActivity 中打开 fragment 的类，block 里补充其它参数 */
    @JvmStatic
    fun startActivity(context: Context, fragment: BaseFragment, block: (Intent) -> Unit) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        // Only the class name goes into the intent, so any state held by the passed instance is
        // not carried. Use block to add other extras.
        intent.putExtra("fragment_class", fragment.javaClass.name)
        block(intent)
        // A non-Activity context needs NEW_TASK to start an activity. addFlags ORs it with any
        // flags block already set.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
