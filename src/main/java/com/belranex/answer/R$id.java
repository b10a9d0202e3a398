/*
 * Holds view ID resource constants, all with prefix 0x7f08, as 232 static int fields and no code.
 * Two naming schemes coexist. 110 fields with the mbridge_ prefix fill the gapless range
 * 0x7f080426 to 0x7f080493. 122 short letter-based names sit at scattered, strictly rising values
 * around that block. Declaration order follows neither scheme's numeric order, so an entry is
 * identified by its number, not by where it sits in the file.
 */
package com.belranex.answer;

/**
 * Only static constants, so the class is never needed as an object, and final stops subclassing.
 * Since Java inlines constant ints, code compiled against one set of these numbers keeps them
 * until it is rebuilt.
 */
public final class R$id
{

    /**
     * The short-named fields form one strictly increasing sequence when read as a to z, A to Z, a0
     * to z0, A0 to Z0, then a1 to r1. Here a = 0x7f0800a1 is the lowest and r1 = 0x7f0806c8 the
     * highest. Because the sequence rises strictly across all 122 of them, no two share a value.
     */
    public static final int a = 0x7f0800a1;
    public static final int b = 0x7f0800ab;
    public static final int c = 0x7f0800b7;
    public static final int d = 0x7f0800c3;
    public static final int e = 0x7f0800c4;
    public static final int f = 0x7f0800c5;
    public static final int g = 0x7f0800c7;
    public static final int h = 0x7f0800c8;
    public static final int i = 0x7f0800ca;
    public static final int j = 0x7f0800cb;
    public static final int k = 0x7f0800cc;
    public static final int l = 0x7f0800ce;
    /**
     * In value order m is followed by n at 0x7f0800d4, two above this 0x7f0800d2, although n is
     * declared only after the whole mbridge_ block.
     */
    public static final int m = 0x7f0800d2;
    /**
     * First of the mbridge_ run: entry 0x0426 = 1062. Each following field adds one, and the run
     * ends at mbridge_windwv_content_rl, 0x0493 = 1171, giving 1171 - 1062 + 1 = 110 fields with
     * no gaps.
     */
    public static final int mbridge_bt_container = 0x7f080426;
    public static final int mbridge_bt_container_root = 0x7f080427;
    public static final int mbridge_center_view = 0x7f080428;
    public static final int mbridge_cta_layout = 0x7f080429;
    public static final int mbridge_download_notify_continue = 0x7f08042a;
    public static final int mbridge_download_notify_download_icon = 0x7f08042b;
    public static final int mbridge_download_notify_parent_view = 0x7f08042c;
    public static final int mbridge_download_notify_pause = 0x7f08042d;
    public static final int mbridge_download_notify_progress = 0x7f08042e;
    public static final int mbridge_download_notify_progress_progess = 0x7f08042f;
    public static final int mbridge_download_notify_progress_status = 0x7f080430;
    public static final int mbridge_download_notify_target_icon = 0x7f080431;
    public static final int mbridge_download_notify_target_name = 0x7f080432;
    public static final int mbridge_ec_layout_center = 0x7f080433;
    public static final int mbridge_ec_layout_top = 0x7f080434;
    public static final int mbridge_fb_mediaview_layout = 0x7f080435;
    public static final int mbridge_full_animation_content = 0x7f080436;
    public static final int mbridge_full_animation_player = 0x7f080437;
    public static final int mbridge_full_iv_close = 0x7f080438;
    public static final int mbridge_full_pb_loading = 0x7f080439;
    public static final int mbridge_full_player_parent = 0x7f08043a;
    public static final int mbridge_full_rl_close = 0x7f08043b;
    public static final int mbridge_full_rl_playcontainer = 0x7f08043c;
    public static final int mbridge_full_tv_display_content = 0x7f08043d;
    public static final int mbridge_full_tv_display_description = 0x7f08043e;
    public static final int mbridge_full_tv_display_icon = 0x7f08043f;
    public static final int mbridge_full_tv_display_title = 0x7f080440;
    public static final int mbridge_full_tv_feeds_star = 0x7f080441;
    public static final int mbridge_full_tv_install = 0x7f080442;
    public static final int mbridge_interstitial_iv_close = 0x7f080443;
    public static final int mbridge_interstitial_pb = 0x7f080444;
    public static final int mbridge_interstitial_wv = 0x7f080445;
    public static final int mbridge_iv_adbanner = 0x7f080446;
    public static final int mbridge_iv_adbanner_bg = 0x7f080447;
    public static final int mbridge_iv_appicon = 0x7f080448;
    public static final int mbridge_iv_close = 0x7f080449;
    public static final int mbridge_iv_flag = 0x7f08044a;
    public static final int mbridge_iv_icon = 0x7f08044b;
    public static final int mbridge_iv_iconbg = 0x7f08044c;
    public static final int mbridge_iv_link = 0x7f08044d;
    public static final int mbridge_iv_logo = 0x7f08044e;
    public static final int mbridge_iv_pause = 0x7f08044f;
    public static final int mbridge_iv_play = 0x7f080450;
    public static final int mbridge_iv_playend_pic = 0x7f080451;
    public static final int mbridge_iv_sound = 0x7f080452;
    public static final int mbridge_iv_sound_animation = 0x7f080453;
    public static final int mbridge_iv_vastclose = 0x7f080454;
    public static final int mbridge_iv_vastok = 0x7f080455;
    public static final int mbridge_jscommon_checkBox = 0x7f080456;
    public static final int mbridge_jscommon_okbutton = 0x7f080457;
    public static final int mbridge_jscommon_webcontent = 0x7f080458;
    public static final int mbridge_layout_bottomLayout = 0x7f080459;
    public static final int mbridge_ll_loading = 0x7f08045a;
    public static final int mbridge_ll_playerview_container = 0x7f08045b;
    public static final int mbridge_my_big_img = 0x7f08045c;
    public static final int mbridge_native_ec_controller = 0x7f08045d;
    public static final int mbridge_native_ec_layout = 0x7f08045e;
    public static final int mbridge_native_endcard_feed_btn = 0x7f08045f;
    public static final int mbridge_native_pb = 0x7f080460;
    public static final int mbridge_native_rl_root = 0x7f080461;
    public static final int mbridge_nativex_webview_layout = 0x7f080462;
    public static final int mbridge_nativex_webview_layout_webview = 0x7f080463;
    public static final int mbridge_playercommon_ll_loading = 0x7f080464;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f080465;
    public static final int mbridge_playercommon_rl_root = 0x7f080466;
    public static final int mbridge_progress = 0x7f080467;
    public static final int mbridge_rl_content = 0x7f080468;
    public static final int mbridge_rl_mediaview_root = 0x7f080469;
    public static final int mbridge_rl_playing_close = 0x7f08046a;
    public static final int mbridge_same_download_mbprogress_progress = 0x7f08046b;
    public static final int mbridge_same_download_mbprogress_status_desc = 0x7f08046c;
    public static final int mbridge_same_download_mbprogress_status_icon = 0x7f08046d;
    public static final int mbridge_same_download_mbprogress_status_layout = 0x7f08046e;
    public static final int mbridge_sound_switch = 0x7f08046f;
    public static final int mbridge_sv_starlevel = 0x7f080470;
    public static final int mbridge_temp_container = 0x7f080471;
    public static final int mbridge_textureview = 0x7f080472;
    public static final int mbridge_title_layout = 0x7f080473;
    public static final int mbridge_top_control = 0x7f080474;
    public static final int mbridge_tv_appdesc = 0x7f080475;
    public static final int mbridge_tv_apptitle = 0x7f080476;
    public static final int mbridge_tv_count = 0x7f080477;
    public static final int mbridge_tv_cta = 0x7f080478;
    public static final int mbridge_tv_desc = 0x7f080479;
    public static final int mbridge_tv_install = 0x7f08047a;
    public static final int mbridge_tv_number = 0x7f08047b;
    public static final int mbridge_tv_number_layout = 0x7f08047c;
    public static final int mbridge_tv_vasttag = 0x7f08047d;
    public static final int mbridge_tv_vasttitle = 0x7f08047e;
    public static final int mbridge_vec_btn = 0x7f08047f;
    public static final int mbridge_vec_iv_close = 0x7f080480;
    public static final int mbridge_vec_iv_icon = 0x7f080481;
    public static final int mbridge_vec_tv_desc = 0x7f080482;
    public static final int mbridge_vec_tv_title = 0x7f080483;
    public static final int mbridge_vfpv = 0x7f080484;
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f080485;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f080486;
    public static final int mbridge_video_common_alertview_contentview = 0x7f080487;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f080488;
    public static final int mbridge_video_common_alertview_line = 0x7f080489;
    public static final int mbridge_video_common_alertview_titleview = 0x7f08048a;
    public static final int mbridge_video_progress_bar = 0x7f08048b;
    public static final int mbridge_video_templete_container = 0x7f08048c;
    public static final int mbridge_video_templete_progressbar = 0x7f08048d;
    public static final int mbridge_video_templete_videoview = 0x7f08048e;
    public static final int mbridge_video_templete_webview_parent = 0x7f08048f;
    public static final int mbridge_view_cover = 0x7f080490;
    public static final int mbridge_viewgroup_ctaroot = 0x7f080491;
    public static final int mbridge_windwv_close = 0x7f080492;
    /**
     * The mbridge_ run ends here at 0x7f080493, which is below X = 0x7f0804cd and above W =
     * 0x7f080410, so the run overlaps none of the short names.
     */
    public static final int mbridge_windwv_content_rl = 0x7f080493;
    /**
     * The lowercase series resumes here at 0x7f0800d4 and ends with z at 0x7f080184, one below A =
     * 0x7f080185, where the uppercase series continues.
     */
    public static final int n = 0x7f0800d4;
    public static final int o = 0x7f0800d5;
    public static final int p = 0x7f080136;
    public static final int q = 0x7f080152;
    public static final int r = 0x7f080158;
    public static final int s = 0x7f080172;
    public static final int t = 0x7f080174;
    public static final int u = 0x7f080177;
    public static final int v = 0x7f080179;
    public static final int w = 0x7f080181;
    public static final int x = 0x7f080182;
    public static final int y = 0x7f080183;
    public static final int z = 0x7f080184;
    /**
     * A to Z keep rising from 0x7f080185 up to Z = 0x7f0804e7, but the step varies: A to B is 1,
     * while B = 0x0186 to C = 0x0190 is 10.
     */
    public static final int A = 0x7f080185;
    public static final int B = 0x7f080186;
    public static final int C = 0x7f080190;
    public static final int D = 0x7f080191;
    public static final int E = 0x7f080193;
    public static final int F = 0x7f080194;
    public static final int G = 0x7f080195;
    public static final int H = 0x7f080196;
    public static final int I = 0x7f080197;
    public static final int J = 0x7f080198;
    public static final int K = 0x7f0801a0;
    public static final int L = 0x7f0801a1;
    public static final int M = 0x7f0801a4;
    public static final int N = 0x7f0801a9;
    public static final int O = 0x7f0801aa;
    public static final int P = 0x7f0801ac;
    /**
     * The largest step in the short-name sequence falls here: Q = 0x01b5 to R = 0x03ff is 0x024a,
     * or 586.
     */
    public static final int Q = 0x7f0801b5;
    public static final int R = 0x7f0803ff;
    public static final int S = 0x7f080400;
    public static final int T = 0x7f08040b;
    public static final int U = 0x7f08040c;
    public static final int V = 0x7f08040d;
    public static final int W = 0x7f080410;
    public static final int X = 0x7f0804cd;
    public static final int Y = 0x7f0804e2;
    public static final int Z = 0x7f0804e7;
    /**
     * A0 to Z0 are declared before a0 to z0 but come after them in value: z0 = 0x7f08064c is one
     * less than A0 = 0x7f08064d, and the series ends at Z0 = 0x7f08068e.
     */
    public static final int A0 = 0x7f08064d;
    public static final int B0 = 0x7f08064e;
    public static final int C0 = 0x7f08064f;
    public static final int D0 = 0x7f080650;
    public static final int E0 = 0x7f080651;
    public static final int F0 = 0x7f080654;
    public static final int G0 = 0x7f080655;
    public static final int H0 = 0x7f080657;
    public static final int I0 = 0x7f080658;
    public static final int J0 = 0x7f080662;
    public static final int K0 = 0x7f08066a;
    public static final int L0 = 0x7f08066c;
    public static final int M0 = 0x7f08066d;
    public static final int N0 = 0x7f08066e;
    public static final int O0 = 0x7f080674;
    public static final int P0 = 0x7f080676;
    public static final int Q0 = 0x7f08067b;
    public static final int R0 = 0x7f08067c;
    public static final int S0 = 0x7f08067d;
    public static final int T0 = 0x7f080686;
    public static final int U0 = 0x7f080687;
    public static final int V0 = 0x7f080688;
    public static final int W0 = 0x7f080689;
    public static final int X0 = 0x7f08068a;
    public static final int Y0 = 0x7f08068d;
    public static final int Z0 = 0x7f08068e;
    /**
     * From here a0 to z0 and a1 to r1 are declared in alternating pairs, yet the two series lie
     * far apart. a0 = 0x7f0804e9 continues after Z = 0x7f0804e7, while a1 = 0x7f08068f continues
     * after Z0 = 0x7f08068e.
     */
    public static final int a0 = 0x7f0804e9;
    public static final int a1 = 0x7f08068f;
    public static final int b0 = 0x7f0804eb;
    public static final int b1 = 0x7f080692;
    public static final int c0 = 0x7f0804ec;
    public static final int c1 = 0x7f080693;
    public static final int d0 = 0x7f0804ee;
    public static final int d1 = 0x7f080694;
    public static final int e0 = 0x7f0804ef;
    public static final int e1 = 0x7f080695;
    public static final int f0 = 0x7f080509;
    public static final int f1 = 0x7f080696;
    public static final int g0 = 0x7f08050a;
    public static final int g1 = 0x7f080697;
    public static final int h0 = 0x7f08050b;
    public static final int h1 = 0x7f080698;
    public static final int i0 = 0x7f080516;
    public static final int i1 = 0x7f080699;
    public static final int j0 = 0x7f080532;
    public static final int j1 = 0x7f08069a;
    public static final int k0 = 0x7f0805d2;
    public static final int k1 = 0x7f0806b4;
    public static final int l0 = 0x7f0805de;
    public static final int l1 = 0x7f0806b6;
    public static final int m0 = 0x7f0805fb;
    public static final int m1 = 0x7f0806bb;
    public static final int n0 = 0x7f080607;
    public static final int n1 = 0x7f0806bc;
    public static final int o0 = 0x7f080608;
    public static final int o1 = 0x7f0806be;
    public static final int p0 = 0x7f080609;
    public static final int p1 = 0x7f0806c0;
    public static final int q0 = 0x7f080615;
    public static final int q1 = 0x7f0806c6;
    public static final int r0 = 0x7f080616;
    public static final int r1 = 0x7f0806c8;
    /**
     * s0 to z0 finish the 0-suffix series with no partner in the 1-suffix series, which stops at
     * r1. z0 = 0x7f08064c is the last value below A0.
     */
    public static final int s0 = 0x7f080617;
    public static final int t0 = 0x7f080618;
    public static final int u0 = 0x7f080623;
    public static final int v0 = 0x7f080624;
    public static final int w0 = 0x7f08063a;
    public static final int x0 = 0x7f08063d;
    public static final int y0 = 0x7f08063e;
    public static final int z0 = 0x7f08064c;

    /**
     * Empty constructor; every field is static and read without an instance.
     */
    public R$id()
    {
    }
}
