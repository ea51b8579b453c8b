/*
 * Collects model, os, locale and brand strings plus an int code through a chained Builder, whose
 * build() passes the builder to a private constructor. The constructor reads each builder field
 * into a local variable, so the DeviceInfo instance keeps no fields of its own.
 */
package ir.tapsell.plus.request;

public class DeviceInfo {

        private DeviceInfo(Builder builder) {
                String model = builder.model;
                int code = builder.code;
                String os = builder.os;
                String locale = builder.locale;
                String brand = builder.brand;
        }


        public static class Builder {
                private String os;
                private String model;
                /**
                 * Stays 0 unless setCode is called, because that is Java's default for an int
                 * field.
                 */
                private int code;
                private String brand;
                private String locale;

                public Builder setCode(int code) {
                        this.code = code;
                        return this;
                }

                public Builder setModel(String model) {
                        this.model = model;
                        return this;
                }

                /**
                 * Can be called more than once, and each call makes a new DeviceInfo from the
                 * builder's current values.
                 */
                public DeviceInfo build() {
                        return new DeviceInfo(this);
                }

                public Builder setOs(String os) {
                        this.os = os;
                        return this;
                }

                public Builder setLocale(String locale) {
                        this.locale = locale;
                        return this;
                }

                public Builder setBrand(String brand) {
                        this.brand = brand;
                        return this;
                }
        }
}
