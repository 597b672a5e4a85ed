// Stand-in de los constructores de hits de analitica de Google: build da los parametros del hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            // This stub marks the hit with a plain type key, while the real builder uses protocol
            // parameter keys such as &t.
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new LinkedHashMap<String, String>();

        public TimingBuilder() { hit.put("type", "timing"); }

        /**
         * Plain keys again here, where the real TimingBuilder stores category, variable, value and
         * label under its own &ut parameter keys.
         */
        public TimingBuilder setCategory(String category) { hit.put("category", category); return this; }

        public TimingBuilder setValue(long value) { hit.put("value", String.valueOf(value)); return this; }

        public TimingBuilder setVariable(String variable) { hit.put("variable", variable); return this; }

        public TimingBuilder setLabel(String label) { hit.put("label", label); return this; }

        public Map<String, String> build() { return new LinkedHashMap<String, String>(hit); }
    }
}
