/*
 * Gathers media playback options in a chained Builder whose build() passes itself to a private
 * constructor. The options are text metadata, float speed and pitch, an int repeat count, four
 * boolean flags and a group of long values. The constructor reads each builder field into a local,
 * so the built object stores none of them.
 */
package ir.tapsell.plus.request.options;

public class MediaOptions {

        /**
         * Reached only through Builder.build(). Each value is read into a local that goes out of
         * scope when the constructor returns.
         */
        private MediaOptions(Builder builder) {
                String name = builder.name;
                String description = builder.description;
                String title = builder.title;
                String genre = builder.genre;
                String author = builder.author;
                float speed = builder.speed;
                String subtitle = builder.subtitle;
                String album = builder.album;
                String artist = builder.artist;
                String comment = builder.comment;
                float pitch = builder.pitch;
                int repeat = builder.repeat;
                boolean muted = builder.muted;
                boolean autoplay = builder.autoplay;
                boolean shuffle = builder.shuffle;
                boolean live = builder.live;
                long start = builder.start;
                long end = builder.end;
                long bufferSize = builder.bufferSize;
                long timeout = builder.timeout;
                long retryDelay = builder.retryDelay;
                long maxBytes = builder.maxBytes;
                long seekOffset = builder.seekOffset;
                String tagline = builder.tagline;
                String lyrics = builder.lyrics;
        }

        // No-op setters; the values are not stored.
        public void setStartTime(long time) {}

        public void setPlaying(boolean playing) {}

        public void setEndTime(long time) {}


        /**
         * Numeric fields default to 0 or 0.0f and booleans to false until set. The long fields
         * start through seekOffset and several strings have no setter, so they stay at those
         * defaults.
         */
        public static class Builder {
                private String name;
                /**
                 * description, author, comment and tagline are the strings without setters, so
                 * they reach the constructor as null.
                 */
                private String description;
                private String title;
                private String genre;
                private String author;
                /**
                 * speed and pitch are stored exactly as passed, with no range check in setSpeed or
                 * setPitch, so zero or negative values are kept.
                 */
                private float speed;
                private String subtitle;
                private String album;
                private String artist;
                private String comment;
                private float pitch;
                /**
                 * repeat has no bounds: setRepeat(-1), for example, leaves -1 in the builder.
                 */
                private int repeat;
                /**
                 * muted, autoplay and live have setters, while shuffle has none and so is always
                 * false at build time.
                 */
                private boolean muted;
                private boolean autoplay;
                private boolean shuffle;
                private boolean live;
                private long start;
                private long end;
                private long bufferSize;
                private long timeout;
                private long retryDelay;
                private long maxBytes;
                private long seekOffset;
                private String tagline;
                private String lyrics;

                /**
                 * Each setter overwrites only the field it names and returns the same builder.
                 * Chains such as setName(a).setArtist(b).build() apply left to right, and a
                 * repeated setter keeps only its last value.
                 */
                public Builder setSpeed(float speed) {
                        this.speed = speed;
                        return this;
                }

                public Builder setRepeat(int repeat) {
                        this.repeat = repeat;
                        return this;
                }

                public Builder setArtist(String artist) {
                        this.artist = artist;
                        return this;
                }

                public Builder setAutoplay(boolean autoplay) {
                        this.autoplay = autoplay;
                        return this;
                }

                /**
                 * Nothing is required before building, so build() on a fresh builder passes all
                 * nulls, zeros and false.
                 */
                public MediaOptions build() {
                        return new MediaOptions(this);
                }

                public Builder setPitch(float pitch) {
                        this.pitch = pitch;
                        return this;
                }

                public Builder setAlbum(String album) {
                        this.album = album;
                        return this;
                }

                public Builder setMuted(boolean muted) {
                        this.muted = muted;
                        return this;
                }

                public Builder setTitle(String title) {
                        this.title = title;
                        return this;
                }

                public Builder setLive(boolean live) {
                        this.live = live;
                        return this;
                }

                public Builder setGenre(String genre) {
                        this.genre = genre;
                        return this;
                }

                public Builder setName(String name) {
                        this.name = name;
                        return this;
                }

                public Builder setSubtitle(String subtitle) {
                        this.subtitle = subtitle;
                        return this;
                }

                /**
                 * lyrics is the only string declared after the long fields that has a setter,
                 * since tagline has none.
                 */
                public Builder setLyrics(String lyrics) {
                        this.lyrics = lyrics;
                        return this;
                }
        }
}
