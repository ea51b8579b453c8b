/*
 * Holds key, value, tag and group strings plus an enabled flag, collected through a chained
 * Builder whose build() passes itself to a private constructor. The constructor reads each builder
 * field into a local variable, so the Track instance keeps none of them.
 */
package ir.tapsell.plus.request.options;

public class Track {

        private Track(Builder builder) {
                String key = builder.key;
                String value = builder.value;
                String tag = builder.tag;
                String group = builder.group;
                boolean enabled = builder.enabled;
                String comment = builder.comment;
        }


        /**
         * The comment field has no setter, so it is always null. The enabled flag stays false
         * unless setEnabled is called.
         */
        public static class Builder {
                private String key;
                private String value;
                private String tag;
                private String group;
                private boolean enabled;
                private String comment;

                public Builder setTag(String tag) {
                        this.tag = tag;
                        return this;
                }

                public Builder setEnabled(boolean enabled) {
                        this.enabled = enabled;
                        return this;
                }

                /**
                 * Each call yields a new Track from the builder's current state.
                 */
                public Track build() {
                        return new Track(this);
                }

                public Builder setGroup(String group) {
                        this.group = group;
                        return this;
                }

                /**
                 * key and value have separate setters and nothing pairs them, so a Track may be
                 * built with only one of them set, or neither.
                 */
                public Builder setKey(String key) {
                        this.key = key;
                        return this;
                }

                public Builder setValue(String value) {
                        this.value = value;
                        return this;
                }
        }
}
