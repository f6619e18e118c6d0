package com.alibaba.android.arouter.core;   // same package as ARouter's package-private Warehouse

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

/** Routes of screens that later issues bring into the build: a test points such a path at a placeholder activity to see what the program starts. */
public final class LaterRoutes {
    private LaterRoutes() {
    }

    public static void stand(String path, Class<?> activity) {
        String group = path.substring(1, path.indexOf('/', 1));
        Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, group, -1, Integer.MIN_VALUE));
    }
}
