/*
 * Builds a filter panel for search conditions. initView inflates one layout holding grids of
 * selectable options (house type, area, auction stage, state, start time, nature, features), two
 * area inputs, two date texts, and reset and confirm buttons. bindCondition fills each grid's
 * adapter from a MultiConditionBean and shows or hides sections by menu type. Confirm gathers the
 * selections into a MoreMenuResultBean with a display name and passes it to OnMoreMenuListener,
 * while reset clears the adapters and reports null. Custom area and date bounds are kept in fields
 * so updateViews can restore them later.
 */
package cn.lanmevio.library_widget.view.menu.house;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.view.XDatePickerView;
import cn.lanmevio.library_widget.bean.MoreMenuResultBean;
import cn.lanmevio.library_widget.bean.MultiArrayItemBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaSelectAdapter;
import unnamed.TimeSelectAdapter;
import unnamed.MultiItemAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.library_widget.R;

/**
 * 更多查询条件的选择View
 */

public class MoreMenuView extends LinearLayoutCompat implements View.OnClickListener{

    /**
     * Stored in dateTarget when a date text is tapped, so the picker callback knows which text to
     * fill. The two values only have to differ.
     */
    public final static int REQUEST_START_TIME = 1001;
    public final static int REQUEST_END_TIME = 1002;

    public Context context;
    /**
     * May stay null. Reset then only clears state, and confirm returns before building anything.
     */
    public OnMoreMenuListener listener;
    public void setOnMoreMenuListener(OnMoreMenuListener listener){
        this.listener = listener;
    }
    public interface OnMoreMenuListener{
        /**
         * Receives null after reset, or a filled bean after confirm.
         */
        void onResult(MoreMenuResultBean result);
    }

    /*所有的View定义*/
    public RecyclerView houseTypeList;
    /**
     * Area options come from an AreaSelectAdapter, whose items carry a list of integers (a range)
     * instead of a single value.
     */
    public RecyclerView spaceList;
    /**
     * The min and max edits hold a custom area range that, when either is positive, replaces the
     * grid selection on confirm.
     */
    public AppCompatEditText minSpaceEdit;
    public AppCompatEditText maxSpaceEdit;
    public AppCompatTextView auctionStageTitle;
    public RecyclerView auctionStageList;
    public RecyclerView auctionStateList;
    public RecyclerView startAuctionTimeList;
    /**
     * Custom date bounds. Confirm reads their text back through TimeUtils.dateToStamp, so whatever
     * is written here must be in a form that parser accepts.
     */
    public AppCompatTextView startTimeText;
    public AppCompatTextView endTimeText;
    public AppCompatTextView natureTitle;
    public RecyclerView natureList;
    public AppCompatTextView featuresTitle;
    public RecyclerView featuresList;
    public AppCompatTextView resetButton;
    public AppCompatTextView okButton;

    /*所有的Adapter定义*/
    public MultiItemAdapter houseTypeAdapter;
    public AreaSelectAdapter spaceAdapter;
    public MultiItemAdapter stageAdapter;
    public MultiItemAdapter stateAdapter;
    public TimeSelectAdapter startTimeAdapter;
    public MultiItemAdapter natureAdapter;
    public MultiItemAdapter featuresAdapter;

    /*面积的最大值最小值，时间的最大值最小值*/
    public int minArea;
    /**
     * Zero means "no bound". Both are set on confirm from the custom edits and read back by
     * updateViews.
     */
    public int maxArea;
    public long minTime;
    /**
     * These hold dateToStamp results divided by 1000. updateViews multiplies by 1000 again before
     * formatting, so the unit must stay consistent between the two places.
     */
    public long maxTime;

    /*当前查询条件的类型*/
    public int currentMenuType;

    /**
     * Stays null until initDatePicker runs. Tapping a date text before that would dereference null
     * in onClick.
     */
    public XDatePickerView xDatePickerView;
    /*选择的是开始日期还是结束日期*/
    public int dateTarget;

