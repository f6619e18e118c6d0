/*
 * Hosts the quick house-search page. A search bar routes to the search screen, a map button opens
 * a web page in WebActivity, and a child list shows recommended houses. Views are bound in
 * onCreateView, while the list fragment is fetched through ARouter and added in loadData.
 */
package cn.lanmevio.module_fast.controller;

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

import unnamed.BaseFragment;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.fragment.app.FragmentTransaction;

@Route(path = "/fast/Fast")
public class FastFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach to the host the fragment was attached to, and used as the context for click
     * tracking.
     */
    public Context context;

    public LinearLayoutCompat searchLayout;
    public AppCompatImageView mapButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fast_fragment_fast, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        searchLayout = view.findViewById(R.id.ll_home_title_search_layout);
        mapButton = view.findViewById(R.id.iv_home_title_search_map);
        searchLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home_title_search_layout) {
            UMTrackUtils.umTrackHaveParameter(context,
                    "find_house_search_input", "快速找房页-全局搜索");
            ARouter.getInstance().build("/home/Search")
                    .withInt("typeIndex", 0).navigation();
        } else if (id == R.id.iv_home_title_search_map) {
            startActivity(WebActivity.newInstance(getActivity(),
                    "https://www.house-map.example/map/FPF.html", "地图找房"));
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The list is added as a child fragment into the layout's content container, so it lives
        // within this fragment's lifecycle.
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        // ARouter returns an Object for the route, which is cast to Fragment before it can be
        // added.
        Fragment houseList = (Fragment) ARouter.getInstance().build("/fast/houseList")
                .withString("hintTitle", "为您推荐").navigation();
        // Each call adds another fragment instance to the container, so loadData should run once
        // per view.
        fragmentManager.add(R.id.fl_search_fast_house_content, houseList).commit();
    }
}
