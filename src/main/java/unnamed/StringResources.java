/*
 * Gives each named entry a distinct int through a public static final field, grouped by name
 * prefix. The values run from 2131820544 to 2131820913; within a run each field is the one above
 * plus one, and between runs the count can jump. Across the table a larger value goes with a name
 * later in character order, and no two fields share a value. Every initializer is a constant
 * expression, so javac copies the number into each class that names the field, and a changed value
 * reaches those classes only after they are recompiled.
 */
package unnamed;

/**
 * The class has no instance state and no methods, so its only use is reading these static fields;
 * each field holds an int, not the text its name refers to.
 */
public final class StringResources {
    /**
     * The abc_ run starts the table at 2131820544 and steps by one, so the 27th entry,
     * abc_toolbar_collapse_description, is 2131820544 + 26 = 2131820570.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    /**
     * abc_activity_chooser_view_see_all, 2131820548, sorts before this entry at 2131820549 because
     * '_' is below 'c' in character order.
     */
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * abc_capital_off, 2131820550, precedes abc_capital_on, 2131820551, because 'f' sorts before
     * 'n'.
     */
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    /**
     * The nine shortcut-label entries from alt to sym take 2131820552 to 2131820560, and
     * abc_prepend_shortcut_label follows at 2131820561.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    /**
     * The five abc_searchview_ entries after abc_search_hint run 2131820563 to 2131820567 in
     * character order of their suffixes.
     */
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * From 2131820570 the numbering jumps by 16 to 2131820586, so across this boundary an id
     * cannot be derived by adding one to the field above.
     */
    public static final int admob_app_id = 2131820586;
    public static final int ads_admob_ad_attribution = 2131820587;
    public static final int ads_sponsored = 2131820588;
    /**
     * app_name, app_title_text and app_version are 2131820589 to 2131820591; since '_' sorts
     * before 'b', appbar_scrolling_view_behavior comes after them.
     */
    public static final int app_name = 2131820589;
    public static final int app_title_text = 2131820590;
    public static final int app_version = 2131820591;
    /**
     * appbar_scrolling_view_behavior at 2131820592 ends the run of seven that starts at
     * admob_app_id: 2131820586 + 6.
     */
    public static final int appbar_scrolling_view_behavior = 2131820592;

    /**
     * bottom_sheet_behavior jumps by four from 2131820592; the character_counter_ entries,
     * chip_text and clear_text_end_icon_content_description then continue by one up to 2131820601.
     */
    public static final int bottom_sheet_behavior = 2131820596;

    public static final int character_counter_content_description = 2131820597;
    public static final int character_counter_overflowed_content_description = 2131820598;
    public static final int character_counter_pattern = 2131820599;


    public static final int chip_text = 2131820600;

    public static final int clear_text_end_icon_content_description = 2131820601;

    /**
     * comments_action_approve jumps to 2131820603, leaving 2131820602 unused; 2131820607 and
     * 2131820609 are absent between these comments_ lines because they are declared at the end of
     * the class.
     */
    public static final int comments_action_approve = 2131820603;
    public static final int comments_action_clear_contents = 2131820604;
    public static final int comments_action_mark_as_spam = 2131820605;
    public static final int comments_action_reply = 2131820606;


    public static final int comments_action_type_your_reply = 2131820608;


