/*
 * Collects preference values in a chained Builder whose build() passes itself to a private
 * constructor that reads them into locals. The values are host, path, scheme, mode, int limit and
 * timeout, agent, referer, allow and deny lists, an active flag and a Policy. Setters exist only
 * for limit, host, active, path and mode. scheme, agent, referer, allow, deny and policy stay
 * null, and timeout stays 0.
 */
package ir.tapsell.plus.request.settings;

import java.util.List;

public class Preferences {

        private Preferences(Builder builder) {
                String host = builder.host;
                String path = builder.path;
                String scheme = builder.scheme;
                String mode = builder.mode;
                int limit = builder.limit;
                int timeout = builder.timeout;
                String agent = builder.agent;
                String referer = builder.referer;
                // allow and deny are read as raw List types, and both are null because the builder
                // has no setter for them.
                List allow = builder.allow;
                List deny = builder.deny;
                boolean active = builder.active;
                Policy policy = builder.policy;
        }


        public static class Builder {
                private String host;
                private String path;
                private String scheme;
                private String mode;
                private int limit;
                private int timeout;
                private String agent;
                private String referer;
                private List<String> allow;
                private List<String> deny;
                private boolean active;
                private Policy policy;

                /**
                 * limit is stored as passed, and zero or negative values are not rejected.
                 */
                public Builder setLimit(int limit) {
                        this.limit = limit;
                        return this;
                }

                public Builder setHost(String host) {
                        this.host = host;
                        return this;
                }

                public Builder setActive(boolean active) {
                        this.active = active;
                        return this;
                }

                public Preferences build() {
                        return new Preferences(this);
                }

                public Builder setPath(String path) {
                        this.path = path;
                        return this;
                }

                public Builder setMode(String mode) {
                        this.mode = mode;
                        return this;
                }
        }
}
