/*
 * Maps animation resource names to integer IDs held as compile-time constants, so other code can
 * name an animation by a field instead of a raw number. Every field is a public static final int
 * with a literal value, and the class holds no other state or behavior. Because the class is final
 * and its constructor is private, it is a pure holder of constants that is never instantiated or
 * extended.
 */
package vip.qufenqian.netflowlibrary;

/**
 * Java inlines static final int fields that have literal initializers into every class that reads
 * them, so changing a value here does not reach callers that are already compiled until they are
 * recompiled too.
 */
public final class R$anim {

    /**
     * Each ID follows the Android resource layout 0xPPTTEEEE: the top byte, 0x7f, is the package,
     * the next byte, 0x01, is the same for every field in this class, and the low 16 bits are the
     * entry index within that type.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry values ascend but are not contiguous, for example 0x000c here and 0x0013 on the next
     * field, so an ID must never be computed from a neighboring one by adding one.
     */
    public static final int activity_scale_in = 0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001a;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int cleaner_activity_scale_in = 0x7f01001f;
    public static final int cleaner_ripple_anim = 0x7f010020;
    public static final int cleaner_scale_zoom_out = 0x7f010021;
    public static final int cleaner_translate_out = 0x7f010022;
    public static final int default_activity_fade_in = 0x7f010024;
    public static final int default_activity_fade_out = 0x7f010025;
    public static final int default_ad_activity_out = 0x7f010026;
    public static final int default_ad_view_fade_out = 0x7f010027;
    public static final int default_cycle = 0x7f010028;
    public static final int design_bottom_sheet_slide_in = 0x7f010029;
    public static final int design_bottom_sheet_slide_out = 0x7f01002a;
    public static final int design_snackbar_in = 0x7f01002b;
    public static final int design_snackbar_out = 0x7f01002c;
    public static final int dy_bottom_in = 0x7f01002d;
    public static final int dy_bottom_out = 0x7f01002e;
    public static final int fragment_close_enter = 0x7f010031;
    public static final int fragment_close_exit = 0x7f010032;
    public static final int fragment_fade_enter = 0x7f010033;
    public static final int fragment_fade_exit = 0x7f010034;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010035;
    public static final int fragment_open_enter = 0x7f010036;
    public static final int fragment_open_exit = 0x7f010037;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010039;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01003a;
    public static final int mtrl_card_lowers_interpolator = 0x7f01003b;
    /**
     * Worked example: 0x7f01003c splits into package 0x7f, type 0x01 and entry 0x003c, which is 60
     * in decimal, and the field below it holds entry 61.
     */
    public static final int netflow_ad_translate_reverse = 0x7f01003c;
    public static final int netflow_ad_translate_reverse2 = 0x7f01003d;
    public static final int netflow_connecting_wifi_rotate_anim = 0x7f01003e;
    public static final int netflow_enhanced_signal_rotate_anim = 0x7f01003f;
    public static final int netflow_reward_fade_out = 0x7f010040;
    public static final int netflow_rotate_anim = 0x7f010041;
    public static final int netflow_scan_wifi_advert_scale_in = 0x7f010042;
    public static final int netflow_scan_wifi_rotate_anim = 0x7f010043;
    public static final int netflow_scan_wifi_scale_reverse = 0x7f010044;
    /**
     * No two fields share a value, so each ID maps back to exactly one name here; any new entry
     * must keep that property.
     */
    public static final int qfq_360_anim_rotate = 0x7f010047;
    public static final int qfq_alpha_in = 0x7f010048;
    public static final int qfq_alpha_out = 0x7f010049;
    public static final int qfq_bottom_anim_enter = 0x7f01004a;
    public static final int qfq_bottom_anim_exit = 0x7f01004b;
    public static final int qfq_breathe_anim = 0x7f01004c;
    public static final int qfq_right_anim_enter = 0x7f01004d;
    public static final int qfq_right_anim_exit = 0x7f01004e;
    public static final int scale_zoom_out = 0x7f01004f;
    public static final int slide_right_in = 0x7f010050;
    public static final int slide_up = 0x7f010051;
    public static final int translate_out = 0x7f010052;
    public static final int tt_dislike_animation_dismiss = 0x7f010053;
    public static final int tt_dislike_animation_show = 0x7f010054;

    /**
     * A private constructor blocks instantiation, since every value lives in a static field and an
     * instance would carry nothing.
     */
    private R$anim() {}
}
