/*
 * A single RecyclerView builds the whole contract form. Position 0 is the top section, positions 1
 * to n are the subjects in order, and the last position is the bottom section. Each EditText
 * writes its changes back into its bean through bindEdit, so the beans always hold what was typed.
 * Picker clicks record the row and appointment that asked, and the caller sends the picked value
 * back through a setter, which writes it into that row's bean. A setter then rebinds only the
 * chosen texts, through the CHOICES payload. The caller reads the result through the three
 * getters, and processPictures copies the pictures before they are sent.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddContractAppointmentBean;
import cn.lanmevio.module_my.bean.AddContractBottomBean;
import cn.lanmevio.module_my.bean.AddContractSingleMenuBean;
import cn.lanmevio.module_my.bean.AddContractSubjectMatterBean;
import cn.lanmevio.module_my.bean.AddContractTopBean;
import cn.lanmevio.module_my.bean.AddCustomerAgentMenuBean;
import cn.lanmevio.module_my.bean.ContractHouseInfoBean;
import cn.lanmevio.module_my.widget.AddContractDistributionView;

import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The new-contract form: the top section (contract, party A, pictures), one row per subject matter
 * with its appointment rows, and the bottom section (add subject, receiver, sort). A picked value
 * lands in the row whose picker was last opened.
 */
