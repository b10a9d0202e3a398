/*
 * Subclasses supply the layout id and override the hooks they need; onNewIntent and finish link a
 * fragment to its host activity. Because EventBus registration follows the view and not the
 * fragment, a fragment whose view is destroyed while the fragment stays in the back stack gets no
 * events until its view is created again.
 */
package com.belranex.answer.middle.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * Fragment 基类：加载 getLayoutId() 的布局，view 建好后先 initView() 再 initData()；
 * needRegisterEvent() 为 true 时在 view 存在期间注册 EventBus
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun needRegisterEvent(): Boolean = false

    /**
     * 宿主 Activity 收到 onNewIntent 时转发过来
     */
    open fun onNewIntent(intent: Intent?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check stops a second registration, which EventBus rejects with an
        // exception; a subclass that returns true must also declare at least one @Subscribe
        // method, or register throws.
        if (needRegisterEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Does nothing while detached, because activity is then null; otherwise it closes the whole
     * host activity, not just this fragment.
     */
    fun finish() {
        activity?.finish()
    }
}
