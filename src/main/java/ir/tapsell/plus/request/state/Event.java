/*
 * Carries an event's id, name, kind, source, state and EventSettings through a chained Builder,
 * whose build() hands the builder to a private constructor. Setters exist for id, name and
 * settings only, so kind and source reach the constructor as null.
 */
package ir.tapsell.plus.request.state;

import ir.tapsell.plus.model.request.settings.EventSettings;

/**
 * Reads builder values into locals only. The state has no setter, so it is always null.
 */
public class Event {

        private Event(Builder builder) {
                String id = builder.id;
                String name = builder.name;
                String kind = builder.kind;
                String source = builder.source;
                EventState state = builder.state;
                EventSettings settings = builder.settings;
        }


        public static class Builder {
                private String id;
                private String name;
                private String kind;
                private String source;
                private EventState state;
                private EventSettings settings;

                /**
                 * Stores the reference exactly as passed, and a null replaces any earlier
                 * settings.
                 */
                public Builder setSettings(EventSettings settings) {
                        this.settings = settings;
                        return this;
                }

                public Builder setId(String id) {
                        this.id = id;
                        return this;
                }

                /**
                 * May be called repeatedly, and each call constructs a separate Event.
                 */
                public Event build() {
                        return new Event(this);
                }

                public Builder setName(String name) {
                        this.name = name;
                        return this;
                }
        }
}
