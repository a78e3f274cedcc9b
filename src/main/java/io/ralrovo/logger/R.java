package io.ralrovo.logger;

public final class R {
    private R() {}

    @SuppressWarnings("WeakerAccess")
    public static final class string {
        public static final int app_name = 2131951662;

        private string() {}
    }
}