public class AddContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the pictures: the add tile hides once the list has this many, and onPickPictures
     * receives the remaining room.
     */
    public static final int MAX_PICTURES = 9;
    private static final int TYPE_TOP = 0;
    private static final int TYPE_SUBJECT = 1;
    private static final int TYPE_BOTTOM = 2;
    /** Payload that rebinds only the chosen values of a subject row, leaving its inputs as typed. */
    private static final Object CHOICES = new Object();

    public interface OnItemActionListener {
        void onSubmitEnabled(boolean enable);

        /** The number of pictures that may still be added. */
        void onPickPictures(int adapterPosition);

        void onHouseNumberChanged(int adapterPosition, String houseNumber);

        void onAppointmentTypeClick(int adapterPosition, int positionSub);

        void onSignStatusClick(int adapterPosition);

        void onEndTimeClick(int adapterPosition);

        void onSignDateClick(int adapterPosition);

        void onAppointmentTimeClick(int adapterPosition, int positionSub);

        void onPayTypeClick(int adapterPosition);
    }

    /**
     * Receives an EditText's new text; each bindEdit call passes a lambda that stores it in one
     * bean field.
     */
    private interface TextSink {
        void set(String text);
    }

    private final Context context;
    private OnItemActionListener listener;
    private AddContractTopBean topBean = new AddContractTopBean();
    private List<AddContractSubjectMatterBean> subjectMatterList = new ArrayList<>();
    private final AddContractBottomBean bottomBean = new AddContractBottomBean();
    /** House titles shown in the subject rows, from the last lookup of each row's number. */
    private final Map<AddContractSubjectMatterBean, String> houseTitles = new IdentityHashMap<>();
    /**
     * The adapter position of the row whose picker was opened last, set by pick(). -1 or a stale
     * value makes subject() return null, and the setters then do nothing.
     */
    private int clickPosition = -1;
    /**
     * The index of the appointment within that row, or -1 when the picker belongs to the subject
     * row itself.
     */
    private int clickSubPosition = -1;
    /**
     * The row whose house number was last typed; setHouseInfo writes its answer there.
     */
    private int housePosition = -1;

    public AddContractAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * OK stays off until the agents (the last part of the menu) have come.
     */
    public void setData(AddContractTopBean topBean, List<AddContractSubjectMatterBean> subjectMatterList) {
        // The new list is kept by reference, so the caller's list and this form share their
        // subjects.
        this.topBean = topBean;
        if (topBean.imageList == null) {
            topBean.imageList = new ArrayList<>();
        }
        this.subjectMatterList = subjectMatterList;
        // Sorting is shown only when there is more than one subject.
        bottomBean.isShowSort = subjectMatterList.size() > 1;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSubmitEnabled(false);
        }
    }

    public void setAgents(List<AddCustomerAgentMenuBean> agents) {
        bottomBean.addCustomerAgentMenuBeanList = agents;
        // The bottom section is always the last item, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
        if (listener != null) {
            listener.onSubmitEnabled(true);
        }
    }

    public void addPictures(ArrayList<ImageItem> images) {
        topBean.imageList.addAll(images);
        notifyItemChanged(0);
    }

    public void setHouseInfo(ContractHouseInfoBean houseInfo) {
        // The house info lands in the row that last changed its house number, even if it was typed
        // in another row after the lookup began.
        AddContractSubjectMatterBean bean = subject(housePosition);
        if (bean == null) {
            return;
        }
        houseTitles.put(bean, houseInfo.title);
        bean.endTime = houseInfo.end_time;
        // The end time from the house info replaces any end time picked before.
        notifyItemChanged(housePosition, CHOICES);
    }

    public void setEndTime(String time) {
        AddContractSubjectMatterBean bean = subject(clickPosition);
        if (bean != null) {
            bean.endTime = time;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    public void setSignDate(String date) {
        AddContractSubjectMatterBean bean = subject(clickPosition);
        if (bean != null) {
            bean.signTime = date;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    public void setSignStatus(AddContractSingleMenuBean status) {
        AddContractSubjectMatterBean bean = subject(clickPosition);
        if (bean != null) {
            bean.status = status;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    public void setPayType(AddContractSingleMenuBean payType) {
        AddContractSubjectMatterBean bean = subject(clickPosition);
        if (bean != null) {
            bean.payType = payType;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    public void setAppointmentType(AddContractSingleMenuBean type) {
        // Both appointment setters go through appointment(), so a value from a subject-level
        // picker (sub -1) is ignored here.
        AddContractAppointmentBean appointment = appointment();
        if (appointment != null) {
            appointment.type = type;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    public void setAppointmentTime(String time) {
        AddContractAppointmentBean appointment = appointment();
        if (appointment != null) {
            appointment.time = time;
            notifyItemChanged(clickPosition, CHOICES);
        }
    }

    /**
     * Copies the picked pictures into the temp folder off the main thread and hands the copies to
     * the callback (none when no picture was picked).
     */
    public void processPictures(ContractPicCallback callback) {
        // The list is copied on the main thread, so the background copy works from a snapshot.
        List<ImageItem> images = new ArrayList<>(topBean.imageList);
        Single.fromCallable(() -> {
                    List<File> files = new ArrayList<>();
                    File dir = TempFileUtils.getTempDir();
                    for (int i = 0; i < images.size(); i++) {
                        File from = new File(images.get(i).path);
                        // The index keeps two pictures with the same file name apart: the second
                        // picture, a.jpg, becomes contract_1_a.jpg.
                        File to = new File(dir, "contract_" + i + "_" + from.getName());
                        TempFileUtils.copy(from, to);
                        files.add(to);
                    }
                    return files;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onPicturesReady, e -> callback.onPicturesFailed("图片处理失败"));
    }

    public AddContractTopBean getTopBean() {
        return topBean;
    }

    public List<AddContractSubjectMatterBean> getSubjectMatterList() {
        return subjectMatterList;
    }

    public AddContractBottomBean getBottomBean() {
        return bottomBean;
    }

    private AddContractSubjectMatterBean subject(int position) {
        // Adapter positions are offset by the top row. With 3 subjects, positions 1 to 3 map to
        // indices 0 to 2, while 0 (top) and 4 (bottom) give null.
        int index = position - 1;
        return index >= 0 && index < subjectMatterList.size() ? subjectMatterList.get(index) : null;
    }

    private AddContractAppointmentBean appointment() {
        AddContractSubjectMatterBean bean = subject(clickPosition);
        // Returns null unless both the row and the appointment index are in range.
        if (bean == null || bean.appointmentList == null
                || clickSubPosition < 0 || clickSubPosition >= bean.appointmentList.size()) {
            return null;
        }
        return bean.appointmentList.get(clickSubPosition);
    }

    private void addSubject() {
        AddContractSubjectMatterBean bean = new AddContractSubjectMatterBean();
        // A new subject starts with one empty appointment row.
        bean.appointmentList = new ArrayList<>();
        bean.appointmentList.add(new AddContractAppointmentBean());
        subjectMatterList.add(bean);
        bottomBean.isShowSort = subjectMatterList.size() > 1;
        // The new subject goes in at position size(), right above the bottom row. The bottom row
        // is then redrawn so the sort control follows isShowSort.
        notifyItemInserted(subjectMatterList.size());
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One top row, one bottom row, plus the subjects.
        return subjectMatterList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        // Every position between the first and the last is a subject.
        return position == getItemCount() - 1 ? TYPE_BOTTOM : TYPE_SUBJECT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new TopHolder(LayoutInflater.from(context).inflate(R.layout.my_item_add_contract_top, parent, false));
        }
        if (viewType == TYPE_SUBJECT) {
            return new SubjectHolder(LayoutInflater.from(context).inflate(R.layout.my_item_add_contract_subject, parent, false));
        }
        // The bottom row is built in code rather than inflated, and it gets full width and wrapped
        // height.
        AddContractDistributionView view = new AddContractDistributionView(context);
        view.setOrientation(AddContractDistributionView.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BottomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A CHOICES payload skips the full bind, so typed text, focus and the appointment rows
        // stay as they are.
        if (holder instanceof SubjectHolder && payloads.contains(CHOICES)) {
            bindChoices((SubjectHolder) holder, subject(position));
            return;
        }
        // Any other payload, or none, falls back to the full bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            bindTop((TopHolder) holder);
        } else if (holder instanceof SubjectHolder) {
            bindSubject((SubjectHolder) holder, position);
        } else {
            bindBottom((BottomHolder) holder);
        }
    }

    private void bindTop(TopHolder h) {
        AddContractTopBean top = topBean;
        h.customer.setText(top.customerName);
        bindEdit(h.number, top.addContractNumber, text -> top.addContractNumber = text);
        bindEdit(h.customerName, top.addContractCustomerName, text -> top.addContractCustomerName = text);
        bindEdit(h.customerId, top.addContractCustomerId, text -> top.addContractCustomerId = text);
        bindEdit(h.address, top.addContractAddress, text -> top.addContractAddress = text);
        bindEdit(h.email, top.addContractEmail, text -> top.addContractEmail = text);

        // The picture thumbnails are rebuilt on every bind of the top row.
        h.pictures.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.add_contract_picture_size);
        for (ImageItem image : top.imageList) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundResource(R.color.add_contract_divider);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 8);
            h.pictures.addView(view, params);
            Glide.with(context).load(new File(image.path)).into(view);
        }
        int count = top.imageList.size();
        // With 3 pictures the tile reads "+", then a line break, then "3/9". At 9 the tile is
        // hidden.
        h.addPicture.setText("+\n" + count + "/" + MAX_PICTURES);
        h.addPicture.setVisibility(count < MAX_PICTURES ? View.VISIBLE : View.GONE);
        h.addPicture.setOnClickListener(v -> {
            if (listener != null) {
                // The count is read when the tile is tapped, not when it was bound.
                listener.onPickPictures(MAX_PICTURES - topBean.imageList.size());
            }
        });
    }

    private void bindSubject(SubjectHolder h, int position) {
        AddContractSubjectMatterBean bean = subject(position);
        // The position doubles as the 1-based subject number: the first subject is "标的物1".
        h.title.setText("标的物" + position);
        bindEdit(h.houseNumber, bean.houseNumber, text -> {
            bean.houseNumber = text;
            // The position is read when the text changes, so it stays right after rows are
            // inserted.
            housePosition = h.getAdapterPosition();
            if (listener != null) {
                listener.onHouseNumberChanged(housePosition, text);
            }
        });
        bindEdit(h.officialAddress, bean.officialAddress, text -> bean.officialAddress = text);
        bindEdit(h.contractAddress, bean.contractAddress, text -> bean.contractAddress = text);
        bindEdit(h.commission, bean.commission, text -> bean.commission = text);
        h.endTime.setOnClickListener(v -> {
            // pick() records the row before the listener runs, so the setter that follows knows
            // where to write. Each handler calls the listener only when pick() returns true.
            if (pick(h, -1)) listener.onEndTimeClick(clickPosition);
        });
        h.signStatus.setOnClickListener(v -> {
            if (pick(h, -1)) listener.onSignStatusClick(clickPosition);
        });
        h.payType.setOnClickListener(v -> {
            if (pick(h, -1)) listener.onPayTypeClick(clickPosition);
        });
        h.signDate.setOnClickListener(v -> {
            if (pick(h, -1)) listener.onSignDateClick(clickPosition);
        });

        // The appointment rows are inflated again on every full bind, one per appointment bean.
        h.appointments.removeAllViews();
        if (bean.appointmentList == null) {
            bean.appointmentList = new ArrayList<>();
        }
        for (int i = 0; i < bean.appointmentList.size(); i++) {
            AddContractAppointmentBean appointment = bean.appointmentList.get(i);
            int sub = i;
            View row = LayoutInflater.from(context).inflate(R.layout.my_item_add_contract_appointment, h.appointments, false);
            bindEdit(row.findViewById(R.id.et_add_contract_appointment_price), appointment.price, text -> appointment.price = text);
            bindEdit(row.findViewById(R.id.et_add_contract_appointment_remark), appointment.remark, text -> appointment.remark = text);
            row.findViewById(R.id.tv_add_contract_appointment_type).setOnClickListener(v -> {
                if (pick(h, sub)) listener.onAppointmentTypeClick(clickPosition, sub);
            });
            row.findViewById(R.id.tv_add_contract_appointment_time).setOnClickListener(v -> {
                if (pick(h, sub)) listener.onAppointmentTimeClick(clickPosition, sub);
            });
            h.appointments.addView(row);
        }
        h.addAppointment.setOnClickListener(v -> {
            // Adding an appointment rebinds the whole row, which builds one more appointment view.
            bean.appointmentList.add(new AddContractAppointmentBean());
            notifyItemChanged(h.getAdapterPosition());
        });
        bindChoices(h, bean);
    }

    private void bindChoices(SubjectHolder h, AddContractSubjectMatterBean bean) {
        // The title is looked up by bean identity, so a subject moved to another position keeps
        // its house title.
        h.houseTitle.setText(houseTitles.get(bean));
        h.endTime.setText(bean.endTime);
        h.signStatus.setText(bean.status == null ? null : bean.status.label);
        h.payType.setText(bean.payType == null ? null : bean.payType.label);
        h.signDate.setText(bean.signTime);
        // The loop is bounded by both the child views and the beans, so a bean added since the
        // last full bind is skipped until the row is rebound.
        for (int i = 0; i < h.appointments.getChildCount() && i < bean.appointmentList.size(); i++) {
            AddContractAppointmentBean appointment = bean.appointmentList.get(i);
            View row = h.appointments.getChildAt(i);
            ((TextView) row.findViewById(R.id.tv_add_contract_appointment_type)).setText(appointment.type == null ? null : appointment.type.label);
            ((TextView) row.findViewById(R.id.tv_add_contract_appointment_time)).setText(appointment.time);
        }
    }

    private void bindBottom(BottomHolder h) {
        // The earlier choice is captured before the listener and agents are reset, so it can be
        // restored below.
        AddCustomerAgentMenuBean chosen = bottomBean.checkItem;
        h.view.setOnViewListener(new AddContractDistributionView.ContractDistributionListener() {
            @Override
            public void onReceiverSelected(AddCustomerAgentMenuBean bean) {
                bottomBean.checkItem = bean;
            }

            @Override
            public void onAddSubject() {
                addSubject();
            }

            @Override
            public void onSortChanged(int id) {
                bottomBean.sort = id;
            }
        });
        // The comparison is by reference: the agents are handed to the view only when a different
        // list object arrives, as after setAgents.
        if (h.agents != bottomBean.addCustomerAgentMenuBeanList) {
            h.agents = bottomBean.addCustomerAgentMenuBeanList;
            h.view.setAgents(h.agents);
        }
        // a new holder shows the first agent again: the one chosen before stays
        if (chosen != null) {
            bottomBean.checkItem = chosen;
            h.view.receivePersonText.setText(chosen.full_name);
            h.view.departmentText.setText(chosen.department);
        }
        h.view.setSortVisibility(bottomBean.isShowSort ? View.VISIBLE : View.GONE);
    }

    /** Remembers which row (and appointment) asked; false without a listener. */
    private boolean pick(RecyclerView.ViewHolder holder, int sub) {
        // The position is read at click time. A holder that has left the adapter gives -1, and the
        // setters then find no subject.
        clickPosition = holder.getAdapterPosition();
        clickSubPosition = sub;
        return listener != null;
    }

    private static void bindEdit(EditText edit, String value, TextSink sink) {
        // The tag holds the watcher from the previous bind. Removing it stops a recycled field
        // from writing into the old bean, and keeps setText below from firing a sink.
        if (edit.getTag() instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) edit.getTag());
        }
        // Text is set only when it differs, with null counting as empty, so redrawing a field does
        // not move the cursor or reset what was typed.
        if (!TextUtils.equals(edit.getText(), value == null ? "" : value)) {
            edit.setText(value);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sink.set(s.toString());
            }
        };
        edit.addTextChangedListener(watcher);
        // The new watcher is stored on the view so the next bindEdit on the same field can remove
        // it.
        edit.setTag(watcher);
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        final TextView customer;
        final EditText number;
        final EditText customerName;
        final EditText customerId;
        final EditText address;
        final EditText email;
        final LinearLayout pictures;
        final TextView addPicture;

        TopHolder(View itemView) {
            super(itemView);
            customer = itemView.findViewById(R.id.tv_add_contract_customer);
            number = itemView.findViewById(R.id.et_add_contract_number);
            customerName = itemView.findViewById(R.id.et_add_contract_customer_name);
            customerId = itemView.findViewById(R.id.et_add_contract_customer_id);
            address = itemView.findViewById(R.id.et_add_contract_address);
            email = itemView.findViewById(R.id.et_add_contract_email);
            pictures = itemView.findViewById(R.id.ll_add_contract_pictures);
            addPicture = itemView.findViewById(R.id.tv_add_contract_add_picture);
        }
    }

    static class SubjectHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final EditText houseNumber;
        final TextView houseTitle;
        final EditText officialAddress;
        final EditText contractAddress;
        final TextView endTime;
        final TextView signStatus;
        final EditText commission;
        final TextView payType;
        final LinearLayout appointments;
        final TextView addAppointment;
        final TextView signDate;

        SubjectHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_add_contract_subject_title);
            houseNumber = itemView.findViewById(R.id.et_add_contract_house_number);
            houseTitle = itemView.findViewById(R.id.tv_add_contract_house_title);
            officialAddress = itemView.findViewById(R.id.et_add_contract_official_address);
            contractAddress = itemView.findViewById(R.id.et_add_contract_contract_address);
            endTime = itemView.findViewById(R.id.tv_add_contract_end_time);
            signStatus = itemView.findViewById(R.id.tv_add_contract_sign_status);
            commission = itemView.findViewById(R.id.et_add_contract_commission);
            payType = itemView.findViewById(R.id.tv_add_contract_pay_type);
            appointments = itemView.findViewById(R.id.ll_add_contract_appointments);
            addAppointment = itemView.findViewById(R.id.tv_add_contract_add_appointment);
            signDate = itemView.findViewById(R.id.tv_add_contract_sign_date);
        }
    }

    static class BottomHolder extends RecyclerView.ViewHolder {
        final AddContractDistributionView view;
        /**
         * The agent list last handed to the view, kept so bindBottom can skip setting it again.
         */
        List<AddCustomerAgentMenuBean> agents;

        BottomHolder(AddContractDistributionView view) {
            super(view);
            this.view = view;
        }
    }
}
