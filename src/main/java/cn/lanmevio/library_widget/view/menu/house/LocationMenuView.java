/*
 * Builds a two-column location filter: a district list, a street list that follows the tapped
 * district, and reset and confirm buttons. The two adapters are linked through callbacks set in
 * init: choosing a district reloads the street list, and changing street picks writes the count
 * back to that district's row. setDistricts loads data and empties the street column. Confirm
 * gathers each selected district's id with the ids of the streets in its childs list and hands the
 * result, or null, to the single listener.
 */
package cn.lanmevio.library_widget.view.menu.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.LocationDistrictBean;
import cn.lanmevio.library_widget.bean.LocationMenuResultBean;
import cn.lanmevio.library_widget.bean.LocationStreetBean;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.LocationDistrictAdapter;
import unnamed.LocationStreetAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

public class LocationMenuView extends LinearLayoutCompat implements View.OnClickListener {

    public interface OnLocationSelectedListener {
        void onResult(LocationMenuResultBean result);
    }

    public Context context;

    public RecyclerView districtRecycler;
    public LocationDistrictAdapter districtAdapter;
    public RecyclerView streetRecycler;
    public LocationStreetAdapter streetAdapter;
    public AppCompatTextView resetButton;
    public AppCompatTextView okButton;

    /**
     * Holds the last non-null list given to setDistricts; nothing in this class reads it
     * afterwards.
     */
    public List<LocationDistrictBean> districts;

    public OnLocationSelectedListener listener;

    public LocationMenuView(@NonNull Context context) {
        super(context);

        this.context = context;

        init();
    }

    public LocationMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public void setOnLocationListener(OnLocationSelectedListener listener) {
        this.listener = listener;

    }

    private void init() {
        // 整体布局
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent drops the XML root's layout params, so addView at the end supplies lp:
        // full width, height wrapping the content.
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.view_location_menu, null);
        districtRecycler = v.findViewById(R.id.rv_location_menu_district);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutCompat.VERTICAL);
        districtRecycler.setLayoutManager(manager);
        districtAdapter = new LocationDistrictAdapter(context);
        districtRecycler.setAdapter(districtAdapter);

        // The street list needs its own LinearLayoutManager, because a RecyclerView layout manager
        // can be attached to only one RecyclerView at a time.
        streetRecycler = v.findViewById(R.id.rv_location_menu_street);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutCompat.VERTICAL);
        streetRecycler.setLayoutManager(manager2);
        streetAdapter = new LocationStreetAdapter(context);
        streetRecycler.setAdapter(streetAdapter);

        resetButton = v.findViewById(R.id.tv_location_menu_reset);
        okButton = v.findViewById(R.id.tv_location_menu_ok);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // 区县选择之后更新街道选择列表
        districtAdapter.setOnDistrictSelectedListener(new LocationDistrictAdapter.OnDistrictSelectedListener() {
            @Override
            public void onDistrictSelected(int position, LocationDistrictBean bean) {
                if (bean == null) return;
                // Row 0 is special: it empties the street column and paints it white. Any other
                // row loads that district's childs on the tinted background, e.g. tapping row 3
                // passes 3 and bean.childs.
                if(position == 0) {
                    streetAdapter.setStreets(position, new ArrayList<LocationStreetBean>());
                    streetRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.c_white));
                } else {
                    List<LocationStreetBean> streets = bean.childs;
                    streetRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.common_fffbfbfd));
                    streetAdapter.setStreets(position, streets);
                }
                // Jumps to the top so a newly loaded street list does not open at the previous
                // list's scroll offset.
                streetRecycler.scrollToPosition(0);
            }
        });

        // 街道选择后更新区县选择信息
        streetAdapter.setOnStreetSelectedListener(new LocationStreetAdapter.OnStreetSelectedListener() {
            @Override
            public void onStreetSelected(int parentPosition, List<LocationStreetBean> selectedList) {
                // parentPosition is the district index handed to setStreets, so the count lands on
                // the district row that owns these streets. selectedList is read without a null
                // check.
                districtAdapter.setStreetCount(parentPosition, selectedList.size());
            }
        });

        addView(v, lp);

    }

    /**
     * Same two-style switch as the house-type panel, applied to both columns so district and
     * street rows match the buttons.
     */
    public void updateStyle(boolean selected) {
        if (selected) {
            resetButton.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            resetButton.setBackgroundResource(R.drawable.shape_app_button_bg_hollow2);
            okButton.setBackgroundResource(R.drawable.shape_app_btn_focused_bg2);
        } else {
            resetButton.setTextColor(ContextCompat.getColor(context, R.color.c_c88958));
            resetButton.setBackgroundResource(R.drawable.shape_app_button_bg_hollow);
            okButton.setBackgroundResource(R.drawable.shape_app_btn_focused_bg);
        }
        districtAdapter.setSelectMode(selected);
        streetAdapter.setSelectMode(selected);
    }

    public void clearSelection() {
        districtAdapter.clear();
        // Only the district adapter is cleared; the street adapter is refreshed, not emptied.
        streetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_location_menu_reset) {
            districtAdapter.reset();
            // Both columns are cleared before the listener receives null.
            streetAdapter.clear();
            if (listener != null) {
                listener.onResult(null);
            }
        } else if(id == R.id.tv_location_menu_ok) {
            if(listener == null) return;
            List<LocationDistrictBean> selectedDistricts = districtAdapter.getSelectedDistricts();
            if(selectedDistricts != null && selectedDistricts.size() > 0) {
                LocationMenuResultBean bean = new LocationMenuResultBean();
                // One inner list per district: its id first, then its street ids. Example:
                // district D with streets S1 and S2 adds [D, S1, S2].
                List<List<String>> ids = new ArrayList<>();
                int selectedStreetCount = 0;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectedDistricts.size(); i++) {
                    LocationDistrictBean d = selectedDistricts.get(i);
                    if (d != null) {
                        List<LocationStreetBean> streets = d.childs;
                        // A district whose childs is null is left out of ids entirely, while one
                        // with an empty childs list still adds [its id].
                        if (streets != null) {
                            List<String> idList = new ArrayList<>();
                            idList.add(d.id);
                            for (int j = 0; j < streets.size(); j ++) {
                                LocationStreetBean street = streets.get(j);
                                if (street != null) {
                                    // Every non-null street counts toward the name choice,
                                    // including the id "0" entry that stands for the whole
                                    // district.
                                    selectedStreetCount++;
                                    idList.add(street.id);
                                    // 街道 id 为 "0" 时使用区县名称
                                    if ("0".equals(street.id)) {
                                        sb.append(d.name);
                                    } else {
                                        sb.append(street.name);
                                    }
                                }
                            }
                            ids.add(idList);
                        }
                    }
                }

                // With more than one street the fixed multi-choice label is used. With exactly
                // one, sb holds just that street's name, or the district name for id "0". With
                // zero streets the name is left unset, but the result is still sent with ids.
                if (selectedStreetCount > 1) {
                    bean.name = "多选";
                } else if (selectedStreetCount == 1) {
                    bean.name = sb.toString();
                }
                bean.value = ids;

                listener.onResult(bean);
            } else {
                listener.onResult(null);
            }
        }
    }

    public void setDistricts(List<LocationDistrictBean> districts) {
        // A null list is ignored. Otherwise the street column is reset through position 0 with an
        // empty list, matching the district-row-0 handling.
        if(districts == null) return;
        this.districts = districts;
        districtAdapter.setDistricts(districts);
        streetAdapter.setStreets(0, new ArrayList<LocationStreetBean>());
    }

}
