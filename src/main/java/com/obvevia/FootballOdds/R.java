package com.obvevia.FootballOdds;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f04000b;
        public static final int btn_sort=0x7f040007;
        public static final int list_bg=0x7f04000c;
        public static final int main_bg=0x7f040000;
        public static final int match_home_away=0x7f04000d;
        public static final int match_other=0x7f04000f;
        public static final int match_vs=0x7f04000e;
        public static final int odds_bg=0x7f040010;
        public static final int odds_name=0x7f040012;
        public static final int odds_number=0x7f040011;
        public static final int overlayer=0x7f040008;
        public static final int red=0x7f04000a;
        public static final int table_content=0x7f040006;
        public static final int table_content_bg=0x7f040002;
        public static final int table_header=0x7f040004;
        public static final int table_header_bg=0x7f040001;
        public static final int table_title=0x7f040003;
        public static final int table_updatetime=0x7f040005;
        public static final int transparent=0x7f040009;
    }
    public static final class string {
        public static final int GA_ACCOUNT=0x7f050000;
        public static final int MY_AD_UNIT_ID=0x7f050001;
        public static final int MY_AD_UNIT_ID_admob=0x7f050002;
        public static final int MY_HOTMOB_adCode=0x7f050003;
        public static final int ad_email=0x7f050009;
        public static final int ad_title=0x7f05001f;
        public static final int adurl=0x7f050023;
        public static final int apiurl=0x7f050021;
        public static final int app_name=0x7f050004;
        public static final int away=0x7f050010;
        public static final int away_handicap=0x7f050013;
        public static final int developer=0x7f050020;
        public static final int disclaimer=0x7f05001e;
        public static final int disclaimer_title=0x7f05001d;
        public static final int draw=0x7f050011;
        public static final int even=0x7f050018;
        public static final int fts_away=0x7f05001b;
        public static final int fts_home=0x7f050019;
        public static final int fts_no=0x7f05001a;
        public static final int goals=0x7f050014;
        public static final int head2head=0x7f05001c;
        public static final int head2head_api=0x7f050022;
        public static final int hi=0x7f050015;
        public static final int home=0x7f05000f;
        public static final int home_handicap=0x7f050012;
        public static final int lo=0x7f050016;
        public static final int loading=0x7f050024;
        public static final int matches_datetime=0x7f05000b;
        public static final int menu_about=0x7f050028;
        public static final int menu_competition=0x7f050005;
        public static final int menu_competition_detail=0x7f050006;
        public static final int menu_head2head=0x7f050007;
        public static final int menu_quit=0x7f050029;
        public static final int menu_updatetime=0x7f050008;
        public static final int neterrmsg=0x7f05002f;
        public static final int neterror=0x7f05002e;
        public static final int networkset=0x7f050030;
        public static final int odd=0x7f050017;
        public static final int odds_datetime=0x7f05000d;
        public static final int quit_message=0x7f05002b;
        public static final int quit_no=0x7f05002d;
        public static final int quit_title=0x7f05002a;
        public static final int quit_yes=0x7f05002c;
        public static final int retry=0x7f050031;
        public static final int sort_match_time=0x7f050025;
        public static final int sort_odds_time=0x7f050026;
        public static final int sorting_dialog_title=0x7f050027;
        public static final int title_vs=0x7f05000c;
        public static final int updatetime=0x7f05000e;
        public static final int version=0x7f05000a;
    }
    public static final class id {
        public static final int ScrollView01=0x7f07001a;
        public static final int btn_back=0x7f070006;
        public static final int btn_close=0x7f070001;
        public static final int btn_history=0x7f070019;
        public static final int btn_left_arrow=0x7f07000c;
        public static final int btn_reload=0x7f070007;
        public static final int btn_right_arrow=0x7f07000e;
        public static final int btn_sorting=0x7f07000b;
        public static final int iv_flag_path=0x7f070014;
        public static final int iv_updown01=0x7f070027;
        public static final int iv_updown02=0x7f070029;
        public static final int iv_updown03=0x7f07002b;
        public static final int linearLayout1=0x7f07001b;
        public static final int ll_aboutus=0x7f070000;
        public static final int ll_ad=0x7f070002;
        public static final int ll_head2head=0x7f070004;
        public static final int ll_match_detail=0x7f070010;
        public static final int ll_matches=0x7f070009;
        public static final int lv_matches=0x7f07000f;
        public static final int matches_date=0x7f07000d;
        public static final int rl_sorting=0x7f07000a;
        public static final int rl_top=0x7f070024;
        public static final int tv_away=0x7f070021;
        public static final int tv_away_handicap=0x7f070023;
        public static final int tv_awayodds=0x7f07002a;
        public static final int tv_awayteam=0x7f070013;
        public static final int tv_draw=0x7f070020;
        public static final int tv_drawodds=0x7f070028;
        public static final int tv_even=0x7f07001e;
        public static final int tv_home=0x7f07001f;
        public static final int tv_home_handicap=0x7f070022;
        public static final int tv_homeodds=0x7f070026;
        public static final int tv_hometeam=0x7f070012;
        public static final int tv_match_detail=0x7f070005;
        public static final int tv_match_time=0x7f070017;
        public static final int tv_odd=0x7f07001d;
        public static final int tv_odds_time=0x7f070025;
        public static final int tv_program_name=0x7f070015;
        public static final int tv_tv=0x7f070018;
        public static final int tv_updatetime=0x7f07001c;
        public static final int tv_vs=0x7f070011;
        public static final int tv_week=0x7f070016;
        public static final int wv_ad=0x7f070003;
        public static final int wv_head2head=0x7f070008;
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_left=0x7f020001;
        public static final int arrow_odds_down=0x7f020002;
        public static final int arrow_odds_up=0x7f020003;
        public static final int arrow_right=0x7f020004;
        public static final int arrow_right_grey=0x7f020005;
        public static final int bg_aboutus=0x7f020006;
        public static final int bg_matchdetail_match=0x7f020007;
        public static final int bg_shadow_matchdetail_match=0x7f020008;
        public static final int bg_topbar=0x7f020009;
        public static final int btn_back=0x7f02000a;
        public static final int btn_close=0x7f02000b;
        public static final int btn_head2head=0x7f02000c;
        public static final int btn_reload=0x7f02000d;
        public static final int btn_sort=0x7f02000e;
        public static final int disclaimer_grey_box=0x7f02000f;
        public static final int flag_no=0x7f020010;
        public static final int ic_stat_gcm=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int logo_small=0x7f020013;
        public static final int main_visual=0x7f020014;
        public static final int menu_icon_exit=0x7f020015;
        public static final int menu_icon_info=0x7f020016;
        public static final int odds_table_content=0x7f020017;
        public static final int odds_table_header=0x7f020018;
        public static final int space=0x7f020019;
        public static final int topbar_line=0x7f02001a;
    }
    public static final class array {
        public static final int sorting_dialog_items=0x7f060000;
    }
    public static final class layout {
        public static final int aboutus=0x7f030000;
        public static final int ad=0x7f030001;
        public static final int head2head=0x7f030002;
        public static final int main=0x7f030003;
        public static final int match_detail=0x7f030004;
        public static final int match_detail_content_3cols=0x7f030005;
        public static final int match_detail_content_4cols=0x7f030006;
        public static final int match_detail_content_5cols=0x7f030007;
        public static final int match_detail_header_3cols=0x7f030008;
        public static final int match_detail_header_4cols=0x7f030009;
        public static final int match_detail_header_5cols=0x7f03000a;
        public static final int match_detail_header_fts=0x7f03000b;
        public static final int match_detail_header_hha=0x7f03000c;
        public static final int match_detail_title=0x7f03000d;
        public static final int my_listitem=0x7f03000e;
        public static final int welcome=0x7f03000f;
    }
}
