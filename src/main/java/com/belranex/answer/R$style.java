/*
 * Holds six style resource IDs as static int constants, contiguous from 0x7f1102f7 to 0x7f1102fc
 * under prefix 0x7f11.
 */
package com.belranex.answer;

public final class R$style
{

    public static final int mbridge_common_activity_style = 0x7f1102f7;
    public static final int mbridge_dialog_fullscreen_bottom = 0x7f1102f8;
    public static final int mbridge_download_bottom_dialog_style = 0x7f1102f9;
    public static final int mbridge_reward_theme = 0x7f1102fa;
    public static final int mbridge_transparent_common_activity_style = 0x7f1102fb;
    public static final int mbridge_transparent_theme = 0x7f1102fc;

    public R$style()
    {
    }
}
