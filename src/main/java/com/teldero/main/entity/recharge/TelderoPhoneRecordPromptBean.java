/*
 * Only a namespace for Mobile, which holds a phone number and a name as strings.
 */
package com.teldero.main.entity.recharge;

import java.io.Serializable;

public class TelderoPhoneRecordPromptBean implements Serializable {

    public static class Mobile implements Serializable {
        private String mobile;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }
}
