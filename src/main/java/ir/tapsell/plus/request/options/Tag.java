/*
 * Describes a tag by name, int priority, category and URL, set through a chained Builder and read
 * into locals by a private constructor reached from build(). color has no setter, so it is always
 * null, and priority is 0 unless setPriority is called.
 */
package ir.tapsell.plus.request.options;

public class Tag {

        private Tag(Builder builder) {
                String name = builder.name;
                int priority = builder.priority;
                String color = builder.color;
                String category = builder.category;
                String url = builder.url;
        }


        public static class Builder {
                private String name;
                private int priority;
                private String color;
                private String category;
                private String url;

                /**
                 * Any int is stored as given, with no ordering or range enforced.
                 */
                public Builder setPriority(int priority) {
                        this.priority = priority;
                        return this;
                }

                public Builder setCategory(String category) {
                        this.category = category;
                        return this;
                }

                public Tag build() {
                        return new Tag(this);
                }

                public Builder setUrl(String url) {
                        this.url = url;
                        return this;
                }

                public Builder setName(String name) {
                        this.name = name;
                        return this;
                }
        }
}
