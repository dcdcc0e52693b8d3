/*
 * Wraps a list of home-page goods with an integer flag. The flag can be set but has no getter
 * here, and the list can only be read.
 */
package com.teldero.main.entity.bobao;

import java.io.Serializable;
import java.util.List;

public class TelderoRecommendGoods implements Serializable {
    private int groupTypeVtFlag;
    private List<com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods> list;
    public TelderoRecommendGoods() {}

    public void setGroupTypeVtFlag(int groupTypeVtFlag) {
        this.groupTypeVtFlag = groupTypeVtFlag;
    }

    public List<com.teldero.main.entity.common.TelderoHomePageGoodsBean.Goods> getList() {
        return list;
    }
}
