/*
 * Holds integer ids for views and view tags as public static final int fields in one final class
 * that has no methods. Most fields get their value in their own declaration, which makes them
 * compile-time constants that the compiler copies into each class that uses them. The rest are
 * declared without a value and are assigned once in the static block at the end, which runs when
 * the class is first initialized. Declarations follow name order, uppercase before lowercase, and
 * the values rise with it, so ids from both groups interleave: back (2131296385) sits between
 * autoCompleteToStart (2131296383) and baseline (2131296393).
 */
package app.view.ids;

// View resource ids; some are assigned in the static block below instead of as constants.
public final class ViewIds {

    /**
     * Uppercase names come first because the order follows character codes, where capitals sort
     * before lowercase letters. At 2131296256 this is the smallest value in the class, and every
     * other id is larger.
     */
    public static final int ALT = 2131296256;

    public static final int CTRL = 2131296266;

    public static final int FUNCTION = 2131296268;

    public static final int META = 2131296274;

    public static final int NO_DEBUG = 2131296278;

    public static final int SHIFT = 2131296282;

    public static final int SHOW_ALL = 2131296283;

    public static final int SHOW_PATH = 2131296284;

    public static final int SHOW_PROGRESS = 2131296285;

    public static final int SYM = 2131296286;

    /**
     * Values are not contiguous. SYM holds 2131296286 and this field holds 2131296295, so the
     * eight numbers between them have no field in this class.
     */
    public static final int accelerate = 2131296295;

    public static final int accessibility_action_clickable_span = 2131296296;

    public static final int accessibility_custom_action_0 = 2131296297;

    public static final int accessibility_custom_action_1 = 2131296298;

    public static final int accessibility_custom_action_10 = 2131296299;

    public static final int accessibility_custom_action_11 = 2131296300;

    public static final int accessibility_custom_action_12 = 2131296301;

    public static final int accessibility_custom_action_13 = 2131296302;

    public static final int accessibility_custom_action_14 = 2131296303;

    public static final int accessibility_custom_action_15 = 2131296304;

    public static final int accessibility_custom_action_16 = 2131296305;

    public static final int accessibility_custom_action_17 = 2131296306;

    public static final int accessibility_custom_action_18 = 2131296307;

    public static final int accessibility_custom_action_19 = 2131296308;

    /**
     * Numbered names sort as text, not as numbers: _0, _1, _10 through _19, then _2, _20. The
     * value follows that text order, so _2 is 2131296309, one past _19's 2131296308, and not next
     * to _1's 2131296298. Code that builds one of these ids by adding an index to the _0 value
     * would get the wrong field for any index from 2 upward.
     */
    public static final int accessibility_custom_action_2 = 2131296309;

    public static final int accessibility_custom_action_20 = 2131296310;

    public static final int accessibility_custom_action_21 = 2131296311;

    public static final int accessibility_custom_action_22 = 2131296312;

    public static final int accessibility_custom_action_23 = 2131296313;

    public static final int accessibility_custom_action_24 = 2131296314;

    public static final int accessibility_custom_action_25 = 2131296315;

    public static final int accessibility_custom_action_26 = 2131296316;

    public static final int accessibility_custom_action_27 = 2131296317;

    public static final int accessibility_custom_action_28 = 2131296318;

    public static final int accessibility_custom_action_29 = 2131296319;

    public static final int accessibility_custom_action_3 = 2131296320;

    public static final int accessibility_custom_action_30 = 2131296321;

    public static final int accessibility_custom_action_31 = 2131296322;

    public static final int accessibility_custom_action_4 = 2131296323;

    public static final int accessibility_custom_action_5 = 2131296324;

    public static final int accessibility_custom_action_6 = 2131296325;

    public static final int accessibility_custom_action_7 = 2131296326;

    public static final int accessibility_custom_action_8 = 2131296327;

    public static final int accessibility_custom_action_9 = 2131296328;

    public static final int action0 = 2131296331;

    public static final int action_bar = 2131296335;

    public static final int action_bar_activity_content = 2131296336;

    public static final int action_bar_container = 2131296337;

    public static final int action_bar_root = 2131296338;

    public static final int action_bar_spinner = 2131296339;

    public static final int action_bar_subtitle = 2131296340;

    public static final int action_bar_title = 2131296341;

    public static final int action_container = 2131296342;

    public static final int action_context_bar = 2131296343;

    public static final int action_divider = 2131296344;

    public static final int action_image = 2131296345;

    public static final int action_menu_divider = 2131296346;

