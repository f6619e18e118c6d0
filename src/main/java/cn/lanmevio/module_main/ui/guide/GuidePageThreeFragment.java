/*
 * A guide page that only inflates its own layout. initView is handed the inflated view but
 * configures nothing, so what the page shows comes entirely from the layout.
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

public class GuidePageThreeFragment extends BaseFragment {

    /**
     * Assigned in onAttach; nothing in this class reads it.
     */
    public Context context;

    public static GuidePageThreeFragment newInstance(){
        return new GuidePageThreeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to container itself.
        View view = inflater.inflate(R.layout.main_fragment_guide_page_three,container,false);

        initView(view);

        return view;
    }

    private void initView(View view){
    }
}
