package com.alibaba.android.arouter.core;   // same package as ARouter's package-private Warehouse

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ARouter's degrade service for tests: a route whose screen is not in the build yet ends here, so a
 * test sees the path and extras the program asked for; and the route path of a started screen.
 */
public final class LostRoutes implements DegradeService {
    public static final List<Postcard> lost = new ArrayList<>();

    /** Installs the recorder for the current ARouter (after the application's init). */
    public static void install() {
        lost.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/test/lostRoutes", "test", -1, Integer.MIN_VALUE);
        Warehouse.providersIndex.put(DegradeService.class.getName(), meta);
        Warehouse.routes.put("/test/lostRoutes", meta);
    }

    /** The route path of a screen class among the routes ARouter has loaded; null if none. */
    public static String pathOf(String className) {
        for (Map.Entry<String, RouteMeta> e : Warehouse.routes.entrySet()) {
            if (e.getValue().getDestination() != null && e.getValue().getDestination().getName().equals(className)) return e.getKey();
        }
        return null;
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        lost.add(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
