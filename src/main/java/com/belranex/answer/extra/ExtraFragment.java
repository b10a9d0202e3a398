/*
 * Runs a three-tab container for home, task and mine. Each tab's child fragment is created on its
 * first selection and then kept in a field for reuse. A tap on a tab, or the initial home
 * selection in initView, calls a switch method. That method lets switchFragment hide the current
 * child and show or add the target in one child-fragment transaction. It then calls
 * refreshBottomView, which sets each icon pair from mCurrentFragment. switchFragment must update
 * that field before refreshBottomView reads it.
 */
package com.belranex.answer.extra;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.gallatix.keeplive.ad.LogExtensionKt;
import com.svkj.music.am.R;
import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.middle.base.BaseFragment;
import com.belranex.answer.mine.SettingFragment;

import common.base.app.support.util.ClickGuard;
import platform.kit.anim.GlideChain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtraFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "ExtraFragment::";
    /**
     * Null until the first switch. refreshBottomView compares it by equality against mHomeFragment
     * and mTaskFragment, and treats any other value as the mine tab.
     */
    private BaseFragment mCurrentFragment;
    private ExtraHomeFragment mHomeFragment;
    private BaseFragment mMineFragment;
    /**
     * The provider is scoped to the host activity, so this fragment receives the same
     * AnswerViewModel instance as other fragments that ask that activity's provider. The instance
     * is built on the first getValue call.
     */
    private final Lazy mViewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    private ExtraMiddleFragment mTaskFragment;

    public final class ViewModelInitializer extends Lambda<AnswerViewModel> implements Function0<AnswerViewModel> {
        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public final AnswerViewModel invoke() {
            return new ViewModelProvider(ExtraFragment.this.requireActivity()).get(AnswerViewModel.class);
        }
    }

    /**
     * Resets all six icons to the unselected look first, so only one selected icon ends up
     * visible. Any current fragment that matches neither home nor task, including null, lights the
     * mine tab.
     */
    private final void refreshBottomView() {
        getView().findViewById(R.id.iv_home_normal).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_home_selected).setVisibility(View.GONE);
        getView().findViewById(R.id.iv_task_normal).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_task_selected).setVisibility(View.GONE);
        getView().findViewById(R.id.iv_mine_normal).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.iv_mine_selected).setVisibility(View.GONE);
        if (Intrinsics.areEqual(this.mCurrentFragment, this.mHomeFragment)) {
            getView().findViewById(R.id.iv_home_selected).setVisibility(View.VISIBLE);
        } else if (Intrinsics.areEqual(this.mCurrentFragment, this.mTaskFragment)) {
            getView().findViewById(R.id.iv_task_selected).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.iv_mine_selected).setVisibility(View.VISIBLE);
        }
    }

    private final void switchFragment(BaseFragment baseFragment) {
        // Selecting the tab that is already current commits no transaction and writes no log line.
        if (Intrinsics.areEqual(this.mCurrentFragment, baseFragment)) {
            return;
        }
        LogExtensionKt.log("switchFragment: " + baseFragment.getClass().getName(), TAG);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
        // Hides the previous child instead of removing it, so its view and state survive until the
        // user returns to it.
        if (this.mCurrentFragment != null) {
            transaction.hide(this.mCurrentFragment);
        }
        // A fragment already added is only shown again. On its first selection it is added to
        // fl_main under its class name as tag, and only this path records a back-stack entry.
        if (baseFragment.isAdded()) {
            transaction.show(baseFragment);
        } else {
            transaction.addToBackStack(null);
            transaction.add(R.id.fl_main, baseFragment, baseFragment.getClass().getName());
        }
        // Commits even if the host's state has already been saved, accepting that the change may
        // be lost when that state is restored.
        transaction.commitAllowingStateLoss();
        // Must be set before refreshBottomView runs, because that method derives the highlighted
        // tab from this field.
        this.mCurrentFragment = baseFragment;
    }

    private final void switchHomeFragment() {
        // Created once and then reused, so later switchFragment calls find it already added and
        // only show it.
        if (this.mHomeFragment == null) {
            this.mHomeFragment = new ExtraHomeFragment();
        }
        switchFragment(this.mHomeFragment);
        refreshBottomView();
    }

    private final void switchTaskFragment() {
        if (this.mTaskFragment == null) {
            this.mTaskFragment = new ExtraMiddleFragment();
        }
        switchFragment(this.mTaskFragment);
        refreshBottomView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        getView().findViewById(R.id.cl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tap is dropped whenever ClickGuard.isFastClick returns true for this view.
                // This keeps rapid taps from starting overlapping transactions.
                if (ClickGuard.isFastClick(view)) {
                    return;
                }
                ExtraFragment.this.switchHomeFragment();
            }
        });
        // Both the normal and the selected home icon are passed to GlideChain with default
        // settings and attached to the cl_home container.
        GlideChain.with(getView().findViewById(R.id.iv_home_normal)).useDefault().attachTo(getView().findViewById(R.id.cl_home));
        GlideChain.with(getView().findViewById(R.id.iv_home_selected)).useDefault().attachTo(getView().findViewById(R.id.cl_home));
        getView().findViewById(R.id.cl_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.isFastClick(view)) {
                    return;
                }
                ExtraFragment.this.switchMineFragment();
            }
        });
        GlideChain.with(getView().findViewById(R.id.iv_mine_normal)).useDefault().attachTo(getView().findViewById(R.id.cl_mine));
        GlideChain.with(getView().findViewById(R.id.iv_mine_selected)).useDefault().attachTo(getView().findViewById(R.id.cl_mine));
        getView().findViewById(R.id.cl_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.isFastClick(view)) {
                    return;
                }
                ExtraFragment.this.switchTaskFragment();
            }
        });
        GlideChain.with(getView().findViewById(R.id.iv_task_normal)).useDefault().attachTo(getView().findViewById(R.id.cl_task));
        GlideChain.with(getView().findViewById(R.id.iv_task_selected)).useDefault().attachTo(getView().findViewById(R.id.cl_task));
        // Home is selected at start-up, so mCurrentFragment is set and one tab is highlighted
        // before any tap.
        switchHomeFragment();
    }

    /**
     * Public, unlike the home and task switches, so code holding this fragment can jump straight
     * to the mine tab. The tab is backed by a SettingFragment created on first use.
     */
    public final void switchMineFragment() {
        if (this.mMineFragment == null) {
            this.mMineFragment = new SettingFragment();
        }
        switchFragment(this.mMineFragment);
        refreshBottomView();
    }

    private final AnswerViewModel getMViewModel() {
        return (AnswerViewModel) this.mViewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain fl_main and the cl_* and iv_* ids that initView and
        // refreshBottomView look up through getView.
        return R.layout.fragment_extra;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
