package com.mellano.Swordsman360;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int WebView=0x7f050000;
    }
    public static final class layout {
        public static final int web=0x7f030000;
    }
    public static final class string {
        public static final int access_token=0x7f040022;
        public static final int amount=0x7f040027;
        public static final int anti_addiction_query=0x7f040044;
        public static final int anti_addiction_query_exception=0x7f040048;
        public static final int anti_addiction_query_result_0=0x7f040045;
        public static final int anti_addiction_query_result_1=0x7f040046;
        public static final int anti_addiction_query_result_2=0x7f040047;
        public static final int app_channel=0x7f040026;
        public static final int app_ext_1=0x7f04002f;
        public static final int app_ext_2=0x7f040030;
        public static final int app_key=0x7f040024;
        public static final int app_name=0x7f040000;
        public static final int app_order_id=0x7f040031;
        public static final int app_user_id=0x7f04002b;
        public static final int app_user_name=0x7f04002a;
        public static final int back_from_pay=0x7f04003f;
        public static final int bbs_btn=0x7f04004d;
        public static final int bbs_label=0x7f04004e;
        public static final int bbs_post=0x7f040059;
        public static final int bind=0x7f04001e;
        public static final int bind_phone_num=0x7f04001d;
        public static final int channel=0x7f04000b;
        public static final int click_go=0x7f040008;
        public static final int customer_service=0x7f040020;
        public static final int customer_service_center=0x7f04001f;
        public static final int data_format_error=0x7f04005a;
        public static final int demo_app_name=0x7f040001;
        public static final int demo_pay_app_ext1=0x7f040036;
        public static final int demo_pay_app_ext2=0x7f040037;
        public static final int demo_pay_app_name=0x7f040033;
        public static final int demo_pay_app_user_name=0x7f040034;
        public static final int demo_pay_product_name=0x7f040035;
        public static final int env_self_check=0x7f040049;
        public static final int exchange_rate=0x7f040028;
        public static final int fixed_pay=0x7f040016;
        public static final int fixed_pay_portrait=0x7f040018;
        public static final int flow_test=0x7f04001c;
        public static final int formal_account=0x7f04000f;
        public static final int game_exit_cancel=0x7f040055;
        public static final int game_exit_msg=0x7f040053;
        public static final int game_exit_ok=0x7f040054;
        public static final int game_exit_title=0x7f040052;
        public static final int game_settings=0x7f040056;
        public static final int game_show_settings=0x7f040057;
        public static final int get_code_fail=0x7f04003c;
        public static final int get_info=0x7f04004c;
        public static final int get_out_sdk_info=0x7f04004b;
        public static final int get_token_fail=0x7f04003d;
        public static final int get_token_message=0x7f040039;
        public static final int get_token_title=0x7f040038;
        public static final int get_user_fail=0x7f04003e;
        public static final int get_user_message=0x7f04003b;
        public static final int get_user_title=0x7f04003a;
        public static final int io_exception=0x7f04004f;
        public static final int landscape_game_entrance=0x7f040005;
        public static final int landscape_show_all=0x7f040007;
        public static final int login=0x7f040012;
        public static final int login_bg_transparent=0x7f040011;
        public static final int login_bg_visible=0x7f040010;
        public static final int nologin=0x7f04000d;
        public static final int not_fixed_pay=0x7f040017;
        public static final int notify_uri=0x7f04002e;
        public static final int notry=0x7f04000e;
        public static final int pay=0x7f040032;
        public static final int pay_callback_toast=0x7f040019;
        public static final int portrait_game_entrance=0x7f040004;
        public static final int portrait_show_all=0x7f040006;
        public static final int private_key=0x7f040025;
        public static final int product_id=0x7f04002d;
        public static final int product_name=0x7f04002c;
        public static final int qihoo_user_id=0x7f040023;
        public static final int quit=0x7f04001b;
        public static final int quit_game=0x7f04001a;
        public static final int real_name_reg=0x7f040041;
        public static final int real_name_reg_bg_transparent_tip=0x7f040042;
        public static final int real_name_reg_bg_visible_tip=0x7f040043;
        public static final int real_name_reg_tip=0x7f040040;
        public static final int response_type=0x7f040021;
        public static final int sdk_ver=0x7f04000a;
        public static final int self_check=0x7f04004a;
        public static final int show_all=0x7f040009;
        public static final int sms_pay=0x7f040058;
        public static final int ssl_exception=0x7f040051;
        public static final int switch_account=0x7f040015;
        public static final int switch_account_bg_transparent=0x7f040014;
        public static final int switch_account_bg_visible=0x7f040013;
        public static final int test_app_name=0x7f040029;
        public static final int time_out_exception=0x7f040050;
        public static final int uninitiated=0x7f04000c;
        public static final int user_page=0x7f040003;
        public static final int welcome_page=0x7f040002;
    }
}
