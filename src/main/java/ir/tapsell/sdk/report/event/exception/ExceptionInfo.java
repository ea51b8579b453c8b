/*
 * Gson model of an event's exception section: an ExceptionInfo holds a list of Value entries, each
 * with a type name, a message under the key "value" and a StackTrace whose list of Frame entries
 * gives file, function, line number, module and a native flag. The constructors set every field
 * once and there are no accessors, so the fields are read only when Gson serialises the object by
 * reflection.
 */
package ir.tapsell.sdk.report.event.exception;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "exception" section of an Event: the exceptions, each with its type, message and frames.
 */
public class ExceptionInfo {
    @SerializedName("values")
    private List<Value> values;

    public ExceptionInfo(List<Value> values) {
        this.values = values;
    }

    public static class Value {
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;
        @SerializedName("stacktrace")
        private StackTrace stacktrace;

        public Value(String type, String value, StackTrace stacktrace) {
            this.type = type;
            this.value = value;
            this.stacktrace = stacktrace;
        }
    }

    public static class StackTrace {
        @SerializedName("frames")
        private List<Frame> frames;

        public StackTrace(List<Frame> frames) {
            this.frames = frames;
        }
    }

    public static class Frame {
        @SerializedName("filename")
        private String filename;
        @SerializedName("function")
        private String function;
        @SerializedName("lineno")
        private int lineno;
        @SerializedName("module")
        private String module;
        /**
         * native is a Java keyword, so the field takes another name and the annotation restores
         * the JSON key.
         */
        @SerializedName("native")
        private boolean isNative;

        public Frame(String filename, String function, int lineno, String module, boolean isNative) {
            this.filename = filename;
            this.function = function;
            this.lineno = lineno;
            this.module = module;
            this.isNative = isNative;
        }
    }
}
