package com.melsaro.clubs.wallpaper.sexy.legs.girl;

public final class R {
    public static final class anim {
        public static final int anim_loading = 0x7f040000;
    }
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int circleCrop = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
    }
    public static final class color {
        public static final int appslist_bg = 0x7f070000;
        public static final int color_categories_text = 0x7f070001;
        public static final int color_image_title = 0x7f070002;
        public static final int color_loading_text = 0x7f070003;
        public static final int color_tab_text_unselected = 0x7f070004;
        public static final int title_bar = 0x7f070005;
        public static final int title_bar_s = 0x7f070006;
    }
    public static final class drawable {
        public static final int btn_fav = 0x7f020000;
        public static final int btn_fav_s = 0x7f020001;
        public static final int btn_home = 0x7f020002;
        public static final int btn_home_click = 0x7f020003;
        public static final int btn_menu = 0x7f020004;
        public static final int btn_menu_click = 0x7f020005;
        public static final int btn_next = 0x7f020006;
        public static final int btn_next_click = 0x7f020007;
        public static final int btn_prev = 0x7f020008;
        public static final int btn_prev_click = 0x7f020009;
        public static final int btn_save = 0x7f02000a;
        public static final int btn_save_s = 0x7f02000b;
        public static final int btn_search = 0x7f02000c;
        public static final int btn_search_s = 0x7f02000d;
        public static final int btn_wallpaper = 0x7f02000e;
        public static final int btn_wallpaper_s = 0x7f02000f;
        public static final int btn_zoom = 0x7f020010;
        public static final int btn_zoom_s = 0x7f020011;
        public static final int btn_zoomout = 0x7f020012;
        public static final int btn_zoomout_s = 0x7f020013;
        public static final int comingsoon = 0x7f020014;
        public static final int common_full_open_on_phone = 0x7f020015;
        public static final int common_ic_googleplayservices = 0x7f020016;
        public static final int download = 0x7f020017;
        public static final int icon = 0x7f020018;
        public static final int icon_no = 0x7f020019;
        public static final int list_press = 0x7f02001a;
        public static final int mbg = 0x7f02001b;
        public static final int menu_favorite = 0x7f02001c;
        public static final int menu_favorite_s = 0x7f02001d;
        public static final int menu_more = 0x7f02001e;
        public static final int menu_more_s = 0x7f02001f;
        public static final int menu_search = 0x7f020020;
        public static final int menu_search_s = 0x7f020021;
        public static final int menu_trash = 0x7f020022;
        public static final int menu_trash_s = 0x7f020023;
        public static final int open = 0x7f020024;
        public static final int tab_apps = 0x7f020025;
        public static final int tab_apps_s = 0x7f020026;
        public static final int tab_hot = 0x7f020027;
        public static final int tab_hot_s = 0x7f020028;
        public static final int tab_latest = 0x7f020029;
        public static final int tab_latest_s = 0x7f02002a;
        public static final int tab_no = 0x7f02002b;
        public static final int tab_star = 0x7f02002c;
        public static final int tab_star_s = 0x7f02002d;
        public static final int tab_views = 0x7f02002e;
        public static final int thumb_border = 0x7f02002f;
        public static final int thumb_bottom = 0x7f020030;
        public static final int thumb_error = 0x7f020031;
        public static final int thumb_loading = 0x7f020032;
        public static final int wait = 0x7f020033;
        public static final int xml_btn_fav = 0x7f020034;
        public static final int xml_btn_home = 0x7f020035;
        public static final int xml_btn_menu = 0x7f020036;
        public static final int xml_btn_next = 0x7f020037;
        public static final int xml_btn_prev = 0x7f020038;
        public static final int xml_btn_save = 0x7f020039;
        public static final int xml_btn_search = 0x7f02003a;
        public static final int xml_btn_wallpaper = 0x7f02003b;
        public static final int xml_btn_zoom = 0x7f02003c;
        public static final int xml_btn_zoomout = 0x7f02003d;
        public static final int xml_menu_favorite = 0x7f02003e;
        public static final int xml_menu_more = 0x7f02003f;
        public static final int xml_menu_search = 0x7f020040;
        public static final int xml_menu_trash = 0x7f020041;
        public static final int xml_tab_apps = 0x7f020042;
        public static final int xml_tab_bg = 0x7f020043;
        public static final int xml_tab_hot = 0x7f020044;
        public static final int xml_tab_new = 0x7f020045;
        public static final int xml_tab_star = 0x7f020046;
        public static final int category_all = 0x7f020047;
        public static final int category_legs = 0x7f020048;
        public static final int category_heels = 0x7f020049;
    }
    public static final class id {
        public static final int ad_align_layout = 0x7f0b0007;
        public static final int ad_layout = 0x7f0b0008;
        public static final int adjust_height = 0x7f0b0000;
        public static final int adjust_width = 0x7f0b0001;
        public static final int amazonAdLayout = 0x7f0b0009;
        public static final int appIcon = 0x7f0b001b;
        public static final int appName = 0x7f0b001c;
        public static final int appsList = 0x7f0b0005;
        public static final int bg = 0x7f0b0032;
        public static final int bottom = 0x7f0b0016;
        public static final int bottom_bar_layout = 0x7f0b000d;
        public static final int btn_download = 0x7f0b0011;
        public static final int btn_favorite = 0x7f0b0027;
        public static final int btn_setwallpaper = 0x7f0b000e;
        public static final int btn_zoom = 0x7f0b000f;
        public static final int btn_zoomout = 0x7f0b0010;
        public static final int categoriesList = 0x7f0b0006;
        public static final int categories_name = 0x7f0b001f;
        public static final int category_img = 0x7f0b001e;
        public static final int category_selector = 0x7f0b0020;
        public static final int comingsoon = 0x7f0b0004;
        public static final int directorypicker_btn_cancel = 0x7f0b002d;
        public static final int directorypicker_btn_save = 0x7f0b002c;
        public static final int directorypicker_iv_icon = 0x7f0b002e;
        public static final int directorypicker_lv_directory = 0x7f0b002b;
        public static final int directorypicker_tv_name = 0x7f0b002f;
        public static final int facebookAdLayout = 0x7f0b000c;
        public static final int grid = 0x7f0b001a;
        public static final int imAdLayout = 0x7f0b000b;
        public static final int image_detail = 0x7f0b0012;
        public static final int installedButton = 0x7f0b001d;
        public static final int iv = 0x7f0b0033;
        public static final int layout = 0x7f0b0030;
        public static final int main = 0x7f0b0003;
        public static final int menu_clear = 0x7f0b0034;
        public static final int menu_more = 0x7f0b0035;
        public static final int menu_search = 0x7f0b0036;
        public static final int meun_favorite = 0x7f0b0037;
        public static final int mmAdLayout = 0x7f0b000a;
        public static final int myprogress = 0x7f0b0014;
        public static final int myprogress_txt = 0x7f0b0015;
        public static final int next = 0x7f0b0018;
        public static final int none = 0x7f0b0002;
        public static final int popup_menu_grid = 0x7f0b0031;
        public static final int popup_menu_icon = 0x7f0b0021;
        public static final int popup_menu_txt = 0x7f0b0022;
        public static final int prev = 0x7f0b0017;
        public static final int progress_layout = 0x7f0b0013;
        public static final int search = 0x7f0b0019;
        public static final int thumb_border = 0x7f0b0025;
        public static final int thumb_bottom_layout = 0x7f0b0026;
        public static final int thumb_image_layout = 0x7f0b0023;
        public static final int thumb_img = 0x7f0b0024;
        public static final int title_bar_btnHome = 0x7f0b002a;
        public static final int title_bar_menu = 0x7f0b0028;
        public static final int title_bar_txt = 0x7f0b0029;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }
    public static final class layout {
        public static final int acv_appslist = 0x7f030000;
        public static final int acv_categories = 0x7f030001;
        public static final int acv_image = 0x7f030002;
        public static final int acv_sort_category = 0x7f030003;
        public static final int adp_appslist = 0x7f030004;
        public static final int adp_categories = 0x7f030005;
        public static final int adp_popup_menu = 0x7f030006;
        public static final int adp_sort_category = 0x7f030007;
        public static final int bar_categories = 0x7f030008;
        public static final int bar_grid = 0x7f030009;
        public static final int directorypicker = 0x7f03000a;
        public static final int directorypicker_listitem = 0x7f03000b;
        public static final int myappwidget = 0x7f03000c;
        public static final int popup_layout = 0x7f03000d;
        public static final int tab_view_layout = 0x7f03000e;
    }
    public static final class menu {
        public static final int menu = 0x7f0a0000;
    }
    public static final class string {
        public static final int accept = 0x7f06001e;
        public static final int ad_below = 0x7f06001f;
        public static final int app_name = 0x7f060020;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060021;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060022;
        public static final int author = 0x7f060045;
        public static final int clearCache = 0x7f060023;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text = 0x7f060001;
        public static final int common_android_wear_update_title = 0x7f060002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060011;
        public static final int common_google_play_services_notification_ticker = 0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060014;
        public static final int common_google_play_services_unknown_issue = 0x7f060015;
        public static final int common_google_play_services_unsupported_text = 0x7f060016;
        public static final int common_google_play_services_unsupported_title = 0x7f060017;
        public static final int common_google_play_services_update_button = 0x7f060018;
        public static final int common_google_play_services_update_text = 0x7f060019;
        public static final int common_google_play_services_update_title = 0x7f06001a;
        public static final int common_google_play_services_updating_text = 0x7f06001b;
        public static final int common_google_play_services_updating_title = 0x7f06001c;
        public static final int common_open_on_phone = 0x7f06001d;
        public static final int contentDescription = 0x7f060024;
        public static final int create_calendar_message = 0x7f060025;
        public static final int create_calendar_title = 0x7f060026;
        public static final int decline = 0x7f060027;
        public static final int dialog_cancel_button = 0x7f060028;
        public static final int dialog_exit_message = 0x7f060029;
        public static final int dialog_exit_title = 0x7f06002a;
        public static final int dialog_init_message = 0x7f06002b;
        public static final int dialog_init_title = 0x7f06002c;
        public static final int dialog_input_title = 0x7f06002d;
        public static final int dialog_loading_message = 0x7f06002e;
        public static final int dialog_loading_title = 0x7f06002f;
        public static final int dialog_ok_button = 0x7f060030;
        public static final int dialog_update_message = 0x7f060031;
        public static final int dialog_update_title = 0x7f060032;
        public static final int directorypicker_btn_cancel = 0x7f060033;
        public static final int directorypicker_btn_save = 0x7f060034;
        public static final int directorypicker_dlg_overwrite_cancel = 0x7f060035;
        public static final int directorypicker_dlg_overwrite_caption = 0x7f060036;
        public static final int directorypicker_dlg_overwrite_message = 0x7f060037;
        public static final int directorypicker_dlg_overwrite_ok = 0x7f060038;
        public static final int directorypicker_listview_up = 0x7f060039;
        public static final int hello = 0x7f06003a;
        public static final int home = 0x7f06003b;
        public static final int loading = 0x7f06003c;
        public static final int save_image_sucess = 0x7f06003d;
        public static final int service_name = 0x7f06003e;
        public static final int store_picture_message = 0x7f06003f;
        public static final int store_picture_title = 0x7f060040;
        public static final int toast_savewallpaper_failed = 0x7f060041;
        public static final int toast_savewallpaper_success = 0x7f060042;
        public static final int toast_settingwallpaper_failed = 0x7f060043;
        public static final int toast_settingwallpaper_success = 0x7f060044;
    }
    public static final class style {
        public static final int CustomWindowTitleBackground = 0x7f090000;
        public static final int Theme_IAPTheme = 0x7f090001;
        public static final int acv_categories_title_style = 0x7f090002;
        public static final int acv_grid_title_style = 0x7f090003;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
    public static final class xml {
        public static final int myappwidgetprovider = 0x7f050000;
        public static final int wallpaper = 0x7f050001;
    }
}
