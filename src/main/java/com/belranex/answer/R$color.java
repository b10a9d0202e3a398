/*
 * Maps color resource names to the 32-bit integer IDs that Android's resource lookup takes, with
 * one static constant per name and no behavior. Every value has the form 0x7f05xxxx. The top byte
 * is 0x7f, the next byte is 0x05 for every entry here, and the low 16 bits are an entry index. The
 * values run without gaps from entry 0x00b0 to 0x00e3, one step per field in declaration order.
 */
package com.belranex.answer;

/**
 * Declared final so it cannot be subclassed; it holds only static constants and carries no
 * instance state.
 */
public final class R$color
{

    /**
     * Each field is a compile-time constant, so javac copies its number into any class that reads
     * it, and a changed value here only reaches those classes once they are recompiled. Example:
     * 0x7f0500b0 has index 0x00b0 = 176, the first of the indices that end at 0x00e3 = 227.
     */
    public static final int mbridge_black_alpha_50 = 0x7f0500b0;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0500b1;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0500b2;
    public static final int mbridge_color_999999 = 0x7f0500b3;
    public static final int mbridge_color_cc000000 = 0x7f0500b4;
    public static final int mbridge_common_white = 0x7f0500b5;
    public static final int mbridge_cpb_blue = 0x7f0500b6;
    public static final int mbridge_cpb_blue_dark = 0x7f0500b7;
    public static final int mbridge_cpb_complete_state_selector = 0x7f0500b8;
    public static final int mbridge_cpb_error_state_selector = 0x7f0500b9;
    public static final int mbridge_cpb_green = 0x7f0500ba;
    public static final int mbridge_cpb_green_dark = 0x7f0500bb;
    public static final int mbridge_cpb_grey = 0x7f0500bc;
    public static final int mbridge_cpb_idle_state_selector = 0x7f0500bd;
    public static final int mbridge_cpb_red = 0x7f0500be;
    public static final int mbridge_cpb_red_dark = 0x7f0500bf;
    public static final int mbridge_cpb_white = 0x7f0500c0;
    public static final int mbridge_interstitial_black = 0x7f0500c1;
    public static final int mbridge_interstitial_white = 0x7f0500c2;
    public static final int mbridge_more_offer_list_bg = 0x7f0500c3;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f0500c4;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f0500c5;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0500c6;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0500c7;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0500c8;
    public static final int mbridge_nativex_sound_bg = 0x7f0500c9;
    public static final int mbridge_reward_black = 0x7f0500ca;
    public static final int mbridge_reward_cta_bg = 0x7f0500cb;
    public static final int mbridge_reward_desc_textcolor = 0x7f0500cc;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f0500cd;
    public static final int mbridge_reward_endcard_land_bg = 0x7f0500ce;
    public static final int mbridge_reward_endcard_line_bg = 0x7f0500cf;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f0500d0;
    public static final int mbridge_reward_kiloo_background = 0x7f0500d1;
    public static final int mbridge_reward_layer_text_bg = 0x7f0500d2;
    public static final int mbridge_reward_minicard_bg = 0x7f0500d3;
    public static final int mbridge_reward_six_black_transparent = 0x7f0500d4;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f0500d5;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f0500d6;
    public static final int mbridge_reward_title_textcolor = 0x7f0500d7;
    public static final int mbridge_reward_white = 0x7f0500d8;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f0500d9;
    public static final int mbridge_video_common_alertview_bg = 0x7f0500da;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0500db;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0500dc;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0500dd;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0500de;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0500df;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0500e0;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0500e1;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0500e2;
    /**
     * Last entry of the run: 0x00e3 - 0x00b0 + 1 = 52 fields, one per line, so no two names here
     * share an ID.
     */
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0500e3;

    /**
     * The constructor does nothing; an instance gives access to nothing beyond what the class name
     * gives, since every member is static.
     */
    public R$color()
    {
    }
}