    public static final int action_menu_presenter = 2131296347;

    public static final int action_mode_bar = 2131296348;

    public static final int action_mode_bar_stub = 2131296349;

    public static final int action_mode_close_button = 2131296350;

    public static final int action_text = 2131296352;

    public static final int actions = 2131296353;

    public static final int activity_chooser_view_content = 2131296354;

    public static final int add = 2131296355;

    public static final int alertTitle = 2131296362;

    public static final int aligned = 2131296363;

    public static final int always = 2131296367;

    public static final int animateToEnd = 2131296369;

    public static final int animateToStart = 2131296370;

    public static final int asConfigured = 2131296377;

    public static final int async = 2131296379;

    public static final int auto = 2131296380;

    public static final int autoComplete = 2131296381;

    public static final int autoCompleteToEnd = 2131296382;

    public static final int autoCompleteToStart = 2131296383;

    /**
     * First of the fields declared with no value. Java requires every such blank final to be
     * assigned exactly once in the static block; deleting or repeating its assignment there is a
     * compile error. Because it is not a compile-time constant, callers read the field at run
     * time, and it cannot be used as a case label in a switch statement, unlike the constant
     * fields.
     */
    public static final int back;

    public static final int backImg;

    /**
     * A constant with an initializer, so its value is copied into the compiled code of each class
     * that uses it. If the value is changed here, classes compiled against the old value keep the
     * old number until they are recompiled. Fields assigned in the static block do not have this
     * problem.
     */
    public static final int baseline = 2131296393;

    public static final int beginning = 2131296395;

    public static final int blocking = 2131296396;

    public static final int bottom = 2131296397;

    public static final int bottom_container;

    public static final int bottom_progress;

    public static final int bounce = 2131296402;

    public static final int buttonPanel = 2131296405;

    public static final int cameraBtn = 2131296408;

    /**
     * Blank final set to 2131296409 in the static block, one above cameraBtn (2131296408). The
     * next constant, cancel_action, is 2131296413.
     */
    public static final int cameraIdTxt;

    public static final int cancel_action = 2131296413;

    public static final int carNoTxt;

    public static final int card_view = 2131296417;

    public static final int center = 2131296420;

    public static final int center_container;

    public static final int chain = 2131296428;

    public static final int checkbox = 2131296431;

    public static final int checked = 2131296432;

    public static final int chronometer = 2131296438;

    public static final int circular = 2131296442;

    public static final int collapseActionView = 2131296448;

    public static final int complete_container = 2131296449;

    public static final int container = 2131296453;

    public static final int content = 2131296454;

    public static final int contentPanel = 2131296455;

    public static final int coordinator = 2131296458;

    public static final int cos = 2131296459;

    public static final int curr_time;

    public static final int custom = 2131296461;

    public static final int customPanel = 2131296462;

    public static final int decelerate = 2131296466;

    public static final int decelerateAndComplete = 2131296467;

    public static final int decor_content_parent = 2131296468;

    public static final int default_activity_button = 2131296469;

    public static final int deltaRelative = 2131296473;

    public static final int design_bottom_sheet = 2131296475;

    public static final int design_menu_item_action_area = 2131296476;

    public static final int design_menu_item_action_area_stub = 2131296477;

    public static final int design_menu_item_text = 2131296478;

    public static final int design_navigation_view = 2131296479;

    public static final int dialog_button = 2131296480;

    public static final int disableHome = 2131296483;

    public static final int dragDown = 2131296486;

    public static final int dragEnd = 2131296487;

    public static final int dragLeft = 2131296488;

    public static final int dragRight = 2131296489;

    public static final int dragStart = 2131296490;

    public static final int dragUp = 2131296491;

    public static final int dynamic = 2131296494;

    public static final int easeIn = 2131296495;

    public static final int easeInOut = 2131296496;

    public static final int easeOut = 2131296497;

    public static final int edit_query = 2131296498;

    public static final int end = 2131296499;

    public static final int end_padder = 2131296501;

    public static final int errorLayout;

    public static final int expand_activities_button = 2131296508;

    public static final int expanded_menu = 2131296509;

    public static final int eyeBtn = 2131296510;

    public static final int fill = 2131296513;

    public static final int filled = 2131296516;

    public static final int fixContainLayout;

    public static final int fixed = 2131296523;

    public static final int flip = 2131296524;

    public static final int forever = 2131296526;

    public static final int fullscreen;

    public static final int ghost_view = 2131296532;

    public static final int glide_custom_view_target_tag = 2131296536;

