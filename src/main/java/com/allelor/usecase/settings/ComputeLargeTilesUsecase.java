/*
 * Clamps the main contact count to the range 2 to 10 for large tiles: 0 gives 2, 7 gives 7, and 15
 * gives 10.
 */
package com.allelor.usecase.settings;

public class ComputeLargeTilesUsecase {

    private final int mainContactsCount;

    public ComputeLargeTilesUsecase(int mainContactsCount) {
        this.mainContactsCount = mainContactsCount;
    }

    public int execute() {
        return Math.max(2, Math.min(10, mainContactsCount));
    }
}
