package ir.tapsell.plus.request.options;

/**
 * Reads 25 builder fields into locals, and the instance keeps none of them.
 */
public class MediaOptions {

        private MediaOptions(Builder builder) {
                String name = builder.a;
                String description = builder.b;
                String title = builder.c;
                String genre = builder.d;
                String author = builder.e;
                float speed = builder.f;
                String subtitle = builder.g;
                String album = builder.h;
                String artist = builder.i;
                String comment = builder.j;
                float pitch = builder.k;
                int repeat = builder.l;
                boolean muted = builder.m;
                boolean autoplay = builder.n;
                boolean shuffle = builder.o;
                boolean live = builder.p;
                long start = builder.q;
                long end = builder.r;
                long bufferSize = builder.s;
                long timeout = builder.t;
                long retryDelay = builder.u;
                long maxBytes = builder.v;
                long seekOffset = builder.w;
                String tagline = builder.x;
                String lyrics = builder.y;
        }

        // No-op setters; the values are not stored.
        public void setStartTime(long time) {}

        public void setPlaying(boolean playing) {}

        public void setEndTime(long time) {}


        /**
         * Numeric fields default to 0 or 0.0f and booleans to false until set. The long fields q
         * through w and several strings have no setter, so they stay at those defaults.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private String e;
                private float f;
                private String g;
                private String h;
                private String i;
                private String j;
                private float k;
                private int l;
                private boolean m;
                private boolean n;
                private boolean o;
                private boolean p;
                private long q;
                private long r;
                private long s;
                private long t;
                private long u;
                private long v;
                private long w;
                private String x;
                private String y;

                /**
                 * Any float is accepted, including negative values and NaN.
                 */
                public Builder setSpeed(float f) {
                        this.f = f;
                        return this;
                }

                /**
                 * Any int is accepted and passed on unchanged.
                 */
                public Builder setRepeat(int l) {
                        this.l = l;
                        return this;
                }

                public Builder setArtist(String i) {
                        this.i = i;
                        return this;
                }

                public Builder setAutoplay(boolean n) {
                        this.n = n;
                        return this;
                }

                /**
                 * Each call creates a new instance from the values held at that moment.
                 */
                public MediaOptions build() {
                        return new MediaOptions(this);
                }

                public Builder setPitch(float k) {
                        this.k = k;
                        return this;
                }

                public Builder setAlbum(String h) {
                        this.h = h;
                        return this;
                }

                public Builder setMuted(boolean m) {
                        this.m = m;
                        return this;
                }

                public Builder setTitle(String c) {
                        this.c = c;
                        return this;
                }

                public Builder setLive(boolean p) {
                        this.p = p;
                        return this;
                }

                public Builder setGenre(String d) {
                        this.d = d;
                        return this;
                }

                public Builder setName(String a) {
                        this.a = a;
                        return this;
                }

                public Builder setSubtitle(String g) {
                        this.g = g;
                        return this;
                }

                public Builder setLyrics(String y) {
                        this.y = y;
                        return this;
                }
        }
}
