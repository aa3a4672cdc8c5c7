/*
 * Turns hex color strings into colors or color filters of a type each caller chooses.
 */
package com.allelor.usecase.general;

public interface ColorRepository {
    <T> T getColor(String hex);

    <T> T getWhiteColorFilterSrcAtop();

    <T> T getColorFilterSrcAtop(String hex);

    <T> T getColorFilterDstOver(String hex);
}
