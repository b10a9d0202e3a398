/*
 * Shows one idiom at a time from a week's list, with left and right controls that cycle through
 * positions 1 to 5. The week id is the "id" string extra on the hosting activity's intent, which
 * Companion.startActivity sets through IntentIdSetter. initData asks AnswerViewModel.getCyQuestion
 * for that week when the id is non-empty. The success callback replaces cyList and calls
 * onCyItemShow, which records the overall idiom number through saveCyComplete and fills the
 * progress text, the four character boxes and the detail text. The click handlers and onCyItemShow
 * share mCurrentId.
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
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ExtraHomeDetailFragment extends BaseFragment {

    private static final String TAG = "ExtraDetailFragment::";

    /**
     * ViewModelProvider is built on requireActivity(), so the model is created on first use and
     * shared by every fragment of the same activity. The first access must happen while the
     * fragment is attached.
     */
    private final Lazy<AnswerViewModel> mViewModelLazy = LazyKt.lazy(new Function0<AnswerViewModel>() {
        @Override
        public final AnswerViewModel invoke() {
            return new ViewModelProvider(requireActivity()).get(AnswerViewModel.class);
        }
    });

    /**
     * One-based position within the week. onLeftClick and onRightClick keep it between 1 and 5,
     * and onCyItemShow reads cyList entry mCurrentId - 1.
     */
    private int mCurrentId = 1;

    /**
     * Empty until a request succeeds, which makes onCyItemShow return early. Each success replaces
     * the whole list.
     */
    private final ArrayList<ExtraHomeBean> cyList = new ArrayList<>();

    /**
     * Falls back to an empty string when there is no activity, intent or extra, so the result is
     * never null and callers can test its length directly.
     */
    private final String getWeekId() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent it = activity.getIntent();
            if (it != null) {
                String s = it.getStringExtra("id");
                return s == null ? "" : s;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Any exception inside, such as an index past the list or a description shorter than four
     * characters, is printed and swallowed, which can leave some views updated and others not.
     */
    private final void onCyItemShow() {
        try {
            if (cyList.isEmpty()) {
                return;
            }
            Log.d(TAG, "onCyItemShow: " + "weekId: " + getWeekId() + ", currentIndex: " + mCurrentId);
            // A week id that is not a number gives null, so nothing is saved, but the views are
            // still filled below.
            Integer week = StringsKt.toIntOrNull(getWeekId());
            if (week != null) {
                // Each week holds five idioms; store the overall number of the current one.
                int id = (week - 1) * 5 + mCurrentId;
                // Example: week "3" at position 2 saves (3 - 1) * 5 + 2 = 12. This must match
                // ExtraHomeFragment's bind, which counts ids index * 5 + 1 to index * 5 + 5.
                getMViewModel().saveCyComplete(String.valueOf(id));
            }
            TextView textView = getView().findViewById(R.id.tv_progress);
            textView.setText(String.valueOf(mCurrentId));
            TextView tv_text1 = getView().findViewById(R.id.tv_text1);
            // cyList is zero-based, so the one-based mCurrentId reads entry mCurrentId - 1;
            // the first four characters of the description
            // fill the four single-character boxes.
            tv_text1.setText(String.valueOf((cyList.get(mCurrentId - 1).getQuestionDesc().charAt(0))));
            TextView tv_text2 = getView().findViewById(R.id.tv_text2);
            tv_text2.setText(String.valueOf((cyList.get(mCurrentId - 1).getQuestionDesc().charAt(1))));
            TextView tv_text3 = getView().findViewById(R.id.tv_text3);
            tv_text3.setText(String.valueOf((cyList.get(mCurrentId - 1).getQuestionDesc().charAt(2))));
            TextView tv_text4 = getView().findViewById(R.id.tv_text4);
            tv_text4.setText(String.valueOf((cyList.get(mCurrentId - 1).getQuestionDesc().charAt(3))));
            TextView tv_content = getView().findViewById(R.id.tv_content);
            tv_content.setText(cyList.get(mCurrentId - 1).getQuestionDetail());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Steps back one position and wraps from 1 to 5. Redrawing also saves the new position as
     * complete.
     */
    private final void onLeftClick() {
        if (mCurrentId == 1){
            mCurrentId = 5;
        }else{
            --mCurrentId;
        }
        onCyItemShow();
    }

    /**
     * Steps forward one position and wraps from 5 to 1, then redraws and saves like onLeftClick.
     */
    private final void onRightClick() {
        if (mCurrentId == 5){
            mCurrentId = 1;
        }else{
            ++mCurrentId;
        }
        onCyItemShow();
    }

    /**
     * The id parameter is not used; the request reads the week id again through getWeekId().
     */
    private final void requestData(String id) {
        // The two callbacks are raw Function1 objects. Each invoke casts its argument and returns
        // Unit, as Kotlin callers expect.
        getMViewModel().getCyQuestion(this.getWeekId(), new Function1() {
            public void onSuccess(ExtraHomeContentBean content) {
                Intrinsics.checkNotNullParameter(content, "it");
                // Clearing first stops repeated successes from appending. mCurrentId is not reset,
                // so the position shown carries over.
                cyList.clear();
                cyList.addAll(content.getQuestionList());
                onCyItemShow();
            }

            @Override
            public Object invoke(Object result) {
                this.onSuccess((ExtraHomeContentBean) result);
                return Unit.INSTANCE;
            }
        }, new Function1() {
            // Shows the error view and a toast with errMsg, or a fixed fallback text when errMsg
            // is null.
            public final void onError(String errMsg) {
                TextView tvError = getView().findViewById(R.id.tv_error);
                Intrinsics.checkNotNullExpressionValue(tvError, "tv_error");
                tvError.setVisibility(View.VISIBLE);
                ActivityUtils.showToast(requireActivity(),(errMsg == null ? "请求失败" : errMsg));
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
        // With no week id no request is made, so cyList stays empty and the views keep their
        // layout defaults.
        if (getWeekId().length() == 0) {
            return;
        }
        requestData(getWeekId());
    }

    @Override
    public void initView() {
        super.initView();
        ImageView imageView = getView().findViewById(R.id.iv_back);
        ClickGuard.attach(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });

        getView().findViewById(R.id.left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onLeftClick();
            }
        });

        getView().findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onRightClick();
            }
        });
    }

    private final AnswerViewModel getMViewModel() {
        return this.mViewModelLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extra_home_detail;
    }

    public static final class Companion {
        /**
         * Opens this fragment in its own activity; IntentIdSetter puts the id on the intent so
         * that getWeekId() can read it.
         */
        public final void startActivity(Context context, final String id) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(id, "id");
            final ExtraHomeDetailFragment fragment = new ExtraHomeDetailFragment();
            ActivityUtils.startActivity(context, fragment, new IntentIdSetter(id));
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Singleton used as ExtraHomeDetailFragment.Companion.startActivity(...), which
     * ExtraHomeFragment calls from its row clicks.
     */
    public static final Companion Companion = new Companion(null);
}
