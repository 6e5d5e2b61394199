package com.example.bioofly_v10;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165276;
        public static final int activity_vertical_margin = 2131165278;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back = 2131230827;
        public static final int competitors = 2131230901;
        public static final int directory_icon = 2131230986;
        public static final int directory_up = 2131230987;
        public static final int enroll_start = 2131230998;
        public static final int enroll_stop = 2131230999;
        public static final int file_icon = 2131231003;
        public static final int fp1 = 2131231010;
        public static final int fp2 = 2131231011;
        public static final int fpsensor = 2131231012;
        public static final int ic_action_search = 2131231032;
        public static final int ic_launcher = 2131231244;
        public static final int main_back1 = 2131231550;
        public static final int main_bg = 2131231551;
        public static final int mul = 2131231582;
        public static final int pgback = 2131231618;
        public static final int pie = 2131231619;
        public static final int progressbar_custom = 2131231626;
        public static final int t0 = 2131231722;
        public static final int t1 = 2131231723;
        public static final int t2 = 2131231724;
        public static final int t3 = 2131231725;
        public static final int t4 = 2131231726;
        public static final int t5 = 2131231727;

        private drawable() {
        }
    }

    public static final class id {
        public static final int TextView01 = 2131427362;
        public static final int TextView02 = 2131427363;
        public static final int TextViewDate = 2131427364;
        public static final int action_demo_main_screen = 2131427421;
        public static final int action_file_explorer = 2131427425;
        public static final int action_interface_test = 2131427430;
        public static final int action_settings = 2131427451;
        public static final int btn_Capture = 2131427724;
        public static final int btn_Delete = 2131427725;
        public static final int btn_DeleteAll = 2131427726;
        public static final int btn_EmptyID = 2131427727;
        public static final int btn_Enroll = 2131427728;
        public static final int btn_FFGenerate = 2131427729;
        public static final int btn_FFRead = 2131427730;
        public static final int btn_FFStore = 2131427731;
        public static final int btn_FFUpdate = 2131427732;
        public static final int btn_FromWSQ = 2131427733;
        public static final int btn_GetANSITmpl = 2131427734;
        public static final int btn_GetDup = 2131427735;
        public static final int btn_GetISO2005Tmpl = 2131427736;
        public static final int btn_GetISO2011Tmpl = 2131427737;
        public static final int btn_GetLeftTmpl = 2131427738;
        public static final int btn_GetSecure = 2131427739;
        public static final int btn_Get_RightTmpl = 2131427740;
        public static final int btn_Identify = 2131427741;
        public static final int btn_LeftCapture = 2131427742;
        public static final int btn_ReadTempData = 2131427743;
        public static final int btn_RightCapture = 2131427744;
        public static final int btn_SetDup = 2131427745;
        public static final int btn_SetSecure = 2131427746;
        public static final int btn_ToWSQ = 2131427747;
        public static final int btn_VerifyANSI = 2131427748;
        public static final int btn_VerifyGA = 2131427749;
        public static final int btn_VerifyISO = 2131427750;
        public static final int btn_WriteTempData = 2131427751;
        public static final int chk_All = 2131427905;
        public static final int editDirPath1 = 2131428123;
        public static final int editDirPath2 = 2131428124;
        public static final int editTemplateBinary = 2131428125;
        public static final int edt_Count = 2131428143;
        public static final int edt_GenCount = 2131428144;
        public static final int edt_RamAddrID = 2131428145;
        public static final int edt_StartID = 2131428146;
        public static final int etDisplayLeft = 2131428163;
        public static final int etDisplayRight = 2131428164;
        public static final int fd_Icon1 = 2131428263;
        public static final int imageViewEnrollFP = 2131428385;
        public static final int ivFPImageLeft = 2131428514;
        public static final int ivFPImageRight = 2131428515;
        public static final int mainscreen_content = 2131428578;
        public static final int txt_Count = 2131429265;
        public static final int txt_GenCount = 2131429266;
        public static final int txt_RamAddrID = 2131429267;
        public static final int txt_StartID = 2131429268;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_interface = 2131623994;
        public static final int activity_main_tps900_fingerprint = 2131624006;
        public static final int delete_select_dialog = 2131624119;
        public static final int ff_generate_id_dialog = 2131624175;
        public static final int file_view = 2131624176;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131689489;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_demo_main_screen = 2131951802;
        public static final int action_interface_test_screen = 2131951803;
        public static final int action_settings = 2131951804;
        public static final int app_name = 2131951830;
        public static final int avertime = 2131951841;
        public static final int capture = 2131951967;
        public static final int choose_file = 2131951994;
        public static final int count = 2131952043;
        public static final int delete = 2131952107;
        public static final int deleteall = 2131952113;
        public static final int emptyid = 2131952385;
        public static final int enroll = 2131952388;
        public static final int ffgenerate = 2131952469;
        public static final int ffread = 2131952470;
        public static final int ffstore = 2131952471;
        public static final int ffupdate = 2131952472;
        public static final int file_name = 2131952500;
        public static final int fingernum = 2131952515;
        public static final int fp_image = 2131952588;
        public static final int fromwsq = 2131952591;
        public static final int gencount = 2131952599;
        public static final int getansitmpl = 2131952956;
        public static final int getdup = 2131952957;
        public static final int getiso2005 = 2131952958;
        public static final int getiso2011 = 2131952959;
        public static final int getlefttmpl = 2131952960;
        public static final int getrighttmpl = 2131952961;
        public static final int getsecure = 2131952962;
        public static final int hello_world = 2131952980;
        public static final int immobile = 2131953059;
        public static final int inputimage = 2131953096;
        public static final int learning = 2131953288;
        public static final int leftcapture = 2131953298;
        public static final int match = 2131953419;
        public static final int menu_settings = 2131953538;
        public static final int prgval = 2131954106;
        public static final int ramaddrid = 2131954467;
        public static final int readtemp = 2131954500;
        public static final int rightcapture = 2131954578;
        public static final int runtime = 2131954612;
        public static final int selectall = 2131954731;
        public static final int setdup = 2131954760;
        public static final int setsecure = 2131954761;
        public static final int startid = 2131954787;
        public static final int sucessimage = 2131954799;
        public static final int title = 2131955060;
        public static final int title_activity_fileexplorer = 2131955061;
        public static final int towsq = 2131955079;
        public static final int user = 2131955145;
        public static final int verifyansi = 2131955160;
        public static final int verifyga = 2131955161;
        public static final int verifyiso = 2131955162;
        public static final int version = 2131955163;
        public static final int writetemp = 2131955196;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017172;
        public static final int AppTheme = 2132017173;

        private style() {
        }
    }

    public static final class xml {
        public static final int device_filter = 2132148226;

        private xml() {
        }
    }
}
