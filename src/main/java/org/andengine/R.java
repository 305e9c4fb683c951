package org.andengine;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class raw {
        public static final int counting_coins_1=0x7f030000;
        public static final int counting_coins_3sec=0x7f030001;
        public static final int death=0x7f030002;
        public static final int diamond_pick_up=0x7f030003;
        public static final int digging=0x7f030004;
        public static final int fall=0x7f030005;
        public static final int falling=0x7f030006;
        public static final int final_pick_up=0x7f030007;
        public static final int gold_pick_up=0x7f030008;
        public static final int ladder=0x7f030009;
        public static final int menu_back_sound=0x7f03000a;
        public static final int rope_1=0x7f03000b;
        public static final int snd_camera=0x7f03000c;
        public static final int walk=0x7f03000d;
        public static final int win=0x7f03000e;
        public static final int zombiedeath=0x7f03000f;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
