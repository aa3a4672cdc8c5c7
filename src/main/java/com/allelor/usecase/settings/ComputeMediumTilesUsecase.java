/*
 * Derives the medium tile count as mulFactor times the clamped large-tile result. For example,
 * mulFactor 2 with 15 main contacts gives large 10 and a result of 20.
 */
package com.allelor.usecase.settings;

public class ComputeMediumTilesUsecase {

    private final int mainContactsCount;
    private final ComputeLargeTilesUsecase computeLargeTilesUsecase;
    private final int mulFactor;

    public ComputeMediumTilesUsecase(int mainContactsCount, ComputeLargeTilesUsecase computeLargeTilesUsecase, int mulFactor) {
        this.mainContactsCount = mainContactsCount;
        this.computeLargeTilesUsecase = computeLargeTilesUsecase;
        this.mulFactor = mulFactor;
    }

    public int execute() {
        return mulFactor * computeLargeTilesUsecase.execute();
    }
}
