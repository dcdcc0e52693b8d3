/*
 * Two serializable holders, BrandPrompt and Prompt, each carry only a read-only title; with no
 * setter or constructor here, title stays null unless something fills it reflectively.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;

public class TelderoHomePageSearchPromptBean implements Serializable {

    public static class BrandPrompt implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class Prompt implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
