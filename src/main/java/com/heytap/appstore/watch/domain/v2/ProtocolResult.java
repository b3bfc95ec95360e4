/*
 * Result holding two strings, privacy and agreement, which Protostuff fills by tags 1 and 2 and
 * the getters return unchanged; toString quotes both.
 */
package com.heytap.appstore.watch.domain.v2;

import io.protostuff.Tag;

public class ProtocolResult {
    @Tag(1)
    private String privacy;
    @Tag(2)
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
