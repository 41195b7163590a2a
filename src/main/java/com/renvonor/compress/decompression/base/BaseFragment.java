/*
 * Base for fragments. onCreateView inflates getLayoutId without a parent, binds views and calls
 * initView. onViewCreated then calls lazyLoad only the first time for this instance. One loading
 * dialog is shown and dismissed through the field and cancelled in onDestroy.
 */
package com.renvonor.compress.decompression.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

    private QMUITipDialog dialog;
    private QMUITipDialog secondaryDialog;
    /**
     * An instance field, so lazyLoad runs once per fragment object even if its view is created
     * again.
     */
    private boolean firstVisible = true;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (firstVisible) {
            lazyLoad();
            firstVisible = false;
        }
    }

    protected void lazyLoad() {
    }

    protected void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (secondaryDialog != null) {
            secondaryDialog.cancel();
            secondaryDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The field is overwritten each time, so dismissDialog reaches only the most recently shown
     * loading dialog.
     */
    public void showLoadingDialog(String tips) {
        dialog = null;
        QMUITipDialog.Builder notice = new QMUITipDialog.Builder(getActivity());
        notice.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        notice.setTipWord(tips);
        dialog = notice.create();
        dialog.show();
    }

}
