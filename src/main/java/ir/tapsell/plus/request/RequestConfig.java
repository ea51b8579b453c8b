package ir.tapsell.plus.request;

import ir.tapsell.plus.model.request.event.EventData;
import ir.tapsell.plus.model.request.extra.ExtraData;
import ir.tapsell.plus.request.meta.Response;
import ir.tapsell.plus.request.options.Session;
import ir.tapsell.plus.model.request.preference.PreferenceData;
import ir.tapsell.plus.model.request.state.RequestState;

import java.util.List;

/**
 * Copies builder values into constructor locals only; the instance keeps no state, so nothing set
 * on the builder can be read back from a RequestConfig.
 */
public class RequestConfig {

        /**
         * Private, so the Builder is the only way to create an instance.
         */
        private RequestConfig(Builder builder) {
                String id = builder.a;
                String name = builder.b;
                String url = builder.c;
                String title = builder.d;
                String subtitle = builder.e;
                String label = builder.f;
                String code = builder.g;
                String version = builder.h;
                String token = builder.i;
                DeviceInfo device = builder.j;
                String key = builder.k;
                // Raw List locals receive the builder's typed lists unchanged; no copy is made
                // here.
                List tags = builder.l;
                RequestSettings settings = builder.m;
                List settings1 = builder.n;
                RequestState state = builder.o;
                ExtraData options = builder.p;
                EventData event = builder.q;
                PreferenceData preferences = builder.r;
                Session session = builder.s;
                Response response = builder.t;
        }


        /**
         * Setters are chainable and may be called in any order or repeatedly; the last call wins.
         * Fields with no setter stay null.
         */
        public static class Builder {
                private String a;
                private String b;
                private String c;
                private String d;
                private String e;
                private String f;
                private String g;
                private String h;
                private String i;
                private DeviceInfo j;
                private String k;
                private List<Object> l;
                private RequestSettings m;
                private List<String> n;
                private RequestState o;
                private ExtraData p;
                private EventData q;
                private PreferenceData r;
                private Session s;
                private Response t;

                public Builder setDevice(DeviceInfo j) {
                        this.j = j;
                        return this;
                }

                public Builder setSession(Session s) {
                        this.s = s;
                        return this;
                }

                public Builder setState(RequestState o) {
                        this.o = o;
                        return this;
                }

                public Builder setOptions(ExtraData p) {
                        this.p = p;
                        return this;
                }

                public Builder setResponse(Response t) {
                        this.t = t;
                        return this;
                }

                public Builder setId(String a) {
                        this.a = a;
                        return this;
                }

                /**
                 * Each call creates a new RequestConfig from the builder's current values, so one
                 * builder can produce several.
                 */
                public RequestConfig build() {
                        return new RequestConfig(this);
                }

                public Builder setTitle(String d) {
                        this.d = d;
                        return this;
                }

                public Builder setUrl(String c) {
                        this.c = c;
                        return this;
                }

                public Builder setName(String b) {
                        this.b = b;
                        return this;
                }
        }
}
