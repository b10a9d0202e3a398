/*
 * Lists question entries taken from the shared view model and opens a detail page for a tapped
 * entry. initData calls requestData, which asks the view model for the entries. On success the
 * result replaces mData and a new adapter is attached to the RecyclerView; on failure an error
 * label becomes visible and a toast is shown. The inner Adapter and ViewHolder read mData
 * directly, so it is the one backing list. A tap passes that entry's description and photo url to
 * ExtraMiddleDetailFragment.Companion.startActivity.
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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import common.base.app.support.util.ActivityUtils;
import common.base.app.support.util.ClickGuard;

import java.util.ArrayList;

public final class ExtraMiddleFragment extends BaseFragment {

    public static final Companion Companion = new Companion();
    private static final String TAG = "ExtraMiddleFragment::";
    /**
     * Backing list for the adapter. It is only changed in the success callback, by a clear
     * followed by addAll.
     */
    private final ArrayList<ExtraMiddleBean> mData = new ArrayList<>();
    private final Lazy<AnswerViewModel> mViewModelLazy = LazyKt.lazy(
            () -> new ViewModelProvider(requireActivity()).get(AnswerViewModel.class));

    private final void requestData() {
        // The first lambda handles success with the list of beans; the second handles failure with
        // a message that may be null.
        this.getMViewModel().getXhyQuestion((ArrayList<ExtraMiddleBean> beans) -> {
            // 清除
            ExtraMiddleFragment.this.mData.clear();
            // Because the list is cleared first, it mirrors the latest response exactly and
            // repeated requests do not duplicate rows.
            ExtraMiddleFragment.this.mData.addAll(beans);
            RecyclerView recyclerView = ExtraMiddleFragment.this.getView().findViewById(R.id.recycler_view);
            // A new layout manager and adapter are set on every success, so the list is redrawn
            // from scratch instead of through change notifications.
            recyclerView.setLayoutManager(new LinearLayoutManager(ExtraMiddleFragment.this.requireActivity()));
            recyclerView.setAdapter(new Adapter());
            return Unit.INSTANCE;
        }, (String errMsg) -> {
            TextView tvError = ExtraMiddleFragment.this.getView().findViewById(R.id.tv_error);
            tvError.setVisibility(View.VISIBLE);
            // A null error message falls back to a fixed default text.
            ActivityUtils.showToast(ExtraMiddleFragment.this.requireActivity(), errMsg == null ? "\u8bf7\u6c42\u5931\u8d25" : errMsg);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Loading starts each time initData runs; nothing is shown until the view model calls
        // back.
        this.requestData();
    }

    private final AnswerViewModel getMViewModel() {
        return this.mViewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extra_middle;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        @SuppressLint("SetTextI18n")
        public final void bind(int position) {
            // Shows only the entry's description. The position must lie within mData, which holds
            // because item count comes from the same list.
            this.tvTitle.setText(ExtraMiddleFragment.this.mData.get(position).getQueDesc());
        }

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(com.gallatix.R.id.tv_title);
        }
    }

    public final class Adapter extends RecyclerView.Adapter<ExtraMiddleFragment.ViewHolder> {
        @Override
        public int getItemCount() {
            // Reads the size at call time, so after a success the new adapter reports exactly the
            // fetched count.
            return ExtraMiddleFragment.this.mData.size();
        }

        @Override
        public void onBindViewHolder(final ExtraMiddleFragment.ViewHolder holder, final int position) {
            holder.bind(position);
            ClickGuard.attach(holder.itemView);
            // The listener looks up mData by the bound position at click time, so the description
            // and photo url sent come from the same entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FragmentActivity activity = ExtraMiddleFragment.this.requireActivity();
                    ExtraMiddleDetailFragment.Companion.startActivity(activity,
                            ExtraMiddleFragment.this.mData.get(position).getQueDesc(),
                            ExtraMiddleFragment.this.mData.get(position).getPhotoUrl());
                }
            });
        }

        @Override
        public ExtraMiddleFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FragmentActivity activity = ExtraMiddleFragment.this.getActivity();
            // With no activity there is no context to inflate from, so creation fails at once with
            // an exception.
            if (activity == null) {
                throw new NullPointerException();
            }
            // The row is inflated against the parent for layout params but not attached (false),
            // because RecyclerView attaches rows itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_extra_middle_item, parent, false);
            return new ExtraMiddleFragment.ViewHolder(view);
        }
    }
}
