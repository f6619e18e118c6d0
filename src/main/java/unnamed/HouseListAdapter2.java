/*
 * Feeds a RecyclerView with house rows and, while a non-empty agent list is set, one agent-strip
 * row at adapter position 6. The houses list holds a blank ListBean at index 6 as that row's
 * placeholder; setHouses, setAgents or addHouses insert it, and getItemViewType maps position 6 to
 * managerViewType, which onCreateViewHolder turns into a ManagerListView holder. onBindViewHolder
 * fills each house row from its ListBean and routes clicks to one optional HouseClickListener, and
 * each click handler returns early while it is null. markItemRead and toggleFollow change the
 * stored beans, then ask the view to redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.library_widget.bean.AgentsBean;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_vr.widget.ManagerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表，第七个位置可插入经纪人列表
 */
public class HouseListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for image loading, string and color lookups, and to build the ManagerListView for the
     * agent row.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backs every row, the agent placeholder included; setHouses keeps the caller's list object
     * itself, so later inserts and flag changes write into that list.
     */
    public List<HouseBean.ListBean> houses;
    /**
     * Null or empty means there is no agent row, and getItemViewType then reports normalViewType
     * for every position.
     */
    public List<AgentsBean.ListBean> agents;

    /**
     * View type keys compared in onCreateViewHolder; position 6 gets managerViewType only while
     * agents is non-empty.
     */
    public int normalViewType = 0;
    public int managerViewType = 1;
    /**
     * May stay null; every click handler then does nothing.
     */
    public HouseClickListener listener;

    /**
     * houses starts as an empty list, so addHouses, setAgents and getItemCount work before
     * setHouses is called; agents stays null until setAgents.
     */
    public HouseListAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        houses = new ArrayList<>();
    }

    /**
     * Stores the list and rebinds every row. The slot at index 6 is added by setHouses or
     * addHouses, or here for houses set before non-empty agents, when index 6 holds a real house.
     */
    public void setAgents(List<AgentsBean.ListBean> agents) {
        this.agents = agents;
        // Example: 10 houses set before the agents arrive become 11 rows, and the house that was
        // at index 6 moves to index 7.
        if (agents != null && agents.size() > 0 && houses.size() >= 7 && houses.get(6).id != 0) {
            houses.add(6, new HouseBean.ListBean());
        }
        // Runs even when nothing was inserted, so every visible row rebinds and position 6
        // switches to or from the agent row as agents changes.
        notifyDataSetChanged();
    }

    public void setHouses(List<HouseBean.ListBean> houses) {
        // A null list returns before any notify and leaves the current rows as they are.
        if (houses == null) {
            return;
        }
        this.houses = houses;
        // The placeholder goes in only if agents are already non-empty and the list has at least 7
        // items. For example, 8 houses become 9 rows, with the old items 6 and 7 at positions 7
        // and 8. A shorter list gets none here; addHouses inserts it when a later page crosses 7.
        if (this.agents != null && this.agents.size() > 0) {
            if (this.houses.size() >= 7) {
                this.houses.add(6, new HouseBean.ListBean());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check only guards the public field, since the constructor and setHouses leave
        // it non-null; the count includes the placeholder once it is inserted.
        return houses == null ? 0 : houses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only agents decides the agent row. Non-empty agents make position 6 managerViewType
        // whatever houses holds there; null or empty agents make every position a house row.
        if (agents == null) {
            return normalViewType;
        } else {
            if (agents.size() > 0) {
                // 第七个位置显示经纪人的item
                if (position == 6) {
                    return managerViewType;
                } else {
                    return normalViewType;
                }
            } else {
                return normalViewType;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The agent row gets the whole agents list and a fresh listener on its inner adapter on
        // each bind, so agent clicks reach the current listener field.
        if (holder instanceof ManagerViewHolder) {
            ((ManagerViewHolder) holder).listView.setData(agents);
            ((ManagerViewHolder) holder).listView.getAdapter().setListener(new AgentListAdapter.AgentClickListener() {
                @Override
                public void onAgentClick(AgentsBean.ListBean agent) {
                    if (listener == null) {
                        return;
                    }
                    listener.onAgentClick(agent);
                }

                @Override
                public void onFollowAgentClick(AgentsBean.ListBean agent) {
                    if (listener == null) {
                        return;
                    }
                    // A follow click in the agent row belongs to no house, so it passes 0 as the
                    // house id, unlike the number click in a house row.
                    listener.onFollowAgent(0, agent);
                }
            });
        } else {
            // With a placeholder at index 6, position 7 here reads the seventh real house, because
            // the placeholder takes up one index.
            final HouseBean.ListBean house = houses.get(position);
            if (null == house) {
                return;
            }

            // 分割线特殊处理
            if (position == 5) {
                ((HouseViewHolder) holder).getLineView().setVisibility(View.GONE);
            } else {
                ((HouseViewHolder) holder).getLineView().setVisibility(View.VISIBLE);
            }

            // image icon
            if (house.vr_pid > 0) {
                ((HouseViewHolder) holder).getIconLayout().setVisibility(View.VISIBLE);
                // The VR badge is a GIF loaded into vrIcon; rows with vr_pid 0 or below hide the
                // whole iconLayout instead.
                GlideImgManager.glideGif(context, ((HouseViewHolder) holder).getVrIcon(), AppResources.GifRes.app_ic_house_vr);
            } else {
                ((HouseViewHolder) holder).getIconLayout().setVisibility(View.GONE);
            }
            // Like the other toggles in this method, both branches set visibility, so a recycled
            // holder never keeps a badge from the house it showed before.
            if (house.is_video > 0) {
                ((HouseViewHolder) holder).getVideoIcon().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getVideoIcon().setImageResource(R4.DrawableRes.ic_house_small_video);
            } else {
                ((HouseViewHolder) holder).getVideoIcon().setVisibility(View.GONE);
            }
            // The status badge is always made visible: condition 1 and 2 each pick their own
            // drawable, and any other value, including 0, gets the ended drawable.
            if (house.condition == 1) {
                // 竞拍中
                ((HouseViewHolder) holder).getStatusIcon().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getStatusIcon().setBackgroundResource(AppResources.DrawableRes.ic_house_solding);
            } else if (house.condition == 2) {
                // 将拍
                ((HouseViewHolder) holder).getStatusIcon().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getStatusIcon().setBackgroundResource(AppResources.DrawableRes.ic_house_will_sold);
            } else {
                // 结束
                ((HouseViewHolder) holder).getStatusIcon().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getStatusIcon().setBackgroundResource(AppResources.DrawableRes.ic_house_end);
            }

            // 经纪人
            AgentsBean.ListBean agent = house.agent;
            // The agent block is shown and filled only when the house carries an agent, so a
            // recycled row shows no earlier house's agent. The rate is getEvaluateRate() divided
            // by 10, so 955 shows as "95.5%".
            ((HouseViewHolder) holder).getAgentLayout().setVisibility(agent != null ? View.VISIBLE : View.GONE);
            if (agent != null) {
                GlideImgManager.glideCircle(context, ((HouseViewHolder) holder).getPhotoView(), agent.head_url,
                        AppResources.DrawableRes.ic_square_default, AppResources.DrawableRes.ic_square_default);
                ((HouseViewHolder) holder).getNameView().setText(agent.full_name);
                ((HouseViewHolder) holder).getRateView().setText(agent.getEvaluateRate() / 10F + "%");
                // The follow text and the plus icon change together; the plus is made INVISIBLE
                // rather than GONE, so it keeps its space once the agent is followed.
                if (agent.isFollow) {
                    ((HouseViewHolder) holder).getFollowView().setText("已关注");
                    ((HouseViewHolder) holder).getPlusView().setVisibility(View.INVISIBLE);
                } else {
                    ((HouseViewHolder) holder).getFollowView().setText("关注");
                    ((HouseViewHolder) holder).getPlusView().setVisibility(View.VISIBLE);
                }
            }

            // 封面图片
            GlideImgManager.glideWatermark(context, ((HouseViewHolder) holder).getCoverView(), house.cover_url,
                    AppResources.DrawableRes.ic_square_default, AppResources.DrawableRes.ic_square_default);

            // 楼盘标题
            if (house.is_mansion == 1) {
                // 有楼盘字样
                ((HouseViewHolder) holder).getTitleTypeView().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getTitleView().setText(context.getString(AppResources.StringRes.str_house_base_title1, house.getRegionTitle()));
            } else {
                // 没有楼盘字样
                ((HouseViewHolder) holder).getTitleTypeView().setVisibility(View.GONE);
                ((HouseViewHolder) holder).getTitleView().setText(house.getRegionTitle());
            }

            // 已读未读状态
            if (house.is_read == 1) {
                // 已读
                ((HouseViewHolder) holder).getTitleView().setTextColor(ColorResolver.getColor(context, AppResources.ColorRes.c_999999));
            } else {
                ((HouseViewHolder) holder).getTitleView().setTextColor(ColorResolver.getColor(context, AppResources.ColorRes.c_333333));
            }

            // 价格相关
            if (house.stage == 4) {
                // 变卖房产
                ((HouseViewHolder) holder).getStartPriceView().setText("变卖价");
            } else {
                ((HouseViewHolder) holder).getStartPriceView().setText("起拍价");
            }
            ((HouseViewHolder) holder).getPriceView().setText("" + PriceUtils.priceFormat(house.begin_price));
            ((HouseViewHolder) holder).getMarketValueView().setText("市场价" + PriceUtils.priceFormat(house.market_price) + "万");
            ((HouseViewHolder) holder).getEndTimeView().setText("结束时间:" + house.begin_time_date_hour);

            // 结束时间或者开拍时间
            if (house.condition == 2) {
                // 即将开拍,显示开拍时间
                ((HouseViewHolder) holder).getEndTimeView().setText("开拍时间:" + TimeUtils.stampToTime(house.begin_time));
            } else {
                // 结束时间
                ((HouseViewHolder) holder).getEndTimeView().setText("结束时间:" + TimeUtils.stampToTime(house.end_time));
            }

            // 面积
            if (house.area_type == 1) {
                ((HouseViewHolder) holder).getAreaView().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getAreaSplitLine().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getAreaView().setText(house.area_super);
            } else {
                ((HouseViewHolder) holder).getAreaView().setVisibility(View.GONE);
                ((HouseViewHolder) holder).getAreaSplitLine().setVisibility(View.GONE);
            }
            ((HouseViewHolder) holder).getDirectionView().setText(house.face);
            ((HouseViewHolder) holder).getHouseTypeView().setText(house.house_jushi + "室" + house.house_ting + "厅" + house.house_wei + "卫");

            // 折扣和一口价标签优先展示，剩余位置显示自定义标签
            int labelCount = 0;

            // The discount is begin_price_discount divided by 10: 65 gives 6.5 and shows "6.5折",
            // 70 shows "7.0折", while 80 (8.0, above 7) or 0 hides the badge.
            float discount = house.begin_price_discount / 10F;
            if (discount != 0 && discount <= 7) {
                ((HouseViewHolder) holder).getDiscountView().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getDiscountView().setText(discount + "折");
                // Set to 1 rather than incremented because this is the first badge; labelCount
                // ends at 0, 1 or 2 and tells bindTags how many of the three label slots are
                // taken.
                labelCount = 1;
            } else {
                ((HouseViewHolder) holder).getDiscountView().setVisibility(View.GONE);
            }
            // stage 4 shows the fixed-price badge and also counts toward labelCount, so with both
            // badges on only one custom tag fits.
            if (house.stage == 4) {
                labelCount++;
                ((HouseViewHolder) holder).getChangeView().setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).getChangeView().setText("一口价");
            } else {
                ((HouseViewHolder) holder).getChangeView().setVisibility(View.GONE);
            }

            // 房间标签
            bindTags((HouseViewHolder) holder, labelCount, house.getTagList());

            // 关注
            ((HouseViewHolder) holder).getFollowView().setOnClickListener(new View.OnClickListener() {
                // Each anonymous listener captures this bind's final house, so a click acts on the
                // bean most recently bound to this holder.
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // house.agent is passed on unchecked and may be null for a house without an
                    // agent.
                    listener.onFollowClick(house.agent);
                }
            });
            // 号码
            ((HouseViewHolder) holder).getNumberView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // Sends the house id along with the agent, so the listener can tell which
                    // house the number belongs to.
                    listener.onFollowAgent(house.id, house.agent);
                }
            });
            // 内容区域
            ((HouseViewHolder) holder).getListLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // Runs only when a listener is set, and before onHouseClick. It uses the
                    // position captured at bind time and marks that bean read so its title is
                    // redrawn grey.
                    markItemRead(position);
                    listener.onHouseClick(house);
                }
            });
            // 经纪人布局
            ((HouseViewHolder) holder).getAgentLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onAgentClick(house.agent);
                }
            });
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The agent row is a ManagerListView built in code rather than inflated, which is why
        // ManagerViewHolder can cast itemView back to it.
        if (viewType == managerViewType) {
            // 经纪人布局
            ManagerListView managerListView = new ManagerListView(context);
            return new ManagerViewHolder(managerListView);
        } else {
            // 楼盘加载布局
            return new HouseViewHolder(inflater.inflate(AppResources.LayoutRes.vr_view_house_list_item, parent, false));
        }
    }

    /**
     * 标记item的已读
     *
     * @param position 位置
     */
    private void markItemRead(int position) {
        // The null, bounds and null-bean checks make a missing list, an out-of-range position or
        // an empty slot a no-op.
        if (houses == null) {
            return;
        }
        if (houses.size() <= position) {
            return;
        }
        HouseBean.ListBean house = houses.get(position);
        if (house == null) {
            return;
        }
        // houses.get(position) is the same bean as house, so setting is_read and calling
        // notifyItemChanged rebinds only this row, and the title takes the c_999999 color.
        houses.get(position).is_read = 1;
        notifyItemChanged(position);
    }

    public void setListener(HouseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null is ignored. When this page takes the count from below 7 to 7 or more while non-empty
     * agents are set, a blank ListBean goes in at index 6 after appending. For example, 6 rows
     * plus 4 new ones become 11 rows: the placeholder at index 6 and the new items at 7 to 10.
     */
    public void addHouses(List<HouseBean.ListBean> list) {
        if (list == null) {
            return;
        }
        // Taken before appending, because both the placeholder rule and the inserted range depend
        // on the old size.
        int oldSize = houses.size();

        houses.addAll(list);
        if (agents != null && agents.size() > 0 && oldSize < 7 && houses.size() >= 7) {
            houses.add(6, new HouseBean.ListBean());
        }
        // Whenever the placeholder is added, oldSize is below 7, so index 6 lies inside the
        // inserted range and one notification covers it: 6 old rows plus 4 new plus 1 gives a
        // range of 5 starting at 6.
        notifyItemRangeInserted(oldSize, houses.size() - oldSize);
    }

    // 切换经纪人的关注状态
    public void toggleFollow(int managerId) {
        // Flips isFollow only on the first house whose agent id matches, then redraws the list.
        // Other houses with the same agent keep their old state.
        if (houses == null) {
            return;
        }
        for (int i = 0; i < houses.size(); i++) {
            HouseBean.ListBean newItem = houses.get(i);
            if (newItem == null) {
                continue;
            }
            AgentsBean.ListBean agent = newItem.agent;
            if (agent == null) {
                continue;
            }
            // newItem.agent and houses.get(i).agent are the same object, so the flip lands on the
            // bean that onBindViewHolder reads for the follow text and the plus icon.
            if (managerId == agent.id) {
                houses.get(i).agent.isFollow = !agent.isFollow;
                break;
            }
        }
        // Runs even when no agent id matched, which rebinds every row.
        notifyDataSetChanged();
    }

    /**
     * 房间标签绑定
     *
     * @param holder   房源item
     * @param labelNum 已显示的折扣、一口价标签数量
     * @param tagList  自定义标签
     */
    private void bindTags(HouseViewHolder holder, int labelNum, List<HouseBean.ListBean.TagsBean> tagList) {
        // Shows up to 3 - labelNum custom tags in label1 to label3, in list order: labelNum 0
        // allows 3, 1 allows 2, and 2 allows 1. Extra tags are dropped. A null or empty list hides
        // all three.
        if (tagList == null || tagList.isEmpty()) {
            //没有标签
            ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);
            ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
            ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);
            return;
        }
        // Custom tags always start at label1, and a larger labelNum only lowers how many slots are
        // filled. Each branch sets every slot it does not fill to GONE, so recycled rows drop old
        // tags.
        if (labelNum == 0) {
            //无特低价、一口价标签
            if (tagList.size() == 1) {
                //只有1个自定义标签
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                // A null bean or an empty tag_name hides that slot instead of showing a blank
                // label, and tags are not moved forward: tags ["", "A"] with labelNum 0 hide
                // label1 and show A in label2.
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
                ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);

            } else if (tagList.size() == 2) {
                //2个标签
                //显示2个自定义标签
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                bean = tagList.get(1);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel2View().setText(bean.tag_name);
                }
                ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);

            } else if (tagList.size() >= 3) {
                //3个标签
                //显示3个自定义
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                bean = tagList.get(1);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel2View().setText(bean.tag_name);
                }
                bean = tagList.get(2);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);
                } else {
                    ((HouseViewHolder) holder).getLabel3View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel3View().setText(bean.tag_name);
                }
            }

        } else if (labelNum == 1) {
            //已显示特低价、一口价其中一个标签
            if (tagList.size() == 1) {
                //只有一个自定义标签
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);

                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
                ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);

            } else if (tagList.size() >= 2) {
                //2个标签
                //显示2个自定义
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);

                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                bean = tagList.get(1);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);

                } else {
                    ((HouseViewHolder) holder).getLabel2View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel2View().setText(bean.tag_name);
                }
                ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);
            }
        } else if (labelNum == 2) {
            //特低价、一口价标签都已显示
            if (tagList.size() >= 1) {
                //显示1个自定义标签
                HouseBean.ListBean.TagsBean bean;
                bean = tagList.get(0);
                if (bean == null || TextUtils.isEmpty(bean.tag_name)) {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.GONE);

                } else {
                    ((HouseViewHolder) holder).getLabel1View().setVisibility(View.VISIBLE);
                    ((HouseViewHolder) holder).getLabel1View().setText(bean.tag_name);
                }
                ((HouseViewHolder) holder).getLabel2View().setVisibility(View.GONE);
                ((HouseViewHolder) holder).getLabel3View().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 经纪人列表
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        public ManagerListView listView;

        public ManagerViewHolder(@NotNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds this holder only around a
            // ManagerListView.
            listView = (ManagerListView) itemView;
        }
    }

    /**
     * House-row callbacks pass house.agent unchecked, so the agent may be null; the agent row
     * reports follow clicks through onFollowAgent with house id 0.
     */
    public interface HouseClickListener {
        // 关注按钮点击
        void onFollowClick(AgentsBean.ListBean agent);
        // 号码点击，附带房源id
        void onFollowAgent(long houseId, AgentsBean.ListBean agent);
        // 房源点击
        void onHouseClick(HouseBean.ListBean house);
        // 经纪人点击
        void onAgentClick(AgentsBean.ListBean agent);
    }

    /**
     * 组件默认加载view '楼盘'
     */
    public class HouseViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView photoView;//经纪人头像
        public AppCompatTextView nameView;//经纪人名字
        public RoundedImageView coverView;//封面图片
        public FrameLayout iconLayout;//VR图标布局
        /**
         * Target of the VR GIF; its visibility is set through iconLayout rather than on this view.
         */
        public AppCompatImageView vrIcon;
        /**
         * Video badge, shown or hidden directly from is_video.
         */
        public AppCompatImageView videoIcon;
        public AppCompatTextView titleView;//楼盘标题
        public AppCompatTextView titleTypeView;//楼盘业务标题
        public AppCompatTextView startPriceView;//起拍价标题
        public AppCompatTextView priceView;//价格
        public AppCompatTextView marketValueView;//市场价
        public AppCompatTextView endTimeView;//即将开拍或结束
        public AppCompatTextView areaView;//面积
        public View areaSplitLine;//面积分割线
        public AppCompatTextView directionView;//房间朝向
        public AppCompatTextView houseTypeView;//房间户型
        public AppCompatTextView discountView;//房间标签折扣
        public AppCompatTextView changeView;//一口价
        public AppCompatTextView label1View;//房间标签
        public AppCompatTextView label2View;//房间标签
        /**
         * Third custom-tag slot, filled only when labelNum is 0.
         */
        public AppCompatTextView label3View;
        public AppCompatTextView rateView;
        /**
         * Auction-state badge, made visible for every condition value.
         */
        public AppCompatImageView statusIcon;
        /**
         * Follow text; also the click target that reports onFollowClick.
         */
        public AppCompatTextView followView;
        /**
         * Click target that reports onFollowAgent with the house id.
         */
        public AppCompatTextView numberView;
        /**
         * Main content area; a click marks the row read and reports onHouseClick.
         */
        public ConstraintLayout listLayout;
        /**
         * Agent block, hidden when the house has no agent and clickable for onAgentClick.
         */
        public ConstraintLayout agentLayout;
        /**
         * Plus sign beside the follow text, made INVISIBLE once the agent is followed.
         */
        public AppCompatImageView plusView;
        /**
         * Hidden only at position 5, the row just before the agent row's position.
         */
        public AppCompatImageView lineView;//分割线

        /**
         * Each lookup is cast to the view class the layout is expected to hold for that id; a
         * mismatch throws ClassCastException when the holder is created, and the getters below
         * only return these cached fields.
         */
        public HouseViewHolder(View itemView) {
            super(itemView);
            photoView = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_item_photo);
            nameView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_name);
            coverView = (RoundedImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_item_image);
            iconLayout = (FrameLayout) itemView.findViewById(AppResources.IdRes.fl_vr_house_list_item_image_icon_layout);
            vrIcon = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_item_image_icon);
            videoIcon = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_item_image_video_icon);
            titleView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_title);
            titleTypeView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_title_type);
            startPriceView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_start_price);
            priceView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_price);
            marketValueView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_market_value);
            endTimeView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_end_time);
            areaView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_area);
            areaSplitLine = (View) itemView.findViewById(AppResources.IdRes.v_vr_house_list_item_area_split_line);
            directionView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_direction);
            houseTypeView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_house_type);
            discountView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_discount);
            changeView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_change);
            label1View = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_label1);
            label2View = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_label2);
            label3View = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_label3);
            rateView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_rate);
            statusIcon = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_Icon);
            followView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_follow);
            numberView = (AppCompatTextView) itemView.findViewById(AppResources.IdRes.tv_vr_house_list_item_number);
            listLayout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.cl_vr_house_list);
            agentLayout = (ConstraintLayout) itemView.findViewById(AppResources.IdRes.cl_vr_house_list_agent);
            plusView = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_plus);
            lineView = (AppCompatImageView) itemView.findViewById(AppResources.IdRes.iv_vr_house_list_item_line);
        }

        AppCompatTextView getNameView() {
            return nameView;
        }

        AppCompatTextView getRateView() {
            return rateView;
        }

        AppCompatTextView getFollowView() {
            return followView;
        }

        AppCompatImageView getLineView() {
            return lineView;
        }

        AppCompatImageView getPlusView() {
            return plusView;
        }

        RoundedImageView getCoverView() {
            return coverView;
        }

        AppCompatTextView getTitleTypeView() {
            return titleTypeView;
        }

        AppCompatTextView getTitleView() {
            return titleView;
        }

        AppCompatTextView getStartPriceView() {
            return startPriceView;
        }

        AppCompatTextView getPriceView() {
            return priceView;
        }

        AppCompatTextView getMarketValueView() {
            return marketValueView;
        }

        AppCompatTextView getEndTimeView() {
            return endTimeView;
        }

        AppCompatTextView getAreaView() {
            return areaView;
        }

        View getAreaSplitLine() {
            return areaSplitLine;
        }

        FrameLayout getIconLayout() {
            return iconLayout;
        }

        AppCompatTextView getDirectionView() {
            return directionView;
        }

        AppCompatTextView getHouseTypeView() {
            return houseTypeView;
        }

        AppCompatTextView getDiscountView() {
            return discountView;
        }

        AppCompatTextView getChangeView() {
            return changeView;
        }

        AppCompatTextView getNumberView() {
            return numberView;
        }

        ConstraintLayout getListLayout() {
            return listLayout;
        }

        ConstraintLayout getAgentLayout() {
            return agentLayout;
        }

        AppCompatTextView getLabel1View() {
            return label1View;
        }

        AppCompatTextView getLabel2View() {
            return label2View;
        }

        AppCompatTextView getLabel3View() {
            return label3View;
        }

        AppCompatImageView getVrIcon() {
            return vrIcon;
        }

        AppCompatImageView getVideoIcon() {
            return videoIcon;
        }

        AppCompatImageView getStatusIcon() {
            return statusIcon;
        }

        AppCompatImageView getPhotoView() {
            return photoView;
        }
    }
}
