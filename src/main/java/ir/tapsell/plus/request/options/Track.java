package ir.tapsell.plus.request.options;

/**
 * Stores nothing; values are only read into locals in the constructor.
 */
public class Track {

        private Track(Builder builder) {
                String key = builder.a;
                String value = builder.b;
                String tag = builder.c;
                String group = builder.d;
                boolean enabled = builder.e;
                String comment = builder.f;
        }


        /**
         * The comment field f has no setter, so it is always null. The flag e stays false unless
         * setEnabled is called.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private boolean e;
                private String f;

                public Builder setTag(String c) {
                        this.c = c;
                        return this;
                }

                public Builder setEnabled(boolean e) {
                        this.e = e;
                        return this;
                }

                /**
                 * Each call creates a new Track; changing the builder afterwards does not affect
                 * it.
                 */
                public Track build() {
                        return new Track(this);
                }

                public Builder setGroup(String d) {
                        this.d = d;
                        return this;
                }

                public Builder setKey(String a) {
                        this.a = a;
                        return this;
                }

                public Builder setValue(String b) {
                        this.b = b;
                        return this;
                }
        }
}