    public static final int comments_manage_activity_title = 2131820610;
    public static final int comments_no_data_available_comments = 2131820611;
    /**
     * comments_reply_count at 2131820612 is followed directly by common_action_account at
     * 2131820613, so the comments_ and common_ runs are contiguous.
     */
    public static final int comments_reply_count = 2131820612;
    /**
     * The common_ run has 41 entries, 2131820613 through 2131820653, so common_state_scheduled
     * equals 2131820613 + 40.
     */
    public static final int common_action_account = 2131820613;
    public static final int common_action_delete = 2131820614;
    public static final int common_action_edit = 2131820615;
    public static final int common_action_failed = 2131820616;
    public static final int common_action_filter = 2131820617;
    public static final int common_action_learn_more = 2131820618;
    public static final int common_action_retry = 2131820619;
    public static final int common_action_search = 2131820620;
    public static final int common_action_settings = 2131820621;
    public static final int common_action_share = 2131820622;
    public static final int common_action_success = 2131820623;
    public static final int common_action_uploading_photo = 2131820624;
    public static final int common_action_uploading_photo_failed = 2131820625;
    public static final int common_action_view_profile = 2131820626;
    public static final int common_actions_confirmation_option_false = 2131820627;
    public static final int common_actions_confirmation_option_true = 2131820628;
    /**
     * The fifteen common_google_play_services_ entries occupy 2131820629 to 2131820643 without a
     * gap.
     */
    public static final int common_google_play_services_enable_button = 2131820629;
    public static final int common_google_play_services_enable_text = 2131820630;
    public static final int common_google_play_services_enable_title = 2131820631;
    public static final int common_google_play_services_install_button = 2131820632;
    public static final int common_google_play_services_install_text = 2131820633;
    public static final int common_google_play_services_install_title = 2131820634;
    public static final int common_google_play_services_notification_channel_name = 2131820635;
    public static final int common_google_play_services_notification_ticker = 2131820636;
    public static final int common_google_play_services_unknown_issue = 2131820637;
    public static final int common_google_play_services_unsupported_text = 2131820638;
    public static final int common_google_play_services_update_button = 2131820639;
    public static final int common_google_play_services_update_text = 2131820640;
    public static final int common_google_play_services_update_title = 2131820641;
    public static final int common_google_play_services_updating_text = 2131820642;
    public static final int common_google_play_services_wear_update_text = 2131820643;
    /**
     * After the Google Play services entries the run goes on by one, from 2131820644 to
     * common_state_scheduled at 2131820653.
     */
    public static final int common_image_description_user_profile_picture = 2131820644;
    public static final int common_info_action_will_resume_when_online = 2131820645;
    public static final int common_loading = 2131820646;
    public static final int common_offline_message = 2131820647;
    public static final int common_open_on_phone = 2131820648;
    public static final int common_signin_button_text = 2131820649;
    public static final int common_signin_button_text_long = 2131820650;
    public static final int common_state_draft = 2131820651;
    public static final int common_state_live = 2131820652;
    public static final int common_state_scheduled = 2131820653;

    /**
     * content_viewer_activity_title sits at 2131820655 with 2131820654 skipped, and copy_toast_msg
     * jumps three more to 2131820658.
     */
    public static final int content_viewer_activity_title = 2131820655;

    public static final int copy_toast_msg = 2131820658;
    /**
     * default_notification_channel_id, 2131820659, is followed by a skipped 2131820660 before the
     * editor_ entries begin.
     */
    public static final int default_notification_channel_id = 2131820659;

    /**
     * The editor_ run splits in two: 2131820661 to 2131820665 for the error, title and three
     * alignment entries, then 2131820667 to 2131820672 for five image sizes and the
     * discard-changes entry.
     */
    public static final int editor_activity_error_publish_failed_generic = 2131820661;
    public static final int editor_activity_title = 2131820662;
    public static final int editor_image_alignment_center = 2131820663;
    public static final int editor_image_alignment_left = 2131820664;
    public static final int editor_image_alignment_right = 2131820665;

    public static final int editor_image_size_extra_large = 2131820667;
    public static final int editor_image_size_large = 2131820668;
    public static final int editor_image_size_medium = 2131820669;
    public static final int editor_image_size_original = 2131820670;
    public static final int editor_image_size_small = 2131820671;
    public static final int editor_popup_discard_changes_confirmation = 2131820672;

