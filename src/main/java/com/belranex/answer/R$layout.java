/*
 * Stores layout resource IDs as 24 static int constants under prefix 0x7f0b, running without gaps
 * from 0x7f0b0106 to 0x7f0b011d in declaration order.
 */
package com.belranex.answer;

public final class R$layout
{

    /**
     * Entry index 0x0106 = 262, and the last field is 0x011d = 285. Since 285 - 262 + 1 = 24
     * matches the field count, each value here is unique and each step adds exactly one.
     */
    public static final int mbridge_bt_container = 0x7f0b0106;
    public static final int mbridge_cm_alertview = 0x7f0b0107;
    public static final int mbridge_cm_feedbackview = 0x7f0b0108;
    public static final int mbridge_download_notify_layout = 0x7f0b0109;
    public static final int mbridge_interstitial_activity = 0x7f0b010a;
    public static final int mbridge_jscommon_authoritylayout = 0x7f0b010b;
    public static final int mbridge_more_offer_activity = 0x7f0b010c;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0b010d;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0b010e;
    public static final int mbridge_nativex_mbmediaview = 0x7f0b010f;
    public static final int mbridge_nativex_playerview = 0x7f0b0110;
    public static final int mbridge_playercommon_player_view = 0x7f0b0111;
    public static final int mbridge_reward_activity_video_templete = 0x7f0b0112;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0b0113;
    public static final int mbridge_reward_clickable_cta = 0x7f0b0114;
    public static final int mbridge_reward_endcard_h5 = 0x7f0b0115;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0b0116;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0b0117;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0b0118;
    public static final int mbridge_reward_endcard_native_land = 0x7f0b0119;
    public static final int mbridge_reward_endcard_vast = 0x7f0b011a;
    public static final int mbridge_reward_videoend_cover = 0x7f0b011b;
    public static final int mbridge_reward_videoview_item = 0x7f0b011c;
    public static final int mbridge_same_download_progress_bar_layout = 0x7f0b011d;

    /**
     * Empty constructor; lookups use the static fields, whose values are inlined wherever other
     * code names them.
     */
    public R$layout()
    {
    }
}
