/*
 * A base fragment that is registered on the default EventBus from onAttach to onDetach, with an
 * empty catch-all onEvent. Toasts go through ToastUtils with resolveContext, which falls back to
 * the application context when getActivity is null, so they can still show after detach.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.biz.BaseFragment;

import de.greenrobot.event.EventBus;

public abstract class MBaseFragment extends BaseFragment {

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {
		EventBus.getDefault().register(this);
		super.onAttach(activity);
	}

	public  void onEvent(Object o){

	}


	public void showToast5(String msg){
		// Exceptions from showing the toast are printed and swallowed; showToastRes has no such
		// guard.
		try {
			ToastUtils.showToast(resolveContext(),msg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    public void showToastRes(int ResId) {
		String msg = resolveContext().getString(ResId);
		ToastUtils.showToast(resolveContext(), msg);
	}

	private Context resolveContext() {
		Activity activity = getActivity();
		return null == activity ? BaseApplication.getInstance() : activity;
	}
}
