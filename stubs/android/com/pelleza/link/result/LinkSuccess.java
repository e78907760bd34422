package com.pelleza.link.result;

import java.io.Serializable;

/**
 * Stand-in for the bank aggregator's link SDK (not part of this build): a successful link, with
 * the public token the server exchanges for the connection.
 */
public final class LinkSuccess implements Serializable {
    /** The linked institution. */
    public static final class Institution implements Serializable {
        private final String id;
        private final String name;

        public Institution(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** What the link flow tells about the link besides the token. */
    public static final class Metadata implements Serializable {
        private final Institution institution;

        public Metadata(Institution institution) {
            this.institution = institution;
        }

        public Institution getInstitution() {
            return institution;
        }
    }

    private final String publicToken;
    private final Metadata metadata;

    public LinkSuccess(String publicToken, Metadata metadata) {
        this.publicToken = publicToken;
        this.metadata = metadata;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
