package com.amap.api.map3d;

public final class R {

    private R() {
    }

    public final static class attr {

        public final static int amap_map3d_progressColor = 0x7f03004b;

        public final static int amap_map3d_progressText = 0x7f03004c;

        public final static int amap_map3d_progressTextColor = 0x7f03004d;

        public final static int amap_map3d_progressTextSize = 0x7f03004e;

        private attr() {
        }
    }

    public final static class dimen {

        public final static int amap_map3d_city_name_size = 0x7f070374;

        public final static int amap_map3d_city_progress_size = 0x7f070375;

        public final static int amap_map3d_city_size_size = 0x7f070376;

        public final static int amap_map3d_font_160 = 0x7f070377;

        public final static int amap_map3d_font_170 = 0x7f070378;

        public final static int amap_map3d_font_22 = 0x7f070379;

        public final static int amap_map3d_font_24 = 0x7f07037a;

        public final static int amap_map3d_font_26 = 0x7f07037b;

        public final static int amap_map3d_font_28 = 0x7f07037c;

        public final static int amap_map3d_font_30 = 0x7f07037d;

        public final static int amap_map3d_font_32 = 0x7f07037e;

        public final static int amap_map3d_font_34 = 0x7f07037f;

        public final static int amap_map3d_font_58 = 0x7f070380;

        public final static int amap_map3d_margin_left = 0x7f070381;

        public final static int amap_map3d_margin_padding = 0x7f070382;

        public final static int amap_map3d_margin_right = 0x7f070383;

        public final static int amap_map3d_normal_margin = 0x7f070384;

        public final static int amap_map3d_offline_down_title_hight = 0x7f070385;

        public final static int amap_map3d_offset_title = 0x7f070386;

        public final static int amap_map3d_offset_title_left = 0x7f070387;

        public final static int amap_map3d_poi_field_size = 0x7f070388;

        public final static int amap_map3d_poi_title_size = 0x7f070389;

        public final static int amap_map3d_title_text_size = 0x7f07038a;

        public final static int amap_map3d_trace_spinner_padding = 0x7f07038b;

        public final static int amap_map3d_width_title_leftImg = 0x7f07038c;

        public final static int amap_map3d_zero = 0x7f07038d;

        private dimen() {
        }
    }

    public final static class drawable {

        public final static int amap_map3d_collapse = 0x7f080055;

        public final static int amap_map3d_divider_vertical_bright_opaque = 0x7f080056;

        public final static int amap_map3d_down = 0x7f080057;

        public final static int amap_map3d_downarrow = 0x7f080058;

        public final static int amap_map3d_expand = 0x7f080059;

        public final static int amap_map3d_group_collapse = 0x7f08005a;

        public final static int amap_map3d_group_expand = 0x7f08005b;

        public final static int amap_map3d_offline_common_bar_bg = 0x7f08005c;

        public final static int amap_map3d_offlinearrow_start = 0x7f08005d;

        public final static int amap_map3d_offlinearrow_stop = 0x7f08005e;

        public final static int amap_map3d_rightarrow = 0x7f08005f;

        public final static int amap_map3d_route_history_close = 0x7f080060;

        public final static int amap_map3d_shape = 0x7f080061;

        public final static int amap_map3d_sousuo = 0x7f080062;

        public final static int amap_map3d_title_back = 0x7f080063;

        private drawable() {
        }
    }

    public final static class id {

        public final static int amap_map3d_city_header = 0x7f090072;

        public final static int amap_map3d_city_header_image = 0x7f090073;

        public final static int amap_map3d_city_listview = 0x7f090074;

        public final static int amap_map3d_dialog_cancle = 0x7f090075;

        public final static int amap_map3d_dialog_delete = 0x7f090076;

        public final static int amap_map3d_dialog_status = 0x7f090077;

        public final static int amap_map3d_dialog_title = 0x7f090078;

        public final static int amap_map3d_divider1 = 0x7f090079;

        public final static int amap_map3d_download_header = 0x7f09007a;

        public final static int amap_map3d_download_header_image = 0x7f09007b;

        public final static int amap_map3d_download_header_text = 0x7f09007c;

        public final static int amap_map3d_download_listview = 0x7f09007d;

        public final static int amap_map3d_download_progress_status = 0x7f09007e;

        public final static int amap_map3d_download_status_image = 0x7f09007f;

        public final static int amap_map3d_download_status_layout = 0x7f090080;

        public final static int amap_map3d_download_title_back = 0x7f090081;

        public final static int amap_map3d_download_title_layout = 0x7f090082;

        public final static int amap_map3d_download_title_text = 0x7f090083;

        public final static int amap_map3d_footer = 0x7f090084;

        public final static int amap_map3d_group_image = 0x7f090085;

        public final static int amap_map3d_group_text = 0x7f090086;

        public final static int amap_map3d_header = 0x7f090087;

        public final static int amap_map3d_name = 0x7f090088;

        public final static int amap_map3d_name_size = 0x7f090089;

        public final static int amap_map3d_progress = 0x7f09008a;

        public final static int amap_map3d_search_input = 0x7f09008b;

        public final static int amap_map3d_search_input_clean = 0x7f09008c;

        public final static int amap_map3d_search_input_searchimg = 0x7f09008d;

        public final static int amap_map3d_search_listview = 0x7f09008e;

        private id() {
        }
    }

    public final static class layout {

        public final static int amap_map3d_expand_header = 0x7f0c0052;

        public final static int amap_map3d_mapdialog_layout = 0x7f0c0053;

        public final static int amap_map3d_offlinemap_child = 0x7f0c0054;

        public final static int amap_map3d_offlinemap_group = 0x7f0c0055;

        public final static int amap_map3d_service_offlinemap_layout = 0x7f0c0056;

        private layout() {
        }
    }

    public final static class string {

        public final static int amap_map3d_app_name = 0x7f11002c;

        private string() {
        }
    }

    public final static class style {

        public final static int amap_map3d_AppBaseTheme = 0x7f12037a;

        public final static int amap_map3d_AppTheme = 0x7f12037b;

        private style() {
        }
    }

    public final static class styleable {

        public final static int[] amap_map3d_DownloadProgressView = {0x7f03004b, 0x7f03004c, 0x7f03004d, 0x7f03004e};

        public final static int amap_map3d_DownloadProgressView_amap_map3d_progressColor = 0;

        public final static int amap_map3d_DownloadProgressView_amap_map3d_progressText = 1;

        public final static int amap_map3d_DownloadProgressView_amap_map3d_progressTextColor = 2;

        public final static int amap_map3d_DownloadProgressView_amap_map3d_progressTextSize = 3;

        private styleable() {
        }
    }
}
