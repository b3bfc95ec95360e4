package com.heytap.appstore.watch.domain.v2;

import serialization.SerializedField;

/**
 * The serialized numbers 1 and 2 key privacy and agreement. Keep them stable across changes.
 */
public class ProtocolResult {
    @SerializedField(1)
    private String privacy;
    @SerializedField(2)
    private String agreement;

    public String getPrivacy() {
        return privacy;
    }

    public String getAgreement() {
        return agreement;
    }

    @Override
    public String toString() {
        return "ProtocolResult{" +
                "privacy='" + privacy + '\'' +
                ", agreement='" + agreement + '\'' +
                '}';
    }
}
