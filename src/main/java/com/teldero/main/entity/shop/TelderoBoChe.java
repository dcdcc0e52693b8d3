/*
 * Nests an Info type that extends TelderoBaseInfo and adds one contract URL, which can only be
 * read through a getter.
 */
package com.teldero.main.entity.shop;

import com.teldero.main.entity.base.TelderoBaseInfo;

public class TelderoBoChe {
    public static class Info extends TelderoBaseInfo<TelderoBoChe>{
        private String contract_url;

        public String getContract_url() {
            return contract_url;
        }
    }

}
