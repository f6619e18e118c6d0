/*
 * Creates a presenter in onCreate and attaches the activity itself as its view, then detaches it
 * in onDestroy. The cast to V is unchecked, so a subclass is expected to implement V, and
 * presenter stays null until onCreate runs.
 */
package cn.lanmevio.library_base.base;

import android.os.Bundle;

import unnamed.BasePresenter;

public abstract class BaseMVPActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter = null;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();

        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }
}
