// Stand-in for Unity Ads' (3.x) metadata (consent flags); values are accepted and dropped.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
