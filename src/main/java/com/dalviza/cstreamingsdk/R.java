package com.dalviza.cstreamingsdk;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black = 2131034147;
        public static int purple_200 = 2131035016;
        public static int purple_500 = 2131035017;
        public static int purple_700 = 2131035018;
        public static int teal_200 = 2131035046;
        public static int teal_700 = 2131035047;
        public static int white = 2131035061;
    }
    public static final class raw {
        private raw() {}
        public static int dalviza2 = 2131951616;
        public static int dalviza3 = 2131951617;
        public static int cheersucloud = 2131951618;
        public static int myservices = 2131951623;
        public static int ng = 2131951624;
        public static int server = 2131951625;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2132017181;
    }
    public static final class xml {
        private xml() {}
        public static int network_security_config = 2132279299;
    }
}
