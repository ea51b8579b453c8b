package ir.tapsell.plus.request.meta;

import java.util.List;

/**
 * Unlike the other types here, the constructor is public. Passing it a null builder throws
 * NullPointerException.
 */
public class Response {

        public Response(Builder builder) {
                String label = builder.a;
                String hint = builder.b;
                List tags = builder.c;
                List items = builder.d;
        }


        /**
         * Both lists have no setter, so they are always null.
         */
        public static class Builder {
                private String a;
                private String b;
                private List<String> c;
                private List<Object> d;

                public Builder setLabel(String a) {
                        this.a = a;
                        return this;
                }

                public Response build() {
                        return new Response(this);
                }

                public Builder setHint(String b) {
                        this.b = b;
                        return this;
                }
        }
}
