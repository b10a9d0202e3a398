/*
 * Shows a fixed-size popup near the top of a parent view with a five-column grid of red-envelope
 * slots, each counting down its own remaining time. A one-thread scheduler posts countdownTask to
 * the main thread every second. While showing is true, that task lowers each slot by one, floored
 * at zero, publishes the opened count to the shared view model and refreshes the grid. show() and
 * updateData() replace remainingTimes, which the adapter reads. Tapping a slot at zero asks the
 * view model to open it; on success a reward ad or dialog may be shown and the popup is dismissed,
 * which clears showing.
 */
package com.belranex.answer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.svkj.music.am.R;
import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.home.HomeFragment;
import com.belranex.answer.middle.base.BaseActivity;
import com.belranex.answer.middle.base.BaseAdActivity;
import com.belranex.answer.model.OpenRedBean;

import answer.common.config.AppConfig;
import common.base.app.support.util.ActivityUtils;
import common.base.app.support.util.ClickGuard;
import platform.kit.app.support.util.TimeUtils;
import platform.kit.app.support.helper.ColorResources;
import common.base.app.support.widget.RewardDialogs;
import platform.kit.stat.Analytics;
import platform.kit.anim.GlideChain;
import platform.kit.anim.transition.FadeTransition;
import platform.kit.anim.animator.AnimatorSet;
import platform.kit.anim.interpolator.Interpolator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页的开红包
 */
public final class MainOpenRedPopupWindow {

    /**
     * Used to inflate the views and to reach the host activity for the view model and the reward
     * ad.
     */
    public final Context context;
    /**
     * True from show() until the dismiss listener runs; the countdown tick does nothing while it
     * is false.
     */
    public boolean showing;

    /**
     * Created on first use. If the context leads to an activity, the activity-scoped
     * AnswerViewModel from ViewModelProvider is shared with other users of that activity;
     * otherwise a new standalone instance is created.
     */
    public final Lazy<AnswerViewModel> viewModelLazy = LazyKt.lazy(new Function0<AnswerViewModel>() {
        @Override
        public final AnswerViewModel invoke() {
            AnswerViewModel viewModel;
            if (ActivityUtils.getActivity(getContext()) == null) {
                viewModel = new AnswerViewModel();
            } else {
                BaseActivity activity = ActivityUtils.getActivity(getContext());
                Intrinsics.checkNotNull(activity);
                viewModel = new ViewModelProvider(activity).get(AnswerViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(contex…werViewModel::class.java)");
            }
            return viewModel;
        }
    });

    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public Runnable countdownTask;
    public final ScheduledExecutorService scheduler;
    public final List<Long> durations;
    public final ArrayList<Long> remainingTimes;

    public final AnimatorSet startAnimation;
    public final AnimatorSet endAnimation;
    public View contentView;

    /**
     * 构造函数，初始化相关变量和高度
     */
    public MainOpenRedPopupWindow(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        // Full length of each of the ten slots, in the one-second ticks the countdown uses. bind
        // divides a slot's remaining time by its entry here, so 300 left of 600 draws a half bar.
        // Entries are read by position, so there must be one for every slot in remainingTimes.
        ArrayList<Long> durationList = new ArrayList<>();
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        durationList.add(600L);
        this.durations = durationList;
        // Time left per slot, replaced wholesale by show() and updateData(). The tick writes it and
        // the adapter reads it, all on the main thread.
        this.remainingTimes = new ArrayList<>();

        // States that show() animates the content view between: a Y scale of 0 in the start set
        // and 1 in the end set.
        AnimatorSet startSet = new AnimatorSet("start");
        startSet.add(Interpolator.SCALE_Y, 0.0F);
        this.startAnimation = startSet;

        AnimatorSet endSet = new AnimatorSet("end");
        endSet.add(Interpolator.SCALE_Y, 1.0F);
        this.endAnimation = endSet;

        // One worker thread, which only hands each tick to the main thread.
        this.scheduler = Executors.newScheduledThreadPool(1);

        ColorResources.Helper resources = ColorResources.INSTANCE;
        int width = resources.dimen(R.dimen.main_open_red_width);
        int height = resources.dimen(R.dimen.main_open_red_height);

        // Fixed pixel size from dimension resources, independent of how many slots the grid holds.
        this.popupWindow = new PopupWindow(width, height);

        this.contentView = View.inflate(context, R.layout.layout_main_open_red_popup_window, null);
        Intrinsics.checkNotNullExpressionValue(this.contentView, "View.inflate(context, R.…n_red_popup_window, null)");

        this.popupWindow.setContentView(this.contentView);

        this.recyclerView = this.contentView.findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(this.recyclerView, "mContentView.findViewByI…View>(R.id.recycler_view)");
        // Five columns, so ten slots fill two rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        MyAdapter adapter = new MyAdapter();
        this.recyclerView.setAdapter(adapter);

        // Focusable plus outside-touchable lets a touch outside the window dismiss it, which fires
        // the dismiss listener below.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        // Runs once a second on the main thread, posted there by the scheduler.
        this.countdownTask = new Runnable() {
            @Override
            public final void run() {
                if (!showing) {
                    return;
                }

                Log.d("OpenRedPopupWindow::", "start: ");

                // Counted before the decrement below, so a slot at 1 still counts as running on
                // the tick that brings it to 0.
                int countingCount = 0;
                Iterator<Long> iterator = remainingTimes.iterator();

                while (iterator.hasNext()) {
                    long time = iterator.next();
                    if (time > 0L) {
                        ++countingCount;
                    }
                }

                // Each slot drops by one and never goes below zero: 2 becomes 1, 1 becomes 0, and
                // 0 stays 0.
                for (int idx = 0; idx < remainingTimes.size(); idx++) {
                    final long time = remainingTimes.get(idx);
                    long newTime = time - 1L;
                    if (newTime < 0L) {
                        newTime = 0L;
                    }

                    MainOpenRedPopupWindow.this.remainingTimes.set(idx, newTime);
                }

                // Publishes ten minus the running slots, so three running slots give 7. The 10
                // matches the ten durations, not the size of the list.
                getViewModelOf(MainOpenRedPopupWindow.this).getMRedOpenCount().postValue(10 - countingCount);
                RecyclerView recyclerView = getRecyclerView(MainOpenRedPopupWindow.this);
                if (recyclerView != null) {
                    // The refresh is posted to the RecyclerView, so it runs after this tick.
                    Runnable refreshTask = new Runnable() {
                        @Override
                        public final void run() {
                            RecyclerView.Adapter adapter = getRecyclerView(MainOpenRedPopupWindow.this).getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    };

                    recyclerView.post(refreshTask);
                }
            }
        };

        // Clears showing on any dismissal, whether from a tap outside or from a successful open.
        // Later ticks then return early and the remaining times keep their values until show() or
        // updateData() replaces them.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                setShowing(MainOpenRedPopupWindow.this, false);
            }
        });

