/*
 * Binds a list of chat message beans to a RecyclerView using two row layouts, chosen by each
 * bean's isSelf flag. Inside a row it shows one of three child views, text, house card or phone
 * card, picked by the bean's type code 1, 2 or 3. Taps, resends, avatar taps and phone
 * authorization go out through the one OnChatActionListener given to setListener, and a long press
 * on text opens a copy popup. setMessages, prependMessages, the add methods, addOrUpdateMessage,
 * removeMessage and the status updaters all change the shared message list and then notify the
 * RecyclerView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import com.lanmevio.im.R;

/**
 * 聊天信息列表适配器
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 自己
     */
    public static final int VIEW_TYPE_MY = 0;
    /**
     * 对方
     */
    public static final int VIEW_TYPE_YOU = 1;
    /**
     * Row order is list order: index 0 is the top row, prependMessages inserts there and the add
     * methods append at the end. After setMessages this is the caller's own list object, so later
     * changes here also show up in that list.
     */
    private List<com.lanmevio.im.bean.IMMessageBean> messages;

    /**
     * Serves as the Context for inflating rows, loading avatars, hiding the keyboard, copying text
     * and showing toasts.
     */
    private Activity activity;

    /**
     * May be null; every click handler checks it when the click happens, so it can be set or
     * replaced after rows are already bound.
     */
    private OnChatActionListener listener;
    /**
     * Holds only the most recently opened popup, which dismissPopupMenu closes; each long press
     * overwrites it with a new one.
     */
    private ChatPopupMenu popupMenu;

    /**
     * Entries shown in the popup; the constructor adds a single copy entry, which is why the
     * item-click handlers ignore the clicked index and always copy.
     */
    private List<String> menuItems = new ArrayList<>();

    public ChatMessageAdapter(Activity activity) {
        this.activity = activity;
        this.messages = new ArrayList<>();
        menuItems.add("复制");
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A missing list or a null bean falls back to the self layout, so onCreateViewHolder
        // always receives one of the two known types.
        if (messages == null) return VIEW_TYPE_MY;
        com.lanmevio.im.bean.IMMessageBean messageBean = messages.get(position);
        if (messageBean == null) return VIEW_TYPE_MY;
        if (messageBean.isSelf) {
            //自己
            return VIEW_TYPE_MY;
        } else {
            //对方
            return VIEW_TYPE_YOU;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final com.lanmevio.im.bean.IMMessageBean messageBean = messages.get(position);
        if (messageBean == null) return;
        // Rows come only from onCreateViewHolder, so a holder that is not MyChatViewHolder is cast
        // to YouChatViewHolder in the else branch.
        if (holder instanceof MyChatViewHolder) {
            final MyChatViewHolder myHolder = (MyChatViewHolder) holder;
            if (myHolder == null) return;
            // The time label shows only when the bean carries non-empty time text; otherwise it is
            // GONE so the row takes no space for it.
            if (!TextUtils.isEmpty(messageBean.time)) {
                myHolder.timeView.setVisibility(View.VISIBLE);
                myHolder.timeView.setText(messageBean.time);
            } else {
                myHolder.timeView.setVisibility(View.GONE);
            }
            // Type codes: 1 text, 2 house, 3 phone. Each branch shows exactly one child view and
            // hides the other two, because a recycled holder may have shown another type before.
            if (messageBean.type == 1) {
                //文本
                myHolder.textView.setVisibility(View.VISIBLE);
                myHolder.houseView.setVisibility(View.GONE);
                myHolder.phoneView.setVisibility(View.GONE);

                // Passes the send status to the self text view, which renders the load state and
                // can offer a resend.
                myHolder.textView.setLoadState(messageBean.status);

                final com.lanmevio.im.bean.IMMessageBean.IMCommonBean common = messageBean.common;
                if (common != null) {
                    GlideImgManager.glideCircle(activity, myHolder.avatarView, common.getHeadUrl(), R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    myHolder.textView.setText(common.Data);
                }
                // Rebound on every bind so a resend reports this row's identify and type, together
                // with the nType string supplied by the view.
                myHolder.textView.setOnViewClickListener(new com.lanmevio.im.widget.ChatItemMyTextView.ResendListener() {

                    @Override
                    public void onResend(String nType) {
                        if (listener == null) return;
                        listener.onResend(messageBean.identify, messageBean.type, nType);
                    }
                });

                TextView textView = myHolder.textView.getTextView();
                if (textView != null) {
                    // On a long press the keyboard is hidden first and the popup opens 300 ms
                    // later through postDelayed on the pressed view. Returning true consumes the
                    // long press, so no click follows it.
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            KeyboardUtils.hideInput(activity);
                            //延迟使用
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The popup anchor is the view's horizontal centre at its top
                                    // edge on screen. For example, a view at screen x=100 with
                                    // width 240 anchors at x=220.
                                    int[] device = new int[2];
                                    v.getLocationOnScreen(device);

                                    popupMenu = new ChatPopupMenu(v.getContext());
                                    // position is the adapter position captured when this row was
                                    // bound, not re-read when the popup opens.
                                    popupMenu.show(v, position, device[0] + v.getWidth() / 2, device[1], menuItems, new ChatPopupMenu.PopupMenuListener() {

                                        @Override
                                        public boolean shouldShow(View view, View view1, int nidx) {
                                            return true;
                                        }

                                        @Override
                                        public void onItemClick(View view, int nidx, int id) {
                                            // Copies the common.Data captured at bind time to the
                                            // clipboard, then confirms with a long toast.
                                            AppUtils.copy(activity, common.Data);
                                            Toast.makeText(activity, "已复制到粘贴板", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }, 300);
                            return true;
                        }
                    });
                    // A plain tap on the text reports the whole bean, not only its text.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener == null) return;
                            listener.onTextClick(messageBean);
                        }
                    });
                }
            } else if (messageBean.type == 2) {
                //房源
                myHolder.textView.setVisibility(View.GONE);
                myHolder.houseView.setVisibility(View.VISIBLE);
                myHolder.phoneView.setVisibility(View.GONE);

                // Self house cards use the im_ic_user_avatar placeholder and pass true plus the
                // bean's status into bindHouse.
                com.lanmevio.im.bean.IMMessageBean.IMHouseBean houseBean = messageBean.house;
                if (houseBean != null) {
                    GlideImgManager.glideCircle(activity, myHolder.avatarView, houseBean.getHeadUrl(), R.drawable.im_ic_user_avatar, R.drawable.im_ic_user_avatar);
                    myHolder.houseView.bindHouse(true, messageBean.status, houseBean.Data);
                }
                // A house card can either report a resend with this bean's identify and type, or
                // report a tap on the card.
                myHolder.houseView.setOnViewClickListener(new com.lanmevio.im.widget.ChatItemHouseView.HouseClickListener() {
                    @Override
                    public void onResend(String nType) {
                        if (listener == null) return;
                        listener.onResend(messageBean.identify, messageBean.type, nType);
                    }

                    @Override
                    public void onRootClick() {
                        if (listener == null) return;
                        listener.onHouseClick(messageBean);
                    }
                });
            } else if (messageBean.type == 3) {
                //手机
                myHolder.textView.setVisibility(View.GONE);
                myHolder.houseView.setVisibility(View.GONE);
                myHolder.phoneView.setVisibility(View.VISIBLE);

                com.lanmevio.im.bean.IMMessageBean.IMPhoneBean phoneBean = messageBean.phone;
                if (phoneBean != null) {
                    GlideImgManager.glideCircle(activity, myHolder.avatarView, phoneBean.getHeadUrl(), R.drawable.im_ic_user_avatar, R.drawable.im_ic_user_avatar);
                    myHolder.phoneView.bindPhone(phoneBean.Data);
                }
                // Authorize taps report the bean; markPhoneRead later sets the matching phone
                // message's Data.status to 1.
                myHolder.phoneView.setOnViewClickListener(new com.lanmevio.im.widget.ChatItemPhoneView.PhoneAuthListener() {
                    @Override
                    public void onAuthorize() {
                        if (listener == null) return;
                        listener.onPhoneClick(messageBean);
                    }
                });
            }
            // A tap anywhere else on the row reports onChatClick, whatever the message type.
            myHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    listener.onChatClick();
                }
            });
        } else {
            final YouChatViewHolder youHolder = (YouChatViewHolder) holder;
            if (youHolder == null) return;
            if (!TextUtils.isEmpty(messageBean.time)) {
                youHolder.timeView.setVisibility(View.VISIBLE);
                youHolder.timeView.setText(messageBean.time);
            } else {
                youHolder.timeView.setVisibility(View.GONE);
            }

            // Same dispatch as self rows, but text rows here get no send status and no resend
            // listener.
            if (messageBean.type == 1) {
                //文本
                youHolder.textView.setVisibility(View.VISIBLE);
                youHolder.houseView.setVisibility(View.GONE);
                youHolder.phoneView.setVisibility(View.GONE);

                final com.lanmevio.im.bean.IMMessageBean.IMCommonBean common = messageBean.common;
                if (common != null) {
                    GlideImgManager.glideCircle(activity, youHolder.avatarView, common.getHeadUrl(), R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    youHolder.textView.setText(common.Data);
                }

                TextView textView = youHolder.textView.getTextView();
                if (textView != null) {
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            KeyboardUtils.hideInput(activity);
                            //延迟使用
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int[] device = new int[2];
                                    v.getLocationOnScreen(device);

                                    popupMenu = new ChatPopupMenu(v.getContext());
                                    popupMenu.show(v, position, device[0] + v.getWidth() / 2, device[1], menuItems, new ChatPopupMenu.PopupMenuListener() {

                                        @Override
                                        public boolean shouldShow(View view, View view1, int nidx) {
                                            return true;
                                        }

                                        @Override
                                        public void onItemClick(View view, int nidx, int id) {
                                            AppUtils.copy(activity, common.Data);
                                            Toast.makeText(activity, "已复制到粘贴板", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }, 300);
                            return true;
                        }
                    });
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener == null) return;
                            listener.onTextClick(messageBean);
                        }
                    });
                }
            } else if (messageBean.type == 2) {
                //房源
                youHolder.textView.setVisibility(View.GONE);
                youHolder.houseView.setVisibility(View.VISIBLE);
                youHolder.phoneView.setVisibility(View.GONE);

                com.lanmevio.im.bean.IMMessageBean.IMHouseBean houseBean = messageBean.house;
                if (houseBean != null) {
                    GlideImgManager.glideCircle(activity, youHolder.avatarView, houseBean.getHeadUrl(), R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    // Rows from the other party pass false and status 0 into bindHouse, and their
                    // resend callback does nothing.
                    youHolder.houseView.bindHouse(false, 0, houseBean.Data);
                }

                youHolder.houseView.setOnViewClickListener(new com.lanmevio.im.widget.ChatItemHouseView.HouseClickListener() {
                    @Override
                    public void onResend(String nType) {

                    }

                    @Override
                    public void onRootClick() {
                        if (listener == null) return;
                        listener.onHouseClick(messageBean);
                    }
                });

            } else if (messageBean.type == 3) {
                //手机
                youHolder.textView.setVisibility(View.GONE);
                youHolder.houseView.setVisibility(View.GONE);
                youHolder.phoneView.setVisibility(View.VISIBLE);

                com.lanmevio.im.bean.IMMessageBean.IMPhoneBean phoneBean = messageBean.phone;
                if (phoneBean != null) {
                    GlideImgManager.glideCircle(activity, youHolder.avatarView, phoneBean.getHeadUrl(), R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    youHolder.phoneView.bindPhone(phoneBean.Data);
                }

                youHolder.phoneView.setOnViewClickListener(new com.lanmevio.im.widget.ChatItemPhoneView.PhoneAuthListener() {
                    @Override
                    public void onAuthorize() {
                        if (listener == null) return;
                        listener.onPhoneClick(messageBean);
                    }
                });

            }

            // Only rows from the other party react to avatar taps, reporting the bean's uid.
            youHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onAvatarClick(messageBean.uid);
                }
            });

            youHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    listener.onChatClick();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The parameter called position actually carries the view type returned by
        // getItemViewType; any unknown value also gets the self layout.
        if (position == VIEW_TYPE_MY) {
            return new MyChatViewHolder(LayoutInflater.from(activity).inflate(R.layout.im_view_my_chat_item, parent, false));
        } else if (position == VIEW_TYPE_YOU) {
            return new YouChatViewHolder(LayoutInflater.from(activity).inflate(R.layout.im_view_you_chat_item, parent, false));
        }
        return new MyChatViewHolder(LayoutInflater.from(activity).inflate(R.layout.im_view_my_chat_item, parent, false));
    }

    /**
     * 填充消息数据
     */
    public void setMessages(List<com.lanmevio.im.bean.IMMessageBean> messages) {
        // Null or empty input is ignored and the current rows stay. Otherwise the list reference
        // is adopted as is and every row is refreshed.
        if (messages == null || messages.size() <= 0) return;
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setListener(OnChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * 在头部插入消息
     */
    public void prependMessages(List<com.lanmevio.im.bean.IMMessageBean> messages) {
        if (messages == null || messages.size() <= 0) return;
        // Inserts the new beans in their given order and reports a range insert. For example, with
        // 20 rows and 10 prepended, the old row 0 moves to position 10.
        this.messages.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    /**
     * 将对应手机号消息的状态置为 1
     */
    public void markPhoneRead(String msgKey) {
        // Sets Data.status to 1 on the first type-3 bean whose phone MsgKey equals msgKey,
        // skipping beans without phone or Data. A full refresh runs even when nothing matched.
        if (TextUtils.isEmpty(msgKey)) return;
        if (messages == null) return;
        for (int i = 0; i < messages.size(); i++) {
            com.lanmevio.im.bean.IMMessageBean messageBean = messages.get(i);
            if (messageBean == null || messageBean.type != 3)
                continue;

            com.lanmevio.im.bean.IMMessageBean.IMPhoneBean phoneBean = messageBean.phone;
            if (phoneBean == null) continue;

            com.lanmevio.im.bean.IMMessageBean.IMPhoneBean.DataBean dataBean = phoneBean.Data;
            if (dataBean == null) continue;

            if (msgKey.equals(phoneBean.MsgKey)) {
                dataBean.status = 1;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加文本消息在尾部
     */
    public void addTextMessage(Context context, String uid, String txt) {
        if (messages == null) messages = new ArrayList<>();
        // IMMessageFactory builds the bean from the uid and text, and it is appended as the last
        // row.
        com.lanmevio.im.bean.IMMessageBean messageBean = IMMessageFactory.createTextMessage(context, uid, txt);
        messages.add(messageBean);
        notifyDataSetChanged();
    }

    /**
     * 加房源消息作为尾部消息
     */
    public void addHouseMessage(Context context, String uid, com.lanmevio.im.bean.IMMessageBean.IMHouseBean.DataBean dataBean) {
        if (messages == null) messages = new ArrayList<>();
        com.lanmevio.im.bean.IMMessageBean messageBean = IMMessageFactory.createHouseMessage(context, uid, dataBean);
        messages.add(messageBean);
        notifyDataSetChanged();
    }

    public void dismissPopupMenu() {
        if (popupMenu == null) return;
        popupMenu.dismiss();
    }

    /**
     * 添加或替换消息
     */
    public void addOrUpdateMessage(V2TIMMessage messageInfo) {
        if (messageInfo == null) return;
        // Converts the SDK message into a bean; if the conversion returns null, nothing changes.
        com.lanmevio.im.bean.IMMessageBean messageBean = IMMessageFactory.convert(messageInfo);
        if (messageBean == null) return;
        if (messages != null) {
            // A bean with an empty identify is never matched against existing rows and is always
            // appended.
            if (!TextUtils.isEmpty(messageBean.identify)) {
                for (int i = 0; i < messages.size(); i++) {
                    com.lanmevio.im.bean.IMMessageBean bean = messages.get(i);
                    if (bean == null) continue;
                    if (messageBean.identify.equals(bean.identify)) {
                        // The replacement keeps the old bean's time text, so the time label stays
                        // as it was first shown.
                        messageBean.time = bean.time;
                        messages.set(i, messageBean);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            messages = new ArrayList<>();
        }
        messages.add(messageBean);
        notifyDataSetChanged();
    }

    /**
     * 移除消息
     */
    public void removeMessage(String identify) {
        // Removes only the first bean with an equal identify; a full refresh runs whether or not
        // one was found.
        if (TextUtils.isEmpty(identify)) return;
        if (messages == null) return;
        for (int i = 0; i < messages.size(); i++) {
            com.lanmevio.im.bean.IMMessageBean bean = messages.get(i);
            if (bean == null) continue;
            if (identify.equals(bean.identify)) {
                messages.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 更新消息的状态
     */
    public void updateMessageStatus(String identify, int status) {
        if (TextUtils.isEmpty(identify)) return;
        if (messages == null) return;
        for (int i = 0; i < messages.size(); i++) {
            com.lanmevio.im.bean.IMMessageBean bean = messages.get(i);
            if (bean == null) continue;
            if (identify.equals(bean.identify)) {
                // Changes the status in place on the first match; the new value reaches the screen
                // through setLoadState or bindHouse on the refresh that follows.
                messages.get(i).status = status;
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 自己聊天
     */
    public class MyChatViewHolder extends RecyclerView.ViewHolder {

        private LinearLayoutCompat rootLayout;
        private AppCompatTextView timeView;
        private AppCompatImageView avatarView;

        private com.lanmevio.im.widget.ChatItemMyTextView textView;
        private com.lanmevio.im.widget.ChatItemHouseView houseView;
        private com.lanmevio.im.widget.ChatItemPhoneView phoneView;

        /**
         * Looks up child views in the self row layout; the adapter reads these fields directly
         * while binding.
         */
        public MyChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_my_chat_text_item_root);
            timeView = itemView.findViewById(R.id.tv_my_chat_text_item_time);
            avatarView = itemView.findViewById(R.id.iv_my_chat_text_item_avatar);

            textView = itemView.findViewById(R.id.tv_my_chat_item_text);
            houseView = itemView.findViewById(R.id.tv_my_chat_item_house);
            phoneView = itemView.findViewById(R.id.tv_my_chat_item_phone);
        }
    }

    /**
     * 对方聊天
     */
    public class YouChatViewHolder extends RecyclerView.ViewHolder {

        private LinearLayoutCompat rootLayout;
        private AppCompatTextView timeView;
        private AppCompatImageView avatarView;

        private com.lanmevio.im.widget.ChatItemYouTextView textView;
        private com.lanmevio.im.widget.ChatItemHouseView houseView;
        private com.lanmevio.im.widget.ChatItemPhoneView phoneView;

        /**
         * Looks up child views in the other party's row layout; its text view type differs from
         * the self row.
         */
        public YouChatViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_you_chat_text_item_root);
            timeView = itemView.findViewById(R.id.tv_you_chat_text_item_time);
            avatarView = itemView.findViewById(R.id.iv_you_chat_text_item_avatar);

            textView = itemView.findViewById(R.id.tv_you_chat_item_text);
            houseView = itemView.findViewById(R.id.tv_you_chat_item_house);
            phoneView = itemView.findViewById(R.id.tv_you_chat_item_phone);
        }
    }

    /**
     * Callbacks are called from the click handlers set in onBindViewHolder, so they run on the UI
     * thread.
     */
    public interface OnChatActionListener {
        /**
         * 聊天框点击
         */
        void onChatClick();

        /**
         * 重发消息
         */
        void onResend(String identify, int type, String txt);

        /**
         * 头像点击
         */
        void onAvatarClick(long uid);

        /**
         * 房源消息点击
         */
        void onHouseClick(com.lanmevio.im.bean.IMMessageBean bean);

        /**
         * 文本消息点击
         */
        void onTextClick(com.lanmevio.im.bean.IMMessageBean bean);

        /**
         * 手机号消息点击
         */
        void onPhoneClick(com.lanmevio.im.bean.IMMessageBean bean);
    }
}
