/*
 * Inflates the subclass's layout and runs its setup hooks once the view exists. It also owns at
 * most one progress dialog at a time, which is replaced on each show and dismissed on demand.
 */
package com.melmemex.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melmemex.common.widget.dialog.MYProgressDialog;

/**
 * Fragment built from getContentLayout(); once its view exists, findViews, setListeners and
 * process run in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The dialog last shown; the reference is kept after it is dismissed.
     */
    private MYProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListeners();
        process();
    }

    public abstract int getContentLayout();

    public abstract void findViews(View view);

    public abstract void setListeners();

    public abstract void process();

    public void showProgressLoading() {
        // Nothing is shown while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // Closes any dialog still showing, so a second call never stacks dialogs.
        dismissProgressLoading();
        mProgressDialog = new MYProgressDialog(getActivity());
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void dismissProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
