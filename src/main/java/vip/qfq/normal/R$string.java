/*
 * Holds a fixed table of integer constants, one per named string, that code reads as
 * `R$string.name` without creating an object. The class has no state beyond these compile-time
 * constants and no behaviour, so lookups need no call order or setup. Each value is a `static
 * final int` literal, so the compiler can copy it straight into the code that uses it.
 */
package vip.qfq.normal;

/**
 * Being final with only static members, the class is a namespace for its constants and cannot be
 * extended.
 */
public final class R$string {
    /**
     * Values rise with the alphabetical order of the names but are not contiguous, so no code
     * should compute one identifier from another by adding an offset.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * Here the sequence jumps from 2131820572 to 2131820581, a gap of 9, which confirms that
     * neighbouring names need not have neighbouring values.
     */
    public static final int battery_suc_string = 2131820581;
    public static final int battery_tip_string = 2131820582;
    public static final int ex_battery_title = 2131820612;
    public static final int ex_wifi_title = 2131820613;
    public static final int first_fragment_label = 2131820618;
    public static final int hello_first_fragment = 2131820622;
    public static final int hello_second_fragment = 2131820623;
    /**
     * Another wide gap, from 2131820623 to 2131820716, shows that values cannot be used as array
     * indexes without an explicit mapping.
     */
    public static final int middle_string = 2131820716;
    public static final int next = 2131820753;
    public static final int pop_close = 2131820762;
    public static final int pop_get = 2131820763;
    public static final int pop_good = 2131820764;
    public static final int pop_phone_state = 2131820765;
    public static final int pop_reward = 2131820766;
    public static final int previous = 2131820769;
    public static final int search_menu_title = 2131820771;
    public static final int second_fragment_label = 2131820772;
    public static final int status_bar_notification_info_overflow = 2131820776;
    public static final int title_activity_normal2 = 2131820783;

    /**
     * The private constructor blocks instantiation, since every member is static and an instance
     * would carry nothing.
     */
    private R$string() {
    }
}