    public static final int gone = 2131296537;

    public static final int group_divider = 2131296540;

    public static final int home = 2131296552;

    public static final int homeAsUp = 2131296553;

    public static final int honorRequest = 2131296556;

    public static final int horizontal = 2131296557;

    public static final int icon = 2131296560;

    public static final int iconImg;

    public static final int icon_group = 2131296564;

    public static final int ifRoom = 2131296565;

    public static final int ignore = 2131296566;

    public static final int ignoreRequest = 2131296567;

    public static final int image = 2131296568;

    public static final int info = 2131296579;

    public static final int invisible = 2131296580;

    public static final int italic = 2131296581;

    public static final int item_touch_helper_previous_elevation = 2131296583;

    public static final int ivBack = 2131296584;

    /**
     * Together with iv_icon, iv_play, iv_refresh and iv_replay, this takes the consecutive values
     * 2131296585 to 2131296589, all assigned in the static block. The constant ivBack, declared
     * just above, is 2131296584.
     */
    public static final int iv_battery;

    public static final int iv_icon;

    public static final int iv_play;

    public static final int iv_refresh;

    public static final int iv_replay;

    public static final int jumpToEnd = 2131296591;

    public static final int jumpToStart = 2131296592;

    public static final int labeled = 2131296595;

    public static final int largeLabel = 2131296596;

    /**
     * An ordinary id like the others. Its value, 2131296598, is set in the static block, not here.
     */
    public static final int layout;

    public static final int left = 2131296609;

    public static final int leftLayout = 2131296610;

    public static final int line1 = 2131296613;

    public static final int line3 = 2131296617;

    public static final int linear = 2131296620;

    public static final int listMode = 2131296621;

    public static final int list_item = 2131296623;

    public static final int loadImg = 2131296626;

    /**
     * Blank final assigned 2131296630 in the static block. Before that block has run, for example
     * while class initialization is still in progress, a read of this field returns the int
     * default 0, not the id.
     */
    public static final int loading;

    public static final int locationTxt;

    public static final int lock;

    public static final int magic_id = 2131296637;

    public static final int masked = 2131296639;

    public static final int md_buttonDefaultNegative = 2131296641;

    public static final int md_buttonDefaultNeutral = 2131296642;

    public static final int md_buttonDefaultPositive = 2131296643;

    public static final int md_content = 2131296644;

    public static final int md_contentListViewFrame = 2131296645;

    public static final int md_contentRecyclerView = 2131296646;

    public static final int md_contentScrollView = 2131296647;

    public static final int md_control = 2131296648;

    public static final int md_customViewFrame = 2131296649;

    public static final int md_icon = 2131296650;

    public static final int md_label = 2131296651;

    public static final int md_minMax = 2131296652;

    public static final int md_promptCheckbox = 2131296653;

    public static final int md_root = 2131296654;

    public static final int md_title = 2131296655;

    public static final int md_titleFrame = 2131296656;

    public static final int media_actions = 2131296657;

    public static final int menu_icon = 2131296659;

    public static final int message = 2131296661;

    public static final int middle = 2131296665;

    public static final int mini = 2131296669;

    public static final int motion_base = 2131296683;

    public static final int mtrl_child_content_container = 2131296694;

    public static final int mtrl_internal_children_alpha_tag = 2131296695;

    public static final int multiply = 2131296706;

    public static final int navigation_header_container = 2131296712;

    public static final int net_warning_layout;

    public static final int never = 2131296714;

    public static final int none = 2131296720;

    public static final int normal = 2131296721;

    public static final int notification_background = 2131296725;

    public static final int notification_main_column = 2131296726;

    public static final int notification_main_column_container = 2131296727;

    public static final int off = 2131296731;

    public static final int on = 2131296734;

    public static final int outline = 2131296739;

    public static final int packed = 2131296742;

    public static final int parallax = 2131296743;

    public static final int parent = 2131296744;

    public static final int parentPanel = 2131296745;

    public static final int parentRelative = 2131296746;

    public static final int parent_matrix = 2131296747;

    public static final int path = 2131296749;

    public static final int pathRelative = 2131296750;

    /**
     * Set to 2131296751 in the static block. The nearby constants are pathRelative (2131296750)
     * and percent (2131296753).
     */
    public static final int pauseImg;

    public static final int percent = 2131296753;

    public static final int pin = 2131296754;

    public static final int position = 2131296757;

    public static final int postLayout = 2131296758;

    public static final int pro_percent;

