// Stand-in for the Pokkt ads SDK's integration types.
package com.app.pokktsdk.enums;

public enum PokktIntegrationType {
    INTEGRATION_TYPE_VIDEO_ONLY
}
