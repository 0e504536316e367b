package com.evraVik;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int close_view_size = 2131099744;
        public static final int mute_view_size = 2131099859;
        public static final int replay_view_size = 2131100005;
        public static final int skip_view_size = 2131100006;
        private dimen() {}
    }

    public static final class drawable {
        public static final int close = 2131165401;
        public static final int mute = 2131165680;
        public static final int open_url_background = 2131165700;
        public static final int pn_circular_progress = 2131165701;
        public static final int replay = 2131165708;
        public static final int skip = 2131165725;
        public static final int unmute = 2131165876;
        private drawable() {
        }
    }

    public static final class id {

        public static final int closeView = 2131296411;
        public static final int count_down = 2131296419;
        public static final int endCardLayout = 2131296440;
        public static final int htmlEndCardContainer = 2131296522;
        public static final int ic_context_icon = 2131296543;
        public static final int linear_count_down = 2131296608;
        public static final int muteView = 2131296777;
        public static final int openURL = 2131296811;
        public static final int skipView = 2131296869;
        public static final int staticEndCardView = 2131296893;
        public static final int textureView = 2131296924;
        public static final int tv_context_text = 2131297185;
        public static final int videoPlayerLayout = 2131297199;
        public static final int view_progress_bar = 2131297201;
        public static final int view_progress_text = 2131297202;

        private id() {
        }
    }

    public static final class layout {
        public static final int content_info_layout = 2131492935;
        public static final int controls = 2131492936;
        public static final int end_card = 2131492942;
        public static final int linear_player_count_down = 2131492970;
        public static final int player_count_down = 2131493065;
        private layout() {
        }
    }

    public static final class string {
        public static final int content_info_icon = 2131820612;
        public static final int learn_more = 2131820708;
        private string() {}
    }
}