        // Started once, here, with a 1-second initial delay and a 1-second period. It keeps
        // running whether or not the popup is showing, until the owner shuts the scheduler down.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public final void run() {
                mainHandler.post(countdownTask);
            }
        }, 1L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Static accessors that the anonymous runnables, the listener and the inner classes use to
     * reach instance state.
     */
    public static final ArrayList getRemainingTimes(MainOpenRedPopupWindow window) {
        return window.remainingTimes;
    }

    public static final boolean isShowing(MainOpenRedPopupWindow window) {
        return window.showing;
    }

    public static final PopupWindow getPopupWindow(MainOpenRedPopupWindow window) {
        return window.popupWindow;
    }

    public static final RecyclerView getRecyclerView(MainOpenRedPopupWindow window) {
        return window.recyclerView;
    }

    public static final List getDurations(MainOpenRedPopupWindow window) {
        return window.durations;
    }

    public static final AnswerViewModel getViewModelOf(MainOpenRedPopupWindow window) {
        return window.getViewModel();
    }

    public static final void setShowing(MainOpenRedPopupWindow window, boolean showing) {
        window.showing = showing;
    }

    /**
     * 更新数据
     */
    public final void updateData(ArrayList<Long> data) {
        // Copies the given times into the shared list and refreshes the grid at once. showing and
        // the window are left alone, so a hidden popup holds the new values without counting them
        // down.
        Intrinsics.checkNotNullParameter(data, "data");
        remainingTimes.clear();
        remainingTimes.addAll(data);
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示
     */
    public final void show(View parentView, ArrayList<Long> data) {
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        Intrinsics.checkNotNullParameter(data, "data");
        // Set before the window opens so the next tick counts down the new times.
        showing = true;
        // Cleared and refilled with the caller's elements; the caller's list itself is not kept,
        // so later changes to it have no effect here.
        this.remainingTimes.clear();
        this.remainingTimes.addAll(data);
        // Anchored to the top of the parent's window and moved down by the margin dimension, with
        // no horizontal offset.
        this.popupWindow.showAtLocation(parentView, Gravity.TOP, 0, ColorResources.INSTANCE.dimen(R.dimen.main_open_red_margin_top));
        Log.d("OpenRedPopupWindow::", "show: " + contentView.getPivotY());
        // Pivot at the top edge, so the Y scale going from the start set to the end set grows the
        // content downward.
        contentView.setPivotY(0.0f);
        GlideChain.from(contentView).state().setTo(startAnimation).animateTo(endAnimation, new FadeTransition());
    }

    public final Context getContext() {
        return context;
    }

    public final AnswerViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    /**
     * Item count and values come straight from remainingTimes, so any change to that list needs a
     * notifyDataSetChanged, as the tick and updateData both do.
     */
    public final class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * 返回数据集合的大小
         */
        @Override
        public int getItemCount() {
            return MainOpenRedPopupWindow.this.remainingTimes.size();
        }

        /**
         * 绑定ViewHolder
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Long item = remainingTimes.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "mData[position]");
            holder.bind(item, position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_open_red_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(cont…_red_item, parent, false)");
            return new MyViewHolder(itemView);
        }

    }

    public final class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvContent;
        private final ImageView mIvContent;
        private final OpenRedProgressView mProgressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.mTvContent = itemView.findViewById(R.id.tv_open_red_item);
            this.mIvContent = itemView.findViewById(R.id.iv_open_red_item);
            this.mProgressView = itemView.findViewById(R.id.open_red_progress_view);
        }

        /**
         * Per-bind flag, captured by the click listener, that is true while this slot is still
         * counting.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(final long data, final int position) {
            final Ref.BooleanRef counting = new Ref.BooleanRef();
            counting.element = false;

            // A finished slot shows the open label at normal size, with no offset, and hides its
            // bar.
            if (data <= 0L) {
                this.mTvContent.setText("拆开");
                this.mTvContent.setTranslationY(0.0f);
                this.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ColorResources.INSTANCE.dimen(R.dimen.main_open_red_text_size));
                this.mProgressView.setVisibility(View.GONE);
            } else {
                // A running slot shows its bar and a smaller time text raised by 10 pixels.
                this.mProgressView.setVisibility(View.VISIBLE);
                this.mTvContent.setTranslationY(-10.0f);
                this.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ColorResources.INSTANCE.dimen(R.dimen.main_open_red_text_size_time));
                counting.element = true;
                // Fraction of the slot's time still left: 450 of 600 gives 0.75, so the bar
                // shrinks as time runs out.
                float ratio = (float) data / durations.get(position);
                this.mProgressView.setRatio(ratio);
                String time = TimeUtils.INSTANCE.format(data);
                this.mTvContent.setText("00:" + time);
            }

            GlideChain.with(
                    new View[]{this.mIvContent, this.mTvContent, this.mProgressView}).useDefault().attachTo(this.mIvContent);
            // Replaced on every bind, so the listener always sees the current position and
            // counting state.
            this.mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Drops repeated taps that ClickGuard judges too quick.
                    if (ClickGuard.isFastClick(it)) {
                        return;
                    }

                    if (counting.element) {
                        return;
                    }

                    // Tracked with the zero-based position, while the open request and the stored
                    // number use position + 1.
                    Analytics.track("id_open_red", String.valueOf(position));
                    final class OnRedOpened extends Lambda implements Function1 {

                        /**
                         * Success path. It refreshes the user info and stores the one-based slot
                         * number, the money and reward type "3" on HomeFragment's companion. It
                         * then shows a reward ad when the reward switch is on and the context is
                         * an ad activity, or the reward dialog when the switch is off. The popup
                         * is dismissed in every case.
                         */
                        public final void onReward(OpenRedBean it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            getViewModelOf(MainOpenRedPopupWindow.this).getUserInfo();
                            HomeFragment.Companion companion = HomeFragment.Companion;
                            companion.setNo(String.valueOf(position + 1));
                            companion.setMoney(it.getMoney());
                            companion.setRewardType("3");
                            if (AppConfig.rewardSwitch.isEnabled()) {
                                BaseAdActivity activity = ActivityUtils.asAdActivity(getContext());
                                if (activity != null) {
                                    activity.showReward(1, "自动-拆红包");
                                }
                            } else {
                                RewardDialogs.INSTANCE.showRewardDialog(getContext(), it.getMoney(), "3");
                            }

                            getPopupWindow(MainOpenRedPopupWindow.this).dismiss();
                        }

                        @Override
                        public Object invoke(Object result) {
                            onReward((OpenRedBean) result);
                            return Unit.INSTANCE;
                        }

                        OnRedOpened() {
                            super(1);
                        }
                    }

                    // Opens the envelope for the one-based slot number, with OnRedOpened as the
                    // result callback and the shared do-nothing callback as the second one.
                    getViewModelOf(MainOpenRedPopupWindow.this).openRedEnvelope(String.valueOf(position + 1),
                            new OnRedOpened(), NoopCallback.INSTANCE);
                }
            });
        }


    }
}
