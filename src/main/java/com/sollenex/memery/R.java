package com.sollenex.memery;

public final class R {

    public static final class anim {
        public static int grow_from_middle = 2130771992;
        public static int grow_highlight = 2130771993;
        public static int shrink_highlight = 2130771994;
        public static int shrink_to_middle = 2130771995;

        private anim() {
        }
    }

    public static final class bool {
        public static int ga_autoActivityTracking = 2130903046;
        public static int ga_debug = 2130903047;
        public static int ga_reportUncaughtExceptions = 2130903048;

        private bool() {
        }
    }

    public static final class color {
        public static int app_black = 2130968605;
        public static int app_white = 2130968606;
        public static int bg_black = 2130968611;
        public static int bg_transparent = 2130968612;
        public static int colorAccent = 2130968625;
        public static int colorPrimary = 2130968626;
        public static int colorPrimaryDark = 2130968627;

        private color() {
        }
    }

    public static final class dimen {
        public static int font_size_dialog_buttons = 2131034201;
        public static int font_size_dialog_messages = 2131034202;
        public static int font_size_level_menu_title = 2131034203;
        public static int font_size_main_menu = 2131034204;
        public static int font_size_main_menu_title = 2131034205;
        public static int font_size_score_menu_items = 2131034206;
        public static int font_size_score_menu_level = 2131034207;
        public static int height_notch = 2131034208;
        public static int large_col_margin = 2131034216;
        public static int large_icon_length = 2131034217;
        public static int large_row_margin = 2131034218;
        public static int margin_top_panel_sides = 2131034219;
        public static int med_col_margin = 2131034220;
        public static int med_icon_length = 2131034221;
        public static int med_row_margin = 2131034222;
        public static int repeat_icon_length = 2131034238;
        public static int results_graph_height = 2131034239;
        public static int score_panel = 2131034240;
        public static int small_col_margin = 2131034241;
        public static int small_icon_length = 2131034242;
        public static int small_row_margin = 2131034243;
        public static int tiny_col_margin = 2131034248;
        public static int tiny_icon_length = 2131034249;
        public static int tiny_row_margin = 2131034250;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int a001 = 2131099649;
        public static int a002 = 2131099650;
        public static int a003 = 2131099651;
        public static int a004 = 2131099652;
        public static int a005 = 2131099653;
        public static int a006 = 2131099654;
        public static int a007 = 2131099655;
        public static int a009 = 2131099656;
        public static int a010 = 2131099657;
        public static int a011 = 2131099658;
        public static int a012 = 2131099659;
        public static int a014 = 2131099660;
        public static int a016 = 2131099661;
        public static int a017 = 2131099662;
        public static int a018 = 2131099663;
        public static int a019 = 2131099664;
        public static int a020 = 2131099665;
        public static int a021 = 2131099666;
        public static int a022 = 2131099667;
        public static int a023 = 2131099668;
        public static int a024 = 2131099669;
        public static int a025 = 2131099670;
        public static int a026 = 2131099671;
        public static int a028 = 2131099672;
        public static int a029 = 2131099673;
        public static int a030 = 2131099674;
        public static int a031 = 2131099675;
        public static int a032 = 2131099676;
        public static int a033 = 2131099677;
        public static int a034 = 2131099678;
        public static int a035 = 2131099679;
        public static int a036 = 2131099680;
        public static int a037 = 2131099681;
        public static int a038 = 2131099682;
        public static int a039 = 2131099683;
        public static int a040 = 2131099684;
        public static int a041 = 2131099685;
        public static int a042 = 2131099686;
        public static int a043 = 2131099687;
        public static int a044 = 2131099688;
        public static int a045 = 2131099689;
        public static int a046 = 2131099690;
        public static int app_icon = 2131099780;
        public static int bg_dialog_rect_ffffff_stroke_000000 = 2131099781;
        public static int bg_level_large = 2131099782;
        public static int bg_level_medium = 2131099783;
        public static int bg_level_small = 2131099784;
        public static int bg_level_tiny = 2131099785;
        public static int bg_main_2 = 2131099786;
        public static int bg_test = 2131099787;
        public static int difficulty_easy_bg = 2131099815;
        public static int difficulty_hard_bg = 2131099816;
        public static int difficulty_medium_bg = 2131099817;
        public static int exit = 2131099818;
        public static int finished = 2131099819;
        public static int hidden = 2131099822;
        public static int highlight_bg = 2131099823;
        public static int ic_launcher = 2131099824;
        public static int ic_launcher_background = 2131099825;
        public static int ic_launcher_foreground = 2131099826;
        public static int main_title = 2131099827;
        public static int r001 = 2131099842;
        public static int r002 = 2131099843;
        public static int r003 = 2131099844;
        public static int r004 = 2131099845;
        public static int r005 = 2131099846;
        public static int r006 = 2131099847;
        public static int r007 = 2131099848;
        public static int r008 = 2131099849;
        public static int r009 = 2131099850;
        public static int r010 = 2131099851;
        public static int r011 = 2131099852;
        public static int r012 = 2131099853;
        public static int r013 = 2131099854;
        public static int r014 = 2131099855;
        public static int r015 = 2131099856;
        public static int r016 = 2131099857;
        public static int r017 = 2131099858;
        public static int r018 = 2131099859;
        public static int r019 = 2131099860;
        public static int r020 = 2131099861;
        public static int r021 = 2131099862;
        public static int r022 = 2131099863;
        public static int r023 = 2131099864;
        public static int r024 = 2131099865;
        public static int r025 = 2131099866;
        public static int r026 = 2131099867;
        public static int r027 = 2131099868;
        public static int r028 = 2131099869;
        public static int r029 = 2131099870;
        public static int r030 = 2131099871;
        public static int r031 = 2131099872;
        public static int r032 = 2131099873;
        public static int r033 = 2131099874;
        public static int r034 = 2131099875;
        public static int r035 = 2131099876;
        public static int r036 = 2131099877;
        public static int r037 = 2131099878;
        public static int r038 = 2131099879;
        public static int r039 = 2131099880;
        public static int r040 = 2131099881;
        public static int r041 = 2131099882;
        public static int r042 = 2131099883;
        public static int r043 = 2131099884;
        public static int r044 = 2131099885;
        public static int r045 = 2131099886;
        public static int r046 = 2131099887;
        public static int repeat = 2131099888;
        public static int score00 = 2131099889;
        public static int score10 = 2131099890;
        public static int score100 = 2131099891;
        public static int score101 = 2131099892;
        public static int score20 = 2131099893;
        public static int score30 = 2131099894;
        public static int score40 = 2131099895;
        public static int score50 = 2131099896;
        public static int score60 = 2131099897;
        public static int score70 = 2131099898;
        public static int score80 = 2131099899;
        public static int score90 = 2131099900;
        public static int sound_off = 2131099901;
        public static int sound_on = 2131099902;
        public static int unopened = 2131099905;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_settings = 2131165248;
        public static int adPanel = 2131165252;
        public static int bonus = 2131165277;
        public static int btnNo = 2131165288;
        public static int btnYes = 2131165289;
        public static int correct = 2131165313;
        public static int easyGv = 2131165344;
        public static int exit = 2131165348;
        public static int graph0 = 2131165359;
        public static int graph1 = 2131165360;
        public static int graph2 = 2131165361;
        public static int graph3 = 2131165362;
        public static int graphView = 2131165363;
        public static int gridView = 2131165365;
        public static int hardGv = 2131165369;
        public static int highlight = 2131165370;
        public static int imageview = 2131165382;
        public static int large = 2131165390;
        public static int left = 2131165392;
        public static int level = 2131165394;
        public static int listView = 2131165400;
        public static int lives = 2131165402;
        public static int mainTitle = 2131165403;
        public static int medium = 2131165407;
        public static int mediumGv = 2131165408;
        public static int menu0 = 2131165409;
        public static int menu0Title = 2131165410;
        public static int menu1 = 2131165411;
        public static int menu1Title = 2131165412;
        public static int menu2 = 2131165413;
        public static int menu2Title = 2131165414;
        public static int menu3 = 2131165415;
        public static int menu3Title = 2131165416;
        public static int menuPanel = 2131165417;
        public static int message = 2131165418;
        public static int noobGv = 2131165427;
        public static int notch = 2131165430;
        public static int playMore0 = 2131165448;
        public static int playMore1 = 2131165449;
        public static int playMore2 = 2131165450;
        public static int playMore3 = 2131165451;
        public static int privacy_policy = 2131165454;
        public static int progress = 2131165455;
        public static int progressPanel = 2131165456;
        public static int rageface = 2131165460;
        public static int repeat = 2131165463;
        public static int retry = 2131165464;
        public static int right = 2131165466;
        public static int root = 2131165469;
        public static int score = 2131165471;
        public static int score1 = 2131165472;
        public static int score2 = 2131165473;
        public static int score3 = 2131165474;
        public static int scores = 2131165475;
        public static int small = 2131165499;
        public static int sound = 2131165500;
        public static int start = 2131165513;
        public static int statsPanel = 2131165518;
        public static int testBG = 2131165538;
        public static int time = 2131165543;
        public static int time1 = 2131165544;
        public static int time2 = 2131165545;
        public static int time3 = 2131165546;
        public static int timer = 2131165547;
        public static int tiny = 2131165548;
        public static int title = 2131165549;
        public static int titleColScore = 2131165550;
        public static int titleColTime = 2131165551;
        public static int titlePanel = 2131165553;
        public static int tries = 2131165561;
        public static int webView = 2131165570;
        public static int wrapper = 2131165577;

