/*
 * Holds one option entry as three Strings: frame, optionId and optionStatus. It mirrors the field
 * names of GetSupervisionRecordTheDetailsModel.RowOthersBean.SoVOLBean, but optionId is a String
 * here where SoVOLBean uses an int, so values copied across need conversion.
 */
package com.galvalor.scene.Model;

public class SecurityConfirmationModel {
    private String frame;
    private String optionId;
    private String optionStatus;

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getFrame() {
        return frame;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionStatus(String optionStatus) {
        this.optionStatus = optionStatus;
    }

    public String getOptionStatus() {
        return optionStatus;
    }
}
