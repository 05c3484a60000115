package com.rallator.majhieshalateacher;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int fadein = 2130771996;
        public static int fadeout = 2130771997;
        public static int zoom_out_effect = 2130772012;
    }

    public static final class array {
        private array() {
        }

        public static int IssueType = 2130903040;
        public static int array_dot_active = 2130903041;
        public static int array_dot_inactive = 2130903042;
        public static int course_cate = 2130903043;
        public static int courses_dummy = 2130903044;
        public static int gender = 2130903045;
        public static int language = 2130903046;
        public static int standard = 2130903047;
        public static int subject = 2130903048;
    }

    public static final class color {
        private color() {
        }

        public static int bg_screen1 = 2131099681;
        public static int bg_screen2 = 2131099682;
        public static int bg_screen3 = 2131099683;
        public static int bg_screen4 = 2131099684;
        public static int colorAccent = 2131099697;
        public static int colorAccentDark = 2131099698;
        public static int colorAccentDark_Desc = 2131099699;
        public static int colorAccentGrey = 2131099700;
        public static int colorAnswer = 2131099701;
        public static int colorBlack = 2131099702;
        public static int colorMarron = 2131099703;
        public static int colorPrimary = 2131099704;
        public static int colorPrimaryDark = 2131099705;
        public static int colorSelected = 2131099706;
        public static int colorSelectedNot = 2131099707;
        public static int colorTrans = 2131099708;
        public static int colorWatchlist = 2131099709;
        public static int colorWhite = 2131099710;
        public static int color_not_selected = 2131099711;
        public static int color_star_activated = 2131099712;
        public static int dot_dark_screen1 = 2131099766;
        public static int dot_dark_screen2 = 2131099767;
        public static int dot_dark_screen3 = 2131099768;
        public static int dot_dark_screen4 = 2131099769;
        public static int dot_light_screen1 = 2131099770;
        public static int dot_light_screen2 = 2131099771;
        public static int dot_light_screen3 = 2131099772;
        public static int dot_light_screen4 = 2131099773;
        public static int marron = 2131100192;
        public static int navigationBarColor = 2131100404;
        public static int textColorPrimary = 2131100428;
        public static int windowBackground = 2131100431;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int custom_tab_layout_height = 2131165279;
        public static int desc_padding = 2131165281;
        public static int design_navigation_icon_size = 2131165307;
        public static int design_navigation_separator_vertical_padding = 2131165313;
        public static int dots_height = 2131165332;
        public static int dots_margin_bottom = 2131165333;
        public static int fab_margin = 2131165334;
        public static int img_width_height = 2131165345;
        public static int slide_desc = 2131165959;
        public static int slide_title = 2131165960;
        public static int tab_label = 2131165972;
        public static int tab_max_width = 2131165973;
        public static int tab_padding_bottom = 2131165974;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int active_dot = 2131230841;
        public static int b_b = 2131230844;
        public static int baseline_check_24 = 2131230845;
        public static int border_options = 2131230846;
        public static int cell_shape = 2131230855;
        public static int dots_vertical = 2131230882;
        public static int ds_icon = 2131230883;
        public static int ds_logo = 2131230884;
        public static int ds_splash_image = 2131230885;
        public static int dslogo = 2131230886;
        public static int header_shape = 2131230889;
        public static int ic_arrow_back_black_24dp = 2131230891;
        public static int ic_download = 2131230894;
        public static int ic_launcher_background = 2131230896;
        public static int ic_launcher_foreground = 2131230897;
        public static int ic_movie = 2131230901;
        public static int mann = 2131230919;
        public static int mes1 = 2131230930;
        public static int mes2 = 2131230931;
        public static int mes3 = 2131230932;
        public static int mes4 = 2131230933;
        public static int mes5 = 2131230934;
        public static int mescert = 2131230935;
        public static int mescert2 = 2131230936;
        public static int mob_icon = 2131230937;
        public static int non_active_dot = 2131230976;
        public static int retry_48 = 2131230989;
        public static int right_arrow_new = 2131230990;
        public static int round_corner = 2131230991;
        public static int slider1 = 2131230992;
        public static int slider2 = 2131230993;
        public static int slider3 = 2131230994;
        public static int slider_one = 2131230995;
        public static int slider_three = 2131230996;
        public static int slider_two = 2131230997;
        public static int standard = 2131230998;
        public static int subject = 2131230999;
    }

    public static final class id {
        private id() {
        }

        public static int Issue_spn = 2131296261;
        public static int achieve_btn = 2131296305;
        public static int achieve_id_tv = 2131296306;
        public static int achieve_lv = 2131296307;
        public static int achievement_title_tv = 2131296308;
        public static int action_complaint = 2131296339;
        public static int action_courses = 2131296322;
        public static int action_dashboard = 2131296323;
        public static int action_lang = 2131296326;
        public static int action_logout = 2131296327;
        public static int action_policy = 2131296333;
        public static int action_profile = 2131296334;
        public static int action_search = 2131296335;
        public static int action_terms = 2131296336;
        public static int action_watchlist = 2131296338;
        public static int add_complaint = 2131296342;
        public static int add_watchlist = 2131296343;
        public static int appBar = 2131296355;
        public static int appTime_tv = 2131296356;
        public static int back_btn = 2131296364;
        public static int banner_img = 2131296365;
        public static int birthdate_icon = 2131296371;
        public static int birthdate_tv = 2131296372;
        public static int btn_next = 2131296379;
        public static int btn_previous = 2131296380;
        public static int card_view = 2131296386;
        public static int cert = 2131296393;
        public static int certificate_btn = 2131296394;
        public static int city_icon = 2131296402;
        public static int city_tv = 2131296403;
        public static int comp_name_tv = 2131296410;
        public static int compid_tv = 2131296411;
        public static int complaint_desc_et = 2131296412;
        public static int complaint_edit_text = 2131296413;
        public static int complaint_id_tv = 2131296414;
        public static int complaint_submit_btn = 2131296415;
        public static int complaint_text = 2131296416;
        public static int complaint_type_tv = 2131296417;
        public static int course_btn = 2131296429;
        public static int course_id_tv = 2131296430;
        public static int course_lv = 2131296431;
        public static int course_name_tv = 2131296432;
        public static int course_percent_tv = 2131296433;
        public static int course_sub_tv = 2131296434;
        public static int course_title_tv = 2131296435;
        public static int css = 2131296437;
        public static int date = 2131296443;
        public static int desc_tv = 2131296451;
        public static int divider = 2131296465;
        public static int dob_tv = 2131296466;
        public static int download = 2131296467;
        public static int downloaded = 2131296468;
        public static int edit_el = 2131296483;
        public static int edit_profile = 2131296484;
        public static int email_icon = 2131296487;
        public static int email_tv = 2131296488;
        public static int empty = 2131296490;
        public static int empty_achieve_view = 2131296491;
        public static int empty_course_view = 2131296492;
        public static int empty_view = 2131296493;
        public static int firstname_icon = 2131296507;
        public static int firstname_tv = 2131296508;
        public static int full_screen_view_container = 2131296520;
        public static int gender_icon = 2131296522;
        public static int gender_spn = 2131296523;
        public static int gender_tv = 2131296524;
        public static int grade = 2131296528;
        public static int header_cover_image = 2131296534;
        public static int image_holder = 2131296548;
        public static int image_view = 2131296549;
        public static int issue_type_text = 2131296556;
        public static int l2 = 2131296561;
        public static int l3 = 2131296562;
        public static int language_icon = 2131296564;
        public static int language_spn = 2131296565;
        public static int language_tv = 2131296566;
        public static int lastname_icon = 2131296567;
        public static int lastname_tv = 2131296568;
        public static int layout = 2131296569;
        public static int layoutDots = 2131296570;
        public static int layout_competency = 2131296571;
        public static int layout_complaint = 2131296572;
        public static int layout_main = 2131296573;
        public static int layout_module = 2131296574;
        public static int layout_parent = 2131296575;
        public static int line_view = 2131296582;
        public static int linear_layout = 2131296584;
        public static int ll_optionA = 2131296587;
        public static int ll_optionB = 2131296588;
        public static int ll_optionC = 2131296589;
        public static int ll_optionD = 2131296590;
        public static int location_tv = 2131296591;
        public static int logo_tag_img = 2131296592;
        public static int marksObtained_tv = 2131296594;
        public static int marks_obtained_tv = 2131296595;
        public static int mobile_et = 2131296625;
        public static int mobile_icon = 2131296626;
        public static int mobile_no_tv = 2131296627;
        public static int mobile_tv = 2131296628;
        public static int more_item_ll = 2131296635;
        public static int name = 2131296661;
        public static int name_tv = 2131296662;
        public static int new_item_ll = 2131296673;
        public static int new_item_rl = 2131296674;
        public static int new_user_message_tv = 2131296675;
        public static int no_internet_msg_tv = 2131296678;
        public static int no_internet_msg_tv_competency = 2131296679;
        public static int no_internet_msg_tv_complaint = 2131296680;
        public static int no_internet_msg_tv_module = 2131296681;
        public static int numOfAchievements_tv = 2131296688;
        public static int numOfCourses_tv = 2131296689;
        public static int option1Q1 = 2131296693;
        public static int option1Q2 = 2131296694;
        public static int option2Q1 = 2131296695;
        public static int option2Q2 = 2131296696;
        public static int option2Q3 = 2131296697;
        public static int option2Q4 = 2131296698;
        public static int option3Q1 = 2131296699;
        public static int option3Q2 = 2131296700;
        public static int option3Q3 = 2131296701;
        public static int option3Q4 = 2131296702;
        public static int option4Q1 = 2131296703;
        public static int option4Q2 = 2131296704;
        public static int option4Q3 = 2131296705;
        public static int option4Q4 = 2131296706;
        public static int otp = 2131296707;
        public static int otp_box_1 = 2131296708;
        public static int otp_box_2 = 2131296709;
        public static int otp_box_3 = 2131296710;
        public static int otp_box_4 = 2131296711;
        public static int out_of_tot_tv = 2131296712;
        public static int play_video_rl = 2131296728;
        public static int play_video_tv = 2131296729;
        public static int pro_det = 2131296733;
        public static int profile = 2131296734;
        public static int profile_comp_title = 2131296735;
        public static int profile_completeness = 2131296736;
        public static int profile_details = 2131296737;
        public static int profile_layout = 2131296738;
        public static int profile_percent_tv = 2131296739;
        public static int profile_progress = 2131296740;
        public static int progress_ll = 2131296743;
        public static int progress_ll_prog = 2131296744;
        public static int question1 = 2131296745;
        public static int question1Group = 2131296746;
        public static int question2 = 2131296747;
        public static int question2Group = 2131296748;
        public static int question3 = 2131296749;
        public static int question3Group = 2131296750;
        public static int question4 = 2131296751;
        public static int question4Group = 2131296752;
        public static int recomm_more = 2131296755;
        public static int recycleview_comp = 2131296757;
        public static int recycleview_complaint = 2131296758;
        public static int recycleview_module = 2131296759;
        public static int recycleview_more = 2131296760;
        public static int recycleview_recommended = 2131296761;
        public static int recycleview_test_result = 2131296762;
        public static int remove_watchlist = 2131296763;
        public static int result_progress = 2131296764;
        public static int result_tot = 2131296765;
        public static int save_btn = 2131296773;
        public static int school_name_tv = 2131296778;
        public static int share = 2131296812;
        public static int skip_tv = 2131296821;
        public static int standard_icon = 2131296842;
        public static int standard_spn = 2131296843;
        public static int standard_tv = 2131296844;
        public static int subject = 2131296854;
        public static int subject_icon = 2131296855;
        public static int subject_spn = 2131296856;
        public static int subject_tv = 2131296857;
        public static int submitButton = 2131296859;
        public static int submit_btn = 2131296861;
        public static int test_result_title = 2131296877;
        public static int test_title = 2131296878;
        public static int textView10 = 2131296886;
        public static int textView11 = 2131296887;
        public static int textView15 = 2131296888;
        public static int textView22 = 2131296889;
        public static int textView222 = 2131296890;
        public static int textView26 = 2131296891;
        public static int textView27 = 2131296892;
        public static int textView5 = 2131296893;
        public static int textView7 = 2131296894;
        public static int text_mcqs = 2131296898;
        public static int text_pdf = 2131296899;
        public static int text_title = 2131296900;
        public static int text_videos = 2131296901;
        public static int title_img = 2131296911;
        public static int title_recommended = 2131296912;
        public static int title_tv = 2131296914;
        public static int toolbar = 2131296916;
        public static int try_again_btn = 2131296928;
        public static int try_again_btn_competency = 2131296929;
        public static int try_again_btn_complaint = 2131296930;
        public static int try_again_btn_module = 2131296931;
        public static int try_again_rl = 2131296932;
        public static int try_again_rl_competency = 2131296933;
        public static int try_again_rl_complaint = 2131296934;
        public static int try_again_rl_module = 2131296935;
        public static int tvCountry = 2131296936;
        public static int tv_go = 2131296937;
        public static int tv_mcqs_icon = 2131296938;
        public static int tv_optionA = 2131296939;
        public static int tv_optionA_color = 2131296940;
        public static int tv_optionB = 2131296941;
        public static int tv_optionB_color = 2131296942;
        public static int tv_optionC = 2131296943;
        public static int tv_optionC_color = 2131296944;
        public static int tv_optionD = 2131296945;
        public static int tv_optionD_color = 2131296946;
        public static int tv_pdf_icon = 2131296947;
        public static int tv_quest = 2131296948;
        public static int tv_srno = 2131296949;
        public static int tv_tick = 2131296950;
        public static int tv_videos_icon = 2131296951;
        public static int txt_StudentName = 2131296952;
        public static int udise_et = 2131296953;
        public static int udise_icon = 2131296954;
        public static int udise_search_icon = 2131296955;
        public static int udise_tv = 2131296956;
        public static int videoPercent_tv = 2131296963;
        public static int view_complaint_description = 2131296964;
        public static int view_complaint_id = 2131296965;
        public static int view_complaint_type = 2131296966;
        public static int view_flipper = 2131296967;
        public static int view_pager = 2131296969;
        public static int webView = 2131296977;
        public static int welcome_rl = 2131296978;
        public static int youtube_player_view = 2131296989;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_certificate = 2131492892;
        public static int activity_competency = 2131492893;
        public static int activity_competency_item = 2131492894;
        public static int activity_complaint_add = 2131492895;
        public static int activity_complaint_box = 2131492896;
        public static int activity_complaint_edit = 2131492897;
        public static int activity_complaint_item = 2131492898;
        public static int activity_dashboard = 2131492899;
        public static int activity_dashboard_achieve_item = 2131492900;
        public static int activity_dashboard_course_item = 2131492901;
        public static int activity_home = 2131492902;
        public static int activity_login_otpactivity = 2131492903;
        public static int activity_main = 2131492904;
        public static int activity_module = 2131492905;
        public static int activity_module_item = 2131492906;
        public static int activity_more_achieve_dashboard = 2131492907;
        public static int activity_more_achieve_dashboard_item = 2131492908;
        public static int activity_more_dashboard = 2131492909;
        public static int activity_more_dashboard_item = 2131492910;
        public static int activity_pdfread = 2131492911;
        public static int activity_profile = 2131492912;
        public static int activity_profile_edit = 2131492913;
        public static int activity_test = 2131492914;
        public static int activity_test_result = 2131492915;
        public static int activity_test_result_item = 2131492916;
        public static int activity_videos_new = 2131492917;
        public static int activity_web_view = 2131492918;
        public static int activity_welcome = 2131492919;
        public static int content_home = 2131492920;
        public static int feedback_dialog = 2131492937;
        public static int recommended_course_item = 2131493004;
        public static int recommended_course_view = 2131493005;
        public static int spinner_country_code = 2131493009;
        public static int welcome_slide1 = 2131493012;
        public static int welcome_slide2 = 2131493013;
        public static int welcome_slide3 = 2131493014;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_search = 2131623936;
        public static int watchlist_menu = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_monochrome = 2131689475;
        public static int ic_launcher_round = 2131689476;
    }

    public static final class raw {
        private raw() {
        }

        public static int cert = 2131820545;
        public static int dsbks = 2131820546;
    }

    public static final class string {
        private string() {
        }

        public static int api_course_back_image_url = 2131886108;
        public static int api_module_back_image_url = 2131886109;
        public static int app_duration_default = 2131886110;
        public static int app_name = 2131886111;
        public static int cant_connect_internet = 2131886119;
        public static int coming_soon = 2131886124;
        public static int company_name = 2131886143;
        public static int complaint_desc = 2131886144;
        public static int complaint_edit = 2131886145;
        public static int complaint_id = 2131886146;
        public static int complaint_type = 2131886147;
        public static int fa_android = 2131886151;
        public static int fa_angle_down = 2131886152;
        public static int fa_angle_up = 2131886153;
        public static int fa_arrow_down = 2131886154;
        public static int fa_arrow_left = 2131886155;
        public static int fa_arrow_up = 2131886156;
        public static int fa_audio = 2131886157;
        public static int fa_birthday_cake = 2131886158;
        public static int fa_calendar = 2131886159;
        public static int fa_calendar_plus_o = 2131886160;
        public static int fa_certificate = 2131886161;
        public static int fa_chat = 2131886162;
        public static int fa_check = 2131886163;
        public static int fa_chevron_left = 2131886164;
        public static int fa_chevron_right = 2131886165;
        public static int fa_circle = 2131886166;
        public static int fa_close = 2131886167;
        public static int fa_close_circular = 2131886168;
        public static int fa_detail = 2131886169;
        public static int fa_download = 2131886170;
        public static int fa_envolope = 2131886171;
        public static int fa_excel = 2131886172;
        public static int fa_file_pdf = 2131886173;
        public static int fa_home = 2131886174;
        public static int fa_icon_areachart = 2131886175;
        public static int fa_icon_linechart = 2131886176;
        public static int fa_icon_piechart = 2131886177;
        public static int fa_image = 2131886178;
        public static int fa_language = 2131886179;
        public static int fa_list_ul = 2131886180;
        public static int fa_map_marker = 2131886181;
        public static int fa_minus_circle = 2131886182;
        public static int fa_mobile = 2131886183;
        public static int fa_mobile_phone = 2131886184;
        public static int fa_notes = 2131886185;
        public static int fa_notification = 2131886186;
        public static int fa_pdf = 2131886187;
        public static int fa_pencil_square_o = 2131886188;
        public static int fa_pie_chart = 2131886189;
        public static int fa_play = 2131886190;
        public static int fa_play_circle_o = 2131886191;
        public static int fa_plus_circle = 2131886192;
        public static int fa_ppt = 2131886193;
        public static int fa_refresh = 2131886194;
        public static int fa_reminder = 2131886195;
        public static int fa_rupee = 2131886196;
        public static int fa_school = 2131886197;
        public static int fa_search = 2131886198;
        public static int fa_share = 2131886199;
        public static int fa_standard = 2131886200;
        public static int fa_star = 2131886201;
        public static int fa_text = 2131886202;
        public static int fa_user = 2131886203;
        public static int fa_user_plus = 2131886204;
        public static int fa_users = 2131886205;
        public static int fa_video = 2131886206;
        public static int fa_video_camera = 2131886207;
        public static int fa_word = 2131886208;
        public static int fa_zip = 2131886209;
        public static int ftp_host_name = 2131886212;
        public static int ftp_password = 2131886213;
        public static int ftp_port = 2131886214;
        public static int ftp_username = 2131886215;
        public static int get_profilepic_path = 2131886216;
        public static int hello_blank_fragment = 2131886217;
        public static int login_toggle = 2131886221;
        public static int logout_toggle = 2131886222;
        public static int mobile_et = 2131886260;
        public static int no_record_found = 2131886323;
        public static int no_working_internet_msg = 2131886324;
        public static int post_profilepic_path = 2131886330;
        public static int prefs = 2131886331;
        public static int profile_edit = 2131886332;
        public static int slide_1_desc = 2131886339;
        public static int slide_2_desc = 2131886340;
        public static int slide_2_title = 2131886341;
        public static int slide_3_desc = 2131886342;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme_AppBarOverlay = 2131951625;
        public static int AppTheme_PopupOverlay = 2131951626;
        public static int AppTheme_Toolbar = 2131951627;
        public static int Base_Theme_MajhiEShalaTeacher = 2131951706;
        public static int MyMaterialTheme = 2131951931;
        public static int MyMaterialTheme_Base = 2131951932;
        public static int RatingBar = 2131951947;
        public static int SplashTheme = 2131952024;
        public static int yourstyle = 2131952740;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
    }
}
