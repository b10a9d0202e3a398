/*
 * Lists weekly idiom plans in a RecyclerView, showing how many of each week's five idioms are
 * complete. requestData asks the view model for week "1" only to read the total, which becomes
 * totalCount (the item count), and then installs the layout manager and a new Adapter. onResume
 * reloads the completed ids from getCyComplete into mCompleteId and refreshes the adapter once
 * totalCount is positive, so progress saved on the detail screen appears on return. Tapping a row
 * opens ExtraHomeDetailFragment with the one-based week number.
 */
package com.belranex.answer.extra;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.svkj.music.am.R;
import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.middle.base.BaseFragment;

import common.base.app.support.util.ActivityUtils;
import common.base.app.support.util.ClickGuard;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;

public final class ExtraHomeFragment extends BaseFragment {

    private static final String TAG = "ExtraHomeFragment::";
    public static final Companion Companion = new Companion(null);
    /**
     * Activity-scoped model. The detail screen opens in its own activity, so completion reaches
     * this list only through getCyComplete, which is read in onResume.
     */
    private final Lazy<AnswerViewModel> mViewModelLazy = LazyKt.lazy(new Function0<AnswerViewModel>() {
        @Override
        public final AnswerViewModel invoke() {
            return new ViewModelProvider(requireActivity()).get(AnswerViewModel.class);
        }
    });

    /**
     * String ids of completed idioms. The set collapses duplicates, and bind looks ids up as
     * decimal strings.
     */
    private final HashSet<String> mCompleteId = new HashSet<>();

    /**
     * Item count. It stays zero until the request succeeds, so refreshItemView skips notifying
     * before then.
     */
    private int totalCount;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvStatus;
        private final TextView tvProgress;

        @SuppressLint("SetTextI18n")
        public final void bind(int index) {
            // Example: index 2 is week 3, so it checks ids "11" to "15". If "11", "12" and "15"
            // are stored, the progress reads 3/5, and the completed text appears only when all
            // five are found.
            tvTitle.setText("第" + (index + 1) + "周成语学习计划");
            // The week at this index owns the idiom ids index * 5 + 1 .. index * 5 + 5.
            int count = 0;
            for (int i = 1; i <= 5; i++) {
                if (mCompleteId.contains(String.valueOf(index * 5 + i))) {
                    count++;
                }
            }
            tvStatus.setText(count == 5 ? "已完成" : "未完成");
            tvProgress.setText(count + "/5");
        }

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            tvTitle = itemView.findViewById(com.gallatix.R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }

    public final class Adapter extends RecyclerView.Adapter<ViewHolder> {
        public Adapter() {
        }

        @Override
        public int getItemCount() {
            return totalCount;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            holder.bind(position);
            ClickGuard.attach(holder.itemView);
            // The listener captures this row's position and passes position + 1 as the week id.
            // The detail screen's (week - 1) * 5 mapping then lines up with bind's index * 5.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FragmentActivity activity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    String id = String.valueOf(position + 1);
                    ExtraHomeDetailFragment.Companion.startActivity(activity, id);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNull(getActivity());
            // attachToRoot is false, so the RecyclerView attaches the row itself while the layout
            // params still come from parent.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_extra_home_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti…home_item, parent, false)");
            return new ViewHolder(view);
        }
    }

    /**
     * Copies a fresh snapshot each time, so ids removed from the model disappear here too.
     */
    private final void refreshItemView() {
        mCompleteId.clear();
        mCompleteId.addAll(getMViewModel().getCyComplete());
        if (totalCount > 0){
            RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
            if (recyclerView != null){
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private final void requestData() {
        // Week "1" is requested only for its total field. The question list in the response is
        // ignored.
        getMViewModel().getCyQuestion("1", new Function1(){
            public void onSuccess(ExtraHomeContentBean content) {
                Intrinsics.checkNotNullParameter(content, "it");
                totalCount = content.getTotal();
                RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
                // The layout manager and a new Adapter are set on every success. The adapter reads
                // totalCount and mCompleteId at bind time.
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                recyclerView.setAdapter(new Adapter());
            }

            @Override
            public Object invoke(Object result) {
                this.onSuccess((ExtraHomeContentBean) result);
                return Unit.INSTANCE;
            }

        }, new Function1() {
            // Same error handling as the detail screen: shows the error view and a toast with
            // errMsg or the fallback text.
            public final void onError(String errMsg) {
                TextView tvError = getView().findViewById(R.id.tv_error);
                Intrinsics.checkNotNullExpressionValue(tvError, "tv_error");
                tvError.setVisibility(View.VISIBLE);
                ActivityUtils.showToast(requireActivity(),errMsg == null ? "请求失败" : errMsg);
            }

            @Override
            public Object invoke(Object result) {
                this.onError((String)result);
                return Unit.INSTANCE;
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Runs on first display and on every return from the detail activity, which refreshes the
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItemView();
    }

    private final AnswerViewModel getMViewModel() {
        return this.mViewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extra_home;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