    public static final int progress_circular = 2131296762;

    public static final int progress_horizontal = 2131296763;

    public static final int projectNameTxt;

    public static final int radio = 2131296772;

    public static final int rectangles = 2131296774;

    public static final int reverseSawtooth = 2131296779;

    public static final int right = 2131296780;

    public static final int right_icon = 2131296782;

    public static final int right_side = 2131296783;

    public static final int rlTitle = 2131296784;

    public static final int save_non_transition_alpha = 2131296793;

    public static final int sawtooth = 2131296795;

    public static final int screen = 2131296798;

    public static final int scrollIndicatorDown = 2131296800;

    public static final int scrollIndicatorUp = 2131296801;

    public static final int scrollView = 2131296802;

    public static final int scrollable = 2131296803;

    public static final int search_badge = 2131296807;

    public static final int search_bar = 2131296808;

    public static final int search_button = 2131296809;

    public static final int search_close_btn = 2131296810;

    public static final int search_edit_frame = 2131296811;

    public static final int search_go_btn = 2131296812;

    public static final int search_mag_icon = 2131296815;

    public static final int search_plate = 2131296816;

    public static final int search_src_text = 2131296817;

    public static final int search_voice_btn = 2131296819;

    /**
     * Java names are case-sensitive, so seekBar and the seekbar field below are two separate
     * fields. They hold different values, 2131296821 and 2131296822, so switching one name for the
     * other in calling code compiles without error but refers to a different id.
     */
    public static final int seekBar;

    public static final int seekbar;

    public static final int select_dialog_listview = 2131296824;

    public static final int selected = 2131296825;

    public static final int shopFixRecycler;

    /**
     * The only constant among three consecutive ids. shopFixRecycler is 2131296827 and shopNameTxt
     * is 2131296829, both assigned in the static block, while this field is 2131296828 in its
     * declaration. Whether an id is a constant depends only on where it is assigned, not on its
     * value.
     */
    public static final int shopLeftRecycler = 2131296828;

    public static final int shopNameTxt;

    public static final int shortcut = 2131296830;

    public static final int showCustom = 2131296831;

    public static final int showHome = 2131296832;

    public static final int showTitle = 2131296833;

    public static final int sin = 2131296834;

    public static final int smallLabel = 2131296837;

    public static final int snackbar_action = 2131296839;

    public static final int snackbar_text = 2131296840;

    public static final int spacer = 2131296844;

    public static final int spline = 2131296845;

    public static final int split_action_bar = 2131296846;

    public static final int spread = 2131296847;

    public static final int spread_inside = 2131296848;

    public static final int square = 2131296849;

    public static final int src_atop = 2131296850;

    public static final int src_in = 2131296851;

    public static final int src_over = 2131296852;

    public static final int standard = 2131296858;

    public static final int start = 2131296859;

    public static final int startHorizontal = 2131296860;

    public static final int startVertical = 2131296864;

    /**
     * Set to 2131296865 in the static block, between startVertical (2131296864) and staticLayout
     * (2131296869).
     */
    public static final int start_play;

    public static final int staticLayout = 2131296869;

    public static final int staticPostLayout = 2131296870;

    public static final int status_bar_latest_event_content = 2131296871;

    public static final int status_btn;

    public static final int stop = 2131296875;

    public static final int stop_fullscreen;

    public static final int stretch = 2131296879;

    public static final int submenuarrow = 2131296880;

    public static final int submit_area = 2131296882;

    /**
     * Set to 2131296884 in the static block. Like the other block-assigned fields, it cannot be
     * used where Java needs a constant expression, such as a case label or an annotation argument.
     */
    public static final int sys_time;

    public static final int tabMode = 2131296887;

    public static final int tag_accessibility_actions = 2131296889;

    public static final int tag_accessibility_clickable_spans = 2131296890;

    public static final int tag_accessibility_heading = 2131296891;

    public static final int tag_accessibility_pane_title = 2131296892;

    public static final int tag_screen_reader_focusable = 2131296893;

    public static final int tag_transition_group = 2131296894;

    public static final int tag_unhandled_key_event_manager = 2131296895;

    public static final int tag_unhandled_key_listeners = 2131296896;

    public static final int text = 2131296904;

    public static final int text2 = 2131296905;

    public static final int textSpacerNoButtons = 2131296907;

    public static final int textSpacerNoTitle = 2131296908;

    public static final int textinput_counter = 2131296914;

    public static final int textinput_error = 2131296915;

    public static final int textinput_helper_text = 2131296916;

