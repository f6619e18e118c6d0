package com.alibaba.android.arouter.core;   // same package as ARouter's package-private Warehouse

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter's degrade service in a test: a route the build does not hold yet (a screen of another
 * issue) is recorded when the program asks for it, with its extras.
 */
public class LostRoutes implements DegradeService {
    private static final List<Postcard> LOST = new ArrayList<>();

    /** Registers this service for the current ARouter (its state is reset with each test's app). */
    public static void install() {
        LOST.clear();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/test/lostRoutes", "test", null, -1, Integer.MIN_VALUE);
        Warehouse.providersIndex.put(DegradeService.class.getName(), meta);
        Warehouse.routes.put(meta.getPath(), meta);
    }

    /** The last route asked for and not found; null if none since install or the last take. */
    public static Postcard take() {
        return LOST.isEmpty() ? null : LOST.remove(LOST.size() - 1);
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        LOST.add(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
