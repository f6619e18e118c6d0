/*
 * A guide page that only inflates its own layout. initView receives the inflated view but sets
 * nothing up, so the page shows static layout content.
 */
package cn.lanmevio.module_main.ui.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseFragment;
import cn.lanmevio.module_main.R;
import androidx.annotation.NonNull;

public class GuidePageOneFragment extends BaseFragment {

    /**
     * Assigned in onAttach; nothing in this class reads it.
     */
    public Context context;

    public static GuidePageOneFragment newInstance(){
        return new GuidePageOneFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to container by the pager, not
        // here.
        View view = inflater.inflate(R.layout.main_fragment_guide_page_one,container,false);

        initView(view);

        return view;
    }

    private void initView(View view){
    }
}
