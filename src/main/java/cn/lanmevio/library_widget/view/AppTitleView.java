/*
 * Title bar built from an inflated layout with a back icon, a title text and an operation text.
 * Taps on the back icon and the operation text arrive in onClick, which tells them apart by view
 * id and forwards them to the single TitleClickListener set through setOnTitleClickListener. The
 * setters change the title text, the operation text and whether the operation text is shown.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanmevio.library_widget.R;

public class AppTitleView extends ConstraintLayout implements View.OnClickListener{
    public Context context;
    public TitleClickListener titleClickListener;
    public AppCompatImageView backView;
    public AppCompatTextView titleView;
    public AppCompatTextView operationView;

    public AppTitleView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public AppTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init()
    {
        // The local variable shadows the titleView field, which is why the title text is stored
        // through this.titleView.
        View titleView = LayoutInflater.from(context).inflate(R.layout.view_app_title_layout, this, true);
        backView = titleView.findViewById(R.id.iv_title_view_back);
        this.titleView = titleView.findViewById(R.id.tv_title_view_title);
        operationView = titleView.findViewById(R.id.tv_title_view_operation);
        backView.setOnClickListener(this);
        operationView.setOnClickListener(this);
    }

    /**
     * Only the two views registered in init reach this method. A tap made before a listener is set
     * is dropped.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.iv_title_view_back)
        {
            if (titleClickListener == null)
            {
                return;
            }
            titleClickListener.onBackClick();
        } else if (id == R.id.tv_title_view_operation)
        {
            if (titleClickListener == null)
            {
                return;
            }
            titleClickListener.onOperationClick();
        }
    }

    public void setOnTitleClickListener(TitleClickListener titleClickListener)
    {
        this.titleClickListener = titleClickListener;
    }


    /**
     * The null check covers the case where init found no operation view; name goes straight to
     * setText.
     */
    public void setOperationName(String name)
    {
        if (operationView == null)
        {
            return;
        }
        operationView.setText(name);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden operation text takes no room in the layout.
     */
    public void setShowOperation(boolean show)
    {
        if (operationView == null)
        {
            return;
        }
        if (show)
        {
            operationView.setVisibility(View.VISIBLE);
        } else
        {
            operationView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title)
    {
        if (titleView == null)
        {
            return;
        }
        titleView.setText(title);
    }

    /**
     * Callback pair implemented by the host, with one method for each clickable view.
     */
    public interface TitleClickListener
    {
        void onBackClick();

        void onOperationClick();
    }
}
