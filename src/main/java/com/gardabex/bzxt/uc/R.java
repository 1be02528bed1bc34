package com.gardabex.bzxt.uc;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int progresscenter=0x7f050002;
        public static final int progressend=0x7f050003;
        public static final int progressstart=0x7f050001;
        public static final int transparent = 0x7f050000;
    }
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class string {
        public static final int app_name = 0x7f030000;
        public static final int password = 0x7f030001;
    }
    public static final class style {
        public static final int CustomDialog=0x7f040000;
        public static final int CustomProgressDialog=0x7f040001;
    }
}
