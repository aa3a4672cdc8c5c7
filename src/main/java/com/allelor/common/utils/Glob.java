/*
 * Builds a case-insensitive glob by wrapping each character in a bracket class of its lower and
 * upper case, so "ab" becomes "[aA][bB]". Null input returns null.
 */
package com.allelor.common.utils;

public class Glob {

    public static String caseInsensitive(String query){
        StringBuilder finalQuery = new StringBuilder("");
        if(query == null) return query;
        char[] queryChars = query.toCharArray();
        for(char queryChar : queryChars){
            finalQuery.append(String.format("[%1$s%2$s]",
                    String.valueOf(queryChar).toLowerCase(),
                    String.valueOf(queryChar).toUpperCase()));
        }
        return finalQuery.toString();
    }

}
