/*
 * Maps each name to a fixed int constant and holds no behaviour. All fields are public static
 * final with constant initialisers, so other code can use them as compile-time constants. The 140
 * values are distinct and rise by exactly one per declaration, from 2131623936 to 2131624075.
 * Declarations follow the names in text order, not numeric order. Of the fields, 84 form weather
 * pairs and the 56 before them cover icons, backgrounds, liquid levels and video controls.
 */
package app.ui;

/**
 * The class has no instance members, so callers read the fields statically. Java copies
 * compile-time constants into the code that uses them, so a changed value reaches other classes
 * only once those classes are recompiled.
 */
public final class DrawableIds {
   /**
    * This is the lowest value in the block, and each later field adds its declaration offset to
    * it: icon_about_me, the seventh field, is 2131623936 + 6 = 2131623942.
    */
   public static final int cicrcle_1 = 2131623936;
   public static final int circle = 2131623937;
   public static final int home_bg = 2131623938;
   public static final int ic_launcher = 2131623939;
   public static final int ic_launcher_foreground = 2131623940;
   public static final int ic_launcher_round = 2131623941;
   public static final int icon_about_me = 2131623942;
   /**
    * The fan icons come in gray, green and red with consecutive values 2131623943 to 2131623945.
    * The snow icons use the same three colour words but red sits apart at 2131623974, because it
    * sorts after the other icon names.
    */
   public static final int icon_air_gray_fan = 2131623943;
   public static final int icon_air_green_fan = 2131623944;
   public static final int icon_air_red_fan = 2131623945;
   public static final int icon_alarm_agree = 2131623946;
   public static final int icon_alarm_arrow_right = 2131623947;
   public static final int icon_alarm_arrow_top = 2131623948;
   public static final int icon_alarm_bg = 2131623949;
   public static final int icon_alarm_home = 2131623950;
   public static final int icon_alarm_lose = 2131623951;
   public static final int icon_arrow_down = 2131623952;
   public static final int icon_arrow_up = 2131623953;
   public static final int icon_brand_item_info_tag_bg = 2131623954;
   public static final int icon_camera_off_line = 2131623955;
   public static final int icon_camera_off_line_bg = 2131623956;
   public static final int icon_camera_online = 2131623957;
   public static final int icon_change_pwd = 2131623958;
   public static final int icon_error_network = 2131623959;
   public static final int icon_gray_snow = 2131623960;
   public static final int icon_green_snow = 2131623961;
   public static final int icon_home_energy_v_line = 2131623962;
   /**
    * This liquid name falls among the icons by text order. The other five liquid_* fields follow
    * the icons at 2131623983 to 2131623987, with high_low placed before high.
    */
   public static final int icon_liquid_default_level = 2131623963;
   public static final int icon_loading = 2131623964;
   public static final int icon_logo = 2131623965;
   public static final int icon_look_monitor = 2131623966;
   public static final int icon_me_alarm_num_bg = 2131623967;
   public static final int icon_me_bg = 2131623968;
   public static final int icon_me_function_bg = 2131623969;
   public static final int icon_me_head_default_bg = 2131623970;
   public static final int icon_monitor_camera = 2131623971;
   public static final int icon_msg_notice = 2131623972;
   public static final int icon_project_default_bg = 2131623973;
   public static final int icon_red_snow = 2131623974;
   public static final int icon_search_delete = 2131623975;
   public static final int icon_search_no_data = 2131623976;
   public static final int icon_shop_all_equipment_sewage_item = 2131623977;
   public static final int icon_switch = 2131623978;
   public static final int icon_title_head = 2131623979;
   public static final int icon_video_online_bg = 2131623980;
   public static final int icon_warn_list_delete = 2131623981;
   public static final int icon_warnning = 2131623982;
   public static final int liquid_high_low_red_level = 2131623983;
   public static final int liquid_high_red_level = 2131623984;
   public static final int liquid_low_green_level = 2131623985;
   public static final int liquid_low_red_level = 2131623986;
   public static final int liquid_middle_green_level = 2131623987;
   public static final int loading_bg = 2131623988;
   public static final int login_bg = 2131623989;
   public static final int video_play = 2131623990;
   public static final int video_stop = 2131623991;
   /**
    * Weather fields come in pairs, NN_0 then NN_1, and each _1 value is one above its _0 value.
    * There are 42 codes: 00 to 32, 49, 53 to 58, 99 and 100.
    */
   public static final int weather_00_0 = 2131623992;
   public static final int weather_00_1 = 2131623993;
   public static final int weather_01_0 = 2131623994;
   public static final int weather_01_1 = 2131623995;
   public static final int weather_02_0 = 2131623996;
   public static final int weather_02_1 = 2131623997;
   public static final int weather_03_0 = 2131623998;
   public static final int weather_03_1 = 2131623999;
   public static final int weather_04_0 = 2131624000;
   public static final int weather_04_1 = 2131624001;
   public static final int weather_05_0 = 2131624002;
   public static final int weather_05_1 = 2131624003;
   public static final int weather_06_0 = 2131624004;
   public static final int weather_06_1 = 2131624005;
   public static final int weather_07_0 = 2131624006;
   public static final int weather_07_1 = 2131624007;
   public static final int weather_08_0 = 2131624008;
   public static final int weather_08_1 = 2131624009;
   public static final int weather_09_0 = 2131624010;
   public static final int weather_09_1 = 2131624011;
   /**
    * Text order puts weather_100 between weather_09 and weather_10: weather_09_1 is 2131624011,
    * weather_100_0 takes 2131624012 and weather_10_0 moves to 2131624014. Code that derives a
    * value from a weather number cannot assume the value grows with the number.
    */
   public static final int weather_100_0 = 2131624012;
   public static final int weather_100_1 = 2131624013;
   public static final int weather_10_0 = 2131624014;
   public static final int weather_10_1 = 2131624015;
   public static final int weather_11_0 = 2131624016;
   public static final int weather_11_1 = 2131624017;
   public static final int weather_12_0 = 2131624018;
   public static final int weather_12_1 = 2131624019;
   public static final int weather_13_0 = 2131624020;
   public static final int weather_13_1 = 2131624021;
   public static final int weather_14_0 = 2131624022;
   public static final int weather_14_1 = 2131624023;
   public static final int weather_15_0 = 2131624024;
   public static final int weather_15_1 = 2131624025;
   public static final int weather_16_0 = 2131624026;
   public static final int weather_16_1 = 2131624027;
   public static final int weather_17_0 = 2131624028;
   public static final int weather_17_1 = 2131624029;
   public static final int weather_18_0 = 2131624030;
   public static final int weather_18_1 = 2131624031;
   public static final int weather_19_0 = 2131624032;
   public static final int weather_19_1 = 2131624033;
   public static final int weather_20_0 = 2131624034;
   public static final int weather_20_1 = 2131624035;
   public static final int weather_21_0 = 2131624036;
   public static final int weather_21_1 = 2131624037;
   public static final int weather_22_0 = 2131624038;
   public static final int weather_22_1 = 2131624039;
   public static final int weather_23_0 = 2131624040;
   public static final int weather_23_1 = 2131624041;
   public static final int weather_24_0 = 2131624042;
   public static final int weather_24_1 = 2131624043;
   public static final int weather_25_0 = 2131624044;
   public static final int weather_25_1 = 2131624045;
   public static final int weather_26_0 = 2131624046;
   public static final int weather_26_1 = 2131624047;
   public static final int weather_27_0 = 2131624048;
   public static final int weather_27_1 = 2131624049;
   public static final int weather_28_0 = 2131624050;
   public static final int weather_28_1 = 2131624051;
   public static final int weather_29_0 = 2131624052;
   public static final int weather_29_1 = 2131624053;
   public static final int weather_30_0 = 2131624054;
   public static final int weather_30_1 = 2131624055;
   public static final int weather_31_0 = 2131624056;
   public static final int weather_31_1 = 2131624057;
   public static final int weather_32_0 = 2131624058;
   public static final int weather_32_1 = 2131624059;
   /**
    * The codes skip from 32 to 49, yet the values stay contiguous: weather_32_1 is 2131624059 and
    * weather_49_0 is 2131624060.
    */
   public static final int weather_49_0 = 2131624060;
   public static final int weather_49_1 = 2131624061;
   public static final int weather_53_0 = 2131624062;
   public static final int weather_53_1 = 2131624063;
   public static final int weather_54_0 = 2131624064;
   public static final int weather_54_1 = 2131624065;
   public static final int weather_55_0 = 2131624066;
   public static final int weather_55_1 = 2131624067;
   public static final int weather_56_0 = 2131624068;
   public static final int weather_56_1 = 2131624069;
   public static final int weather_57_0 = 2131624070;
   public static final int weather_57_1 = 2131624071;
   public static final int weather_58_0 = 2131624072;
   public static final int weather_58_1 = 2131624073;
   /**
    * Text order puts 99 after both 58 and 100, so weather_99_1 at 2131624075 holds the highest
    * value here.
    */
   public static final int weather_99_0 = 2131624074;
   public static final int weather_99_1 = 2131624075;
}
