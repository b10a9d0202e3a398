/*
 * Holds string resource IDs as 40 compile-time int constants under prefix 0x7f10. They run without
 * gaps from 0x7f10007b to 0x7f1000a2, one per field in declaration order, and there is no logic or
 * mutable state.
 */
package com.belranex.answer;

/**
 * Final and entirely static; a changed number here is not seen by already compiled callers,
 * because javac inlines constant ints into them.
 */
public final class R$string
{

    /**
     * Entry index 0x007b = 123 here; each later field adds one, so the fortieth and last field is
     * 123 + 39 = 162 = 0x00a2.
     */
    public static final int mbridge_cm_feedback_btn_text = 0x7f10007b;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f10007c;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f10007d;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f10007e;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f10007f;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f100080;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f100081;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f100082;
    public static final int mbridge_cm_progress_status_descri_default = 0x7f100083;
    public static final int mbridge_cm_progress_status_descri_ins = 0x7f100084;
    public static final int mbridge_cm_progress_status_descri_open = 0x7f100085;
    public static final int mbridge_cm_progress_status_descri_pause = 0x7f100086;
    public static final int mbridge_download_notify_cancel = 0x7f100087;
    public static final int mbridge_download_notify_continue = 0x7f100088;
    public static final int mbridge_download_notify_download_failed = 0x7f100089;
    public static final int mbridge_download_notify_download_finish_to_install = 0x7f10008a;
    public static final int mbridge_download_notify_download_interrupt = 0x7f10008b;
    public static final int mbridge_download_notify_downloading = 0x7f10008c;
    public static final int mbridge_download_notify_ins = 0x7f10008d;
    public static final int mbridge_download_notify_ins_progress_des = 0x7f10008e;
    public static final int mbridge_download_notify_network_error = 0x7f10008f;
    public static final int mbridge_download_notify_open = 0x7f100090;
    public static final int mbridge_download_notify_open_progress_des = 0x7f100091;
    public static final int mbridge_download_notify_pause = 0x7f100092;
    public static final int mbridge_download_notify_prefix_download = 0x7f100093;
    public static final int mbridge_download_notify_prefix_pause = 0x7f100094;
    public static final int mbridge_download_notify_start_download = 0x7f100095;
    public static final int mbridge_download_notify_update_finish_to_install = 0x7f100096;
    public static final int mbridge_download_notify_update_package = 0x7f100097;
    public static final int mbridge_reward_appdesc = 0x7f100098;
    public static final int mbridge_reward_apptitle = 0x7f100099;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f10009a;
    public static final int mbridge_reward_endcard_ad = 0x7f10009b;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f10009c;
    public static final int mbridge_reward_install = 0x7f10009d;
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f10009e;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f10009f;
    public static final int mbridge_splash_count_time_can_skip = 0x7f1000a0;
    public static final int mbridge_splash_count_time_can_skip_not = 0x7f1000a1;
    /**
     * Last of the run at 0x7f1000a2; every value lies between 0x7f10007b and this one and appears
     * once.
     */
    public static final int mbridge_splash_count_time_can_skip_s = 0x7f1000a2;

    /**
     * Empty constructor; nothing needs an instance.
     */
    public R$string()
    {
    }
}
