/*
 * Creates the fragment by class name through the FragmentManager's factory, which needs the named
 * class to have a public no-argument constructor.
 */
package com.belranex.answer.middle.base

/**
 * 通用容器：显示 intent extra "fragment_class" 指定的 Fragment（ActivityUtils.startActivity 打开）
 */
class FragmentContainerActivity : BaseFragmentActivity() {

    override fun getFragment(): BaseFragment {
        // The !! throws NullPointerException when the extra is missing, and the cast below throws
        // ClassCastException when the class is not a BaseFragment.
        val name = intent.getStringExtra(EXTRA_FRAGMENT_CLASS)!!
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, name) as BaseFragment
    }

    companion object {
        private const val EXTRA_FRAGMENT_CLASS = "fragment_class"
    }
}
