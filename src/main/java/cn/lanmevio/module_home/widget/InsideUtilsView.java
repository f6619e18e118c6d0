/*
 * A home-screen panel that inflates five tappable rows and opens a web page for whichever row is
 * tapped. Each constructor stores the context and then calls initView, which finds the rows and
 * registers this view as their single click listener. onClick tells the rows apart by view id and
 * starts a different web activity for each, with a fixed page address. The stored context is
 * shared state: every launch goes through it.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.web.EncyclopediasWebActivity;
import cn.lanmevio.common.web.EvaluationWebActivity;
import cn.lanmevio.common.web.QualificationsWebActivity;
import cn.lanmevio.common.web.TaxationWebActivity;
import cn.lanmevio.common.web.WebActivity;

import cn.lanmevio.module_home.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InsideUtilsView extends FrameLayout implements View.OnClickListener{

    /**
     * Set by every constructor before initView runs; onClick uses it to start each web activity.
     */
    public Context context;

    /**
     * Filled in by initView. onClick does not read these fields; it matches on the clicked view's
     * id instead.
     */
    public LinearLayoutCompat purchaseQualificationsLayout,
            evaluationLayout,
            taxationLayout,
            encyclopediasLayout,
            encyclopediasNewsLayout;

    public InsideUtilsView(@NonNull Context context) {
        super(context);
        this.context =context;
        initView(context);
    }

    public InsideUtilsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView(context);
    }

    public InsideUtilsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;
        initView(context);
    }

    public void initView(Context context){
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, so the
        // lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_inside_utils, this, true);

        // The casts assume the layout declares these ids as LinearLayoutCompat rows; an id missing
        // from the layout yields null and the listener registration below throws.
        purchaseQualificationsLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_purchase_qualifications);
        evaluationLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_evaluation);
        taxationLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_taxation);
        encyclopediasLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_encyclopedias);
        encyclopediasNewsLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_home_encyclopedias_news);

        purchaseQualificationsLayout.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);
        taxationLayout.setOnClickListener(this);
        encyclopediasLayout.setOnClickListener(this);
        encyclopediasNewsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids are resource constants compared with an if chain, so a click from any view other
        // than the five rows falls through and nothing starts.
        int id = view.getId();
        if (id == R.id.ll_home_purchase_qualifications) {
            // This row and the news row pass a page title as a third argument; the other three
            // activities receive only the address.
            context.startActivity(QualificationsWebActivity.newInstance(context,"https://www.estate.example/m/homebuyers","购房资质"));
        }else if (id == R.id.ll_home_evaluation) {
            context.startActivity(EvaluationWebActivity.newInstance(context,"https://www.estate.example/m/assessHouse"));
        }else if (id == R.id.ll_home_taxation) {
            context.startActivity(TaxationWebActivity.newInstance(context,"https://www.estate.example/m/taxcount"));
        }else if (id == R.id.ll_home_encyclopedias) {
            context.startActivity(EncyclopediasWebActivity.newInstance(context,"https://www.estate.example/m/encyclopedias/index"));
        }else if (id == R.id.ll_home_encyclopedias_news) {
            context.startActivity(WebActivity.newInstance(context,"https://www.estate.example/m/articleList","法拍百科"));
        }
    }
}
