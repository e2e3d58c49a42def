/*
 * Holds the safety-check options for a call, each with an id, a name, two operation texts and an
 * isFrame number. LiveActivity builds one answer entry per option, in list order, using only the
 * option's id.
 */
package com.galvalor.scene.TIMILivw.model;

import java.util.List;

/**
 * 安全确认选项
 */
public class GetSecurityConfirmationEchoModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private int id;
        private String optionName;
        private String operateOne;
        private String operateTwo;
        private int isFrame;

        public int getId() {
            return id;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOperateOne() {
            return operateOne;
        }

        public String getOperateTwo() {
            return operateTwo;
        }

        public int getIsFrame() {
            return isFrame;
        }
    }
}
