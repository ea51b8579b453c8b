/*
 * Holds one reportable event as a Gson-serializable object, and the annotations on its fields fix
 * the JSON key names. Callers chain EventBuilder setters in any order, each of which returns the
 * same builder, and then call build(). build() hands the builder to the private constructor, which
 * copies every field across. Nested objects such as tags, contexts, exception, message and sdk
 * info are built separately and passed in as references, so the event shares them rather than
 * owning copies.
 */
package ir.tapsell.sdk.event;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.event.breadcrumb.Breadcrumbs;
import ir.tapsell.sdk.event.context.Contexts;
import ir.tapsell.sdk.report.event.exception.ExceptionInfo;
import ir.tapsell.sdk.report.event.message.MessageInfo;
import ir.tapsell.sdk.report.event.sdk.SdkInfo;
import ir.tapsell.sdk.report.event.user.UserInfo;

import java.util.List;

/**
 * There are no setters and the constructor is private, so outside Gson the only way to fill an
 * instance is through EventBuilder.
 */
public class Event {
    /**
     * JSON keys come from these annotation strings, not from the Java field names. Renaming a
     * field leaves the output unchanged, but editing an annotation string changes the key that is
     * written.
     */
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("platform")
    private String platform;
    @SerializedName("level")
    private String level;
    @SerializedName("logger")
    private String logger;
    @SerializedName("transaction")
    private String transaction;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("release")
    private String release;
    @SerializedName("dist")
    private String dist;
    @SerializedName("tags")
    private Tags tags;
    @SerializedName("environment")
    private String environment;
    @SerializedName("modules")
    private List<Object> modules;
    @SerializedName("extra")
    private Extra extra;
    @SerializedName("fingerprint")
    private List<String> fingerprint;
    @SerializedName("exception")
    private ExceptionInfo exception;
    @SerializedName("message")
    private MessageInfo message;
    @SerializedName("breadcrumbs")
    private Breadcrumbs breadcrumbs;
    @SerializedName("user")
    private UserInfo user;
    @SerializedName("contexts")
    private Contexts contexts;
    @SerializedName("sdk")
    private SdkInfo sdk;

    /**
     * Copies each builder field by reference. Reassigning a builder field after build() does not
     * change this event, but mutating a shared object such as the Tags or Contexts passed in does
     * show up here.
     */
    private Event(EventBuilder builder) {
        eventId = builder.eventId;
        timestamp = builder.timestamp;
        platform = builder.platform;
        level = builder.level;
        logger = builder.logger;
        transaction = builder.transaction;
        serverName = builder.serverName;
        release = builder.release;
        dist = builder.dist;
        tags = builder.tags;
        environment = builder.environment;
        modules = builder.modules;
        extra = builder.extra;
        fingerprint = builder.fingerprint;
        exception = builder.exception;
        message = builder.message;
        breadcrumbs = builder.breadcrumbs;
        user = builder.user;
        contexts = builder.contexts;
        sdk = builder.sdk;
    }

    /**
     * Each setter overwrites any earlier value and returns this, so calls chain and the last call
     * for a field wins. Fields without a setter here stay null, which Gson leaves out of the JSON
     * unless it is configured to serialize nulls.
     */
    public static class EventBuilder {
        private String eventId;
        private String timestamp;
        private String platform;
        private String level;
        private String logger;
        private String transaction;
        private String serverName;
        private String release;
        private String dist;
        private Tags tags;
        private String environment;
        private List<Object> modules;
        private Extra extra;
        private List<String> fingerprint;
        private ExceptionInfo exception;
        private MessageInfo message;
        private Breadcrumbs breadcrumbs;
        private UserInfo user;
        private Contexts contexts;
        private SdkInfo sdk;

        public EventBuilder tags(Tags tags) {
            this.tags = tags;
            return this;
        }

        public EventBuilder contexts(Contexts contexts) {
            this.contexts = contexts;
            return this;
        }

        public EventBuilder exception(ExceptionInfo exceptionInfo) {
            this.exception = exceptionInfo;
            return this;
        }

        public EventBuilder message(MessageInfo message) {
            this.message = message;
            return this;
        }

        public EventBuilder sdk(SdkInfo sdk) {
            this.sdk = sdk;
            return this;
        }

        public EventBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a new Event holding the builder's current
         * values, and the builder stays usable afterwards.
         */
        public Event build() {
            return new Event(this);
        }

        public EventBuilder level(String level) {
            this.level = level;
            return this;
        }

        public EventBuilder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public EventBuilder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}
