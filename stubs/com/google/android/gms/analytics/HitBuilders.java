// Stand-in for Google Analytics v4 (not served): builders for screen-view and event hits; the
// built hits go to a Tracker that drops them.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        final Map<String, String> params = new HashMap<String, String>();
        final List<Product> products = new ArrayList<Product>();
        ProductAction productAction;

        @SuppressWarnings("unchecked")
        T self() {
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            params.put("cd" + index, dimension);
            return self();
        }

        /**
         * The whole URL is kept under one key, unlike Google Analytics, which parses its utm
         * parameters into separate campaign fields.
         */
        public T setCampaignParamsFromUrl(String utmParams) {
            params.put("campaignUrl", utmParams);
            return self();
        }

        public T addProduct(Product product) {
            products.add(product);
            return self();
        }

        public T setProductAction(ProductAction action) {
            productAction = action;
            return self();
        }

        /**
         * Products and the product action are left out of the map, unlike Google Analytics, whose
         * build adds them as hit parameters.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("value", Long.toString(value));
            return this;
        }
    }
}
