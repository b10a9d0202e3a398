/*
 * Shows a charging panel for a lock screen. While its view exists, it listens on the host activity
 * for power-connected, power-disconnected and battery-changed broadcasts. Each matching broadcast
 * calls refreshBatteryChanged, which re-reads the sticky battery intent and fills in the
 * percentage, status, estimated time to full and speed labels. The receiver is registered in
 * onViewCreated and unregistered in onDestroyView. The close button finishes through the host only
 * when that host is a LockScreenActivity.
 */
package com.gallatix.keeplive.ad.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallatix.R;
import com.gallatix.keeplive.ad.AdTemplateView;
import com.gallatix.keeplive.ad.LockScreenActivity;

import platform.kit.anim.GlideChain;

public class ChargingFragment extends Fragment {
    private static final String TAG = "ChargingFragment::";
    private View mRootView;
    private TextView mTvCount, mTvTime, mTvSpeed, mTvStatus;
    /**
     * Created and registered in onViewCreated. onDestroyView unregisters it, so a new one is made
     * each time the view is recreated.
     */
    private MyReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_charging, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        View ivClose = mRootView.findViewById(R.id.iv_close);
        mTvCount = mRootView.findViewById(R.id.tv_count);
        mTvTime = mRootView.findViewById(R.id.tv_time);
        mTvSpeed = mRootView.findViewById(R.id.tv_speed);
        mTvStatus = mRootView.findViewById(R.id.tv_charging_status);
        GlideChain.with(ivClose).useDefault().attachTo(ivClose);
        // The close tap does nothing when the host activity is not a LockScreenActivity.
        ivClose.setOnClickListener(view -> closeLockScreen(view));
    }

    @Override
    public void onDestroyView() {
        try {
            // Every Throwable is caught here. A detached fragment or a receiver that was never
            // registered therefore only prints a stack trace instead of crashing view teardown.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registration is skipped when no activity is attached. The catch in onDestroyView then
        // absorbs the failed unregister.
        if (getActivity() != null) {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    private void closeLockScreen(View view) {
        if (getActivity() instanceof LockScreenActivity) {
            ((LockScreenActivity) getActivity()).back();
        }
    }

    public void refreshAd() {
        try {
            AdTemplateView adTemplateView = mRootView.findViewById(R.id.ad_template_lock_screen);
            adTemplateView.postDelayed(() -> {
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            // All three actions lead to the same refresh, which reads the sticky battery intent
            // rather than this broadcast's extras. A disconnect event therefore still shows
            // current level and status.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED) ||
                    TextUtils.equals(intent.getAction(), Intent.ACTION_POWER_DISCONNECTED) ||
                    TextUtils.equals(intent.getAction(), Intent.ACTION_POWER_CONNECTED)) {
                refreshBatteryChanged();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshBatteryChanged() {
        if (getActivity() == null) {
            return;
        }
        // Every failure is caught and only printed, which leaves the previous texts in place. This
        // includes a null sticky intent when no battery broadcast exists.
        try {
            // 传入空接收器，直接取得最新的粘性电池广播
            Intent intent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            //充电状态
            boolean charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
            // Only BATTERY_STATUS_CHARGING counts as charging. Full, discharging, unknown or
            // missing status all take the non-charging branch below.
            if (charging) {
                mTvStatus.setText("充电中...");
            }
            //当前电量
            float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            //电池最大容量
            float scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            //电量百分比
            int count = (int) ((level * 100) / scale);
            // count is level*100/scale truncated toward zero, so level 57 with scale 100 gives
            // 57%.
            mTvCount.setText(count + "%");
            if (!charging) {
                // When not charging, 100% or more shows the full text and anything lower shows the
                // charging-ended text.
                if (count >= 100) {
                    mTvStatus.setText("已充满");
                } else {
                    mTvStatus.setText("充电结束");
                }
            }
            if (count >= 100) {
                mTvTime.setText("0分");
            } else {
                // Estimates 2.5 minutes per missing percent. At count 37, 63*2.5 gives 157.5,
                // truncated to 157 minutes, which splits into h 2 and m 37 and displays as 2小时37分.
                float time = (100 - count) * 2.5f;
                int m = (int) time;
                int h = m / 60;
                m = m % 60;
                // The hour part is shown only when the estimate reaches 60 minutes; below that
                // only minutes appear.
                if (h >= 1) {
                    mTvTime.setText(h + "小时" + m + "分");
                } else {
                    mTvTime.setText(m + "分");
                }
            }

            // The label reads slow at 80% and above and fast below that, whether or not the device
            // is charging.
            if (count >= 80) {
                mTvSpeed.setText("缓慢");
            } else {
                mTvSpeed.setText("快速");
            }
            Log.d(TAG, "refreshBatteryChanged: ");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
