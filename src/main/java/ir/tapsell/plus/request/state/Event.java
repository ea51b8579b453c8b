package ir.tapsell.plus.request.state;

import ir.tapsell.plus.model.request.settings.EventSettings;

/**
 * Reads builder values into locals only. The state e has no setter, so it is always null.
 */
public class Event {

        private Event(Builder builder) {
                String id = builder.a;
                String name = builder.b;
                String kind = builder.c;
                String source = builder.d;
                EventState state = builder.e;
                EventSettings settings = builder.f;
        }


        /**
         * Kind and source have no setters, so they always remain null.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private EventState e;
                private EventSettings f;

                public Builder setSettings(EventSettings f) {
                        this.f = f;
                        return this;
                }

                public Builder setId(String a) {
                        this.a = a;
                        return this;
                }

                /**
                 * Each call creates a new Event from the current builder values.
                 */
                public Event build() {
                        return new Event(this);
                }

                public Builder setName(String b) {
                        this.b = b;
                        return this;
                }
        }
}
