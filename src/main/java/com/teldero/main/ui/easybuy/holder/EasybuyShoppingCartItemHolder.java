/*
 * Binds one shopping-cart row. Its minus and add buttons send a cart-add request with quantity
 * "-1" or "1" through a presenter that this holder owns. When the request succeeds, an action is
 * broadcast through TelderoActionManager so other parts of the screen can react.
 */
package com.teldero.main.ui.easybuy.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldero.jiuyuanke.R;
import com.teldero.jiuyuanke.databinding.HolderEasybuyShoppingCartItemBinding;
import com.teldero.main.adapter.base.TelderoBaseRvBindingViewHolder;
import com.teldero.main.entity.base.SimpleInfo;
import com.teldero.main.entity.bobao.TelderoGood;
import com.teldero.main.manager.TelderoActionManager;
import com.teldero.main.ui.easybuy.presenter.EasybuyPresenter;
import com.teldero.main.ui.easybuy.presenter.view.IEasybuyView;
import com.teldero.main.ui.easybuy.presenter.view.impl.EasybuyViewImpl;

public class EasybuyShoppingCartItemHolder extends TelderoBaseRvBindingViewHolder<TelderoGood, HolderEasybuyShoppingCartItemBinding> {
    private EasybuyPresenter presenter;
    private IEasybuyView ebView;
    private View.OnClickListener clickMinus, clickAdd;

    public EasybuyShoppingCartItemHolder(Context mContext, ViewGroup mParent) {
        super(mContext, R.layout.holder_easybuy_shopping_cart_item, mParent);
        // Both lambdas read the holder's data field when clicked, not when created, so after
        // recycling they act on the good shown at that moment.
        clickMinus = view -> {
            presenter.addGoodToShoppingCar(data.getGoodsid(), "-1");
        };
        clickAdd = view -> {
            presenter.addGoodToShoppingCar(data.getGoodsid(), "1");
        };
        // Only the add-success callback is overridden here; every other result falls through to
        // EasybuyViewImpl's own methods.
        ebView = new EasybuyViewImpl() {
            @Override
            public void onAddGoodToShopCarSuccess(SimpleInfo info) {
                super.onAddGoodToShopCarSuccess(info);
                //刷新购物车
                TelderoActionManager.getInstance().sendAction(new TelderoGood.ActionEasybuyAddToShoppingCart());
            }
        };
        // The presenter reports to ebView, so the result of this row's cart request comes back to
        // the override above.
        presenter = new EasybuyPresenter(ebView);
    }

    @Override
    public void bindData(int position, TelderoGood data) {
        super.bindData(position, data);
        binding.setGood(data);
        binding.executePendingBindings();
        binding.ivMinus.setOnClickListener(clickMinus);
        binding.ivAdd.setOnClickListener(clickAdd);
    }
}
