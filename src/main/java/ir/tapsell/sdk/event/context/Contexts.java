/*
 * Groups the per-area context objects of an event (device, OS, runtime, app, GPU, state and SDK)
 * into one JSON object keyed by area name. ContextsBuilder collects sub-contexts that are already
 * built, and build() copies the references into a new Contexts, which EventBuilder.contexts() then
 * takes.
 */
package ir.tapsell.sdk.event.context;

import com.google.gson.annotations.SerializedName;

public class Contexts {
    @SerializedName("device")
    private DeviceContext device;
    @SerializedName("os")
    private OsContext os;
    @SerializedName("runtime")
    private RuntimeContext runtime;
    @SerializedName("app")
    private AppContext app;
    @SerializedName("gpu")
    private GpuContext gpu;
    @SerializedName("state")
    private StateContext state;
    /**
     * The JSON key comes from the annotation and differs from the field name sdk.
     */
    @SerializedName("tapsell_sdk")
    private SdkContext sdk;

    private Contexts(ContextsBuilder builder) {
        device = builder.device;
        os = builder.os;
        runtime = builder.runtime;
        app = builder.app;
        gpu = builder.gpu;
        state = builder.state;
        sdk = builder.sdk;
    }

    /**
     * Only app, device, os and sdk have setters, so runtime, gpu and state remain null in built
     * instances.
     */
    public static class ContextsBuilder {
        private DeviceContext device;
        private OsContext os;
        private RuntimeContext runtime;
        private AppContext app;
        private GpuContext gpu;
        private StateContext state;
        private SdkContext sdk;

        public ContextsBuilder app(AppContext app) {
            this.app = app;
            return this;
        }

        public ContextsBuilder device(DeviceContext device) {
            this.device = device;
            return this;
        }

        public ContextsBuilder os(OsContext os) {
            this.os = os;
            return this;
        }

        public ContextsBuilder sdk(SdkContext sdk) {
            this.sdk = sdk;
            return this;
        }

        public Contexts build() {
            return new Contexts(this);
        }
    }
}
