package ir.tapsell.plus.request.options;

/**
 * Keeps no state after construction.
 */
public class Tag {

        private Tag(Builder builder) {
                String name = builder.a;
                int priority = builder.b;
                String color = builder.c;
                String category = builder.d;
                String url = builder.e;
        }


        /**
         * Priority defaults to 0. Colour has no setter, so it is always null.
         */
        public static class Builder {
                private String a;
                private int b;
                private String c;
                private String d;
                private String e;

                /**
                 * Any int is accepted; nothing checks ordering or range.
                 */
                public Builder setPriority(int b) {
                        this.b = b;
                        return this;
                }

                public Builder setCategory(String d) {
                        this.d = d;
                        return this;
                }

                public Tag build() {
                        return new Tag(this);
                }

                public Builder setUrl(String e) {
                        this.e = e;
                        return this;
                }

                public Builder setName(String a) {
                        this.a = a;
                        return this;
                }
        }
}
