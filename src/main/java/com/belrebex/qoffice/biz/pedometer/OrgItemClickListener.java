/*
 * Handles a pick in the organization dialog: it switches orgId, persists it, reloads the ranking
 * and tells the host.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;

class OrgItemClickListener implements AdapterView.OnItemClickListener {
    final RankFragment fragment;
    OrgItemClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long l) {
        // The position indexes orgList directly. This matches the dialog rows because orgNames is
        // filled from orgList in the same order, keyed by distinct ids.
        fragment.orgId = fragment.orgList.get(position).organizationVo.id;
        // Persisted so that onResume comes back to this organization.
        PreferenceStore.getInstance().putLong("pedometerorgid",fragment.orgId);
        fragment.dialog.dismiss();
        fragment.loadRanking();
        // Set only when there is more than one organization and the mode is not company.
        if (fragment.switchCallback != null) {
            fragment.switchCallback.onSwitched();
        }
    }
}
