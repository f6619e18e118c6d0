// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: own code written from the app's calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The stand-in's POI list: a few places of each category the app searches for (公交, 地铁, 教育,
 * 购物, 医院, 健身, 美食, 银行), each at a fixed offset in metres (north, east) from the searched
 * point, so that every house has surroundings.
 */
final class StandInPois {
    private static final Object[][] POIS = {
            {"公交", "社区公交站", 180, 120}, {"公交", "大街北口公交站", -420, 650}, {"公交", "枢纽公交总站", 2600, -900},
            {"地铁", "地铁站A口", 650, -300}, {"地铁", "地铁换乘站", -1500, 1200},
            {"教育", "第一实验小学", 380, -520}, {"教育", "区第二中学", -900, -760}, {"教育", "幼儿园", 120, 260},
            {"购物", "社区便利店", 90, -80}, {"购物", "万达广场", 1300, 900},
            {"医院", "社区卫生服务中心", -350, 210}, {"医院", "区人民医院", 2100, 1600},
            {"健身", "全民健身中心", 700, 480}, {"健身", "游泳馆", -1200, -300},
            {"美食", "老字号饭庄", 240, 330}, {"美食", "美食街", -600, 900},
            {"银行", "工商银行支行", 410, -150}, {"银行", "建设银行网点", -760, 520},
    };

    private StandInPois() {
    }

    static List<Object[]> entries() {
        return Arrays.asList(POIS);
    }

    static String category(Object[] entry) {
        return (String) entry[0];
    }

    /** The entry placed around the centre. */
    static PoiInfo place(Object[] entry, LatLng center) {
        double north = (Integer) entry[2];
        double east = (Integer) entry[3];
        PoiInfo info = new PoiInfo();
        info.name = (String) entry[1];
        info.uid = "standin-" + entry[1];
        info.address = info.name;
        info.location = new LatLng(center.latitude + north / 111320.0,
                center.longitude + east / (111320.0 * Math.cos(Math.toRadians(center.latitude))));
        return info;
    }
}
