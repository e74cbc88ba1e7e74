// Stand-in for the Pokkt ads SDK's account settings.
package com.app.pokktsdk;

import com.app.pokktsdk.enums.PokktIntegrationType;

public class PokktConfig {
    String applicationId, securityKey;
    PokktIntegrationType integrationType;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setIntegrationType(PokktIntegrationType integrationType) {
        this.integrationType = integrationType;
    }
}
