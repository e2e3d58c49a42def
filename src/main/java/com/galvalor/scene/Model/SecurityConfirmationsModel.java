/*
 * Wraps a list of SecurityConfirmationModel entries; the setter keeps the given list reference,
 * and the getter returns it, or null if it was never set.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class SecurityConfirmationsModel {
    private List<SecurityConfirmationModel> securityConfirmationModels;

    public void setSecurityConfirmationModels(List<SecurityConfirmationModel> securityConfirmationModels) {
        this.securityConfirmationModels = securityConfirmationModels;
    }

    public List<SecurityConfirmationModel> getSecurityConfirmationModels() {
        return securityConfirmationModels;
    }
}
