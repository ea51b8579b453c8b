package ir.tapsell.plus.request.settings;

import java.util.List;

/**
 * Keeps no state; all values are read only into constructor locals.
 */
public class Preferences {

        private Preferences(Builder builder) {
                String host = builder.a;
                String path = builder.b;
                String scheme = builder.c;
                String mode = builder.d;
                int limit = builder.e;
                int timeout = builder.f;
                String agent = builder.g;
                String referer = builder.h;
                List allow = builder.i;
                List deny = builder.j;
                boolean active = builder.k;
                Policy policy = builder.l;
        }


        /**
         * Limit and timeout default to 0 and active defaults to false. Scheme, timeout, agent,
         * referer, both lists and the policy have no setters, so they keep their defaults.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private int e;
                private int f;
                private String g;
                private String h;
                private List<String> i;
                private List<String> j;
                private boolean k;
                private Policy l;

                /**
                 * Any int is accepted, including 0 and negative values.
                 */
                public Builder setLimit(int e) {
                        this.e = e;
                        return this;
                }

                public Builder setHost(String a) {
                        this.a = a;
                        return this;
                }

                public Builder setActive(boolean k) {
                        this.k = k;
                        return this;
                }

                public Preferences build() {
                        return new Preferences(this);
                }

                public Builder setPath(String b) {
                        this.b = b;
                        return this;
                }

                public Builder setMode(String d) {
                        this.d = d;
                        return this;
                }
        }
}
