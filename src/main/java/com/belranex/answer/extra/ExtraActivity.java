/*
 * Supplies a new ExtraFragment each time getFragment is called, overriding
 * BaseFragmentActivity.getFragment; the nested Companion class has no fields or methods beyond its
 * two constructors.
 */
package com.belranex.answer.extra;

import com.belranex.answer.middle.base.BaseFragment;
import com.belranex.answer.middle.base.BaseFragmentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExtraActivity extends BaseFragmentActivity {

    private static final String TAG = "ExtraActivity::";
    public static final Companion Companion = new Companion(null);

    @Override
    public BaseFragment getFragment() {
        return new ExtraFragment();
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
