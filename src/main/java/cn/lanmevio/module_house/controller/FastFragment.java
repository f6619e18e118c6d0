/*
 * Hosts the quick house-finding tab: a title bar with a search box and a map button, and a content
 * frame that receives a routed house-list fragment when loadHouseListFragment runs. Tapping the
 * search box logs a tracking event and routes to the search screen, while the map button opens a
 * web page in WebActivity.
 */
package cn.lanmevio.module_house.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.web.WebActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BaseLazyFragment;
import cn.lanmevio.module_house.R;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/Fast")
public class FastFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Saved in onAttach and used later as the context for the tracking call in onClick.
     */
    public Context hostContext;
    public LinearLayoutCompat searchLayout;
    public AppCompatImageView mapButton;

    private void initViews(View view) {
        searchLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_title_search_layout);
        mapButton = (AppCompatImageView) view.findViewById(R.id.iv_home_title_search_map);
        searchLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View resultView = inflater.inflate(R.layout.fast_fragment_fast, container, false);
        initViews(resultView);
        return resultView;
    }

    /**
     * Runs the base hook first. It then asks ARouter for the fragment registered at
     * "/fast/houseList" and adds it to the content frame through the child manager, so its
     * lifecycle follows this fragment.
     */
    @Override
    public void loadHouseListFragment() {
        super.loadHouseListFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fast/houseList").navigation();
        transaction.add(R.id.fl_search_fast_house_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home_title_search_layout) {
            UMTrackUtils.umTrackHaveParameter(hostContext, "find_house_search_input", "快速找房页-全局搜索");
            // typeIndex 0 is sent as an extra to the search screen.
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 0).navigation();
        } else if (id == R.id.iv_home_title_search_map) {
            startActivity(WebActivity.newInstance(getActivity(),
                    "https://m.estate.example/ditu?type=auction", "地图找房"));
        }
    }
}
