package com.allelor.entities.login;

/**
 * Possible providers to auth a session
 */
public enum Provider
{
    none(0, "none"),
    canvy(1, "canvy"),
    google_plus(2, "google_plus"),
    facebook(3, "facebook");

    private int value;
    private String literal;

    private Provider(int value, String literal)
    {
        this.value = value;
        this.literal = literal;
    }

    /**
     * numeric value
     * @param value 0->none, 1->canvy, 2->google_plus, 3->facebook
     * @return the matching provider, or none if there is no match
     */
    public static Provider fromValue(int value)
    {
        // Unknown numbers fall back to none, so a result of none cannot tell a real 0 from an
        // unmatched value. For example, 7 gives none.
        for (Provider provider : Provider.values()) 
            if (provider.value == value) 
                return provider;

        return Provider.none;
    }

    /**
     * literal representation of provider
     * @param literal none, canvy, google_plus, facebook
     * @return the matching provider (case-insensitive), or none if there is no match
     */
    public static Provider fromLiteral(String literal)
    {
        // Both sides are lowercased, so "Facebook" matches facebook and "twitter" gives none.
        // literal must not be null, or toLowerCase throws NullPointerException.
        for (Provider provider : Provider.values())
            if (provider.literal.toLowerCase().equals(literal.toLowerCase()))
                return provider;

        return Provider.none;
    }

    public int getValue()
    {
        return value;
    }

    public String getLiteral()
    {
        return literal;
    }
}
