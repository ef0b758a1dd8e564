/*
 * Each page builds its view in onCreateView and drops the view bindings in onDestroyView. The
 * dialog and write-check helpers reach the host only through baseActivity(), so each one does
 * nothing, or returns false, while the page is detached or hosted by an activity of another type.
 * Permission requests register this page's requester with the host just before asking the system.
 */
package com.yc.fit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yc.fit.bleModule.NpBleManager;
import com.yc.fit.permission.PermissionRequester;
import com.yc.fit.permission.core.SinglePermissionImpl;

/**
 * Base of the tab pages: inflates loadLayout() into rootView, binds the ButterKnife fields to it,
 * then calls initView(). Dialogs and the write check go through the hosting BaseActivity,
 * which also receives the system's permission answers and hands them to this page's requester.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * The shared manager instance, taken once when the fragment is constructed.
     */
    protected NpBleManager npBleManager = NpBleManager.getInstance();

    protected PermissionRequester permissionRequester = new PermissionRequester(new SinglePermissionImpl() {
        @Override
        public void requestPermission(FragmentActivity activity) {
            // Registering before super.requestPermission lets the host route the answer back to
            // this requester; under any other host the answer is not routed here.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setPendingPermissionService(this);
            }
            super.requestPermission(activity);
        }
    }, this);

    private Unbinder unbinder;

    protected abstract int loadLayout();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds rootView to the container
        // itself.
        rootView = inflater.inflate(loadLayout(), container, false);
        // Binding must run before initView(), so that subclasses find their bound fields already
        // set.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a second call, and clearing the field keeps unbind from running
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void startActivity(Class<?> cls) {
        // While the page is detached, getActivity() is null and the call is ignored.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), cls));
        }
    }

    /** See BaseActivity.isCanWriteData; false while this page is not attached. */
    public boolean isCanWriteData(boolean showToast) {
        BaseActivity activity = baseActivity();
        return activity != null && activity.isCanWriteData(showToast);
    }

    public void showLoadingDialog(String message) {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.showLoadingDialog(message);
        }
    }

    /** Closes the loading dialog. */
    public void dismissDialog() {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    public void showSuccessDialog(String message) {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.showSuccessDialog(message);
        }
    }

    public void showFailDialog(String message) {
        BaseActivity activity = baseActivity();
        if (activity != null) {
            activity.showFailDialog(message);
        }
    }

    private BaseActivity baseActivity() {
        // Returns null when the page is detached or the host is not a BaseActivity.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }
}
