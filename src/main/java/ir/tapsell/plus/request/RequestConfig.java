/*
 * Collects the settings for one request through a chained Builder whose build() passes the builder
 * to a private constructor. The settings are identifiers and text fields, a DeviceInfo, a Session,
 * a RequestState, an ExtraData, an EventData, a PreferenceData and a Response. The constructor
 * copies every builder field into a local, so the RequestConfig holds nothing after construction.
 * Only some fields have setters, and the rest keep their null defaults.
 */
package ir.tapsell.plus.request;

import ir.tapsell.plus.model.request.event.EventData;
import ir.tapsell.plus.model.request.extra.ExtraData;
import ir.tapsell.plus.request.meta.Response;
import ir.tapsell.plus.request.options.Session;
import ir.tapsell.plus.model.request.preference.PreferenceData;
import ir.tapsell.plus.model.request.state.RequestState;

import java.util.List;

public class RequestConfig {

        /**
         * The only way in is build(). tags and n are read as raw List types, which drops the
         * element types the builder declares.
         */
        private RequestConfig(Builder builder) {
                String id = builder.id;
                String name = builder.name;
                String url = builder.url;
                String title = builder.title;
                String subtitle = builder.subtitle;
                String label = builder.label;
                String code = builder.code;
                String version = builder.version;
                String token = builder.token;
                DeviceInfo device = builder.device;
                String key = builder.key;
                List tags = builder.tags;
                RequestSettings settings = builder.settings;
                List settings1 = builder.n;
                RequestState state = builder.state;
                ExtraData options = builder.options;
                EventData event = builder.event;
                PreferenceData preferences = builder.preferences;
                Session session = builder.session;
                Response response = builder.response;
        }


        /**
         * Each setter stores its value and returns this, so calls chain in any order and a
         * repeated setter replaces the earlier value.
         */
        public static class Builder {
                private String id;
                private String name;
                private String url;
                private String title;
                /**
                 * The fields from subtitle through key, plus tags, settings, n, event and
                 * preferences, have no setter, so they are always null when build() runs.
                 */
                private String subtitle;
                private String label;
                private String code;
                private String version;
                private String token;
                /**
                 * Receives whatever setDevice was given, such as the result of
                 * DeviceInfo.Builder.build(), and a null is stored as given.
                 */
                private DeviceInfo device;
                private String key;
                private List<Object> tags;
                private RequestSettings settings;
                private List<String> n;
                private RequestState state;
                private ExtraData options;
                private EventData event;
                private PreferenceData preferences;
                private Session session;
                private Response response;

                public Builder setDevice(DeviceInfo device) {
                        this.device = device;
                        return this;
                }

                public Builder setSession(Session session) {
                        this.session = session;
                        return this;
                }

                public Builder setState(RequestState state) {
                        this.state = state;
                        return this;
                }

                public Builder setOptions(ExtraData options) {
                        this.options = options;
                        return this;
                }

                public Builder setResponse(Response response) {
                        this.response = response;
                        return this;
                }

                public Builder setId(String id) {
                        this.id = id;
                        return this;
                }

                /**
                 * Each call constructs a fresh RequestConfig from the builder's current values,
                 * and the builder can still be changed and built again.
                 */
                public RequestConfig build() {
                        return new RequestConfig(this);
                }

                public Builder setTitle(String title) {
                        this.title = title;
                        return this;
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