    /**
     * error_icon_content_description at 2131820675 begins a block that stays contiguous through
     * all the exo_ entries.
     */
    public static final int error_icon_content_description = 2131820675;
    /**
     * The 37 exo_ entries run 2131820676 to 2131820712, so exo_track_unknown equals 2131820676 +
     * 36.
     */
    public static final int exo_controls_fastforward_description = 2131820676;
    public static final int exo_controls_fullscreen_description = 2131820677;
    public static final int exo_controls_next_description = 2131820678;
    public static final int exo_controls_pause_description = 2131820679;
    public static final int exo_controls_play_description = 2131820680;
    public static final int exo_controls_previous_description = 2131820681;
    public static final int exo_controls_repeat_all_description = 2131820682;
    public static final int exo_controls_repeat_off_description = 2131820683;
    public static final int exo_controls_repeat_one_description = 2131820684;
    public static final int exo_controls_rewind_description = 2131820685;
    public static final int exo_controls_shuffle_description = 2131820686;
    public static final int exo_controls_stop_description = 2131820687;
    public static final int exo_controls_vr_description = 2131820688;
    /**
     * The six exo_download_ entries take 2131820689 to 2131820694, between the control
     * descriptions and exo_item_list.
     */
    public static final int exo_download_completed = 2131820689;
    public static final int exo_download_description = 2131820690;
    public static final int exo_download_downloading = 2131820691;
    public static final int exo_download_failed = 2131820692;
    public static final int exo_download_notification_channel_name = 2131820693;
    public static final int exo_download_removing = 2131820694;
    public static final int exo_item_list = 2131820695;
    /**
     * The exo_track_ entries, 2131820696 to 2131820712, interleave role, selection and
     * channel-layout names, because numbering follows character order of the names, not their
     * kind.
     */
    public static final int exo_track_bitrate = 2131820696;
    public static final int exo_track_mono = 2131820697;
    public static final int exo_track_resolution = 2131820698;
    public static final int exo_track_role_alternate = 2131820699;
    public static final int exo_track_role_closed_captions = 2131820700;
    public static final int exo_track_role_commentary = 2131820701;
    public static final int exo_track_role_supplementary = 2131820702;
    public static final int exo_track_selection_auto = 2131820703;
    public static final int exo_track_selection_none = 2131820704;
    /**
     * exo_track_selection_title_audio, _text and _video are 2131820705 to 2131820707, one each.
     */
    public static final int exo_track_selection_title_audio = 2131820705;
    public static final int exo_track_selection_title_text = 2131820706;
    public static final int exo_track_selection_title_video = 2131820707;
    public static final int exo_track_stereo = 2131820708;
    public static final int exo_track_surround = 2131820709;
    public static final int exo_track_surround_5_point_1 = 2131820710;
    public static final int exo_track_surround_7_point_1 = 2131820711;
    public static final int exo_track_unknown = 2131820712;

    /**
     * exposed_dropdown_menu_content_description, the fab_ pair and the three fallback_menu_item_
     * entries take 2131820714 to 2131820719 in one unbroken run.
     */
    public static final int exposed_dropdown_menu_content_description = 2131820714;
    public static final int fab_transformation_scrim_behavior = 2131820715;
    public static final int fab_transformation_sheet_behavior = 2131820716;
    public static final int fallback_menu_item_copy_link = 2131820717;
    public static final int fallback_menu_item_open_in_browser = 2131820718;
    public static final int fallback_menu_item_share_link = 2131820719;

    /**
     * hide_bottom_view_on_scroll_behavior is 2131820743, a jump of 24 from 2131820719 and the
     * largest gap between neighbouring fields in the table.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820743;
    public static final int icon_content_description = 2131820744;

    /**
     * The eleven log_ entries run 2131820755 to 2131820765, and the log_login_ group takes the
     * last five, 2131820761 to 2131820765.
     */
    public static final int log_app_start = 2131820755;
    public static final int log_crashlytics_setup_firebase_token = 2131820756;
    public static final int log_crashlytics_setup_firebase_token_failed = 2131820757;
    public static final int log_crashlytics_setup_firebase_token_success = 2131820758;
    public static final int log_crashlytics_setup_user_data = 2131820759;
    public static final int log_crashlytics_setup_user_data_failed = 2131820760;
    public static final int log_login_account_null = 2131820761;
    public static final int log_login_failed = 2131820762;
    public static final int log_login_failed_code = 2131820763;
    public static final int log_login_failed_firebase = 2131820764;
    public static final int log_login_web_client_id = 2131820765;

    /**
     * login_error_ starts at 2131820780, fifteen past log_login_web_client_id, and main_activity_
     * continues from 2131820782 with 2131820784 skipped.
     */
    public static final int login_error_no_network_connection = 2131820780;
    public static final int login_error_unable_to_login = 2131820781;
    public static final int main_activity_navigation_drawer_close = 2131820782;
    public static final int main_activity_navigation_drawer_menu_action_about = 2131820783;