    public MoreMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 输入自定义面积时清除面积选项
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the edited text is exactly one character long, which is the first
            // typed digit, so a custom area drops any grid choice. The empty text written by the
            // area reset listener has length 0 and does not trigger this.
            if (s.length() == 1){
                spaceAdapter.clearSelection();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both date texts share this listener. Each records its target before opening the picker,
        // whose callback reads dateTarget later.
        if (id == R.id.tv_more_menu_start_auction_start_time){
            dateTarget = REQUEST_START_TIME;
            xDatePickerView.setTitleText("选择开始日期");
            xDatePickerView.show();
        }else if (id == R.id.tv_more_menu_start_auction_end_time){
            dateTarget = REQUEST_END_TIME;
            xDatePickerView.setTitleText("选择结束日期");
            xDatePickerView.show();
        }else if (id == R.id.tv_more_menu_reset){
            // Clears every adapter and the stored bounds, then reports a null result so the
            // listener can drop all conditions.
            houseTypeAdapter.reset();
            spaceAdapter.reset();
            minArea = 0;
            maxArea = 0;
            minTime = 0;
            maxTime = 0;
            stageAdapter.reset();
            stateAdapter.reset();
            startTimeAdapter.reset();
            natureAdapter.reset();
            featuresAdapter.reset();
            if (listener != null){
                listener.onResult(null);
            }
        }else if (id == R.id.tv_more_menu_ok){
            // Without a listener, nothing is collected and no adapter is reset.
            if (listener == null){
                return;
            }
            MoreMenuResultBean result = new MoreMenuResultBean();
            // Collects the display names of everything chosen, in section order. It becomes the
            // result name only when at most one condition is counted.
            StringBuffer buffer = new StringBuffer();
            /*房屋类型*/
            List<MultiItemBean> typeBeans = houseTypeAdapter.getSelectedItems();
            List<Integer> typeList = new ArrayList<>();
            for (int i = 0;i < typeBeans.size();i++){
                MultiItemBean multiItemBean = typeBeans.get(i);
                if (multiItemBean == null){
                    continue;
                }
                typeList.add(multiItemBean.val);
                buffer.append(multiItemBean.name);
            }
            // A field is only set when something was chosen, so an empty section leaves it at the
            // bean's default.
            if (typeList.size() > 0){
                result.houseType = typeList;
            }
            String minSpace = minSpaceEdit.getText().toString();
            String maxSpace = maxSpaceEdit.getText().toString();
            // Empty input counts as 0, which below means "unset". Non-empty text goes straight to
            // Integer.parseInt.
            Integer minSpaceTmp = TextUtils.isEmpty(minSpace) ? 0 : Integer.parseInt(minSpace);
            Integer maxSpaceTmp = TextUtils.isEmpty(maxSpace) ? 0 : Integer.parseInt(maxSpace);
            /*空间面积*/
            if (minSpaceTmp <= 0 && maxSpaceTmp <= 0){
                minArea = 0;
                maxArea = 0;
                List<MultiArrayItemBean> spaceBeans = spaceAdapter.getSelectedItems();
                List<List<Integer>> spaceList = new ArrayList<>();
                for (int i = 0; i < spaceBeans.size(); i++) {
                    MultiArrayItemBean spaceBean = spaceBeans.get(i);
                    if (spaceBean == null){
                        continue;
                    }
                    spaceList.add(spaceBean.val);
                    buffer.append(spaceBean.name);
                }
                if (spaceList.size() > 0){
                    result.area = spaceList;
                }
            }else {
                //比较大小
                if (minSpaceTmp > 0 && maxSpaceTmp > 0){
                    // Bounds entered in either order are normalised. For example, min 120 and max
                    // 80 give minArea 80, maxArea 120, area [[80,120]] and the text "80-120㎡".
                    if (minSpaceTmp > maxSpaceTmp){
                        minArea = maxSpaceTmp;
                        maxArea = minSpaceTmp;
                    }else {
                        minArea = minSpaceTmp;
                        maxArea = maxSpaceTmp;
                    }
                    List<List<Integer>> lists = new ArrayList<>();
                    List<Integer> list = new ArrayList<>();
                    list.add(minArea);
                    list.add(maxArea);
                    lists.add(list);
                    result.area = lists;
                    buffer.append(minArea).append("-").append(maxArea).append("㎡");
                }else if (minSpaceTmp > 0){
                    minArea = minSpaceTmp;
                    maxArea = 0;
                    List<List<Integer>> lists = new ArrayList<>();
                    List<Integer> list = new ArrayList<>();
                    list.add(minArea);
                    list.add(maxArea);
                    lists.add(list);
                    result.area = lists;
                    buffer.append(minArea).append("㎡以上");
                }else if (maxSpaceTmp > 0){
                    minArea = 0;
                    maxArea = maxSpaceTmp;
                    List<List<Integer>> lists = new ArrayList<>();
                    List<Integer> list = new ArrayList<>();
                    list.add(minArea);
                    list.add(maxArea);
                    lists.add(list);
                    result.area = lists;
                    buffer.append(maxArea).append("㎡以下");
                }
                // The custom range wins over the grid, so the grid's selection is reset after the
                // range is built.
                spaceAdapter.reset();
            }

            /*拍卖标的阶段*/
            List<MultiItemBean> stageBeans = stageAdapter.getSelectedItems();
            List<Integer> stageList = new ArrayList<>();
            for (int i = 0; i < stageBeans.size(); i++) {
                MultiItemBean multiItemBean = stageBeans.get(i);
                if (multiItemBean == null){
                    continue;
                }
                stageList.add(multiItemBean.val);
                buffer.append(multiItemBean.name);
            }
            if (stageList.size() > 0){
                result.stage = stageList;
            }

            /*当前状态*/
            List<MultiItemBean> stateBeans = stateAdapter.getSelectedItems();
            List<Integer> stateList = new ArrayList<>();
            for (int i = 0; i < stateBeans.size(); i++) {
                MultiItemBean multiItemBean = stateBeans.get(i);
                if (multiItemBean == null){
                    continue;
                }
                stateList.add(multiItemBean.val);
                buffer.append(multiItemBean.name);
            }
            if (stateList.size() > 0){
                result.state = stateList;
            }

            /*开拍时间*/
            /*选择的时间*/
            String startTime = startTimeText.getText().toString();
            String endTime = endTimeText.getText().toString();
            // Dividing by 1000 sets the unit of minTime and maxTime. A text that dateToStamp turns
            // into a value of 0 or less is treated as not chosen.
            long startStamp = TimeUtils.dateToStamp(startTime) / 1000;
            long endStamp = TimeUtils.dateToStamp(endTime) / 1000;
            // No custom date, so the preset start-time options selected in the grid are used
            // instead.
            if (startStamp <= 0 && endStamp <= 0){
                minTime = 0;
                maxTime = 0;
                List<MultiItemBean> startTimeBeans = startTimeAdapter.getSelectedItems();
                List<Integer> startTimeList = new ArrayList<>();
                for (int i = 0; i < startTimeBeans.size(); i++) {
                    MultiItemBean multiItemBean = startTimeBeans.get(i);
                    if (multiItemBean == null){
                        continue;
                    }
                    startTimeList.add(multiItemBean.val);
                    buffer.append(multiItemBean.name);
                }
                if (startTimeList.size() > 0){
                    result.fitBeginTime = startTimeList;
                }
            }else {
                if (startStamp > 0 && endStamp > 0){
                    // Dates are swapped if given out of order. The text names the earlier date
                    // first, for example "<earlier>-<later>", matching the swapped stamps.
                    if (startStamp > endStamp){
                        minTime = endStamp;
                        maxTime = startStamp;
                    }else {
                        minTime = startStamp;
                        maxTime = endStamp;
                    }
                    result.customMinTime = minTime;
                    result.customMaxTime = maxTime;
                    buffer.append(startStamp > endStamp ? endTime : startTime).append("-").append(startStamp > endStamp ? startTime : endTime);
                }else if (startStamp > 0){
                    minTime = startStamp;
                    maxTime = 0;
                    result.customMinTime = startStamp;
                    result.customMaxTime = 0L;
                    buffer.append(startTime).append("以上");
                }else if (endStamp > 0){
                    minTime = 0;
                    maxTime = endStamp;
                    result.customMinTime = 0L;
                    result.customMaxTime = endStamp;
                    buffer.append(endTime).append("以下");
                }
                // A custom date range overrides the preset options, so those are reset once the
                // range is stored.
                startTimeAdapter.reset();
            }


            /*房产性质*/
            List<MultiItemBean> natureBeans = natureAdapter.getSelectedItems();
            List<Integer> natureList = new ArrayList<>();
            for (int i = 0; i < natureBeans.size(); i++) {
                MultiItemBean multiItemBean = natureBeans.get(i);
                if (multiItemBean == null){
                    continue;
                }
                natureList.add(multiItemBean.val);
                buffer.append(multiItemBean.name);
            }
            if (natureList.size() > 0){
                result.nature = natureList;
            }

            /*房产特性*/
            List<MultiItemBean> featuresBeans = featuresAdapter.getSelectedItems();
            List<Integer> featuresList = new ArrayList<>();
            for (int i = 0; i < featuresBeans.size(); i++) {
                MultiItemBean multiItemBean = featuresBeans.get(i);
                if (multiItemBean == null){
                    continue;
                }
                featuresList.add(multiItemBean.val);
                buffer.append(multiItemBean.name);
            }
            if (featuresList.size() > 0){
                result.features = featuresList;
            }
            //如果多余1个条件，就改为多选
            if (result.getDataNum() > 1){
                result.name = "多选";
            }else {
                result.name = buffer.toString();
            }
            listener.onResult(result);
        }
    }

