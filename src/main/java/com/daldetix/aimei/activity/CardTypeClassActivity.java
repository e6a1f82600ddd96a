/*
 * Shows the user's cards in a list, marks the previously chosen one, and lets the user pick,
 * delete or add cards. The chosen card is kept as JSON under the "cardCheck" preference key.
 * initLoadData reads that key to set the check flag after each fetch, a tap on an item writes it
 * and closes the screen, and deleteCard removes it when the chosen card is deleted. Adding a card
 * goes through AddCardDialog, whose success callback reloads the whole list.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.CardAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CardBean;
import com.daldetix.aimei.dialog.AddCardDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.List;

public class CardTypeClassActivity extends BaseActivity {
    @BindView(R.id.m_card_type)
    RecyclerView mCardType;
    private CardAdapter cardAdapter;
    /**
     * Adapter position of the item checked by a tap on this screen. It is null until the first
     * tap, so the first tap has no earlier item to uncheck. It is not set from the stored
     * selection that initLoadData applies.
     */
    private Integer oldPostion;
    private AddCardDialog addCardDialog;


    @Override
    public void initView() {
        super.initView();
        setToolBar("提现账户", false);
        mCardType.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter();
        mCardType.setAdapter(cardAdapter);
        // Must run after the adapter is attached, because the response callback calls setNewData
        // on cardAdapter.
        initLoadData();
    }

    @Override
    public void initLoad() {
        super.initLoad();

    }

    public void initLoadData() {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getCardData(new HttpEngine.OnResponseCallback<HttpResponse.getCardData>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.getCardData data) {
                // The loading dialog is closed first, so it goes away on failure as well as
                // success.
                LoadingDialog.disDialog();
                // Any code other than 1 counts as failure: the server message is shown and the
                // current list is left untouched.
                if (code != 1) {
                    ToastUtil.show(message);
                    return;
                }
                List<CardBean> bean = data.getData();
                //获取选中的状态
                String cardCheck = (String) SPUtils.get(CardTypeClassActivity.this, "cardCheck", "");
                // An empty string means no card has been chosen yet, so every fetched card keeps
                // its default check state.
                if (!cardCheck.isEmpty()) {
                    CardBean check = GsonUtils.getBean(cardCheck, CardBean.class);
                    for (int i = 0; i < bean.size(); i++) {
                        CardBean cardBean = bean.get(i);
                        // Matching is by id because the stored bean is a separate copy parsed from
                        // JSON. For example, a stored id 7 checks the fetched card with id 7. If
                        // no fetched card has that id, nothing is checked.
                        if (cardBean.getId() == check.getId()) {
                            cardBean.setCheck(true);
                        }
                    }

                }
                // Replaces the whole list, so a reload after adding a card rebuilds every row from
                // the server data.
                cardAdapter.setNewData(bean);

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardBean cardBean = (CardBean) adapter.getItem(position);
                // Child clicks are handled only for the delete view; other child views of a row
                // are ignored here.
                if (view.getId() == R.id.m_delete) {
                    deleteCard(cardBean);
                }

            }
        });
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the previous and the new positions are unchecked or checked and notified,
                // so the rest of the list is not rebound.
                if (oldPostion != null) {
                    CardBean cardBean = (CardBean) adapter.getItem(oldPostion);
                    cardBean.setCheck(false);
                    cardAdapter.notifyItemChanged(oldPostion);
                }
                CardBean cardBean = (CardBean) adapter.getItem(position);
                cardBean.setCheck(true);
                cardAdapter.notifyItemChanged(position);
                oldPostion = position;
                // The selection is saved before finish(), so it outlives this screen, which closes
                // right after the tap.
                SPUtils.put(CardTypeClassActivity.this, "cardCheck", GsonUtils.toJson(cardBean));
                finish();
            }
        });

    }

    /**
     * Deletes a card on the server and, only on success, removes it from the list wherever it is
     * by then.
     */
    public void deleteCard(CardBean card) {
        int id = card.getId();
        HttpManager.getInstance().getCardDelete(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code != 1) {
                    ToastUtil.show(message);
                    return;
                }
                // If the deleted card is the stored selection, the key is removed so the
                // preference never holds the id of a deleted card.
                String cardCheck = (String) SPUtils.get(CardTypeClassActivity.this, "cardCheck", "");
                if (!cardCheck.isEmpty()) {
                    CardBean bean = GsonUtils.getBean(cardCheck, CardBean.class);
                    if (bean.getId() == id) {
                        SPUtils.remove(CardTypeClassActivity.this, "cardCheck");
                    }
                }
                // The index is looked up when the response arrives, not taken from the tapped
                // position. If the card is no longer in the list, indexOf returns -1 and nothing
                // is removed.
                int index = cardAdapter.getData().indexOf(card);
                if (index >= 0) {
                    cardAdapter.remove(index);
                }

            }
        });

    }

    @OnClick({R.id.m_add_card_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_add_card_btn:
                // A new dialog is built on every click. It is kept in a field so that its success
                // callback can dismiss it.
                addCardDialog = new AddCardDialog(this, new AddCardDialog.AddCardCallBack() {
                    @Override
                    public void addCardSucces() {
                        // The dialog is dismissed before the reload, and the reload replaces the
                        // list with the server's copy, which includes the new card.
                        addCardDialog.dismiss();
                        initLoadData();
                    }
                });
                addCardDialog.show();
                break;
        }

    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_card_type_class;
    }
}