        private id() {
        }
    }

    public static final class integer {
        public static int db_version = 2131230724;
        public static int ga_dispatchPeriod = 2131230725;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131361820;
        public static int dialog_confirmation = 2131361825;
        public static int difficulty_menu = 2131361826;
        public static int difficulty_menu_2 = 2131361827;
        public static int fragment_privacy_policy = 2131361828;
        public static int game_large = 2131361829;
        public static int game_medium = 2131361830;
        public static int game_result = 2131361831;
        public static int game_small = 2131361832;
        public static int game_tiny = 2131361833;
        public static int grid_item_large = 2131361834;
        public static int grid_item_medium = 2131361835;
        public static int grid_item_small = 2131361836;
        public static int grid_item_tiny = 2131361837;
        public static int level_record = 2131361838;
        public static int main_menu = 2131361839;
        public static int progress_menu = 2131361856;
        public static int score_row = 2131361857;
        public static int scoreboard = 2131361858;

        private layout() {
        }
    }

    public static final class menu {
        public static int main = 2131427328;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
        public static int new_launcher = 2131492866;
        public static int new_launcher_background = 2131492867;
        public static int new_launcher_foreground = 2131492868;
        public static int new_launcher_round = 2131492869;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int close = 2131558400;
        public static int correct = 2131558401;
        public static int open_item = 2131558404;

