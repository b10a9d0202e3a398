/*
 * Runs once its view exists: it fills the static device id, then asks the activity-scoped
 * AnswerViewModel for the switch config and, when the callback returns, replaces itself with
 * MainFragment in the same container. The device fields are static, so they last for the whole
 * process and any class can read them once this fragment has run.
 */
package com.belranex.answer.main;

import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.middle.base.BaseFragment;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

import kotlin.Unit;

/**
 * 启动页：取设备信息，拉开关配置（getSwitch 写进 AppConfig），然后换成 MainFragment
 */
public final class SplashFragment extends BaseFragment {

    private static final String KEY_DEVICE_ID = "device_id";

    // 设备信息，登录和统计时上报；系统给不到的留空串
    public static String deviceId = "";
    public static String position = "";
    public static String phoneNum = "";
    public static String imei = "";
    public static String androidId = "";
    public static String mac = "";
    public static String oaid = "";

    /**
     * Returns the empty string until initDeviceInfo has run.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getLayoutId() {
        return com.svkj.music.am.R.layout.fragment_splash;
    }

    @Override
    public void initData() {
        super.initData();
        // deviceId is filled before getSwitch is called.
        initDeviceInfo();
        // 不管开关拿没拿到，都进主界面
        new ViewModelProvider(requireActivity()).get(AnswerViewModel.class).getSwitch(isNewUser -> {
            showMainFragment();
            return Unit.INSTANCE;
        });
    }

    private void initDeviceInfo() {
        // ANDROID_ID can come back null; mapping it to an empty string lets the single isEmpty
        // check below cover both cases.
        String id = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        // 没有 ANDROID_ID 时用一个存下来的随机 id
        if (androidId.isEmpty()) {
            MMKV mmkv = MMKV.defaultMMKV();
            String saved = mmkv.decodeString(KEY_DEVICE_ID, "");
            // The generated UUID is saved under device_id, so the same fallback id is reused on
            // later launches until the app data is cleared.
            if (saved == null || saved.isEmpty()) {
                saved = UUID.randomUUID().toString();
                mmkv.encode(KEY_DEVICE_ID, saved);
            }
            deviceId = saved;
        } else {
            // When the system provides ANDROID_ID, deviceId and androidId hold the same value.
            deviceId = androidId;
        }
    }

    private void showMainFragment() {
        // The switch callback can arrive after this fragment has been removed; without this check
        // getParentFragmentManager would throw IllegalStateException. commitAllowingStateLoss
        // avoids the exception a plain commit throws once the activity has saved its state, but
        // the swap can then be lost if the activity is recreated.
        if (!isAdded()) {
            return;
        }
        // 换掉自己，MainFragment 放进同一个容器
        getParentFragmentManager().beginTransaction()
                .replace(getId(), new MainFragment())
                .commitAllowingStateLoss();
    }
}
