/*
 * A base for AppCompatActivity screens. Subclasses supply a layout resource and two setup hooks,
 * and they share one progress dialog that the user cannot cancel.
 */
package com.garnemex.hungdh.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garnemex.R;

/**
 * Sets the layout from getLayoutRes, binds its views, then calls initView and initData in that
 * order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The dialog is built on the first showLoader call and reused after that, so each later show
     * redisplays the same dialog instead of creating another.
     */
    private MaterialDialog loader;

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Binding runs after setContentView so that the views exist, and before initView so that
        // subclasses can use the bound fields there.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void showLoader() {
        if (loader == null) {
            loader = new MaterialDialog.Builder(this).content(R.string.please_wait)
                    .cancelable(false).progress(true, 0).build();
        }
        loader.show();
    }

    public void hideLoader() {
        // Calling this before any showLoader does nothing, because no dialog exists yet.
        if (loader != null) {
            loader.dismiss();
        }
    }
}
