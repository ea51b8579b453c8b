package ir.tapsell.plus.request.options;

/**
 * Keeps no reference to the parts passed in; they are only read into constructor locals.
 */
public class Session {

        private Session(Builder builder) {
                MediaOptions mediaOptions = builder.a;
                Track track = builder.b;
                Reserved reserved = builder.c;
                Payload payload = builder.d;
                Placeholder placeholder = builder.e;
                Unused unused = builder.f;
                Tag tag = builder.g;
        }


        /**
         * Reserved, Placeholder and Unused have no setter here, so they are always null.
         */
        public static class Builder {
                private MediaOptions a;
                private Track b;
                private Reserved c;
                private Payload d;
                private Placeholder e;
                private Unused f;
                private Tag g;

                public Builder setPayload(Payload d) {
                        this.d = d;
                        return this;
                }

                public Builder setMediaOptions(MediaOptions a) {
                        this.a = a;
                        return this;
                }

                public Builder setTrack(Track b) {
                        this.b = b;
                        return this;
                }

                public Builder setTag(Tag g) {
                        this.g = g;
                        return this;
                }

                /**
                 * A missing part does not throw; it is just read as null.
                 */
                public Session build() {
                        return new Session(this);
                }
        }
}
