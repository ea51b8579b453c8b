/*
 * Bundles seven string attributes through a chained Builder whose build() hands itself to a
 * private constructor that reads them into locals. Only alt, source and kind have setters, so id,
 * label, hint and extra are always null at build time.
 */
package ir.tapsell.plus.request.options;

public class Payload {

        private Payload(Builder builder) {
                String id = builder.id;
                String label = builder.label;
                String hint = builder.hint;
                String alt = builder.alt;
                String source = builder.source;
                String kind = builder.kind;
                String extra = builder.extra;
        }


        public static class Builder {
                private String id;
                private String label;
                private String hint;
                private String alt;
                private String source;
                private String kind;
                private String extra;

                public Builder setAlt(String alt) {
                        this.alt = alt;
                        return this;
                }

                /**
                 * Nothing is checked before construction, so a builder with no setter called still
                 * builds, with every value null.
                 */
                public Payload build() {
                        return new Payload(this);
                }

                public Builder setSource(String source) {
                        this.source = source;
                        return this;
                }

                public Builder setKind(String kind) {
                        this.kind = kind;
                        return this;
                }
        }
}
