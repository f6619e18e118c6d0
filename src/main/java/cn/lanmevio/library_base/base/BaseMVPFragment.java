package cn.lanmevio.library_base.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BasePresenter;

/**
 * MVP fragment base: the presenter is attached in onCreate and detached in onDestroy;
 * lazyLoad() runs once per view, the first time the fragment is resumed (visible) after its view is made.
 */
public abstract class BaseMVPFragment<V, P extends BasePresenter<V>> extends Fragment {

    public P presenter;
    private boolean loaded;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