    public static final int main_activity_navigation_drawer_menu_action_comments = 2131820785;
    public static final int main_activity_navigation_drawer_menu_action_feedback = 2131820786;
    public static final int main_activity_navigation_drawer_menu_action_pages = 2131820787;
    public static final int main_activity_navigation_drawer_menu_action_posts = 2131820788;
    public static final int main_activity_navigation_drawer_menu_action_reader = 2131820789;
    public static final int main_activity_navigation_drawer_menu_action_sign_out = 2131820790;
    public static final int main_activity_navigation_drawer_menu_action_statistics = 2131820791;
    public static final int main_activity_navigation_drawer_menu_action_store = 2131820792;
    public static final int main_activity_navigation_drawer_menu_action_switch_blog = 2131820793;
    /**
     * Because "open" sorts after "menu", this entry follows the menu_action_ entries at 2131820785
     * to 2131820793 and precedes main_activity_title at 2131820795.
     */
    public static final int main_activity_navigation_drawer_open = 2131820794;
    public static final int main_activity_title = 2131820795;

    /**
     * The 34 mtrl_ entries fill 2131820797 to 2131820830 without a gap, so
     * mtrl_picker_toggle_to_year_selection is 2131820797 + 33.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820797;
    public static final int mtrl_chip_close_icon_content_description = 2131820798;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820799;
    /**
     * The mtrl_picker_ entries start here at 2131820800 and run to the end of the block, 31 values
     * in all.
     */
    public static final int mtrl_picker_a11y_next_month = 2131820800;
    public static final int mtrl_picker_a11y_prev_month = 2131820801;
    public static final int mtrl_picker_announce_current_selection = 2131820802;
    public static final int mtrl_picker_cancel = 2131820803;
    public static final int mtrl_picker_confirm = 2131820804;
    public static final int mtrl_picker_date_header_selected = 2131820805;
    public static final int mtrl_picker_date_header_title = 2131820806;
    public static final int mtrl_picker_date_header_unselected = 2131820807;
    public static final int mtrl_picker_day_of_week_column_header = 2131820808;
    public static final int mtrl_picker_invalid_format = 2131820809;
    public static final int mtrl_picker_invalid_format_example = 2131820810;
    public static final int mtrl_picker_invalid_format_use = 2131820811;
    public static final int mtrl_picker_invalid_range = 2131820812;
    public static final int mtrl_picker_navigate_to_year_description = 2131820813;
    public static final int mtrl_picker_out_of_range = 2131820814;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820815;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820816;
    public static final int mtrl_picker_range_header_selected = 2131820817;
    public static final int mtrl_picker_range_header_title = 2131820818;
    public static final int mtrl_picker_range_header_unselected = 2131820819;
    public static final int mtrl_picker_save = 2131820820;
    public static final int mtrl_picker_text_input_date_hint = 2131820821;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820822;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820823;
    public static final int mtrl_picker_text_input_day_abbr = 2131820824;
    public static final int mtrl_picker_text_input_month_abbr = 2131820825;
    public static final int mtrl_picker_text_input_year_abbr = 2131820826;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820827;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820828;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820829;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820830;

    /**
     * notification_channel_publishing_ takes 2131820832 and 2131820833; pages_ starts at
     * 2131820834, and its next value is declared at the bottom of the class.
     */
    public static final int notification_channel_publishing_description = 2131820832;
    public static final int notification_channel_publishing_name = 2131820833;
    public static final int pages_action_saving_page = 2131820834;

    public static final int pages_item_delete_confirmation_body = 2131820836;
    public static final int pages_main_image_description = 2131820837;
    public static final int pages_no_data_available_pages = 2131820838;
    public static final int pages_updated_with_sucess = 2131820839;
    /**
     * password_toggle_content_description and the four path_ entries take 2131820840 to
     * 2131820844, between the pages_ and posts_ runs.
     */
    public static final int password_toggle_content_description = 2131820840;
    public static final int path_password_eye = 2131820841;
    public static final int path_password_eye_mask_strike_through = 2131820842;
    public static final int path_password_eye_mask_visible = 2131820843;
    public static final int path_password_strike_through = 2131820844;
    /**
     * The nine posts_ entries run 2131820845 to 2131820853 with no gap.
     */
    public static final int posts_action_saving_post = 2131820845;
    public static final int posts_created_with_sucess = 2131820846;
    public static final int posts_filter_title = 2131820847;
    public static final int posts_item_delete_confirmation_body = 2131820848;
    public static final int posts_item_delete_confirmation_title = 2131820849;
    public static final int posts_item_labels_more = 2131820850;
    public static final int posts_main_image_description = 2131820851;
    public static final int posts_no_data_available_posts = 2131820852;
    public static final int posts_update_with_sucess = 2131820853;

