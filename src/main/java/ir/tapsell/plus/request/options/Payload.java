package ir.tapsell.plus.request.options;

/**
 * Stores nothing; the builder fields are only read in the constructor.
 */
public class Payload {

        private Payload(Builder builder) {
                String id = builder.a;
                String label = builder.b;
                String hint = builder.c;
                String alt = builder.d;
                String source = builder.e;
                String kind = builder.f;
                String extra = builder.g;
        }


        /**
         * Fields without a setter always remain null.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private String e;
                private String f;
                private String g;

                public Builder setAlt(String d) {
                        this.d = d;
                        return this;
                }

                /**
                 * Each call builds a new Payload from the current builder values.
                 */
                public Payload build() {
                        return new Payload(this);
                }

                public Builder setSource(String e) {
                        this.e = e;
                        return this;
                }

                public Builder setKind(String f) {
                        this.f = f;
                        return this;
                }
        }
}