    /**
     * All grids use a 4-column vertical GridLayoutManager. Views are looked up in the inflated
     * layout and not through this view, because the layout is attached only by the final addView.
     */
    private void initView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Inflating with a null root ignores the layout's own root params. The MATCH_PARENT and
        // WRAP_CONTENT params above are applied in addView instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_more_menu,null);
        houseTypeList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_house_type);
        GridLayoutManager houseTypeManager = new GridLayoutManager(context,4);
        houseTypeManager.setOrientation(GridLayoutManager.VERTICAL);
        houseTypeList.setLayoutManager(houseTypeManager);
        houseTypeAdapter = new MultiItemAdapter(context);
        houseTypeList.setAdapter(houseTypeAdapter);

        spaceList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_space);
        GridLayoutManager spaceManager = new GridLayoutManager(context,4);
        spaceManager.setOrientation(GridLayoutManager.VERTICAL);
        spaceList.setLayoutManager(spaceManager);
        spaceAdapter = new AreaSelectAdapter(context);
        spaceList.setAdapter(spaceAdapter);
        // The listener reads minSpaceEdit and maxSpaceEdit when onReset runs, not when it is
        // created, so assigning those fields a few lines later is fine.
        spaceAdapter.setOnAreaResetListener(new AreaSelectAdapter.OnAreaResetListener() {
            @Override
            public void onReset() {
                minSpaceEdit.setText("");
                maxSpaceEdit.setText("");
            }
        });

        minSpaceEdit = (AppCompatEditText)view.findViewById(R.id.et_more_menu_list_space_min);
        maxSpaceEdit = (AppCompatEditText)view.findViewById(R.id.et_more_menu_list_space_max);
        // One watcher serves both edits, so a first digit in either field clears the area grid.
        minSpaceEdit.addTextChangedListener(textWatcher);
        maxSpaceEdit.addTextChangedListener(textWatcher);

        auctionStageTitle = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_list_auction_stage_name);
        auctionStageList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_auction_stage);
        GridLayoutManager stageManager = new GridLayoutManager(context,4);
        stageManager.setOrientation(GridLayoutManager.VERTICAL);
        auctionStageList.setLayoutManager(stageManager);
        stageAdapter = new MultiItemAdapter(context);
        auctionStageList.setAdapter(stageAdapter);

        auctionStateList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_auction_state);
        GridLayoutManager stateManager = new GridLayoutManager(context,4);
        stateManager.setOrientation(GridLayoutManager.VERTICAL);
        auctionStateList.setLayoutManager(stateManager);
        stateAdapter = new MultiItemAdapter(context);
        auctionStateList.setAdapter(stateAdapter);

        startAuctionTimeList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_start_auction_time);
        GridLayoutManager startTimeManager = new GridLayoutManager(context,4);
        startTimeManager.setOrientation(GridLayoutManager.VERTICAL);
        startAuctionTimeList.setLayoutManager(startTimeManager);
        startTimeAdapter = new TimeSelectAdapter(context);
        startAuctionTimeList.setAdapter(startTimeAdapter);
        // Like the area reset hook, this empties both date texts whenever the start-time adapter
        // reports a reset. The texts are looked up just below, before any reset can fire.
        startTimeAdapter.setOnTimeResetListener(new TimeSelectAdapter.OnTimeResetListener() {
            @Override
            public void onReset() {
                startTimeText.setText("");
                endTimeText.setText("");
            }
        });

        startTimeText = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_start_auction_start_time);
        endTimeText = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_start_auction_end_time);

        natureTitle = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_list_nature_name);
        natureList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_nature);
        GridLayoutManager natureManager = new GridLayoutManager(context,4);
        natureManager.setOrientation(GridLayoutManager.VERTICAL);
        natureList.setLayoutManager(natureManager);
        natureAdapter = new MultiItemAdapter(context);
        natureList.setAdapter(natureAdapter);

        featuresTitle = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_list_features_title);
        featuresList = (RecyclerView)view.findViewById(R.id.rv_more_menu_list_features);
        GridLayoutManager featuresManager = new GridLayoutManager(context,4);
        featuresManager.setOrientation(GridLayoutManager.VERTICAL);
        featuresList.setLayoutManager(featuresManager);
        featuresAdapter = new MultiItemAdapter(context);
        featuresList.setAdapter(featuresAdapter);

        resetButton = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_reset);
        okButton = (AppCompatTextView)view.findViewById(R.id.tv_more_menu_ok);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        addView(view,params);
    }

    /**
     * 绑定查询条件的数据
     */
    public void bindCondition(int menuType,MultiConditionBean conditions){
        // A null bean changes nothing, including the visibility and currentMenuType.
        if (conditions == null){
            return;
        }
        currentMenuType = menuType;
        /*新房类型 NEW_HOUSE 不显示拍卖阶段和房产性质*/
        if (menuType == HouseNewMenuView.NEW_HOUSE) {
            auctionStageTitle.setVisibility(View.GONE);
            auctionStageList.setVisibility(View.GONE);
            natureTitle.setVisibility(View.GONE);
            natureList.setVisibility(View.GONE);
        } else {
            auctionStageTitle.setVisibility(View.VISIBLE);
            auctionStageList.setVisibility(View.VISIBLE);
            natureTitle.setVisibility(View.VISIBLE);
            natureList.setVisibility(View.VISIBLE);
        }

        List<MultiItemBean> houseType = conditions.type;
        houseTypeAdapter.setData(houseType);

        List<MultiArrayItemBean> space = conditions.area;
        spaceAdapter.setData(space);

        List<MultiItemBean> auctionStage = conditions.stage;
        stageAdapter.setData(auctionStage);

        List<MultiItemBean> auctionState = conditions.condition;
        List<MultiItemBean> auctionStateCustom = conditions.state_custom_id;
        // The state grid prefers condition. Only when that list is null or empty does it fall back
        // to state_custom_id.
        if (auctionState != null && auctionState.size() > 0){
            stateAdapter.setData(auctionState);
        }else {
            stateAdapter.setData(auctionStateCustom);
        }

        List<MultiItemBean> startAuctionTime = conditions.begin_time_type;
        startTimeAdapter.setData(startAuctionTime);

        List<MultiItemBean> nature = conditions.cate;
        natureAdapter.setData(nature);

        List<MultiItemBean> features = conditions.feature;
        // A null feature list hides the section, and featuresAdapter keeps whatever data it was
        // given before.
        if (features != null) {
            featuresTitle.setVisibility(View.VISIBLE);
            featuresList.setVisibility(View.VISIBLE);
            featuresAdapter.setData(features);
        } else {
            featuresTitle.setVisibility(View.GONE);
            featuresList.setVisibility(View.GONE);
        }
    }

    /**
     * 重置选中的变量数据
     */
    public void resetFields(){
        // Clears the stored custom bounds and their texts but leaves every adapter's selection
        // untouched.
        minArea = 0;
        maxArea = 0;
        minSpaceEdit.setText("");
        maxSpaceEdit.setText("");
        minTime = 0;
        maxTime = 0;
        startTimeText.setText("");
        endTimeText.setText("");
    }

    /**
     * 更新选择的文本和选项
     */
    public void updateViews(){
        // Zero bounds show as empty edits, so an unset side stays blank instead of showing "0".
        // For example, minArea 90 and maxArea 0 show "90" and "".
        if (minArea > 0){
            minSpaceEdit.setText(String.valueOf(minArea));
        }else {
            minSpaceEdit.setText("");
        }

        if (maxArea > 0){
            maxSpaceEdit.setText(String.valueOf(maxArea));
        }else {
            maxSpaceEdit.setText("");
        }

        // Times are stored divided by 1000, so they are multiplied back before formatting. This
        // runs even when a bound is 0.
        startTimeText.setText(TimeUtils.stampToDate(minTime * 1000));
        endTimeText.setText(TimeUtils.stampToDate(maxTime * 1000));
        // Each adapter redraws its own selection state after the texts are restored.
        houseTypeAdapter.refreshSelection();
        spaceAdapter.refreshSelection();
        stageAdapter.refreshSelection();
        stateAdapter.refreshSelection();
        startTimeAdapter.refreshSelection();
        natureAdapter.refreshSelection();
        featuresAdapter.refreshSelection();

    }
    
    public MoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Must be called before either date text is clicked. The activity is used to build the dialog
     * and R.style.DialogTheme sets its look.
     */
    public void initDatePicker(Activity activity) {
        xDatePickerView = new XDatePickerView(activity, R.style.DialogTheme);

        // The chosen date is written to whichever text dateTarget names. Any other value leaves
        // both texts as they are.
        xDatePickerView.setOnTimeSelectListener(date -> {
            if (dateTarget == REQUEST_START_TIME) {
                startTimeText.setText(TimeUtils.dateFormat(date));
            } else if (dateTarget == REQUEST_END_TIME) {
                endTimeText.setText(TimeUtils.dateFormat(date));
            }
            // Picking a custom date clears the preset start-time choices, matching how confirm
            // lets a custom date range override them.
            startTimeAdapter.clearSelection();
        });
    }
}
