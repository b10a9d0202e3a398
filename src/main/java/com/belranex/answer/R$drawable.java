/*
 * Lists drawable resource IDs as compile-time int constants with no logic. All 110 values share
 * the prefix 0x7f07 and run without gaps from 0x7f0701fd to 0x7f07026a. They increase by one per
 * field in declaration order, so a field's low 16 bits equal 0x01fd plus its position in the list.
 */
package com.belranex.answer;

/**
 * Final class with only static members, so nothing here runs beyond class loading. Because each
 * field's initializer is a constant expression, other classes that name these fields get the
 * numbers inlined at compile time instead of reading them here.
 */
public final class R$drawable
{

    /**
     * First entry: 0x7f0701fd splits into 0x7f, type byte 0x07 and entry 0x01fd = 509. Each later
     * field is this value plus its offset in the list; for example, the eleventh field,
     * mbridge_cm_backward_nor, is 0x01fd + 10 = 0x0207.
     */
    public static final int mbridge_banner_close = 0x7f0701fd;
    public static final int mbridge_cm_alertview_bg = 0x7f0701fe;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f0701ff;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f070200;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f070201;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f070202;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f070203;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f070204;
    public static final int mbridge_cm_backward = 0x7f070205;
    public static final int mbridge_cm_backward_disabled = 0x7f070206;
    public static final int mbridge_cm_backward_nor = 0x7f070207;
    public static final int mbridge_cm_backward_selected = 0x7f070208;
    public static final int mbridge_cm_circle_50black = 0x7f070209;
    public static final int mbridge_cm_end_animation = 0x7f07020a;
    public static final int mbridge_cm_exits = 0x7f07020b;
    public static final int mbridge_cm_exits_nor = 0x7f07020c;
    public static final int mbridge_cm_exits_selected = 0x7f07020d;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f07020e;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f07020f;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f070210;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f070211;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f070212;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f070213;
    public static final int mbridge_cm_forward = 0x7f070214;
    public static final int mbridge_cm_forward_disabled = 0x7f070215;
    public static final int mbridge_cm_forward_nor = 0x7f070216;
    public static final int mbridge_cm_forward_selected = 0x7f070217;
    public static final int mbridge_cm_head = 0x7f070218;
    public static final int mbridge_cm_highlight = 0x7f070219;
    public static final int mbridge_cm_progress = 0x7f07021a;
    public static final int mbridge_cm_progress_drawable = 0x7f07021b;
    public static final int mbridge_cm_progress_icon = 0x7f07021c;
    public static final int mbridge_cm_refresh = 0x7f07021d;
    public static final int mbridge_cm_refresh_nor = 0x7f07021e;
    public static final int mbridge_cm_refresh_selected = 0x7f07021f;
    public static final int mbridge_cm_tail = 0x7f070220;
    public static final int mbridge_cpb_background = 0x7f070221;
    public static final int mbridge_demo_star_nor = 0x7f070222;
    public static final int mbridge_demo_star_sel = 0x7f070223;
    /**
     * No value here is 0, which Android treats as no resource; every one lies above 0x7f000000 and
     * so is a positive int.
     */
    public static final int mbridge_download_message_dialog_button_shape = 0x7f070224;
    public static final int mbridge_download_message_dialog_close = 0x7f070225;
    public static final int mbridge_download_message_dialog_expand = 0x7f070226;
    public static final int mbridge_download_message_dialog_hide = 0x7f070227;
    public static final int mbridge_download_message_dialog_line_shape = 0x7f070228;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f070229;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f07022a;
    public static final int mbridge_download_notice_content_icon_download = 0x7f07022b;
    public static final int mbridge_download_progress_drawable = 0x7f07022c;
    public static final int mbridge_downlod_diaolog_background = 0x7f07022d;
    public static final int mbridge_ic_action_accept = 0x7f07022e;
    public static final int mbridge_ic_action_cancel = 0x7f07022f;
    public static final int mbridge_interstitial_close = 0x7f070230;
    public static final int mbridge_interstitial_over = 0x7f070231;
    public static final int mbridge_native_advanced_close_icon = 0x7f070232;
    public static final int mbridge_native_bg_loading_camera = 0x7f070233;
    public static final int mbridge_nativex_close = 0x7f070234;
    public static final int mbridge_nativex_cta_land_nor = 0x7f070235;
    public static final int mbridge_nativex_cta_land_pre = 0x7f070236;
    public static final int mbridge_nativex_cta_por_nor = 0x7f070237;
    public static final int mbridge_nativex_cta_por_pre = 0x7f070238;
    public static final int mbridge_nativex_full_land_close = 0x7f070239;
    public static final int mbridge_nativex_full_protial_close = 0x7f07023a;
    public static final int mbridge_nativex_fullview_background = 0x7f07023b;
    public static final int mbridge_nativex_pause = 0x7f07023c;
    public static final int mbridge_nativex_play = 0x7f07023d;
    public static final int mbridge_nativex_play_bg = 0x7f07023e;
    public static final int mbridge_nativex_play_progress = 0x7f07023f;
    /**
     * The eight numbered fields hold consecutive IDs from 0x7f070240 to 0x7f070247, and the suffix
     * matches the offset: field n equals 0x7f07023f + n, so sound1 is 0x7f070240 and sound8 is
     * 0x7f070247.
     */
    public static final int mbridge_nativex_sound1 = 0x7f070240;
    public static final int mbridge_nativex_sound2 = 0x7f070241;
    public static final int mbridge_nativex_sound3 = 0x7f070242;
    public static final int mbridge_nativex_sound4 = 0x7f070243;
    public static final int mbridge_nativex_sound5 = 0x7f070244;
    public static final int mbridge_nativex_sound6 = 0x7f070245;
    public static final int mbridge_nativex_sound7 = 0x7f070246;
    public static final int mbridge_nativex_sound8 = 0x7f070247;
    public static final int mbridge_nativex_sound_animation = 0x7f070248;
    public static final int mbridge_nativex_sound_bg = 0x7f070249;
    public static final int mbridge_nativex_sound_close = 0x7f07024a;
    public static final int mbridge_nativex_sound_open = 0x7f07024b;
    /**
     * As constant expressions these values may serve as case labels in a switch, where the
     * compiler rejects two labels with the same number.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f07024c;
    public static final int mbridge_reward_close = 0x7f07024d;
    public static final int mbridge_reward_close_ec = 0x7f07024e;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f07024f;
    public static final int mbridge_reward_end_land_shape = 0x7f070250;
    public static final int mbridge_reward_end_pager_logo = 0x7f070251;
    public static final int mbridge_reward_end_shape_oval = 0x7f070252;
    public static final int mbridge_reward_flag_cn = 0x7f070253;
    public static final int mbridge_reward_flag_en = 0x7f070254;
    public static final int mbridge_reward_notice = 0x7f070255;
    public static final int mbridge_reward_shape_end_pager = 0x7f070256;
    public static final int mbridge_reward_shape_progress = 0x7f070257;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f070258;
    public static final int mbridge_reward_sound_close = 0x7f070259;
    public static final int mbridge_reward_sound_open = 0x7f07025a;
    public static final int mbridge_reward_user = 0x7f07025b;
    public static final int mbridge_reward_vast_end_close = 0x7f07025c;
    public static final int mbridge_reward_vast_end_ok = 0x7f07025d;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f07025e;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f07025f;
    public static final int mbridge_shape_btn = 0x7f070260;
    public static final int mbridge_shape_corners_bg = 0x7f070261;
    public static final int mbridge_shape_line = 0x7f070262;
    public static final int mbridge_splash_ad = 0x7f070263;
    public static final int mbridge_splash_ad_en = 0x7f070264;
    public static final int mbridge_splash_close_bg = 0x7f070265;
    public static final int mbridge_splash_popview_close = 0x7f070266;
    public static final int mbridge_splash_popview_default = 0x7f070267;
    public static final int mbridge_video_common_full_star = 0x7f070268;
    public static final int mbridge_video_common_full_while_star = 0x7f070269;
    /**
     * Last entry, index 0x026a = 618; 618 - 509 + 1 = 110, which matches the field count, so each
     * ID is used once.
     */
    public static final int mbridge_video_common_half_star = 0x7f07026a;

    /**
     * Empty constructor; all access goes through the static fields.
     */
    public R$drawable()
    {
    }
}