    public static final int thumb;

    public static final int time = 2131296922;

    /**
     * Blank final set to 2131296925 in the static block. It lies between the constants time
     * (2131296922) and titleDividerNoCustom (2131296926).
     */
    public static final int title;

    public static final int titleDividerNoCustom = 2131296926;

    public static final int title_container;

    public static final int title_template = 2131296931;

    public static final int toast_icon = 2131296932;

    public static final int toast_root = 2131296933;

    public static final int toast_text = 2131296934;

    public static final int toolbar = 2131296937;

    public static final int toolbar_right_area = 2131296938;

    public static final int top = 2131296940;

    public static final int topLayout;

    public static final int topPanel = 2131296942;

    /**
     * Ids from both groups run in an unbroken sequence here. topLayout is 2131296941, topPanel is
     * 2131296942, this field is 2131296943 and touch_outside is 2131296944, where the first and
     * third are assigned in the static block and the others in their declarations.
     */
    public static final int total_time;

    public static final int touch_outside = 2131296944;

    public static final int transition_current_scene = 2131296947;

    public static final int transition_layout_save = 2131296948;

    public static final int transition_position = 2131296949;

    public static final int transition_scene_layoutid_cache = 2131296950;

    public static final int transition_transform = 2131296951;

    public static final int triangle = 2131296952;

    public static final int tvTip = 2131296959;

    public static final int tvTitleCenter = 2131296961;

    public static final int tvTitleLeft = 2131296963;

    /**
     * Set to 2131296964 in the static block. It is the last blank final to be declared and the
     * last one assigned.
     */
    public static final int tv_percent;

    public static final int tv_toast_msg = 2131296967;

    public static final int type_16_9 = 2131296969;

    public static final int type_4_3 = 2131296970;

    public static final int type_center_crop = 2131296971;

    public static final int type_default = 2131296972;

    public static final int type_match_parent = 2131296973;

    public static final int type_original = 2131296974;

    public static final int unchecked = 2131296978;

    public static final int uniform = 2131296979;

    public static final int unlabeled = 2131296980;

    public static final int up = 2131296981;

    public static final int useLogo = 2131296982;

    public static final int view_offset_helper = 2131296987;

    public static final int visible = 2131296990;

    public static final int withText = 2131297010;

    public static final int wrap = 2131297012;

    /**
     * The largest value in the class at 2131297013. This is still well below Integer.MAX_VALUE
     * (2147483647), so every id fits in an int with no overflow.
     */
    public static final int wrap_content = 2131297013;

    static {
        // Runs once, while the JVM initializes the class, before code outside the class can read
        // any of these fields. The assignments follow the declaration order, but none of them
        // reads another field, so their order does not change any result. The compiler only checks
        // that every blank final is assigned exactly once.
        back = 2131296385;
        backImg = 2131296386;
        bottom_container = 2131296400;
        bottom_progress = 2131296401;
        cameraIdTxt = 2131296409;
        carNoTxt = 2131296416;
        center_container = 2131296423;
        curr_time = 2131296460;
        errorLayout = 2131296505;
        fixContainLayout = 2131296522;
        fullscreen = 2131296530;
        iconImg = 2131296562;
        iv_battery = 2131296585;
        iv_icon = 2131296586;
        iv_play = 2131296587;
        iv_refresh = 2131296588;
        iv_replay = 2131296589;
        // Gives layout its value. Its neighbours by value are largeLabel (2131296596) and left
        // (2131296609).
        layout = 2131296598;
        loading = 2131296630;
        locationTxt = 2131296633;
        lock = 2131296634;
        net_warning_layout = 2131296713;
        pauseImg = 2131296751;
        pro_percent = 2131296760;
        projectNameTxt = 2131296765;
        // seekBar and seekbar are assigned next to each other. Swapping the two lines would swap
        // their values without any error from the compiler.
        seekBar = 2131296821;
        seekbar = 2131296822;
        shopFixRecycler = 2131296827;
        shopNameTxt = 2131296829;
        start_play = 2131296865;
        status_btn = 2131296872;
        stop_fullscreen = 2131296878;
        sys_time = 2131296884;
        thumb = 2131296921;
        // The only place title gets its value. Callers see 2131296925 once class initialization
        // has finished.
        title = 2131296925;
        title_container = 2131296930;
        topLayout = 2131296941;
        total_time = 2131296943;
        // The final assignment in the block. Once it runs, every blank final in the class holds
        // its id, and no field can change after that.
        tv_percent = 2131296964;
    }
}
