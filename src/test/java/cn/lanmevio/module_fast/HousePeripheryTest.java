/*
 * Checks the surroundings map opened from house 1001's details. Tapping the metro map category
 * starts the map, whose selected tab and place bubbles are awaited. Tapping a bubble then shows a
 * card with the walking route, and changing the category hides the card again. The private helpers
 * walk the map's view tree: places gathers every bubble text in traversal order, and bubble
 * returns the first tagged view holding a given name. Every screen opened through HouseSubScreens
 * is closed after each test.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.module_fast.HouseSubScreens.details;
import static cn.lanmevio.module_fast.HouseSubScreens.next;
import static cn.lanmevio.module_fast.HouseSubScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HousePeripheryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The surroundings map (/fast/HouseDetailsAround), opened from the details' map categories. */
@RunWith(RobolectricTestRunner.class)
public class HousePeripheryTest {

    @Before
    public void setUp() {
        backend();
    }

    @After
    public void tearDown() {
        // HouseSubScreens keeps its opened controllers in a static list, so without this the
        // activities of one test would stay alive into the next.
        HouseSubScreens.closeAll();
    }

    @Test
    public void categoryTabListsNearbyPlacesAndAPlaceShowsItsWalk() {
        HouseDetailsActivity details = details(1001);
        details.peripheryView.findViewById(R.id.tv_house_details_periphery_map_metro).performClick();
        // Passing null makes next wait for the intent that went through the router rather than one
        // started by a given screen.
        HousePeripheryActivity map = next(null);
        // The map receives the house's name as its address, and the walking text below quotes it.
        assertEquals("望京花园", map.address);

        // the metro tab (index 1) is selected after a moment and its stations are shown
        idleUntil(() -> map.tabLayout.getSelectedTabPosition() == 1 && places(map).contains("地铁换乘站"));
        assertEquals(List.of("地铁站A口", "地铁换乘站"), places(map));
        // The card stays hidden until a place is tapped.
        assertEquals(View.GONE, map.bottomView.getVisibility());

        // a place: the walk along the streets, 650 m north and 300 m west (949 m on the globe) at 1.2 m/s
        bubble(map, "地铁站A口").performClick();
        idleUntil(() -> map.bottomView.getVisibility() == View.VISIBLE);
        assertEquals("地铁站A口", text(map, R.id.tv_house_periphery_bottom_name));
        // 949 m at 1.2 m/s is about 791 s, which is 13 whole minutes.
        assertEquals("距离望京花园步行约13分，路程约949m", text(map, R.id.tv_house_periphery_bottom_details));

        // another category hides the card and shows its places
        map.tabLayout.getTabAt(2).select();
        idleUntil(() -> places(map).contains("幼儿园"));
        assertEquals(List.of("幼儿园", "第一实验小学", "区第二中学"), places(map));
        assertEquals(View.GONE, map.bottomView.getVisibility());
        map.findViewById(R.id.iv_house_periphery_bottom_close).performClick();
        // Once the category has changed, none of the metro bubbles remain on the map.
        assertNull(bubble(map, "地铁站A口"));
    }

    /** The names on the map's place bubbles, nearest first. */
    private static List<String> places(HousePeripheryActivity map) {
        List<String> names = new ArrayList<>();
        // The bubbles are children of the inner mapView, so the search starts there and not at the
        // activity's root.
        collect(map.mapView.mapView, names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        // The walk is depth-first with the parent before its children, which gives the on-screen
        // order of the bubbles. The cast assumes that this id always belongs to a TextView.
        if (view.getId() == R.id.tv_periphery_info_window_content) names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), names);
        }
    }

    private static View bubble(HousePeripheryActivity map, String name) {
        return find(map.mapView.mapView, name);
    }

    private static View find(View view, String name) {
        // findViewById also searches descendants, so the outermost tagged view whose subtree holds
        // the name is returned, not the text view itself.
        if (view.getTag() != null && view.findViewById(R.id.tv_periphery_info_window_content) != null
                && name.equals(((TextView) view.findViewById(R.id.tv_periphery_info_window_content)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        // Null when no bubble carries the name, which the final assertion of the test relies on.
        return null;
    }
}
