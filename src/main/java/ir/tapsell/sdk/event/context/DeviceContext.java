/*
 * Records device details for an event's contexts block: hardware, display, power, memory and
 * storage. Gson writes them under the annotated keys. Values are gathered with
 * DeviceContextBuilder and copied into a new instance by build(). Three memory fields can still be
 * changed afterwards through setters on the built object, so memory figures can be filled in or
 * refreshed later. Primitive fields always appear in the JSON, as 0 or false when never set.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class DeviceContext {
    @SerializedName("name")
    private String name;
    @SerializedName("family")
    private String family;
    @SerializedName("model")
    private String model;
    @SerializedName("model_id")
    private String modelId;
    @SerializedName("arch")
    private String arch;
    /**
     * No range is checked here: whatever float the caller passes, negative or above 100 included,
     * is written unchanged.
     */
    @SerializedName("battery_level")
    private float batteryLevel;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("brand")
    private String brand;
    @SerializedName("screen_resolution")
    private String screenResolution;
    /**
     * screen_density and screen_dpi are independent. Nothing here derives one from the other, so
     * each must be set on its own.
     */
    @SerializedName("screen_density")
    private float screenDensity;
    @SerializedName("screen_dpi")
    private int screenDpi;
    /**
     * Booleans default to false when never set, so in the JSON an unset flag looks the same as a
     * real false.
     */
    @SerializedName("online")
    private boolean online;
    @SerializedName("charging")
    private boolean charging;
    @SerializedName("low_memory")
    private boolean lowMemory;
    @SerializedName("simulator")
    private boolean simulator;
    /**
     * The memory and storage figures are long, so values above 2,147,483,647 fit without overflow.
     */
    @SerializedName("memory_size")
    private long memorySize;
    @SerializedName("free_memory")
    private long freeMemory;
    @SerializedName("usable_memory")
    private long usableMemory;
    @SerializedName("storage_size")
    private long storageSize;
    @SerializedName("free_storage")
    private long freeStorage;
    @SerializedName("external_storage_size")
    private long externalStorageSize;
    @SerializedName("external_free_storage")
    private long externalFreeStorage;
    @SerializedName("boot_time")
    private String bootTime;
    @SerializedName("timezone")
    private String timezone;

    /**
     * Copies each of the 25 builder fields. A field added to both classes but left out here would
     * stay at its default without any error.
     */
    private DeviceContext(DeviceContextBuilder builder){
        name = builder.name;
        family = builder.family;
        model = builder.model;
        modelId = builder.modelId;
        arch = builder.arch;
        batteryLevel = builder.batteryLevel;
        orientation = builder.orientation;
        manufacturer = builder.manufacturer;
        brand = builder.brand;
        screenResolution = builder.screenResolution;
        screenDensity = builder.screenDensity;
        screenDpi = builder.screenDpi;
        online = builder.online;
        charging = builder.charging;
        lowMemory = builder.lowMemory;
        simulator = builder.simulator;
        memorySize = builder.memorySize;
        freeMemory = builder.freeMemory;
        usableMemory = builder.usableMemory;
        storageSize = builder.storageSize;
        freeStorage = builder.freeStorage;
        externalStorageSize = builder.externalStorageSize;
        externalFreeStorage = builder.externalFreeStorage;
        bootTime = builder.bootTime;
        timezone = builder.timezone;

    }

    /**
     * These setters change the built object in place. Contexts and Event keep references to it, so
     * any event already holding this instance serializes the latest value.
     */
    public void setFreeMemory(long freeMemory){
        this.freeMemory = freeMemory;
    }

    public void setLowMemory(boolean lowMemory){
        this.lowMemory = lowMemory;
    }

    public void setMemorySize(long memorySize){
        this.memorySize = memorySize;
    }

    /**
     * The memory size, free memory and low-memory flag have no builder setter and are set on the
     * built object instead. Family, arch, screen resolution, usable memory, the storage figures
     * and boot time have no setter at all, so they keep null or 0, and the low-memory flag keeps
     * false unless set afterwards.
     */
    public static class DeviceContextBuilder {
        private String name;
        private String family;
        private String model;
        private String modelId;
        private String arch;
        private float batteryLevel;
        private String orientation;
        private String manufacturer;
        private String brand;
        private String screenResolution;
        private float screenDensity;
        private int screenDpi;
        private boolean online;
        private boolean charging;
        private boolean lowMemory;
        private boolean simulator;
        private long memorySize;
        private long freeMemory;
        private long usableMemory;
        private long storageSize;
        private long freeStorage;
        private long externalStorageSize;
        private long externalFreeStorage;
        private String bootTime;
        private String timezone;

        public DeviceContextBuilder() {
        }

        public DeviceContextBuilder batteryLevel(float batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public DeviceContextBuilder screenDpi(int screenDpi) {
            this.screenDpi = screenDpi;
            return this;
        }

        public DeviceContextBuilder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public DeviceContextBuilder charging(boolean charging) {
            this.charging = charging;
            return this;
        }

        /**
         * Each call creates a new DeviceContext from the current builder values. Because the
         * memory setters act on the result, two objects built from one builder can differ
         * afterwards.
         */
        public DeviceContext build() {
            return new DeviceContext(this);
        }


        /**
         * The density is stored exactly as passed, for example 2.75, and does not affect
         * screenDpi.
         */
        public DeviceContextBuilder screenDensity(float density) {
            this.screenDensity = density;
            return this;
        }

        public DeviceContextBuilder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public DeviceContextBuilder online(boolean online) {
            this.online = online;
            return this;
        }

        public DeviceContextBuilder model(String model) {
            this.model = model;
            return this;
        }

        public DeviceContextBuilder simulator(boolean simulator) {
            this.simulator = simulator;
            return this;
        }

        public DeviceContextBuilder modelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public DeviceContextBuilder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Orientation is free text; nothing here restricts it to particular values.
         */
        public DeviceContextBuilder orientation(String orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * The timezone is stored as the caller's string, with no parsing or validation.
         */
        public DeviceContextBuilder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }
    }
}
