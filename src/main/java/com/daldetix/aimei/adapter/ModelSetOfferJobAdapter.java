/*
 * Lists offer entries as a combined title, a price line whose unit suffix comes from the entry's
 * type code, and a delete button whose visibility depends on the mode given to the constructor.
 * Taps on delete reach the host through the adapter's child-click listener.
 */
package com.daldetix.aimei.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.ModelListBean;

public class ModelSetOfferJobAdapter extends BaseQuickAdapter<ModelListBean.DataBean.ModelSetOfferJobBean, BaseViewHolder> {

    /**
     * Mode flag: 0 hides the delete button, and any other value shows it and makes it clickable.
     */
    private int type;

    public ModelSetOfferJobAdapter(int type) {
        super(R.layout.model_setofferjob_item, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelListBean.DataBean.ModelSetOfferJobBean item) {
        helper.setText(R.id.m_ctitle_tv, item.getCtitle() + "-" + item.getBtitle());
        String ype = "";

        // Maps type codes "1", "2" and "3" to a unit suffix; any other code leaves the suffix
        // empty, so the baseline number runs straight into the trailing text.
        switch (item.getType()) {
            case "1":
                ype = "时";
                break;
            case "2":
                ype = "场";
                break;
            case "3":
                ype = "件";
                break;
            default:
                break;
        }


        // Example: money 200, baseline 2 and type "1" give "200元/" plus the stype value, a space,
        // then "2时起拍".
        helper.setText(R.id.m_baseline_tv, item.getMoney() + "元/" + item.getStype() + " " + item.getBaseline() +
                ype + "起拍");
        if (type == 0) {
            helper.getView(R.id.m_delete).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.m_delete).setVisibility(View.VISIBLE);
            // The registered child click lets the host's item-child listener receive delete taps
            // together with the row position.
            helper.addOnClickListener(R.id.m_delete);
        }

    }
}
