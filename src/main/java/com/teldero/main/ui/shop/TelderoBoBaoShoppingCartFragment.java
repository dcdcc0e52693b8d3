package com.teldero.main.ui.shop;

/**
 * The bobao tab of TelderoShopCartActivity: the same Cityreception cart screen as the same-city tab
 * (its edit bar and checkout), which this joins.
 */
public class TelderoBoBaoShoppingCartFragment extends TelderoSameCityShoppingCartFragment {
}
