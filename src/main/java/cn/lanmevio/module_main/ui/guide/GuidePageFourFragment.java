/*
 * The last guide page: it inflates its layout and makes the indicator image a button. A tap routes
 * through ARouter to "/my/helpHouse" with an int extra "type" of 1, then finishes the hosting
 * activity. Because the host finishes, pressing back on the next screen does not reopen the guide.
 */
package cn.lanmevio.module_main.ui.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BaseFragment;
import cn.lanmevio.module_main.R;
import androidx.annotation.NonNull;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuidePageFourFragment extends BaseFragment {

    /**
     * Assigned in onAttach; nothing in this class reads it.
     */
    public Context context;

    public AppCompatImageView indicatorImage;

    private void initIndicator(View view){
        indicatorImage = (AppCompatImageView) view.findViewById(R.id.iv_guide_indicator04);
        indicatorImage.setOnClickListener(v -> {
            // Navigation is requested before the host is finished, so the next screen starts from
            // a live activity context.
            ARouter.getInstance().build("/my/helpHouse").withInt("type", 1).navigation();
            getActivity().finish();
        });
    }

    public static GuidePageFourFragment newInstance(){
        return new GuidePageFourFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the pager adds it to
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_guide_page_four,container,false);

        initIndicator(view);

        return view;
    }
}
