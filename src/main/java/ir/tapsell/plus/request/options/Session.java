/*
 * Groups a MediaOptions, a Track, a Payload and a Tag, each made by its own builder, through a
 * chained Builder whose build() passes the builder to a private constructor. That constructor
 * reads all seven fields into locals. The reserved, placeholder and unused fields have no setter,
 * so they stay null.
 */
package ir.tapsell.plus.request.options;

public class Session {

        private Session(Builder builder) {
                MediaOptions mediaOptions = builder.mediaOptions;
                Track track = builder.track;
                Reserved reserved = builder.reserved;
                Payload payload = builder.payload;
                Placeholder placeholder = builder.placeholder;
                Unused unused = builder.unused;
                Tag tag = builder.tag;
        }


        public static class Builder {
                private MediaOptions mediaOptions;
                private Track track;
                private Reserved reserved;
                private Payload payload;
                private Placeholder placeholder;
                private Unused unused;
                private Tag tag;

                public Builder setPayload(Payload payload) {
                        this.payload = payload;
                        return this;
                }

                public Builder setMediaOptions(MediaOptions mediaOptions) {
                        this.mediaOptions = mediaOptions;
                        return this;
                }

                public Builder setTrack(Track track) {
                        this.track = track;
                        return this;
                }

                public Builder setTag(Tag tag) {
                        this.tag = tag;
                        return this;
                }

                /**
                 * build() uses the same instances the setters received. None of them is required,
                 * and any may be null.
                 */
                public Session build() {
                        return new Session(this);
                }
        }
}
