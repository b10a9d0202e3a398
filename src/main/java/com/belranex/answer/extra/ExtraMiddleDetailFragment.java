/*
 * Shows a detail page for one entry: the host activity's intent carries a "desc" string and an
 * "imgUrl" string, and initData reads them back. It puts the text into a TextView, loads the image
 * with Glide and wires a back button that finishes the page. Companion.startActivity is the way
 * in: it writes the same two extras into the launch intent through ActivityUtils. The view model
 * is built lazily and scoped to the activity.
 */
package com.belranex.answer.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.svkj.music.am.R;
import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.middle.base.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import common.base.app.support.util.ActivityUtils;
import common.base.app.support.util.ClickGuard;

public final class ExtraMiddleDetailFragment extends BaseFragment {

    public static final Companion Companion = new Companion();
    private static final String TAG = "ExtraDetailFragment::";
    /**
     * Built on first access only. The provider is keyed by the activity, so fragments of the same
     * activity share one instance. requireActivity throws if this is read while the fragment is
     * detached.
     */
    private final Lazy<AnswerViewModel> mViewModelLazy = LazyKt.lazy(
            () -> new ViewModelProvider(requireActivity()).get(AnswerViewModel.class));

    /**
     * Returns the "id" extra of the host intent. It falls back to an empty string when the
     * fragment has no activity, the intent is null or the extra was never set.
     */
    private final String getMId() {
        String it = "";
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String id = intent.getStringExtra("id");
                if (id != null) {
                    it = id;
                }
            }
        }

        return it;
    }

    @Override
    public void initData() {
        super.initData();
        Activity activity = this.getActivity();
        String desc = "";
        String imgUrl = "";
        // Each null check keeps the empty default, so a missing activity, intent or extra gives
        // blank text rather than an exception.
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String descExtra = intent.getStringExtra("desc");
                if (descExtra != null) {
                    desc = descExtra;
                }
            }
        }

        // The activity is looked up a second time for the image url; the same fallbacks apply to
        // "imgUrl".
        Activity imgActivity = this.getActivity();
        if (imgActivity != null) {
            Intent imgIntent = imgActivity.getIntent();
            if (imgIntent != null) {
                String imgExtra = imgIntent.getStringExtra("imgUrl");
                if (imgExtra != null) {
                    imgUrl = imgExtra;
                }
            }
        }

        // getView is used here without a null check, so initData must run after the fragment's
        // view exists or this line throws.
        TextView tvContent = this.getView().findViewById(R.id.tv_content);
        tvContent.setText(desc);
        Log.d(TAG, "initData: desc: " + desc + ", imgUrl: " + imgUrl);
        // Glide loads asynchronously and binds the request to the activity's lifecycle; the
        // ImageView is filled when loading completes.
        Glide.with(this.requireActivity()).load(imgUrl).into((ImageView) this.getView().findViewById(R.id.iv_image));
        ClickGuard.attach(this.getView().findViewById(R.id.back_btn));
        this.getView().findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Closes the page through BaseFragment's finish.
                ExtraMiddleDetailFragment.this.finish();
            }
        });
    }

    private final AnswerViewModel getMViewModel() {
        return this.mViewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extra_middle_detail;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The keys written here must match the ones initData reads ("desc", "imgUrl"), or the
         * detail page shows blank values.
         */
        public final void startActivity(Context context, String desc, String imgUrl) {
            Log.d(ExtraMiddleDetailFragment.TAG, "startActivity: desc: " + desc + ", imgUrl: " + imgUrl);
            // Passes the description and image url to the detail page through the intent extras
            ActivityUtils.startActivity(context, new ExtraMiddleDetailFragment(), (Intent intent) -> {
                intent.putExtra("desc", desc);
                intent.putExtra("imgUrl", imgUrl);
                return Unit.INSTANCE;
            });
        }
    }
}
