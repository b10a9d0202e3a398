/*
 * Holds dimension resource IDs as static int constants: eleven contiguous values from 0x7f06016a
 * to 0x7f060174, all sharing the type byte 0x06.
 */
package com.belranex.answer;

public final class R$dimen
{

    /**
     * Entry index 0x016a = 362 here; each following field adds one, reaching 0x0174 = 372 on the
     * eleventh.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f06016a;
    public static final int mbridge_video_common_alertview_button_height = 0x7f06016b;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f06016c;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f06016d;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f06016e;
    public static final int mbridge_video_common_alertview_button_width = 0x7f06016f;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f060170;
    public static final int mbridge_video_common_alertview_content_size = 0x7f060171;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f060172;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f060173;
    public static final int mbridge_video_common_alertview_title_size = 0x7f060174;

    /**
     * Empty constructor; every member is static.
     */
    public R$dimen()
    {
    }
}