        private raw() {
        }
    }

    public static final class string {
        public static int admob_app_id = 2131623963;
        public static int admob_unit_id = 2131623964;
        public static int app_name = 2131623966;
        public static int bonus = 2131623967;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131623968;
        public static int correct = 2131623988;
        public static int default_web_client_id = 2131623989;
        public static int difficulty_easy = 2131623990;
        public static int difficulty_hard = 2131623991;
        public static int difficulty_medium = 2131623992;
        public static int difficulty_very_easy = 2131623993;
        public static int exit_game_message = 2131623994;
        public static int firebase_database_url = 2131623998;
        public static int ga_trackingId = 2131623999;
        public static int gcm_defaultSenderId = 2131624000;
        public static int google_api_key = 2131624001;
        public static int google_app_id = 2131624002;
        public static int google_crash_reporting_api_key = 2131624003;
        public static int google_storage_bucket = 2131624004;
        public static int level = 2131624005;
        public static int level_selection_title = 2131624006;
        public static int lives = 2131624007;
        public static int no = 2131624011;
        public static int play_more = 2131624023;
        public static int privacy_policy = 2131624024;
        public static int progress = 2131624025;
        public static int project_id = 2131624026;
        public static int restart_game_message = 2131624027;
        public static int retry = 2131624028;
        public static int score = 2131624036;
        public static int scores = 2131624037;
        public static int start = 2131624039;
        public static int time = 2131624041;
        public static int timerDelay = 2131624042;
        public static int tries = 2131624043;
        public static int yes = 2131624045;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131689477;
        public static int AppTheme = 2131689478;

        private style() {
        }
    }

    private R() {
    }
}
