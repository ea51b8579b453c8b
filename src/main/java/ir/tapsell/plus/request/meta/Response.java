/*
 * Holds a label and a hint set through a chained Builder, while tags and items have no setter and
 * stay null. The constructor is public and takes a Builder, so callers can use it directly as well
 * as through build().
 */
package ir.tapsell.plus.request.meta;

import java.util.List;

public class Response {

        public Response(Builder builder) {
                String label = builder.label;
                String hint = builder.hint;
                List tags = builder.tags;
                List items = builder.items;
        }


        public static class Builder {
                private String label;
                private String hint;
                private List<String> tags;
                private List<Object> items;

                public Builder setLabel(String label) {
                        this.label = label;
                        return this;
                }

                public Response build() {
                        return new Response(this);
                }

                public Builder setHint(String hint) {
                        this.hint = hint;
                        return this;
                }
        }
}