    /**
     * purchase_activity_ holds 13 values, 2131820856 to 2131820868, and the five premium_feature_
     * entries are the last, 2131820864 to 2131820868.
     */
    public static final int purchase_activity_alert_already_purchased = 2131820856;
    public static final int purchase_activity_alert_initializating_please_wait = 2131820857;
    public static final int purchase_activity_button_purchase = 2131820858;
    public static final int purchase_activity_button_purchased = 2131820859;
    public static final int purchase_activity_error_billing_default = 2131820860;
    public static final int purchase_activity_error_billing_unavailable = 2131820861;
    public static final int purchase_activity_error_no_skus = 2131820862;
    public static final int purchase_activity_header = 2131820863;
    public static final int purchase_activity_premium_feature_add_location_to_posts = 2131820864;
    public static final int purchase_activity_premium_feature_advanced_editor = 2131820865;
    public static final int purchase_activity_premium_feature_html_editor = 2131820866;
    public static final int purchase_activity_premium_feature_no_ads = 2131820867;
    public static final int purchase_activity_premium_feature_schedule_posts = 2131820868;
    /**
     * recycler_view_ad_unit_id is 2131820874, six past the purchase run; like admob_app_id it is
     * only an int constant here, and the text it names is not in this class.
     */
    public static final int recycler_view_ad_unit_id = 2131820874;
    /**
     * s1 to s7 are 2131820876 to 2131820882, consecutive, with 2131820875 skipped before them.
     */
    public static final int s1 = 2131820876;
    public static final int s2 = 2131820877;
    public static final int s3 = 2131820878;
    public static final int s4 = 2131820879;
    public static final int s5 = 2131820880;
    public static final int s6 = 2131820881;
    public static final int s7 = 2131820882;

    /**
     * search_activity_title starts at 2131820886, and the search_ and select_blog_ entries then
     * run unbroken to 2131820893.
     */
    public static final int search_activity_title = 2131820886;
    public static final int search_hint = 2131820887;
    public static final int search_menu_title = 2131820888;
    public static final int select_blog_activity_title = 2131820889;
    public static final int select_blog_create_blogger_account = 2131820890;
    public static final int select_blog_empty_result_set = 2131820891;
    public static final int select_blog_error_unable_to_fetch_blogs = 2131820892;
    public static final int select_blog_select_account = 2131820893;

    /**
     * The eleven settings_ entries occupy 2131820896 to 2131820906; where a _title has a matching
     * _summary or _description, it comes one after it.
     */
    public static final int settings_active_blog_summary = 2131820896;
    public static final int settings_active_blog_title = 2131820897;
    public static final int settings_editor_default_image_size_title = 2131820898;
    public static final int settings_hint_description = 2131820899;
    public static final int settings_hint_title = 2131820900;
    public static final int settings_logout_summary = 2131820901;
    public static final int settings_logout_title = 2131820902;
    public static final int settings_purchase_premium_summary = 2131820903;
    public static final int settings_purchase_premium_title = 2131820904;
    public static final int settings_send_feedback_summary = 2131820905;
    public static final int settings_send_feedback_title = 2131820906;

    /**
     * statistics_ takes 2131820908 to 2131820912, and status_bar_notification_info_overflow is the
     * largest value in the class at 2131820913.
     */
    public static final int statistics_fragment_page_views = 2131820908;
    public static final int statistics_fragment_page_views_all_time = 2131820909;
    public static final int statistics_fragment_page_views_last_month = 2131820910;
    public static final int statistics_fragment_page_views_last_week = 2131820911;
    public static final int statistics_no_data_available_statistics = 2131820912;
    public static final int status_bar_notification_info_overflow = 2131820913;
    /**
     * 2131820607 falls between comments_action_reply and comments_action_type_your_reply, and
     * 2131820609 falls just before comments_manage_activity_title, so both match the character
     * order of the names despite sitting at the end.
     */
    public static final int comments_action_reply_title = 2131820607;
    public static final int comments_action_view_comment_replies = 2131820609;
    /**
     * 2131820835 fills the slot between pages_action_saving_page, 2131820834, and
     * pages_item_delete_confirmation_body, 2131820836.
     */
    public static final int pages_created_with_sucess = 2131820835;
}
