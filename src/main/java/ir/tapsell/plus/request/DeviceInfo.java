package ir.tapsell.plus.request;

/**
 * Holds nothing after construction; the builder's values are read into locals and then dropped.
 */
public class DeviceInfo {

        private DeviceInfo(Builder builder) {
                String model = builder.b;
                int code = builder.c;
                String os = builder.a;
                String locale = builder.e;
                String brand = builder.d;
        }


        /**
         * Unset strings stay null and an unset code stays 0.
         */
        public static class Builder {
                private String a;
                private String b;
                private int c;
                private String d;
                private String e;

                /**
                 * Any int is accepted, including negative values.
                 */
                public Builder setCode(int c) {
                        this.c = c;
                        return this;
                }

                public Builder setModel(String b) {
                        this.b = b;
                        return this;
                }

                public DeviceInfo build() {
                        return new DeviceInfo(this);
                }

                public Builder setOs(String a) {
                        this.a = a;
                        return this;
                }

                public Builder setLocale(String e) {
                        this.e = e;
                        return this;
                }

                public Builder setBrand(String d) {
                        this.d = d;
                        return this;
                }
        }
}
